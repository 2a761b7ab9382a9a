/*
 * Checks EditText input for empty fields, lists empty ones by name, and tests text against the
 * platform's email address pattern.
 */
package com.fensavan.starterpack.utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

public class Validator {

    public static boolean validateEmpty(EditText[] editTexts, String edtName) {
        // Focus goes to the first field before any check, so an empty array throws here.
        editTexts[0].requestFocus();
        boolean flag = false;
        for (EditText cureditText : editTexts) {
            if (TextUtils.isEmpty(cureditText.getText().toString())) {
                flag = true;
            }
        }
        return flag;
    }


    public static String isEmpty(String name[], EditText... editText) {

        String msg = "";

        for (int i = 0; i < editText.length; i++) {
            if (TextUtils.isEmpty(editText[i].getText().toString())) {
                msg += name[i] + ", ";
            }
        }
        // Null, not an empty string, means every field has text.
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        // Strips the trailing ", " left by the loop; with names {"Name", "Email"} and only Email
        // empty, msg is "Email, " and "Email" is returned.
        return msg.substring(0, msg.length() - 2);
    }

    public static boolean validateEmail(EditText editText) {
        return Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString()).matches();
    }

    public static boolean validateEmail(String value) {
        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

}
