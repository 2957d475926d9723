// Stand-in for Realm (io.realm.RealmObjectSchema): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Records field names with their type (a Class, a linked schema, or a list of a linked schema). */
public class RealmObjectSchema {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    RealmObjectSchema() {
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        fields.put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        fields.put(fieldName, objectSchema);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fields.put(fieldName, List.of(objectSchema));
        return this;
    }
}
