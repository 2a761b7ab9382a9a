package com.fensavan.brgrocery.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.fensavan.brgrocery.models.UserModel;

/**
 * The "remember me" choice and the reset of the signed-in state.
 */
public class BasicData {

    private static final String PREF_NAME = "basic_data";
    private static final String KEY_REMEMBER = "remember";

    private SharedPreferences mSharedPreferences;

    public BasicData(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isRemember() {
        return mSharedPreferences.getBoolean(KEY_REMEMBER, false);
    }

    public void setRemember(boolean remember) {
        mSharedPreferences.edit().putBoolean(KEY_REMEMBER, remember).apply();
    }

    /**
     * Forgets the stored user and the remember choice.
     */
    public void resetAppData() {
        mSharedPreferences.edit().clear().apply();
        RealmDb.deleteUser();
    }

    /**
     * True for a guest (the user stored by "Skip" has id 0) or when no user is stored.
     */
    public static boolean isUserUnAuth() {
        UserModel userModel = RealmDb.getUser();
        return userModel == null || userModel.getId() == 0;
    }
}
