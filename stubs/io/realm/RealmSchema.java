// Stand-in for Realm (io.realm.RealmSchema): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** Class schemas by name; get returns null for a class the schema does not hold. */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema();
        classes.put(className, schema);
        return schema;
    }
}
