/*
 * Checks the text of form fields such as names, email, phone and passwords. On the first failed
 * rule it shows a short toast with that rule's message and returns false. Messages go through
 * showErrorMessage, which uses a static Context set by the constructor. A Validate must therefore
 * be constructed before any check that can fail, and every later toast uses the last context
 * passed. Most checks trim the text first, but the phone and checkLength checks count raw length.
 */
package com.fensavan.brgrocery.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

public class Validate {
    private static final String FIRST_NAME_MSG = "Please enter first name";
    private static final String FIRST_LAST_MSG = "Please enter last name";
    private static final String FIRST_STATE_MSG = "Please select state.";
    private static final String FIRST_CITY_MSG = "Please select city.";
    private static final String FIRST_NAME_MSG_VALID = "Please enter valid first name";
    private static final String FIRST_LAST_MSG_VALID = "Please enter valid last name";
    private static final String Password_MSG = "Please enter password";
    private static final String Conform_MSG = "Please enter  confirm password";
    private static final String Phone_MSG = "Phone no. should be contain 7 to 15 digits";
    private static final String ConformPasswordNotMatch_MSG = "Confirm Password Does Not Match";
    private static final String EMAIL_MSG = "Please enter valid email id";
    private static final String Valid_EmailMobile_MSG = "Please enter email/mobile";
    private static final String mobileLength_MSG = "Phone no. should be contain 7 to 15 digits.";
    private static final String passwordLength_MSG = "Password length must between 6 to 20.";
    private static final String confirmPasswordLength_MSG = "Confirm password length must between 6 to 20.";
    private static final String EMAIL_EMPTY_MSG = "Please enter email id";
    private static final String PHONE_EMPTY_MSG = "Please enter phone number";
    private static final String MANDATORY_FIELD = "Please fill Mandatory fields.";
    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private static Context context;

    /**
     * Exists only to store the context for the static methods; the instance itself holds nothing.
     */
    public Validate(Context context) {
        Validate.context = context;
    }

    public static boolean isEmailAddress(EditText editText, boolean required) {
        return isValid(editText, EMAIL_REGEX, EMAIL_MSG, EMAIL_EMPTY_MSG, required);
    }

    /**
     * Fails on empty text, or when the first character is a digit; later characters are not
     * checked, so "a1" passes.
     */
    public static boolean isFirstNameDisit(EditText editText) {
        return isDigit(editText, FIRST_NAME_MSG, FIRST_NAME_MSG_VALID);
    }

    public static boolean isLastNameDisit(EditText editText) {
        return isDigit(editText, FIRST_LAST_MSG, FIRST_LAST_MSG_VALID);
    }

    /**
     * State and city reuse the name check with an empty second message, so text starting with a
     * digit fails with an empty toast.
     */
    public static boolean isState(EditText editText) {
        return isDigit(editText, FIRST_STATE_MSG, "");
    }

    public static boolean isCity(EditText editText) {
        return isDigit(editText, FIRST_CITY_MSG, "");
    }

    public static boolean isValidEmailMobile(EditText editText) {
        return hasText(editText, Valid_EmailMobile_MSG);
    }

    /**
     * This and isPassword only require non-blank text; length is checked by isPasswordLength.
     */
    public static boolean isValidPassword(EditText editText) {
        return hasText(editText, Password_MSG);
    }

    public static boolean isPassword(EditText editText) {
        return hasText(editText, Password_MSG);
    }

    public static boolean isPasswordLength(EditText editText) {
        return hasPasswordLength(editText, passwordLength_MSG);
    }

    /**
     * Applies the empty check and then the inclusive 6 to 20 length rule to the trimmed text.
     */
    public static boolean isConfirmPassword(EditText editText) {
        return hasValidPassword(editText, Conform_MSG, passwordLength_MSG);
    }

    public static boolean isPhoneNumber(EditText editText, boolean required) {
        // Only emptiness is checked, on untrimmed text, so a field of spaces passes.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            showErrorMessage(PHONE_EMPTY_MSG);
            return false;
        }
        return true;
    }

    public static boolean checkLength(EditText editText, int min, int max, String value) {
        int objectLength = editText.getText().toString().length();
        String message = value + " should be 3 to 20 Alphabetic Characters.";
        // Bounds are inclusive and the length is untrimmed: with min 3 and max 20, 3 characters
        // pass and 21 fail.
        if (objectLength < min || objectLength > max) {
            showErrorMessage(message);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same range test as above, but it shows no message.
     */
    public static boolean checkLength(EditText editText, int min, int max) {
        boolean isValid = false;
        int objectLength = editText.getText().toString().length();
        if (objectLength < min || objectLength > max) {
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }

    public static boolean isvalidPhoneNumber(EditText editText) {
        int objectLength = editText.getText().toString().length();
        // Counts characters, not digits, so any 7 to 15 characters pass, such as "12345ab".
        if (objectLength < 7 || objectLength > 15) {
            showErrorMessage(mobileLength_MSG);
            return false;
        } else {
            return true;
        }
    }

    /**
     * When required is false, validation is skipped entirely. Both checks run on trimmed text.
     */
    private static boolean isValid(EditText o_object, String error_regex, String error_msg, String error_empty_msg, boolean required) {
        String object_data = o_object.getText().toString().trim();
        // Pattern.matches needs the whole text to match the regex, not just a part of it.
        if (required && TextUtils.isEmpty(object_data)) {
            showErrorMessage(error_empty_msg);
            return false;
        } else if (required && !Pattern.matches(error_regex, object_data)) {
            showErrorMessage(error_msg);
            return false;
        }
        return true;
    }

    private static boolean isDigit(EditText o_object, String error_msg, String error_digit_msg) {
        String digit_text = o_object.getText().toString().trim();
        if (digit_text.length() == 0) {
            showErrorMessage(error_msg);
            return false;
        } else if (Character.isDigit(digit_text.charAt(0))) {
            showErrorMessage(error_digit_msg);
            return false;
        }
        return true;
    }

    public static boolean hasText(EditText editText, String error_msg) {
        String text = editText.getText().toString().trim();
        if (text.length() == 0) {
            showErrorMessage(error_msg);
            return false;
        }
        return true;
    }

    /**
     * Silent form of hasText for callers that show their own message.
     */
    public static boolean hasText(EditText editText) {
        String text = editText.getText().toString().trim();
        if (text.length() == 0) {
            return false;
        }
        return true;
    }

    public static boolean hasValidPassword(EditText editText, String error_msg, String maxMinError_msg) {
        String text = editText.getText().toString().trim();
        if (text.length() == 0) {
            showErrorMessage(error_msg);
            return false;
        } else if (text.length() < 6 || text.length() > 20) {
            showErrorMessage(maxMinError_msg);
            return false;
        }
        return true;
    }

    public static boolean hasPasswordLength(EditText editText, String error_msg) {
        String text = editText.getText().toString().trim();
        if (text.length() < 6 || text.length() > 20) {
            showErrorMessage(error_msg);
            return false;
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first failure: empty password, empty confirmation,
     * either length outside 6 to 20, then equality. Here "<= 5" is the same lower bound as "< 6".
     * For "abc123" and "abc124" the lengths pass and the mismatch message shows.
     */
    public static boolean compareText(EditText editText, EditText conformText) {
        String pass_text = editText.getText().toString().trim();
        String confirm_text = conformText.getText().toString().trim();

        if (pass_text.length() == 0) {
            showErrorMessage(Password_MSG);
            return false;
        } else if (confirm_text.length() == 0) {
            showErrorMessage(Conform_MSG);
            return false;
        } else if (pass_text.length() <= 5 || pass_text.length() > 20) {
            showErrorMessage(passwordLength_MSG);
            return false;
        } else if (confirm_text.length() <= 5 || confirm_text.length() > 20) {
            showErrorMessage(confirmPasswordLength_MSG);
            return false;
        } else if (!pass_text.equals(confirm_text)) {
            showErrorMessage(ConformPasswordNotMatch_MSG);
            return false;
        }
        return true;
    }

    public static void showErrorMessage(String msg) {
        // Concatenating with an empty string turns a null message into the text "null".
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
