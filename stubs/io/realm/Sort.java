// Stand-in for Realm (io.realm.Sort): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
