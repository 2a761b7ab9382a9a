// Stand-in for Realm Java's RealmMigrationNeededException (see io/realm/Realm.java). The in-memory
// realm has no stored schema, so nothing throws it here.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
}
