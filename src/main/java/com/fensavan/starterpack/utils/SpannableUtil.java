/*
 * Applies strikethrough or a foreground color to a TextView's text by rebuilding it as a
 * SpannableString from its plain string form and setting it back as spannable text, so each call
 * drops any spans the text already carried.
 */
package com.fensavan.starterpack.utils;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

public class SpannableUtil {

    public static void strikethrough(TextView txtView) {
        SpannableString spannableString = new SpannableString(txtView.getText().toString());
        spannableString.setSpan(new StrikethroughSpan(), 0, txtView.getText().toString().length(), 0);
        txtView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    public static void strikethrough(TextView txtView, int from, int to) {
        SpannableString spannableString = new SpannableString(txtView.getText().toString());
        // from and to are character offsets with the end exclusive and must lie within the text,
        // else setSpan throws; for "Hello", 1 and 3 strike "el".
        spannableString.setSpan(new StrikethroughSpan(), from, to, 0);
        txtView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    public static void getColoredSpan(TextView textView, int color, int from, int to) {
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, from, to, 0);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

}
