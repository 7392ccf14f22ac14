/*
 * Robolectric tests that drive the level screens the way a player would. MainActivityTest.pressRun
 * picks difficulty and count on the menu, and start opens the screen that the resulting intent
 * names. The helpers here then read the board back as the buttons under mainScreen, matched by
 * their text. Timing is controlled by advancing ShadowSystemClock before a click. playToResult
 * also checks that the level finishes and hands its message to AdActivity.
 */
package com.yahoo.bastrakov.oldschoolcount;

import static com.yahoo.bastrakov.oldschoolcount.MainActivityTest.pressRun;
import static com.yahoo.bastrakov.oldschoolcount.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /**
     * Every touchable view under mainScreen is cast to Button, so any other touchable view there
     * would throw ClassCastException. The list keeps getTouchables order, which
     * level0CountsUpInLayoutOrder relies on.
     */
    static List<Button> tiles(Activity level) {
        List<Button> tiles = new ArrayList<>();
        for (View view : level.findViewById(R.id.mainScreen).getTouchables()) {
            tiles.add((Button) view);
        }
        return tiles;
    }

    /**
     * Returns the first tile whose text is the decimal number, or null when none shows it. On
     * level 5, for example, a number vanishes once it has been clicked.
     */
    static Button tile(Activity level, int number) {
        for (Button tile : tiles(level)) {
            if (tile.getText().toString().equals("" + number)) {
                return tile;
            }
        }
        return null;
    }

    /**
     * Each text is followed by a space, so an ordered 12-tile board reads "0 1 2 3 4 5 6 7 8 9 10
     * 11 ", trailing space included.
     */
    private static String texts(Activity level) {
        StringBuilder texts = new StringBuilder();
        for (Button tile : tiles(level)) {
            texts.append(tile.getText()).append(' ');
        }
        return texts.toString();
    }

    /**
     * The background is assumed to be a ColorDrawable, and the cast fails otherwise.
     */
    private static int screenColor(Activity level) {
        return ((ColorDrawable) level.findViewById(R.id.mainScreen).getBackground()).getColor();
    }

    /**
     * The timer part is fixed at 00:00, so this only matches while the clock has not been
     * advanced.
     */
    private static String title(Activity level, int number) {
        return "00:00 " + level.getString(R.string.lookFor) + " " + number;
    }

    /** Clicks the numbers in turn, the last one a minute and five seconds after the first. */
    private static Intent playToResult(Activity level, int... numbers) {
        // Only the last click is preceded by the 65-second jump. The whole run therefore reads
        // 01:05, however many numbers came before.
        for (int i = 0; i < numbers.length; i++) {
            if (i == numbers.length - 1) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(65));
            }
            tile(level, numbers[i]).performClick();
        }
        assertTrue(level.isFinishing());
        Intent result = shadowOf(level).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    /**
     * Both ends are inclusive and either direction works. range(11, 0) gives the 12 numbers 11, 10
     * … 0, and range(1, 11) gives 11 numbers.
     */
    private static int[] range(int from, int to) {
        int[] numbers = new int[Math.abs(to - from) + 1];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = from + (to > from ? i : -i);
        }
        return numbers;
    }

    @Test
    public void boardSizeFollowsTheCount() throws Exception {
        // Expected tile counts for count 0 to 5. Count 3 means 24 tiles, and the checks below
        // demand the numbers 0 to 23, each exactly once. Both difficulty 0 and difficulty 5 are
        // tried.
        int[] sizes = {12, 15, 18, 24, 30, 39};
        for (int count = 0; count <= 5; count++) {
            for (int level : new int[] {0, 5}) {
                Activity board = start(pressRun(level, count));
                TreeSet<Integer> numbers = new TreeSet<>();
                for (Button tile : tiles(board)) {
                    numbers.add(Integer.parseInt(tile.getText().toString()));
                }
                assertEquals(sizes[count], tiles(board).size());
                assertEquals(sizes[count], numbers.size());
                assertEquals(sizes[count] - 1, (int) numbers.last());
            }
        }
    }

    @Test
    public void level0CountsUpInLayoutOrder() throws Exception {
        // A wrong click (1 before 0) must show wrongColor, start an animation and leave the title
        // unchanged. The right click then shows rightColor and moves the title on to 1.
        Activity level = start(pressRun(0, 0));
        assertEquals("0 1 2 3 4 5 6 7 8 9 10 11 ", texts(level));
        assertEquals(title(level, 0), level.getTitle().toString());

        tile(level, 1).performClick();
        assertEquals(level.getColor(R.color.wrongColor), screenColor(level));
        assertNotNull(level.findViewById(R.id.mainScreen).getAnimation());
        assertEquals(title(level, 0), level.getTitle().toString());

        tile(level, 0).performClick();
        assertEquals(level.getColor(R.color.rightColor), screenColor(level));
        assertEquals(title(level, 1), level.getTitle().toString());

        // 0 has already been clicked, so range(1, 11) finishes the board.
        Intent result = playToResult(level, range(1, 11));
        assertEquals(level.getString(R.string.full_time) + "\r\n 01:05",
                result.getStringExtra("message"));
    }

    @Test
    public void level1ShufflesTheNumbersOnce() throws Exception {
        // The board must differ from counting order at start, and a right click must leave the
        // order as it was.
        Activity level = start(pressRun(1, 0));
        String shuffled = texts(level);
        assertNotEquals("0 1 2 3 4 5 6 7 8 9 10 11 ", shuffled);
        tile(level, 0).performClick();
        assertEquals(shuffled, texts(level));
    }

    @Test
    public void level2CountsDownToZero() throws Exception {
        // Counting down starts at 11, so clicking 0 first is wrong.
        Activity level = start(pressRun(2, 0));
        assertEquals(title(level, 11), level.getTitle().toString());
        tile(level, 0).performClick();
        assertEquals(level.getColor(R.color.wrongColor), screenColor(level));
        playToResult(level, range(11, 0));
    }

    @Test
    public void level4SwapsTextAndPictureTogether() throws Exception {
        // Each number's background is recorded before the clicks. After ten clicks on 11, wherever
        // it has moved, the texts must have changed, yet every number must still have the
        // identical Drawable object.
        Activity level = start(pressRun(4, 0));
        Map<String, Drawable> pictures = new HashMap<>();
        for (Button tile : tiles(level)) {
            pictures.put(tile.getText().toString(), tile.getBackground());
        }
        String before = texts(level);
        for (int click = 0; click < 10; click++) {
            tile(level, 11).performClick();
        }
        assertNotEquals(before, texts(level));
        for (Button tile : tiles(level)) {
            assertSame(pictures.get(tile.getText().toString()), tile.getBackground());
        }
    }

    @Test
    public void level5GivesEachRightTileTheNextNumber() throws Exception {
        // Clicking 5 first is wrong and keeps the title at 0.
        Activity level = start(pressRun(5, 0));
        tile(level, 5).performClick();
        assertEquals(level.getColor(R.color.wrongColor), screenColor(level));
        assertEquals(title(level, 0), level.getTitle().toString());

        // Each right click on n must remove n from the board and make n+12 appear. traded becomes
        // true if, at least once, the clicked button itself does not show n+12, so the new number
        // went to another tile.
        boolean traded = false;
        for (int number = 0; number < 17; number++) {
            Button clicked = tile(level, number);
            clicked.performClick();
            assertNull(tile(level, number));
            assertNotNull(tile(level, number + 12));
            traded |= !clicked.getText().toString().equals("" + (number + 12));
        }
        assertTrue(traded);
        assertEquals(title(level, 17), level.getTitle().toString());
        // Eighteen right clicks, 0 to 17, and 27 seconds in all give the expected 27 / 18 = 1.5
        // seconds, 00:01.500, per click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(27));
        tile(level, 17).performClick();
        Intent result = shadowOf(level).getNextStartedActivity();
        assertEquals(level.getString(R.string.click_time) + "\r\n 00:01.500",
                result.getStringExtra("message"));
    }

    @Test
    public void resultScreenShowsTheMessageThatTheLevelSent() throws Exception {
        // The intent from a finished level 0 is started as a real screen, and its text must equal
        // the message extra.
        Activity level = start(pressRun(0, 0));
        Intent intent = playToResult(level, range(0, 11));
        Activity result = start(intent);
        TextView message = (TextView) result.findViewById(R.id.message);
        assertEquals(intent.getStringExtra("message"), message.getText().toString());
    }
}
