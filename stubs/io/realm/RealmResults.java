// Stand-in for Realm (io.realm.RealmResults): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/** A snapshot of the objects a query matched. */
public class RealmResults<E> extends ArrayList<E> {
    private final Realm.Store store;

    RealmResults(Realm.Store store, List<E> objects) {
        super(objects);
        this.store = store;
    }

    public boolean deleteAllFromRealm() {
        store.checkWrite();
        boolean deleted = !isEmpty();
        store.remove(this);
        clear();
        return deleted;
    }
}
