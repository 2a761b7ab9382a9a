/*
 * Checks, through RealmDb and BasicData, that the user counts as signed in only once a stored
 * UserModel has a non-zero id. It also checks that resetAppData clears both the remember flag and
 * the stored user. Each read uses a new BasicData, so the flag must come back from storage.
 */
package com.fensavan.brgrocery.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fensavan.brgrocery.models.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasicDataTest {

    private static UserModel user(int id) {
        UserModel userModel = new UserModel();
        userModel.setId(id);
        return userModel;
    }

    @Test
    public void onlyAStoredUserWithAnIdIsAuthenticated() {
        assertTrue(BasicData.isUserUnAuth());
        RealmDb.saveUser(user(0));
        // A stored user with id 0 is still unauthenticated, so storing a user alone is not enough.
        assertTrue(BasicData.isUserUnAuth());
        RealmDb.saveUser(user(7));
        assertFalse(BasicData.isUserUnAuth());
    }

    @Test
    public void resetForgetsRememberAndTheUser() {
        Context context = RuntimeEnvironment.getApplication();
        RealmDb.saveUser(user(7));
        new BasicData(context).setRemember(true);
        assertTrue(new BasicData(context).isRemember());

        new BasicData(context).resetAppData();
        assertFalse(new BasicData(context).isRemember());
        assertNull(RealmDb.getUser());
    }
}
