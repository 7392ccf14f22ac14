/*
 * Runs the tap-the-numbers-in-order game on a board of buttons and times the player. onCreate
 * reads the difficulty and size extras and picks a layout. InitComponents then labels each button
 * and attaches btnClick. Each tap goes through btnClick, which checks the button text against
 * clickCounter, flashes a right or wrong colour and calls ShowMsg to refresh the timer in the
 * title. When the count is complete, ShowMsg calls DoFinish, which passes the final time to
 * AdActivity and closes this screen.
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

public class Level0 extends ActionBarActivity {

    /**
     * Difficulty from MainActivity: 0 gives the labels in layout order, 2 counts down, 3 draws
     * Roman numerals and 4 shuffles buttons after each tap. Any other value uses random order and
     * counts up.
     */
    private int selectedLevel = 0;
    /**
     * Chooses which layout onCreate inflates, and so how many buttons the board has.
     */
    private int selectedCount = 0;
    /**
     * Number the player must tap next. Reaching imgBtn.size() when counting up, or -1 when
     * counting down, ends the game.
     */
    private int clickCounter = 0;
    /**
     * Buttons in the order getTouchables returned them. DoButtonChange swaps contents between
     * positions in this list.
     */
    ArrayList<Button> imgBtn = new ArrayList<>();
    private Random random = new Random();
    /**
     * Zero means the clock has not started. It is set on the first tap and cleared after
     * finishing.
     */
    private long startTime = 0;
    private static LinearLayout mainScreen;
    private static Animation moveLayout;
    private Utils utils = new Utils();
    /**
     * Last formatted mm:ss, kept so DoFinish can report the final time.
     */
    private String timerMsg = "00:00";
    private String buferText = "";
    private static Drawable buferBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        selectedLevel = intent.getIntExtra("selectedLevel", 0);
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
        // Must run after InitComponents because it needs the button count. Level 2 starts at the
        // highest label, so with 12 buttons the first target is 11.
        clickCounter = (selectedLevel == 2) ? imgBtn.size() - 1 : 0;
        ShowMsg();
        moveLayout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_animation);
    }



    private void InitComponents() {
        BitmapDrawable TileMe;

        mainScreen = (LinearLayout) findViewById(R.id.mainScreen);
        mainScreen.setBackgroundColor(getResources().getColor(R.color.background));
        int z = 0;
        // Labels not yet handed out. Removing each one once used gives every button a distinct
        // number from 0 to size-1.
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
            // Level 0 always takes the front of the remaining list, so buttons get 0, 1, 2 and so
            // on in getTouchables order.
            if (selectedLevel == 0) {
                z = 0;
            } else {
                z = random.nextInt(al.size());
            }
            if (selectedLevel == 3) {
                // al.get(z) is an Integer, which unboxes to the int overload of intToRoman, so 4
                // is drawn as IV and 0 stays "0". The button text stays in digits because taps are
                // matched against it.
                TileMe = utils.WriteBackground(utils.intToRoman(al.get(z)), getApplicationContext(), false,true);
            } else if (selectedLevel == 4) {
                TileMe = utils.WriteBackground("" + String.valueOf(al.get(z)), getApplicationContext(), true,true);
            }else {
                TileMe = utils.WriteBackground("" + String.valueOf(al.get(z)), getApplicationContext(), true);
            }
            utils.setBg(b, TileMe);
           // btnClick compares this text, not the drawn picture, with clickCounter.
           b.setText("" + String.valueOf(al.get(z)));

            b.setOnClickListener(btnClick);
            al.remove(z);

        }

    }

    /**
     * onRestart, onResume and onStop all reset the backdrop so the right or wrong colour from the
     * last tap does not stay on screen.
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
            // Once the counter reaches either end, further taps change nothing.
            if (clickCounter != imgBtn.size() && clickCounter != -1) {
                Button clickedBtn = (Button) v;
                // String comparison with the counter: counter 3 matches a button whose text is
                // "3".
                if (clickedBtn.getText().equals("" + clickCounter)) {
                    mainScreen.setBackgroundColor(getResources().getColor(R.color.rightColor));
                    if (selectedLevel == 2) {
                        clickCounter--;
                    } else {
                        clickCounter++;
                    }
                } else {
                    mainScreen.setBackgroundColor(getResources().getColor(R.color.wrongColor));
                    mainScreen.startAnimation(moveLayout);
                }
                // Level 4 swaps imgBtn.size()/10 random pairs after every tap, right or wrong.
                // With 12 buttons that is one swap, with 30 it is three, and with fewer than 10
                // buttons there is none.
                if (selectedLevel == 4) {
                    for (int x = 0; x < imgBtn.size() / 10; x++) {
                        DoButtonChange();
                    }

                }

                ShowMsg();
            }



        }
    };

    /**
     * Swaps text and background between two randomly picked buttons. When both picks are the same
     * index nothing moves. The shared buffer fields hold the first button's values during the
     * swap.
     */
    private void DoButtonChange() {
        // Indices run from 0 to size-1, so every button can be swapped.
        int btnIndex0 = random.nextInt(imgBtn.size());
        int btnIndex1 = random.nextInt(imgBtn.size());
        if (btnIndex0 != btnIndex1) {
            buferText = imgBtn.get(btnIndex0).getText().toString();
            buferBackground = imgBtn.get(btnIndex0).getBackground();
            imgBtn.get(btnIndex0).setText(imgBtn.get(btnIndex1).getText());
            imgBtn.get(btnIndex0).setBackgroundDrawable(imgBtn.get(btnIndex1).getBackground());
            imgBtn.get(btnIndex1).setText(buferText);
            imgBtn.get(btnIndex1).setBackgroundDrawable(buferBackground);
        }

    }


    private void ShowMsg() {
        if (startTime != 0) {
            long elapsedMillis = SystemClock.elapsedRealtime() - startTime;
            // Seconds and minutes both wrap at 60, so 3,725,000 ms is shown as 02:05.
            int seconds = (int) (elapsedMillis / 1000) % 60;
            int minutes = (int) (elapsedMillis / (1000 * 60) % 60);
            timerMsg = String.format("%02d:%02d", minutes, seconds);
        }

        // Either end state finishes: the button count when counting up, -1 when counting down.
        if (clickCounter == imgBtn.size() || clickCounter == -1) {
            setTitle(String.format("%s %s", timerMsg,
                    getApplicationContext().getString(R.string.finish)));
            DoFinish();
            // With startTime back at 0, a later ShowMsg reuses the final timerMsg instead of
            // recomputing it.
            startTime = 0;
        } else {
            setTitle(String.format("%s %s %s", timerMsg, getApplicationContext().getString(R.string.lookFor),
                    clickCounter));

        }



    }

    private void DoFinish() {
        Intent myIntent = new Intent(getApplicationContext(), AdActivity.class);

        // The result is the full_time label, a line break, then the final mm:ss.
        String resultMsg = String.format("%s\r\n %s",
                this.getResources().getString(R.string.full_time), timerMsg);

        myIntent.putExtra("message", resultMsg);
        this.startActivity(myIntent);
        // Closes the game screen after handing over to AdActivity.
        this.finish();
    }

}
