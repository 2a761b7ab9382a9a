// Stand-in for Realm Java (io.realm), used because Realm's native library is built for Android only
// and can't run on a JVM. A small in-memory replacement of the members the app calls: each realm
// keeps its objects in memory (the object handed to copyToRealm is the one kept), and the change
// listeners of the kept objects are told on every commit.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Realm {

    /** Kept objects per realm file path. */
    private static final Map<String, List<RealmObject>> sStores = new HashMap<>();
    static Context sApplicationContext;
    private static RealmConfiguration sDefaultConfiguration;

    private final List<RealmObject> mObjects;

    private Realm(RealmConfiguration configuration) {
        synchronized (sStores) {
            List<RealmObject> objects = sStores.get(configuration.getPath());
            if (objects == null) {
                objects = new ArrayList<>();
                sStores.put(configuration.getPath(), objects);
            }
            mObjects = objects;
        }
    }

    public static void init(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(sDefaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    /** Drops the realm's objects; true when there were any. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (sStores) {
            return sStores.remove(configuration.getPath()) != null;
        }
    }

    public void beginTransaction() {
    }

    /** Tells the change listeners of every kept object. */
    public void commitTransaction() {
        List<RealmObject> objects;
        synchronized (mObjects) {
            objects = new ArrayList<>(mObjects);
        }
        for (RealmObject object : objects) {
            object.notifyChangeListeners();
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (mObjects) {
            if (!mObjects.contains(object)) {
                mObjects.add(object);
            }
        }
        return object;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (mObjects) {
            Iterator<RealmObject> iterator = mObjects.iterator();
            while (iterator.hasNext()) {
                if (clazz.isInstance(iterator.next())) {
                    iterator.remove();
                }
            }
        }
    }

    <E extends RealmObject> E findFirst(Class<E> clazz) {
        synchronized (mObjects) {
            for (RealmObject object : mObjects) {
                if (clazz.isInstance(object)) {
                    return clazz.cast(object);
                }
            }
        }
        return null;
    }

    /** Releases this instance; the objects stay kept for the process. */
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
