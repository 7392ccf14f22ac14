/*
 * Runs a variant of the tapping game in which each correct tap replaces the tapped number with the
 * next unused one and moves it to a random spot. The score is the average time per correct tap.
 * onCreate picks a layout from selectedCount, and InitComponents labels the buttons 0 to n-1 in
 * random order with tilted, random-font tiles. btnClick checks each tap against clickCounter and
 * calls DoButtonChange on a match. ShowMsg refreshes the title and calls DoFinish once enough
 * correct taps have been made.
 */
package com.yahoo.bastrakov.oldschoolcount;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Random;

public class Level1 extends ActionBarActivity {


    /**
     * Only the size extra is read here; difficulty is fixed for this screen.
     */
    private int selectedCount = 0;
    private int clickCounter = 0;
    ArrayList<Button> imgBtn = new ArrayList<>();
    private Random random = new Random();
    private long startTime = 0;
    /**
     * Kept as a field because DoFinish divides the value ShowMsg last computed.
     */
    private long elapsedMillis;
    private static LinearLayout mainScreen;
    private static Animation moveLayout;
    private Utils utils = new Utils();
    /**
     * Highest label shown so far. It starts at size-1 and grows by one per correct tap, so new
     * labels never repeat.
     */
    private int maxNumberOnTheMainScreen = 0;
    private String timerMsg = "00:00";
    private String buferText = "";
    private static Drawable buferBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        selectedCount = intent.getIntExtra("selectedCount", 0);
        // A selectedCount of 0, or any value outside 1 to 5, falls back to activity_level12.
        switch (selectedCount) {
            case 1:
                setContentView(R.layout.activity_level15);
                break;
            case 2:
                setContentView(R.layout.activity_level18);
                break;

            case 3:
                setContentView(R.layout.activity_level24);
                break;
            case 4:
                setContentView(R.layout.activity_level30);
                break;
            case 5:
                setContentView(R.layout.activity_level39);
                break;
            default:

                setContentView(R.layout.activity_level12);
                break;
        }

        InitComponents();
        ShowMsg();
        moveLayout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_animation);
    }



    private void InitComponents() {
        BitmapDrawable TileMe;

        mainScreen = (LinearLayout) findViewById(R.id.mainScreen);
        mainScreen.setBackgroundColor(getResources().getColor(R.color.background));
        int z = 0;
        ArrayList<Integer> al = new ArrayList<>();
        ArrayList<View> touchables = mainScreen.getTouchables();
        for (View b : touchables) {
            if (b instanceof Button) {
                imgBtn.add((Button) b);
            }
        }

        for (int x = 0; x < imgBtn.size(); x++) {
            al.add(x);
        }

        for (Button b : imgBtn) {
            z = random.nextInt(al.size());
            // Every tile gets a random font plus the swim offset and tilt.
            TileMe = utils.WriteBackground("" + String.valueOf(al.get(z)), getApplicationContext(), true,true);
            utils.setBg(b, TileMe);
            b.setText("" + String.valueOf(al.get(z)));
            b.setOnClickListener(btnClick);
            al.remove(z);

        }
        // With 12 buttons the labels are 0 to 11, so the first new label handed out is 12.
        maxNumberOnTheMainScreen = imgBtn.size() - 1;

    }

    /**
     * onRestart, onResume and onStop reset the backdrop so the wrong-tap colour does not persist.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        mainScreen.setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void onResume() {
        super.onResume();
        mainScreen.setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void onStop() {
        super.onStop();
        mainScreen.setBackgroundColor(getResources().getColor(R.color.background));
    }

    View.OnClickListener btnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clock starts on the first tap, not when the screen opens.
            if (startTime == 0) {
                startTime = SystemClock.elapsedRealtime();
            }
            if (clickCounter != imgBtn.size() * 2) {
                Button clickedBtn = (Button) v;
                if (clickedBtn.getText().equals("" + clickCounter)) {
                    // A correct tap only restores the normal background; there is no right-colour
                    // flash on this level.
                    mainScreen.setBackgroundColor(getResources().getColor(R.color.background));
                    // Relabels the tapped button before the counter moves on. Tapping 0 with 12
                    // buttons turns that button into 12 and then swaps it somewhere random.
                    DoButtonChange(clickedBtn);
                    clickCounter++;
                } else {
                    mainScreen.setBackgroundColor(getResources().getColor(R.color.wrongColor));
                    mainScreen.startAnimation(moveLayout);
                }
                ShowMsg();
            }



        }
    };

    // Gives the clicked button the next number and swaps it with a random button
    private void DoButtonChange(Button clickedBtn) {
        // Raising the maximum first gives the new label: on the first correct tap with 12 buttons
        // it becomes 12.
        maxNumberOnTheMainScreen++;
        clickedBtn.setBackgroundDrawable(utils.WriteBackground("" + maxNumberOnTheMainScreen,
                getApplicationContext(), true,true));
        clickedBtn.setText("" + maxNumberOnTheMainScreen);
        // Picks the button that will receive the new number.
        int rndBtnIndex = random.nextInt(imgBtn.size() - 1);
        // When the pick is the tapped button itself, nothing is swapped and the new number stays
        // where the old one was.
        if (imgBtn.get(rndBtnIndex) != clickedBtn) {
            buferText = imgBtn.get(rndBtnIndex).getText().toString();
            buferBackground = imgBtn.get(rndBtnIndex).getBackground();
            imgBtn.get(rndBtnIndex).setText(clickedBtn.getText());
            imgBtn.get(rndBtnIndex).setBackgroundDrawable(clickedBtn.getBackground());
            clickedBtn.setText(buferText);
            clickedBtn.setBackgroundDrawable(buferBackground);
        }

    }


    private void ShowMsg() {

        if (startTime != 0) {
            elapsedMillis = SystemClock.elapsedRealtime() - startTime;
            int seconds = (int) (elapsedMillis / 1000) % 60;
            int minutes = (int) (elapsedMillis / (1000 * 60) % 60);
            timerMsg = String.format("%02d:%02d", minutes, seconds);
        }

        // Finishes once correct taps reach 1.5 times the button count: 12 buttons need 18 taps,
        // and 15 buttons need 23 because 22.5 rounds up in the comparison.
        if (clickCounter >= imgBtn.size() * 1.5) {

            setTitle(String.format("%s %s", timerMsg,
                    getApplicationContext().getString(R.string.finish)));
            DoFinish();
            startTime = 0;
        } else {
            setTitle(String.format("%s %s %s", timerMsg, getApplicationContext().getString(R.string.lookFor),
                    clickCounter));

        }



    }

    private void DoFinish() {
        Intent myIntent = new Intent(getApplicationContext(), AdActivity.class);
        // Average per correct tap. For example, 27,000 ms over 18 taps gives 1,500 ms, shown as
        // 00:01.500.
        long clickResult = elapsedMillis / clickCounter;
        int clickResultMilliSeconds = (int) (clickResult % 1000);
        int clickResultSeconds = (int) (clickResult / 1000) % 60;
        int clickResultMinutes = (int) (clickResult / (1000 * 60) % 60);
        // Adds milliseconds to the format, since per-tap times are usually under a second or two.
        String resultMsg = String.format("%s\r\n %02d:%02d.%03d", this.getResources().getString(R.string.click_time),
                clickResultMinutes, clickResultSeconds, clickResultMilliSeconds);

        myIntent.putExtra("message", resultMsg);
        this.startActivity(myIntent);
        this.finish();
    }

}
