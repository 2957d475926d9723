/*
 * Realm migration for the lists database that upgrades the schema step by step from the stored
 * version. Version 0 gains long TVDB id fields on three classes, and version 1 gains the
 * ListItemRealm and ListRealm classes. Because the first step increments oldVersion, a version 0
 * file runs both steps.
 */
package com.jalravo.seriestoday.data.backend.database;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

class ListsRealmMigration implements RealmMigration {

  @Override
  public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    RealmSchema schema = realm.getSchema();

    if (oldVersion == 0) {
      schema.get("SeriesRealm").addField("idTvdb", long.class);
      schema.get("HistoryItem").addField("seriesIdTvdb", long.class);
      schema.get("WatchlistItem").addField("seriesIdTvdb", long.class);
      oldVersion++;
    }

    if (oldVersion == 1) {
      schema.create("ListItemRealm")
        .addField("id", Long.class, FieldAttribute.REQUIRED)
        .addField("createdAt", Long.class, FieldAttribute.REQUIRED)
        .addRealmObjectField("show", schema.get("SeriesRealm"))
        .addRealmObjectField("episode", schema.get("EpisodeRealm"));

      schema.create("ListRealm")
        .addField("id", Long.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
        .addField("name", String.class, FieldAttribute.REQUIRED)
        .addField("order", Long.class, FieldAttribute.REQUIRED)
        .addRealmListField("items", schema.get("ListItemRealm"));
    }
  }

  @Override
  public boolean equals(Object o) {
    // Any RealmMigration compares equal to this one, and the constant hash code keeps hashCode
    // consistent with that equals.
    return o instanceof RealmMigration;
  }

  @Override
  public int hashCode() {
    return 37;
  }
}
