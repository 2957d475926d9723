/*
 * Maps HistoryItem objects onto rows of the class_HistoryItem table. initTable creates six scalar
 * columns plus an episodes link list that points into class_EpisodeRealm, and validateTable checks
 * an existing table against that same layout. Each getter and setter finds its column position
 * through Realm.columnIndices under the key "HistoryItem" and reads or writes the proxy's row, so
 * that index map must hold these names before any accessor runs. Data comes in through copyToRealm
 * from another instance, or through the two JSON populate methods; both paths create EpisodeRealm
 * rows for nested episodes and append them to the link list. Equality and hashing depend only on
 * realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jalravo.seriestoday.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.backend.models.realm.HistoryItem;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryItemRealmProxy extends HistoryItem {

    /**
     * Creates the table only when it is absent; otherwise it returns the existing table untouched,
     * so the column definitions here never alter a stored schema. Columns are added in the same
     * order that getFieldNames lists them.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_HistoryItem")) {
            Table table = transaction.getTable("class_HistoryItem");
            table.addColumn(ColumnType.INTEGER, "seriesId");
            table.addColumn(ColumnType.STRING, "seriesTitle");
            table.addColumn(ColumnType.STRING, "posterPathRaw");
            table.addColumn(ColumnType.STRING, "backdropPathRaw");
            table.addColumn(ColumnType.INTEGER, "totalEpisodes");
            table.addColumn(ColumnType.INTEGER, "watchedEpisodes");
            // The link column needs its target table to exist, so the EpisodeRealm table is
            // created first when it is missing.
            if (!transaction.hasTable("class_EpisodeRealm")) {
                EpisodeRealmRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "episodes", transaction.getTable("class_EpisodeRealm"));
            return table;
        }
        return transaction.getTable("class_HistoryItem");
    }

    /**
     * Does nothing when the table is absent. When the table is present, it throws
     * IllegalStateException at the first mismatch. The column count must be exactly 7, so an extra
     * or dropped column fails before any name is checked.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_HistoryItem")) {
            Table table = transaction.getTable("class_HistoryItem");
            if (table.getColumnCount() != 7) {
                throw new IllegalStateException("Column count does not match");    
            } 
            // Mapping names to types makes each check below independent of column position. A
            // table with 7 columns where one is renamed passes the count test but then fails with
            // a Missing column message.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 7; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("seriesId")) {
                throw new IllegalStateException("Missing column 'seriesId'"); 
            } 
            if (columnTypes.get("seriesId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'seriesId'");
            }

            if (!columnTypes.containsKey("seriesTitle")) {
                throw new IllegalStateException("Missing column 'seriesTitle'"); 
            } 
            if (columnTypes.get("seriesTitle") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'seriesTitle'");
            }

            if (!columnTypes.containsKey("posterPathRaw")) {
                throw new IllegalStateException("Missing column 'posterPathRaw'"); 
            } 
            if (columnTypes.get("posterPathRaw") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'posterPathRaw'");
            }

            if (!columnTypes.containsKey("backdropPathRaw")) {
                throw new IllegalStateException("Missing column 'backdropPathRaw'"); 
            } 
            if (columnTypes.get("backdropPathRaw") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'backdropPathRaw'");
            }

            if (!columnTypes.containsKey("totalEpisodes")) {
                throw new IllegalStateException("Missing column 'totalEpisodes'"); 
            } 
            if (columnTypes.get("totalEpisodes") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'totalEpisodes'");
            }

            if (!columnTypes.containsKey("watchedEpisodes")) {
                throw new IllegalStateException("Missing column 'watchedEpisodes'"); 
            } 
            if (columnTypes.get("watchedEpisodes") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'watchedEpisodes'");
            }

            if (!columnTypes.containsKey("episodes")) {
                throw new IllegalStateException("Missing column 'episodes'"); 
            } 
            if (columnTypes.get("episodes") != ColumnType.LINK_LIST) {
                throw new IllegalStateException("Invalid type 'EpisodeRealm' for column 'episodes'");
            }
            // Only the existence of the target table is checked here, not its columns.
            if (!transaction.hasTable("class_EpisodeRealm")) {
                throw new IllegalStateException("Missing table 'class_EpisodeRealm' for column 'episodes'");
            }
        }
    }

    /**
     * Lists the persisted fields in the same order that initTable adds the columns.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList(new String[]{"seriesId", "seriesTitle", "posterPathRaw", "backdropPathRaw",
                "totalEpisodes", "watchedEpisodes", "episodes"});
    }

    /**
     * Creates a new object through realm.createObject and copies each scalar field from the source
     * through the new object's setters. The returned object, not the argument, is the one bound to
     * a row.
     */
    public static HistoryItem copyToRealm(Realm realm, HistoryItem object) {
        HistoryItem realmObject = realm.createObject(HistoryItem.class);
        realmObject.setSeriesId(object.getSeriesId());
        realmObject.setSeriesTitle(object.getSeriesTitle());
        realmObject.setPosterPathRaw(object.getPosterPathRaw());
        realmObject.setBackdropPathRaw(object.getBackdropPathRaw());
        realmObject.setTotalEpisodes(object.getTotalEpisodes());
        realmObject.setWatchedEpisodes(object.getWatchedEpisodes());
        {
            // Each episode is handed to EpisodeRealmRealmProxy.copyToRealm and the returned object
            // is appended, so list order is kept. A null source list adds nothing.
            RealmList<EpisodeRealm> episodes = object.getEpisodes();
            if (episodes != null) {
                for (EpisodeRealm episodesItem : episodes) {
                    realmObject.getEpisodes().add(EpisodeRealmRealmProxy.copyToRealm(realm, episodesItem));
                }
            }
        }
        return realmObject;
    }

    /**
     * Only keys present in the JSON are written; absent keys leave the row's current values as
     * they are.
     */
    @Override
    void populateUsingJsonObject(JSONObject json) throws JSONException {
        if (json.has("seriesId")) {
            setSeriesId(json.getLong("seriesId"));
        }
        if (json.has("seriesTitle")) {
            setSeriesTitle(json.getString("seriesTitle"));
        }
        if (json.has("posterPathRaw")) {
            setPosterPathRaw(json.getString("posterPathRaw"));
        }
        if (json.has("backdropPathRaw")) {
            setBackdropPathRaw(json.getString("backdropPathRaw"));
        }
        if (json.has("totalEpisodes")) {
            setTotalEpisodes(json.getLong("totalEpisodes"));
        }
        if (json.has("watchedEpisodes")) {
            setWatchedEpisodes(json.getLong("watchedEpisodes"));
        }
        // Each array element becomes a new EpisodeRealm created in this proxy's realm, filled from
        // that element and then appended. Episodes already linked stay in place, so the new ones
        // follow them.
        if (json.has("episodes")) {
            JSONArray array = json.getJSONArray("episodes");
            for (int i = 0; i < array.length(); ++i) {
                EpisodeRealm item = (EpisodeRealm) realm.createObject(EpisodeRealm.class);
                item.populateUsingJsonObject(array.getJSONObject(i));
                getEpisodes().add(item);
            }
        }
    }

    /**
     * Reads exactly one JSON object from the stream. A key whose value is JSON null falls through
     * to skipValue, so that field keeps its current value. Unknown keys are skipped the same way,
     * which keeps the reader in step with the stream.
     */
    @Override
    void populateUsingJsonStream(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("seriesId") && reader.peek() != JsonToken.NULL) {
                setSeriesId((long) reader.nextLong());
            } else if (name.equals("seriesTitle") && reader.peek() != JsonToken.NULL) {
                setSeriesTitle((String) reader.nextString());
            } else if (name.equals("posterPathRaw") && reader.peek() != JsonToken.NULL) {
                setPosterPathRaw((String) reader.nextString());
            } else if (name.equals("backdropPathRaw") && reader.peek() != JsonToken.NULL) {
                setBackdropPathRaw((String) reader.nextString());
            } else if (name.equals("totalEpisodes") && reader.peek() != JsonToken.NULL) {
                setTotalEpisodes((long) reader.nextLong());
            } else if (name.equals("watchedEpisodes") && reader.peek() != JsonToken.NULL) {
                setWatchedEpisodes((long) reader.nextLong());
            } else if (name.equals("episodes") && reader.peek() != JsonToken.NULL) {
                // Each element is consumed by EpisodeRealm's own populateUsingJsonStream, which
                // must read a whole object so that hasNext then sees either the next element or
                // the end of the array.
                reader.beginArray();
                while (reader.hasNext()) {
                    EpisodeRealm item = (EpisodeRealm) realm.createObject(EpisodeRealm.class);
                    item.populateUsingJsonStream(reader);
                    getEpisodes().add(item);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Every scalar accessor first calls realm.checkIfValid, then looks up the column index by the
     * class key "HistoryItem" and the field name. A field name therefore has to match across
     * initTable, validateTable and the index map.
     */
    @Override
    public long getSeriesId() {
        realm.checkIfValid();
        return (long) row.getLong(Realm.columnIndices.get("HistoryItem").get("seriesId"));
    }

    @Override
    public void setSeriesId(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("HistoryItem").get("seriesId"), (long) value);
    }

    @Override
    public String getSeriesTitle() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("HistoryItem").get("seriesTitle"));
    }

    @Override
    public void setSeriesTitle(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("HistoryItem").get("seriesTitle"), (String) value);
    }

    @Override
    public String getPosterPathRaw() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("HistoryItem").get("posterPathRaw"));
    }

    @Override
    public void setPosterPathRaw(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("HistoryItem").get("posterPathRaw"), (String) value);
    }

    @Override
    public String getBackdropPathRaw() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("HistoryItem").get("backdropPathRaw"));
    }

    @Override
    public void setBackdropPathRaw(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("HistoryItem").get("backdropPathRaw"), (String) value);
    }

    @Override
    public long getTotalEpisodes() {
        realm.checkIfValid();
        return (long) row.getLong(Realm.columnIndices.get("HistoryItem").get("totalEpisodes"));
    }

    @Override
    public void setTotalEpisodes(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("HistoryItem").get("totalEpisodes"), (long) value);
    }

    @Override
    public long getWatchedEpisodes() {
        realm.checkIfValid();
        return (long) row.getLong(Realm.columnIndices.get("HistoryItem").get("watchedEpisodes"));
    }

    @Override
    public void setWatchedEpisodes(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("HistoryItem").get("watchedEpisodes"), (long) value);
    }

    /**
     * Builds a fresh RealmList wrapper over the row's link list on each call, so changes made
     * through it act on the stored links. Unlike the scalar accessors, it does not call
     * realm.checkIfValid first.
     */
    @Override
    public RealmList<EpisodeRealm> getEpisodes() {
        return new RealmList<EpisodeRealm>(EpisodeRealm.class, row.getLinkList(Realm.columnIndices.get("HistoryItem").get("episodes")), realm);
    }

    /**
     * The link list is fetched before the null test, and a null value leaves the links unchanged.
     * Otherwise the row index of each element is added to the existing links.
     */
    @Override
    public void setEpisodes(RealmList<EpisodeRealm> value) {
        LinkView links = row.getLinkList(Realm.columnIndices.get("HistoryItem").get("episodes"));
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * The episodes entry shows only the list size, for example RealmList<EpisodeRealm>[3], not the
     * linked items.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HistoryItem = [");
        stringBuilder.append("{seriesId:");
        stringBuilder.append(getSeriesId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seriesTitle:");
        stringBuilder.append(getSeriesTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{posterPathRaw:");
        stringBuilder.append(getPosterPathRaw());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backdropPathRaw:");
        stringBuilder.append(getBackdropPathRaw());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalEpisodes:");
        stringBuilder.append(getTotalEpisodes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{watchedEpisodes:");
        stringBuilder.append(getWatchedEpisodes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{episodes:");
        stringBuilder.append("RealmList<EpisodeRealm>[").append(getEpisodes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the realm path, table name and row index, which are the same things equals compares.
     * The index is folded to 32 bits by xoring its high and low halves. For index 4294967297 (both
     * halves 1), the xor gives 4294967296, which casts to 0.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share runtime class, realm path, table name and row index.
     * Field values are never compared, so two different rows holding identical data are unequal.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryItemRealmProxy that = (HistoryItemRealmProxy) o;

        String realmName = realm.getPath();
        String otherRealmName = that.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = that.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != that.row.getIndex()) return false;

        return true;
    }

}
