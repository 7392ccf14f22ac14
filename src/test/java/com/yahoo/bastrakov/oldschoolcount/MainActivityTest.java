/*
 * Menu-level helpers that the other tests share. launch opens the launcher activity, pressRun sets
 * both rating bars on a fresh menu and clicks Run, and start runs whatever activity an intent
 * names. The single test checks that difficulty 5 routes to Level1 and difficulty 4 to Level0,
 * with both ratings passed as extras.
 */
package com.yahoo.bastrakov.oldschoolcount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RatingBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The menu, started from the manifest's launcher intent as Android starts the app. */
    static Activity launch() throws Exception {
        // Resolved from the manifest's launcher entry, so the package name must match the app's.
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.yahoo.bastrakov.oldschoolcount"));
    }

    /** Picks both bars on the menu and presses Run. */
    static Intent pressRun(int level, int count) throws Exception {
        // Each call launches a new menu, so no state carries over from earlier presses.
        Activity menu = launch();
        ((RatingBar) menu.findViewById(R.id.ratingDif)).setRating(level);
        ((RatingBar) menu.findViewById(R.id.ratingCount)).setRating(count);
        menu.findViewById(R.id.buttonRun).performClick();
        // This is the intent the Run click recorded. It is null if the click started nothing.
        return shadowOf(menu).getNextStartedActivity();
    }

    /** Starts the screen that the intent names, as Android would. */
    static Activity start(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() drives the activity through its start-up lifecycle until it is visible, so views
        // and the title are ready to read.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void runStartsLevel1ForDifficulty5AndLevel0ForAnyOther() throws Exception {
        Intent intent = pressRun(5, 3);
        assertEquals(Level1.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("selectedLevel", -1));
        assertEquals(3, intent.getIntExtra("selectedCount", -1));

        intent = pressRun(4, 2);
        assertEquals(Level0.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("selectedLevel", -1));
        assertEquals(2, intent.getIntExtra("selectedCount", -1));
    }
}
