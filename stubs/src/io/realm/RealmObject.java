// Stand-in for Realm Java's RealmObject (see Realm.java): the base class of stored models, with
// the change listeners that Realm tells on commit.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject {

    private final List<RealmChangeListener<RealmObject>> mChangeListeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        synchronized (mChangeListeners) {
            mChangeListeners.add((RealmChangeListener<RealmObject>) listener);
        }
    }

    public final void removeAllChangeListeners() {
        synchronized (mChangeListeners) {
            mChangeListeners.clear();
        }
    }

    void notifyChangeListeners() {
        List<RealmChangeListener<RealmObject>> listeners;
        synchronized (mChangeListeners) {
            listeners = new ArrayList<>(mChangeListeners);
        }
        for (RealmChangeListener<RealmObject> listener : listeners) {
            listener.onChange(this);
        }
    }
}
