/*
 * Application subclass that, at process start, creates the shared current order and push helper,
 * sets Realm's default configuration, and drops the local database when its stored schema can no
 * longer be opened. Screens read the current order through the getter and replace it through the
 * setter, which never stores null. A version number kept in shared preferences is written after a
 * deletion, so later starts skip the check until REALM_DB_VERSION is raised.
 */
package com.fensavan.brgrocery;

import android.util.Log;
import android.widget.Toast;

import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.fcm.PushNotificationHelper;
import com.fensavan.brgrocery.models.OrderModel;
import com.fensavan.starterpack.base.BaseApplication;
import com.fensavan.starterpack.utils.SharedPrefUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

public class Initializer extends BaseApplication {

    private static final String TAG = "Initializer";
    private static final String REALM_DB_DELETED = "Realm db deleted";
    private static final String REALM_DB_UNAVAILABLE = "Realm db unavailable";

    private static final String ARG_REALM_DB_VERSION = "realm_db_version";
    /**
     * Schema version this build expects; onCreate compares it with the one saved in preferences.
     */
    private static int REALM_DB_VERSION = 3;


    PushNotificationHelper pushNotificationHelper;
    private OrderModel mOrderModel;

    public PushNotificationHelper getPushNotificationHelper() {

        return pushNotificationHelper;
    }

    public OrderModel getCurrentOrderModel() {

        return mOrderModel;
    }

    /**
     * A null argument becomes an empty order instead, so after onCreate the getter never returns
     * null.
     */
    public void setCurrentOrderModel(OrderModel orderModel) {

        if (orderModel == null) {
            mOrderModel = new OrderModel();
            return;
        }
        mOrderModel = orderModel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mOrderModel = new OrderModel();
        pushNotificationHelper = new PushNotificationHelper(this);
        Realm.init(this);
        // Create default configuration
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .build());
        try {
            // The stored version is saved only after a deletion, so while the database opens
            // cleanly this check and the trial open repeat on every start.
            if (REALM_DB_VERSION > SharedPrefUtil.getInt(this, ARG_REALM_DB_VERSION)) {
                RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                        .build();
                try {
                    // Opening is only a probe: Realm throws RealmMigrationNeededException when the
                    // on-disk schema differs from the current models, and a good instance is
                    // closed at once.
                    Realm realm = Realm.getInstance(realmConfig);
                    realm.close();
                } catch (RealmMigrationNeededException e) {
                    // Stored schema is outdated: drop the database and the cached user
                    try {
                        Realm.deleteRealm(realmConfig);
                        // Saving the version right after the delete keeps later starts from
                        // deleting again.
                        SharedPrefUtil.saveInt(this, ARG_REALM_DB_VERSION, REALM_DB_VERSION);
                        RealmDb.deleteUser();
                        // Realm file has been deleted.
                        Log.e(TAG, REALM_DB_DELETED);
                    } catch (Exception ex) {
                        Log.e(TAG, REALM_DB_UNAVAILABLE);
                        Log.e(TAG, ex.getMessage());
                    }
                }
            }

            mOrderModel = new OrderModel();
        } catch (Exception e) {
            // Any other exception from the probe or the preference calls lands here; the user sees
            // a storage hint and startup goes on with the order created at the top of this method.
            Toast.makeText(getApplicationContext(), "Plase check internal memory space", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
