/*
 * Maps the WatchlistItem model onto one row of the "class_WatchlistItem" Realm table, with an
 * "episodes" link list pointing into the EpisodeRealm table. Each property accessor looks up its
 * column index by class and field name in Realm.columnIndices and reads or writes the backing row
 * directly, so the proxy itself stores no field values. The static methods act on the schema:
 * initTable builds the table, validateTable checks an existing one, and copyToRealm turns a plain
 * object into a new managed row. JSON input can fill an existing row from a JSONObject or a
 * streaming JsonReader. Equality and hashing use the row's location rather than its contents.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jalravo.seriestoday.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.backend.models.realm.WatchlistItem;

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

public class WatchlistItemRealmProxy extends WatchlistItem {
    /**
     * Creates a fresh row in the realm, then copies the four scalar fields and the episodes from
     * the source object, which is only read. The returned object is the managed copy, not the
     * argument.
     */
    public static WatchlistItem copyToRealm(final Realm realm, final WatchlistItem watchlistItem) {
        final WatchlistItem realmObject = realm.createObject(WatchlistItem.class);
        realmObject.setSeriesId(watchlistItem.getSeriesId());
        realmObject.setSeriesTitle(watchlistItem.getSeriesTitle());
        realmObject.setPosterPathRaw(watchlistItem.getPosterPathRaw());
        realmObject.setBackdropPathRaw(watchlistItem.getBackdropPathRaw());
        final RealmList<EpisodeRealm> realmList = watchlistItem.getEpisodes();
        // A null source list leaves the new row's link list empty rather than failing.
        if (realmList != null) {
            final RealmList<EpisodeRealm> episodes = realmObject.getEpisodes();
            for (final EpisodeRealm episodeRealm : realmList) {
                // Each element is passed to EpisodeRealmRealmProxy.copyToRealm once, so an episode
                // listed twice in the source is copied twice, and the new list links to the
                // copies, not to the source objects.
                final EpisodeRealm episodeRealm2 = EpisodeRealmRealmProxy.copyToRealm(realm, episodeRealm);
                episodes.add(episodeRealm2);
            }
        }
        return realmObject;
    }
    
    public static List<String> getFieldNames() {
        // The names are in the same order in which initTable adds the columns.
        return Arrays.asList(new String[]{"seriesId", "seriesTitle", "posterPathRaw", "backdropPathRaw", "episodes"});
    }
    
    /**
     * Builds the schema only when the table is missing; an existing table is returned as is, with
     * no check that its columns match. Call validateTable separately for that check.
     */
    public static Table initTable(final ImplicitTransaction implicitTransaction) {
        Table table;
        if (!implicitTransaction.hasTable("class_WatchlistItem")) {
            table = implicitTransaction.getTable("class_WatchlistItem");
            table.addColumn(ColumnType.INTEGER, "seriesId");
            table.addColumn(ColumnType.STRING, "seriesTitle");
            table.addColumn(ColumnType.STRING, "posterPathRaw");
            table.addColumn(ColumnType.STRING, "backdropPathRaw");
            // The EpisodeRealm table must exist before the link-list column is added, because
            // addColumnLink takes the target table as an argument.
            if (!implicitTransaction.hasTable("class_EpisodeRealm")) {
                EpisodeRealmRealmProxy.initTable(implicitTransaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "episodes", implicitTransaction.getTable("class_EpisodeRealm"));
        }
        else {
            table = implicitTransaction.getTable("class_WatchlistItem");
        }
        return table;
    }
    
    /**
     * Does nothing if the table is absent. Otherwise it requires exactly five columns with the
     * expected names and types, and throws IllegalStateException at the first mismatch.
     */
    public static void validateTable(final ImplicitTransaction implicitTransaction) {
        if (implicitTransaction.hasTable("class_WatchlistItem")) {
            final Table table = implicitTransaction.getTable("class_WatchlistItem");
            if (table.getColumnCount() != 5L) {
                throw new IllegalStateException("Column count does not match");
            }
            // The columns are collected into a name-to-type map, so their physical order does not
            // matter; only names and types are compared.
            final Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Reading indices 0 through 4 cannot go out of range, because the count was checked to
            // be exactly 5 just above.
            for (long i = 0L; i < 5L; ++i) {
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
            if (!columnTypes.containsKey("episodes")) {
                throw new IllegalStateException("Missing column 'episodes'");
            }
            if (columnTypes.get("episodes") != ColumnType.LINK_LIST) {
                throw new IllegalStateException("Invalid type 'EpisodeRealm' for column 'episodes'");
            }
            // Only the existence of the linked table is checked here, not its columns.
            if (!implicitTransaction.hasTable("class_EpisodeRealm")) {
                throw new IllegalStateException("Missing table 'class_EpisodeRealm' for column 'episodes'");
            }
        }
    }
    
    @Override
    public boolean equals(final Object o) {
        boolean b = true;
        if (this != o) {
            if (o == null || this.getClass() != o.getClass()) {
                b = false;
            }
            else {
                final WatchlistItemRealmProxy watchlistItemRealmProxy = (WatchlistItemRealmProxy)o;
                final String path = this.realm.getPath();
                final String path2 = watchlistItemRealmProxy.realm.getPath();
                Label_0098: {
                    // A null-safe string comparison: two null paths count as equal, while one null
                    // and one non-null path return false.
                    if (path != null) {
                        if (path.equals(path2)) {
                            break Label_0098;
                        }
                    }
                    else if (path2 == null) {
                        break Label_0098;
                    }
                    return false;
                }
                final String name = this.row.getTable().getName();
                final String name2 = watchlistItemRealmProxy.row.getTable().getName();
                Label_0133: {
                    if (name != null) {
                        if (name.equals(name2)) {
                            break Label_0133;
                        }
                    }
                    else if (name2 == null) {
                        break Label_0133;
                    }
                    return false;
                }
                if (this.row.getIndex() != watchlistItemRealmProxy.row.getIndex()) {
                    b = false;
                }
            }
        }
        return b;
    }
    
    @Override
    public String getBackdropPathRaw() {
        // Every scalar getter and setter calls checkIfValid on the realm before touching the row.
        this.realm.checkIfValid();
        return this.row.getString((long)Realm.columnIndices.get("WatchlistItem").get("backdropPathRaw"));
    }
    
    @Override
    public RealmList<EpisodeRealm> getEpisodes() {
        // A new RealmList is built around the row's link view on every call, so adding to or
        // removing from the returned list changes the stored links.
        return new RealmList<EpisodeRealm>(EpisodeRealm.class, this.row.getLinkList((long)Realm.columnIndices.get("WatchlistItem").get("episodes")), this.realm);
    }
    
    @Override
    public String getPosterPathRaw() {
        this.realm.checkIfValid();
        return this.row.getString((long)Realm.columnIndices.get("WatchlistItem").get("posterPathRaw"));
    }
    
    @Override
    public long getSeriesId() {
        this.realm.checkIfValid();
        return this.row.getLong((long)Realm.columnIndices.get("WatchlistItem").get("seriesId"));
    }
    
    @Override
    public String getSeriesTitle() {
        this.realm.checkIfValid();
        return this.row.getString((long)Realm.columnIndices.get("WatchlistItem").get("seriesTitle"));
    }
    
    @Override
    public int hashCode() {
        int hashCode = 0;
        final String path = this.realm.getPath();
        final String name = this.row.getTable().getName();
        final long index = this.row.getIndex();
        int hashCode2;
        if (path != null) {
            hashCode2 = path.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        // 527 is 17 * 31, the usual seed for a 31-multiplier hash. A null path or name contributes
        // 0.
        final int n = (527 + hashCode2) * 31;
        if (name != null) {
            hashCode = name.hashCode();
        }
        // The long index is folded into an int the way Long.hashCode does it. For example, index 5
        // gives 5 ^ 0 = 5, and the result is (n + nameHash) * 31 + 5.
        return (n + hashCode) * 31 + (int)(index ^ index >>> 32);
    }
    
    @Override
    void populateUsingJsonObject(final JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("seriesId")) {
            this.setSeriesId(jsonObject.getLong("seriesId"));
        }
        if (jsonObject.has("seriesTitle")) {
            this.setSeriesTitle(jsonObject.getString("seriesTitle"));
        }
        if (jsonObject.has("posterPathRaw")) {
            this.setPosterPathRaw(jsonObject.getString("posterPathRaw"));
        }
        if (jsonObject.has("backdropPathRaw")) {
            this.setBackdropPathRaw(jsonObject.getString("backdropPathRaw"));
        }
        if (jsonObject.has("episodes")) {
            // Episodes are appended, not replaced. Each array element becomes a new EpisodeRealm
            // row, is filled from its JSON object and then added to the end of the existing link
            // list.
            final JSONArray jsonArray = jsonObject.getJSONArray("episodes");
            for (int i = 0; i < jsonArray.length(); ++i) {
                final RealmObject episodeRealm = this.realm.createObject(EpisodeRealm.class);
                episodeRealm.populateUsingJsonObject(jsonArray.getJSONObject(i));
                ((RealmList) this.getEpisodes()).add(episodeRealm);
            }
        }
    }
    
    @Override
    void populateUsingJsonStream(final JsonReader jsonReader) throws IOException {
        // Reads one JSON object field by field. A field whose value is JSON null is consumed and
        // skipped, leaving the row's existing value untouched.
        jsonReader.beginObject();
    Label_0001:
        while (jsonReader.hasNext()) {
            final String nextName = jsonReader.nextName();
            if (nextName.equals("seriesId")) {
                // Skipping the null token is required. Otherwise the reader would stay positioned
                // on the value and the next nextName call would fail.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    continue;
                }
                this.setSeriesId(jsonReader.nextLong());
            }
            else if (nextName.equals("seriesTitle")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                }
                else {
                    this.setSeriesTitle(jsonReader.nextString());
                }
            }
            else if (nextName.equals("posterPathRaw")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                }
                else {
                    this.setPosterPathRaw(jsonReader.nextString());
                }
            }
            else if (nextName.equals("backdropPathRaw")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                }
                else {
                    this.setBackdropPathRaw(jsonReader.nextString());
                }
            }
            else if (nextName.equals("episodes")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                }
                else {
                    // Each object in the array is read by a new EpisodeRealm row's
                    // populateUsingJsonStream, which consumes that whole object, and the row is
                    // appended to the episodes. For example, an array of two objects adds two new
                    // rows after any episodes already linked.
                    jsonReader.beginArray();
                    while (true) {
                        while (jsonReader.hasNext()) {
                            final RealmObject episodeRealm = this.realm.createObject(EpisodeRealm.class);
                            episodeRealm.populateUsingJsonStream(jsonReader);
                            ((RealmList) this.getEpisodes()).add(episodeRealm);
                        }
                        // Closes the array and returns to the outer loop to read the next field
                        // name.
                        jsonReader.endArray();
                        continue Label_0001;
                    }
                }
            }
            else {
                // Unknown keys are skipped together with their whole value, including nested
                // objects or arrays, so extra JSON fields do not break parsing.
                jsonReader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader is left after this object for a caller that is
        // reading an enclosing array.
        jsonReader.endObject();
    }
    
    @Override
    public void setBackdropPathRaw(final String s) {
        this.realm.checkIfValid();
        this.row.setString((long)Realm.columnIndices.get("WatchlistItem").get("backdropPathRaw"), s);
    }
    
    @Override
    public void setEpisodes(final RealmList<EpisodeRealm> list) {
        final LinkView linkList = this.row.getLinkList((long)Realm.columnIndices.get("WatchlistItem").get("episodes"));
        linkList.clear();
        if (list != null) {
            for (final RealmObject object : list) {
                // Links are stored by row index, so each element must already be a row of the
                // EpisodeRealm table; the list holds references to those rows, not copies.
                linkList.add(object.row.getIndex());
            }
        }
    }
    
    @Override
    public void setPosterPathRaw(final String s) {
        this.realm.checkIfValid();
        this.row.setString((long)Realm.columnIndices.get("WatchlistItem").get("posterPathRaw"), s);
    }
    
    @Override
    public void setSeriesId(final long n) {
        this.realm.checkIfValid();
        this.row.setLong((long)Realm.columnIndices.get("WatchlistItem").get("seriesId"), n);
    }
    
    @Override
    public void setSeriesTitle(final String s) {
        this.realm.checkIfValid();
        this.row.setString((long)Realm.columnIndices.get("WatchlistItem").get("seriesTitle"), s);
    }
    
    @Override
    public String toString() {
        String s;
        if (!this.isValid()) {
            s = "Invalid object";
        }
        else {
            final StringBuilder sb = new StringBuilder();
            sb.append("WatchlistItem = [");
            sb.append("{seriesId:");
            sb.append(this.getSeriesId());
            sb.append("}");
            sb.append(",");
            sb.append("{seriesTitle:");
            sb.append(this.getSeriesTitle());
            sb.append("}");
            sb.append(",");
            sb.append("{posterPathRaw:");
            sb.append(this.getPosterPathRaw());
            sb.append("}");
            sb.append(",");
            sb.append("{backdropPathRaw:");
            sb.append(this.getBackdropPathRaw());
            sb.append("}");
            sb.append(",");
            sb.append("{episodes:");
            // Only the size is printed, so the episode rows themselves are never rendered here.
            sb.append("RealmList<EpisodeRealm>[").append(this.getEpisodes().size()).append("]");
            sb.append("}");
            sb.append("]");
            s = sb.toString();
        }
        return s;
    }
}
