package com.fensavan.brgrocery.database;

import com.fensavan.brgrocery.models.UserModel;

import io.realm.Realm;

/**
 * The signed-in (or guest) user, kept in the default Realm. There is at most one stored user.
 */
public class RealmDb {

    /**
     * The stored user itself, so changes made to it inside a Realm transaction are kept. Null when
     * nobody is stored.
     */
    public static UserModel getUser() {
        return Realm.getDefaultInstance().where(UserModel.class).findFirst();
    }

    /**
     * Replaces any stored user with this one.
     */
    public static void saveUser(UserModel userModel) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(UserModel.class);
        realm.copyToRealm(userModel);
        realm.commitTransaction();
    }

    /**
     * Stores the changed user in place of the stored one; the user's change listeners are told.
     */
    public static void updateUser(UserModel userModel) {
        saveUser(userModel);
    }

    public static void deleteUser() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(UserModel.class);
        realm.commitTransaction();
    }
}
