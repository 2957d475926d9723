// Stand-in for Realm (io.realm.RealmObject): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

import java.util.Collections;

/** Base of the model classes; an object is managed while it sits in an in-memory file. */
public abstract class RealmObject {
    /** The file holding this object, null while unmanaged or once deleted. */
    transient Realm.Store store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkWrite();
        store.remove(Collections.singletonList(this));
    }
}
