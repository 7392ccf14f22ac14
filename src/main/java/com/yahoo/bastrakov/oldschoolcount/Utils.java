/*
 * Helpers that draw the number tiles used by both game screens. WriteBackground paints a string
 * onto a bitmap the size of the empty0 drawable. It uses rndColor, and rndTtf when asked, for a
 * random colour and font, and adds a random offset and tilt in swim mode. setBg installs the
 * result on a button with the API that suits the device's version. intToRoman converts tile
 * numbers for the Roman difficulty.
 */
package com.yahoo.bastrakov.oldschoolcount;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Button;

import java.util.Random;

public class Utils {

    /**
     * Shared by the colour, font, offset and tilt choices.
     */
    private Random random = new Random();

    public Typeface rndTtf(Context context) {
        Typeface randFont;
        // Picks one of seven bundled asset fonts, loading it from assets on each call.
        int x = random.nextInt(7);
        switch (x) {
            case 0:
                randFont = Typeface.createFromAsset(context.getAssets(),
                        "AustieBostKittenKlub.ttf");
                break;
            case 1:
                randFont = Typeface.createFromAsset(context.getAssets(),
                        "BaroqueScript.ttf");
                break;
            case 2:
                randFont = Typeface.createFromAsset(context.getAssets(),
                        "Caribbean.ttf");
                break;
            case 3:
                randFont = Typeface.createFromAsset(context.getAssets(),
                        "CraftyGirls.ttf");
                break;
            case 4:
                randFont = Typeface.createFromAsset(context.getAssets(),
                        "KL019.ttf");
                break;
            case 5:
                randFont = Typeface.createFromAsset(context.getAssets(),
                        "Superstar M54.ttf");
                break;
            case 6:
                randFont = Typeface.createFromAsset(context.getAssets(),
                        "wds052801.ttf");
                break;
            default:
                randFont = Typeface.createFromAsset(context.getAssets(),
                        "MCTIME.TTF");
                break;
        }
        return randFont;
    }

    public int rndColor() {

        int randColor;
        // Picks one of five text colours.
        int x = random.nextInt(5);
        switch (x) {
            case 0:
                randColor = Color.RED;
                break;
            case 1:
                randColor = Color.BLACK;
                break;
            case 2:
                randColor = Color.BLUE;
                break;
            case 3:
                randColor = Color.MAGENTA;
                break;
            case 4:
                randColor = Color.DKGRAY;
                break;
            default:
                randColor = Color.GREEN;
                break;
        }
        return randColor;
    }

    /**
     * Parses, then delegates. Zero returns "0" because Roman numerals have no zero, and
     * non-numeric text makes parseInt throw NumberFormatException.
     */
    public String intToRoman(String s) {
        String result = "0";
        int num = Integer.parseInt(s);
        if (num != 0) {
            result = intToRoman(num);
        }
        return result;
    }

    public String intToRoman(int num) {
        String result = "0";
        if (num != 0) {
            // Greedy conversion: it takes each value as many times as it fits, largest first. For
            // 1994 that gives M, CM, XC, IV, or MCMXCIV. The subtractive pairs in the table
            // prevent forms like IIII.
            int[] nums = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5,
                    4, 1 };
            String[] syms = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X",
                    "IX", "V", "IV", "I" };
            int i = 0;
            StringBuilder res = new StringBuilder();
            // Because 1 is the last entry, any positive remainder is used up before the index
            // passes the end of the table.
            while (num > 0) {
                int times = num / nums[i];
                num -= nums[i] * times;
                for (; times > 0; times--) {
                    res.append(syms[i]);
                }
                i++;
            }
            result = res.toString();
        }

        return result;
    }

    public BitmapDrawable WriteBackground(String str, Context context,
                                          Boolean changeFonts) {

        // Equivalent to the four-argument form with no random offset or tilt.
        return WriteBackground(str, context, changeFonts, false);
    }

    public BitmapDrawable WriteBackground(String str, Context context,
                                          Boolean changeFonts, Boolean swim) {
        // The template drawable sets the bitmap size, so every tile matches its dimensions.
        Drawable image = context.getResources().getDrawable(R.drawable.empty0);

        final int IMAGE_WIDTH = image.getIntrinsicWidth();
        final int IMAGE_HEIGHT = image.getIntrinsicHeight();

        // ARGB_4444 stores each pixel in 16 bits, 4 per channel.
        Bitmap canvasBitmap = Bitmap.createBitmap(IMAGE_WIDTH,
                IMAGE_HEIGHT, Bitmap.Config.ARGB_4444);

        Canvas imageCanvas = new Canvas(canvasBitmap);
        Paint imagePaint = new Paint();
        imagePaint.setTextAlign(Align.CENTER);
        imagePaint.setColor(rndColor());
        if (changeFonts) {
            imagePaint.setTypeface(rndTtf(context));
        }
        double yPosForNum = 0;
        int yPos;
        if (swim) {
            // Swim moves the baseline by -0.2, -0.1, 0 or +0.1 of the height.
            yPosForNum = (random.nextInt(4) - 2) * 0.1;
        }
        // Longer strings get smaller text: 1 character is 70% of the height, 2 or 3 characters
        // 60%, and anything longer 30% with the baseline raised to 0.7.
        switch (str.length()) {
            case 1:
                imagePaint.setTextSize((int) (IMAGE_HEIGHT * 0.7));
                yPosForNum += 0.8;
                break;
            case 2:
            case 3:
                imagePaint.setTextSize((int) (IMAGE_HEIGHT * 0.6));
                yPosForNum += 0.8;
                break;
            default:
                imagePaint.setTextSize((int) (IMAGE_HEIGHT * 0.3));
                yPosForNum += 0.7;
                break;
        }

        // Example: height 100, text "7" and a swim offset of -0.1 give a baseline at y 70.
        yPos = (int) (IMAGE_HEIGHT * yPosForNum);

        image.setBounds(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        // The template is drawn before any rotation, so only the text ends up tilted.
        image.draw(imageCanvas);
        // Short swimming labels tilt by -30 to +20 degrees in 10-degree steps about the centre.
        // Labels of 5 or more characters always tilt 45 degrees, with or without swim.
        if (swim && str.length() < 5) {
            imageCanvas.rotate((random.nextInt(6) - 3) * 10, IMAGE_WIDTH / 2,
                    IMAGE_HEIGHT / 2);
        } else if (str.length() >= 5) {
            imageCanvas.rotate(45, IMAGE_WIDTH / 2, IMAGE_HEIGHT / 2);
        }
        // x is the centre because the paint aligns text to the centre.
        imageCanvas.drawText(str, IMAGE_WIDTH / 2, yPos, imagePaint);

        BitmapDrawable finalImage = new BitmapDrawable(canvasBitmap);
        return finalImage;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBg(Button b, BitmapDrawable TileMe) {
        // Button.setBackground exists only from Jelly Bean on; older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            b.setBackgroundDrawable(TileMe);
        } else {
            b.setBackground(TileMe);
        }
    }
}
