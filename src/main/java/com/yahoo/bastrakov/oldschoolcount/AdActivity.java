package com.yahoo.bastrakov.oldschoolcount;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

/**
 * Result screen. Shows the "message" that Level0 or Level1 sent when the game ended.
 */
public class AdActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("message"));
    }

}
