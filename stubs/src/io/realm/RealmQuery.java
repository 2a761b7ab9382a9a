// Stand-in for Realm Java's RealmQuery (see Realm.java): only findFirst() is called.
package io.realm;

public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    private final Class<E> mClass;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    /** The first kept object of the class, or null. */
    public E findFirst() {
        return mRealm.findFirst(mClass);
    }
}
