// Stand-in for Realm (io.realm.FieldAttribute): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}
