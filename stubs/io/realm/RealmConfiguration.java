// Stand-in for Realm (io.realm.RealmConfiguration): in-memory, because Realm's native library can't load on the JVM.
package io.realm;

import java.io.File;
import java.util.Objects;

/** Names an in-memory file under the app's files directory, as Realm places its files there. */
public class RealmConfiguration {
    final String path;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        path = new File(builder.directory, builder.name).getAbsolutePath();
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    /** Instances open at the same time on one file must use equal configurations. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RealmConfiguration)) return false;
        RealmConfiguration other = (RealmConfiguration) o;
        return path.equals(other.path) && schemaVersion == other.schemaVersion && Objects.equals(migration, other.migration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, schemaVersion, migration);
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
