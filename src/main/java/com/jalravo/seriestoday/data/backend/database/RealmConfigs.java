/*
 * Builds the Realm configuration for a named database file, using schema version 2 and
 * ListsRealmMigration to upgrade older files.
 */
package com.jalravo.seriestoday.data.backend.database;

import io.realm.RealmConfiguration;

class RealmConfigs {

    public static RealmConfiguration buildConfig(String name) {
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder()
                .name(name)
                .schemaVersion(2L)
                .migration(new ListsRealmMigration());

        return builder.build();
    }
}
