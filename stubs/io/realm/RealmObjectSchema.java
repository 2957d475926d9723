// Stand-in for Realm (io.realm.RealmObjectSchema): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

/** Takes the migration's field definitions; the in-memory stores need no schema. */
public class RealmObjectSchema {

    RealmObjectSchema() {
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return this;
    }
}
