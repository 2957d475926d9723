// Stand-in for Realm (io.realm.RealmList): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

import java.util.ArrayList;

/** A plain list until its owner is stored; a managed list stores what is added to it. */
public class RealmList<E> extends ArrayList<E> {
    transient Realm.Store store;

    public RealmList() {
    }

    @Override
    public boolean add(E object) {
        if (store != null) {
            store.checkWrite();
            object = store.adopt(object, true);
        }
        return super.add(object);
    }

    public RealmQuery<E> where() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        return new RealmQuery<>(store, () -> this);
    }

    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        store.checkWrite();
        boolean deleted = !isEmpty();
        store.remove(new ArrayList<>(this));
        clear();
        return deleted;
    }
}
