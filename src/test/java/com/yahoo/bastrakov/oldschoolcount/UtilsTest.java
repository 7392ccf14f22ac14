/*
 * Runs with native graphics so that tile backgrounds hold real pixels. The helpers read a tile's
 * bitmap and count the pixels that differ from the plain tile art. The tests check the drawn
 * number's colour, that Roman numerals are drawn smaller when longer, and Utils.intToRoman for int
 * and String input.
 */
package com.yahoo.bastrakov.oldschoolcount;

import static com.yahoo.bastrakov.oldschoolcount.LevelTest.tile;
import static com.yahoo.bastrakov.oldschoolcount.MainActivityTest.pressRun;
import static com.yahoo.bastrakov.oldschoolcount.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    /**
     * Opaque ARGB colour of the plain tile art. Pixels are compared with it exactly.
     */
    private static final int TILE_ART = 0xFFFFF8E1;

    /**
     * The tile background is assumed to be a BitmapDrawable.
     */
    private static Bitmap picture(Activity level, int number) {
        return ((BitmapDrawable) tile(level, number).getBackground()).getBitmap();
    }

    /** Pixels of the tile that are not the tile art: the drawn number. */
    private static int ink(Bitmap picture) {
        int ink = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                // Any pixel differing even slightly from the art counts as ink, so blended edge
                // pixels are counted too.
                ink += picture.getPixel(x, y) == TILE_ART ? 0 : 1;
            }
        }
        return ink;
    }

    @Test
    public void tileIsTheArtWithTheNumberInARandomColour() throws Exception {
        // Pixel (1, 1) is expected to be untouched art, and at least one pixel somewhere must be
        // exactly one of the five number colours.
        Bitmap picture = picture(start(pressRun(0, 0)), 10);
        assertEquals(TILE_ART, picture.getPixel(1, 1));
        List<Integer> colours = Arrays.asList(Color.RED, Color.BLACK, Color.BLUE, Color.MAGENTA,
                Color.DKGRAY);
        boolean drawn = false;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                drawn |= colours.contains(picture.getPixel(x, y));
            }
        }
        assertTrue(drawn);
    }

    @Test
    public void level3DrawsRomanNumeralsOverTheArabicText() throws Exception {
        // tile() finds each tile by its Arabic text, which clicks are matched against.
        Activity level = start(pressRun(3, 0));
        // VIII has four letters and is drawn at half the size of VII; 8 would outweigh 7.
        assertTrue(ink(picture(level, 8)) * 2 < ink(picture(level, 7)));
    }

    @Test
    public void intToRomanUsesSubtractiveFormsAndKeepsZero() {
        // 1994 becomes M + CM + XC + IV and 49 becomes XL + IX. Zero comes back as "0" rather than
        // an empty string. The String overload must give the same results.
        Utils utils = new Utils();
        assertEquals("MCMXCIV", utils.intToRoman(1994));
        assertEquals("XLIX", utils.intToRoman(49));
        assertEquals("0", utils.intToRoman(0));
        assertEquals("XIV", utils.intToRoman("14"));
        assertEquals("0", utils.intToRoman("0"));
    }
}
