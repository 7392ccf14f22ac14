/*
 * Launches the menu as Android would and prints its class and title, then every direct child of
 * the content layout with its resource name, view class and visibility. It asserts nothing and
 * only produces output.
 */
package com.yahoo.bastrakov.oldschoolcount;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and prints the menu on screen (see README). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity menu = MainActivityTest.launch();
        System.out.println(menu.getClass().getSimpleName() + ": " + menu.getTitle());
        ViewGroup screen = (ViewGroup) menu.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) screen.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            // getResourceEntryName throws if a child has no resource id.
            System.out.println("  " + menu.getResources().getResourceEntryName(view.getId())
                    + " " + view.getClass().getSimpleName() + " shown=" + view.isShown());
        }
    }
}
