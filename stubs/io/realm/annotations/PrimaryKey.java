// Stand-in for Realm (io.realm.annotations.PrimaryKey): in-memory, because Realm's native library can't load on the JVM.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Kept at run time: the in-memory store matches objects on this field for upserts and duplicates. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
