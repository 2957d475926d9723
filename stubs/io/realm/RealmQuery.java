// Stand-in for Realm (io.realm.RealmQuery): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Conditions are ANDed and read fields by reflection; a path like "show.id" follows links. The
 * objects are read when a find or aggregate runs, so the query sees the file as it is then.
 */
public class RealmQuery<E> {
    private final Realm.Store store;
    private final Supplier<List<E>> source;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(Realm.Store store, Supplier<List<E>> source) {
        this.store = store;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        conditions.add(object -> sameNumber(value(object, fieldName), value));
        return this;
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        conditions.add(object -> {
            Object fieldValue = value(object, fieldName);
            for (Long value : values) {
                if (sameNumber(fieldValue, value)) return true;
            }
            return false;
        });
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    /** For a list field: matches objects whose list has no elements. */
    public RealmQuery<E> isEmpty(String fieldName) {
        conditions.add(object -> {
            Object value = value(object, fieldName);
            return value == null || ((Collection<?>) value).isEmpty();
        });
        return this;
    }

    /** The first sort field given is the primary one. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        for (int i = 0; i < fieldNames.length; i++) {
            sort(fieldNames[i], sortOrders[i]);
        }
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = matches();
        found.sort(this::compare);
        // Unlike Realm, whose RealmResults are live and follow later writes, this list is fixed at
        // the moment findAll runs.
        return new RealmResults<>(store, found);
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return matches().size();
    }

    /** The largest value of a numeric field, or null when nothing matches. */
    public Number max(String fieldName) {
        Number max = null;
        for (E object : matches()) {
            Number value = (Number) value(object, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) max = value;
        }
        return max;
    }

    private List<E> matches() {
        List<E> objects;
        synchronized (store) {
            objects = new ArrayList<>(source.get());
        }
        objects.removeIf(object -> !conditions.stream().allMatch(condition -> condition.test(object)));
        return objects;
    }

    /** Nulls sort first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private int compare(E a, E b) {
        for (int i = 0; i < sortFields.size(); i++) {
            Comparable x = (Comparable) value(a, sortFields.get(i));
            Comparable y = (Comparable) value(b, sortFields.get(i));
            int result = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            if (result != 0) return sortOrders.get(i) == Sort.DESCENDING ? -result : result;
        }
        return 0;
    }

    private static boolean sameNumber(Object fieldValue, Long value) {
        return value == null ? fieldValue == null : fieldValue instanceof Number && ((Number) fieldValue).longValue() == value;
    }

    private static Object value(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) return null;
            Field found = null;
            for (Field field : Realm.fields(object.getClass())) {
                if (field.getName().equals(name)) found = field;
            }
            // A field name is checked only when a condition or sort reads it from an object, so a
            // query on an empty table never reports a bad name; Realm rejects it while the query
            // is being built.
            if (found == null) {
                throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
            }
            object = Realm.read(object, found);
        }
        return object;
    }
}
