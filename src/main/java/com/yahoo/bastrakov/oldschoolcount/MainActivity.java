/*
 * Start screen. Two rating bars choose difficulty and board size, and the run button launches the
 * matching game screen with both choices as intent extras. The bar listeners only store truncated
 * star values, which are read when the button is pressed.
 */
package com.yahoo.bastrakov.oldschoolcount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

public class MainActivity extends ActionBarActivity {
    /**
     * Stays 0 until the difficulty bar is first changed, and is then sent unchanged as the
     * selectedLevel extra.
     */
    private int selectedLevel = 0;

    private int selectedCount = 0;
    private RatingBar ratingCount;
    private RatingBar ratingDif;
    private Button buttonRun;
    private Button buttonInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ratingDif = (RatingBar) findViewById(R.id.ratingDif);
        ratingDif.setOnRatingBarChangeListener(ratinDifChange);
        ratingCount = (RatingBar) findViewById(R.id.ratingCount);
        ratingCount.setOnRatingBarChangeListener(ratinCountChange);
        buttonRun = (Button) findViewById(R.id.buttonRun);
        buttonRun.setOnClickListener(mRun);
    }

    RatingBar.OnRatingBarChangeListener ratinDifChange = new RatingBar.OnRatingBarChangeListener()

    {
        @Override
        public void onRatingChanged (RatingBar ratingBar,float rating, boolean fromUser) {
            // The cast drops any fraction, so 3.5 stars becomes difficulty 3.
            selectedLevel = (int) rating;
        }
    };

    RatingBar.OnRatingBarChangeListener ratinCountChange = new RatingBar.OnRatingBarChangeListener()

    {
        @Override
        public void onRatingChanged (RatingBar ratingBar,float rating, boolean fromUser) {
            // Becomes the selectedCount extra, which the game screens map to a layout.
            selectedCount = (int) rating;
        }
    };

    View.OnClickListener mRun = new View.OnClickListener()

    {
        @Override
        public void onClick(View v) {
            Intent myIntent;
            // Difficulty 5 opens Level1; every other value opens Level0.
            if (selectedLevel == 5) {
                myIntent = new Intent(v.getContext(), Level1.class);
            }else {
                myIntent = new Intent(v.getContext(), Level0.class);
                // FLAG_ACTIVITY_NO_HISTORY keeps Level0 off the back stack once the user leaves
                // it.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
                // Both extras are always sent; Level1 reads only selectedCount.
                myIntent.putExtra("selectedLevel",selectedLevel);
                myIntent.putExtra("selectedCount",selectedCount);

            MainActivity.this.startActivity(myIntent);

        }

    };


}
