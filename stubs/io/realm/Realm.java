// Stand-in for Realm (io.realm.Realm): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * An instance opened on an in-memory file. Files are kept by path for the JVM's lifetime, so their
 * objects survive close() and later getInstance() calls. The stored objects are the callers' Java
 * instances, so managed objects are live.
 */
public class Realm {

    static Context applicationContext;
    private static final Map<String, Store> FILES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        applicationContext = context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (FILES) {
            Store store = FILES.computeIfAbsent(configuration.path, path -> new Store());
            if (store.openCount > 0 && !configuration.equals(store.configuration)) {
                throw new IllegalArgumentException("Configurations cannot be different if used to open the same file. "
                        + "The most likely cause is that equals() and hashCode() are not overridden in the migration class: "
                        + configuration.path);
            }
            // The stored configuration is replaced without comparing schema versions, and the
            // migration is never called, whereas Realm runs the migration when it opens an
            // existing file at a higher schema version.
            store.configuration = configuration;
            store.openCount++;
            // Each call makes a new instance, whereas Realm hands back its cached,
            // reference-counted instance when the same thread opens the same configuration again.
            return new Realm(store);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, () -> (List<E>) store.table(clazz));
    }

    /** Commits when the transaction returns; if it throws, the file goes back to how it was. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        store.begin(this);
        try {
            transaction.execute(this);
            checkOpen();
            store.end();
        } catch (RuntimeException | Error e) {
            if (store.writer == this) store.rollback();
            throw e;
        }
    }

    /** Required strings start empty, as in a new Realm row. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkWritable();
        E object = newInstance(clazz);
        for (Field field : fields(clazz)) {
            if (field.getType() == String.class && field.isAnnotationPresent(Required.class) && read(object, field) == null) {
                write(object, field, "");
            }
        }
        return store.adopt(object, false);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkWritable();
        // The caller's own object becomes managed and is the one returned, unlike Realm, whose
        // copyToRealm leaves the argument unmanaged and returns a separate managed copy; the list
        // form and copyToRealmOrUpdate behave the same way here.
        return store.adopt(object, false);
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        checkWritable();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store.adopt(object, false));
        }
        return stored;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWritable();
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.adopt(object, true);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkWritable();
        synchronized (store) {
            store.remove(new ArrayList<>(store.table(clazz)));
        }
    }

    public boolean isEmpty() {
        checkOpen();
        synchronized (store) {
            return store.tables.values().stream().allMatch(List::isEmpty);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closing inside a write transaction cancels it. */
    public void close() {
        if (closed) return;
        if (store.writer == this) store.rollback();
        closed = true;
        synchronized (FILES) {
            store.openCount--;
        }
    }

    /**
     * Only closing is checked, so an instance works from any thread here, while Realm throws when
     * an instance is used on a thread other than the one that opened it.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWritable() {
        checkOpen();
        store.checkWrite();
    }

    /** The model fields of a class: its non-static, non-transient fields below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            return FIELDS.computeIfAbsent(clazz, c -> {
                List<Field> fields = new ArrayList<>();
                for (Class<?> type = c; type != RealmObject.class && type != Object.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        if (!field.isSynthetic() && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                return fields;
            });
        }
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    /** One in-memory file: its objects by class, the write lock, and what a rollback restores. */
    static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        RealmConfiguration configuration;
        int openCount;
        Realm writer;
        private Thread writerThread;
        private Map<Class<?>, List<RealmObject>> savedTables;
        private Map<RealmObject, Object[]> savedValues;
        private Map<RealmList<?>, List<?>> savedLists;

        synchronized List<RealmObject> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }

        /** A write on another thread waits for the lock; a second one on the writing thread fails. */
        synchronized void begin(Realm realm) {
            while (writer != null) {
                if (writerThread == Thread.currentThread()) {
                    throw new IllegalStateException("The Realm is already in a write transaction.");
                }
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                }
            }
            writer = realm;
            writerThread = Thread.currentThread();
            savedTables = new HashMap<>();
            savedValues = new IdentityHashMap<>();
            savedLists = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject object : table.getValue()) {
                    List<Field> fields = fields(object.getClass());
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = read(object, fields.get(i));
                        if (values[i] instanceof RealmList) {
                            savedLists.put((RealmList<?>) values[i], new ArrayList<>((RealmList<?>) values[i]));
                        }
                    }
                    savedValues.put(object, values);
                }
            }
        }

        synchronized void end() {
            writer = null;
            writerThread = null;
            savedTables = null;
            savedValues = null;
            savedLists = null;
            notifyAll();
        }

        /** Puts back the objects, field values and list contents the write transaction started from. */
        @SuppressWarnings("unchecked")
        synchronized void rollback() {
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject object : table) object.store = null;
            }
            tables.clear();
            tables.putAll(savedTables);
            for (Map.Entry<RealmObject, Object[]> saved : savedValues.entrySet()) {
                RealmObject object = saved.getKey();
                object.store = this;
                List<Field> fields = fields(object.getClass());
                for (int i = 0; i < fields.size(); i++) write(object, fields.get(i), saved.getValue()[i]);
            }
            for (Map.Entry<RealmList<?>, List<?>> saved : savedLists.entrySet()) {
                RealmList<Object> list = (RealmList<Object>) saved.getKey();
                list.clear();
                list.addAll(saved.getValue());
            }
            end();
        }

        synchronized void checkWrite() {
            if (writer == null || writerThread != Thread.currentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        /**
         * Makes an object managed here: a plain object is stored as it is, one managed by another
         * file is copied. Linked objects and list elements are stored with it, those with a primary
         * key as upserts. An upsert writes the new values into the stored object with that key.
         */
        @SuppressWarnings("unchecked")
        synchronized <E> E adopt(E element, boolean update) {
            RealmObject object = (RealmObject) element;
            if (object.store == this) return element;
            if (object.store != null) object = copy(object);
            List<RealmObject> table = table(object.getClass());
            RealmObject target = object;
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object keyValue = read(object, key);
                for (RealmObject stored : table) {
                    if (Objects.equals(read(stored, key), keyValue)) target = stored;
                }
                if (target != object && !update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
                }
            }
            if (target == object) table.add(object);
            target.store = this;
            for (Field field : fields(object.getClass())) {
                Object value = read(object, field);
                if (value == null && field.isAnnotationPresent(Required.class)) {
                    throw new IllegalArgumentException("Trying to set non-nullable field '" + field.getName() + "' to null.");
                }
                if (value instanceof RealmObject) {
                    value = adopt(value, true);
                } else if (RealmList.class.isAssignableFrom(field.getType())) {
                    RealmList<Object> list = (RealmList<Object>) (target == object ? value : read(target, field));
                    if (list == null) list = new RealmList<>();
                    if (list != value) {
                        list.clear();
                        if (value != null) list.addAll((RealmList<Object>) value);
                    }
                    for (int i = 0; i < list.size(); i++) list.set(i, adopt(list.get(i), true));
                    list.store = this;
                    value = list;
                }
                write(target, field, value);
            }
            return (E) target;
        }

        private static RealmObject copy(RealmObject source) {
            RealmObject copy = newInstance(source.getClass());
            for (Field field : fields(source.getClass())) {
                Object value = read(source, field);
                if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    list.addAll((RealmList<?>) value);
                    value = list;
                }
                write(copy, field, value);
            }
            return copy;
        }

        /** Deletes objects and, as Realm does, clears the links and list entries pointing at them. */
        synchronized void remove(Collection<?> objects) {
            Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
            doomed.addAll(objects);
            for (List<RealmObject> table : tables.values()) table.removeIf(doomed::contains);
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject object : table) {
                    for (Field field : fields(object.getClass())) {
                        Object value = read(object, field);
                        if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(doomed::contains);
                        } else if (value != null && doomed.contains(value)) {
                            write(object, field, null);
                        }
                    }
                }
            }
            for (Object object : doomed) ((RealmObject) object).store = null;
        }
    }
}
