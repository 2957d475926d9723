// Stand-in for Realm (io.realm.RealmMigration): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
