// Stand-in for Realm (io.realm.DynamicRealm): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

/**
 * Only its schema is modelled. An in-memory file is always created at the configured schema
 * version, so no migration ever runs on it.
 */
public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
