// Stand-in for Realm Java's RealmConfiguration (see Realm.java): names the realm, by default
// "default.realm" in the files directory of the context given to Realm.init.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    private final String mPath;

    private RealmConfiguration(String path) {
        mPath = path;
    }

    String getPath() {
        return mPath;
    }

    public static class Builder {

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.sApplicationContext.getFilesDir(), "default.realm").getAbsolutePath());
        }
    }
}
