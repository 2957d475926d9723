/*
 * Maps SeriesRealm objects onto rows of the class_SeriesRealm table, which holds six scalar
 * columns and no links to other tables. initTable and validateTable agree on the column names and
 * types. Each accessor finds its column index through Realm.columnIndices under the key
 * "SeriesRealm", so all of these must keep the same field names. Objects are filled either by
 * copyToRealm from another instance or by one of the two JSON populate methods, and all of them
 * write through the proxy setters. Equality and hashing identify the underlying row rather than
 * its content.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jalravo.seriestoday.backend.models.realm.SeriesRealm;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SeriesRealmRealmProxy extends SeriesRealm {

    /**
     * Leaves an existing table as it is and returns it. Only a missing table gets the six columns,
     * added in the order getFieldNames lists them; popularity is the only DOUBLE column.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SeriesRealm")) {
            Table table = transaction.getTable("class_SeriesRealm");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.INTEGER, "lastSeasonId");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.STRING, "poster_path");
            table.addColumn(ColumnType.STRING, "backdrop_path");
            table.addColumn(ColumnType.DOUBLE, "popularity");
            return table;
        }
        return transaction.getTable("class_SeriesRealm");
    }

    /**
     * Skips all checks when the table does not exist. Otherwise it requires exactly 6 columns,
     * then checks each expected name and type and throws IllegalStateException at the first
     * failure. A stored table with a seventh column is rejected even if the six expected ones are
     * correct.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_SeriesRealm")) {
            Table table = transaction.getTable("class_SeriesRealm");
            if (table.getColumnCount() != 6) {
                throw new IllegalStateException("Column count does not match");    
            } 
            // Collecting the names into a map makes the checks below independent of where each
            // column sits in the table.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 6; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'"); 
            } 
            if (columnTypes.get("id") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }

            if (!columnTypes.containsKey("lastSeasonId")) {
                throw new IllegalStateException("Missing column 'lastSeasonId'"); 
            } 
            if (columnTypes.get("lastSeasonId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'lastSeasonId'");
            }

            if (!columnTypes.containsKey("name")) {
                throw new IllegalStateException("Missing column 'name'"); 
            } 
            if (columnTypes.get("name") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'name'");
            }

            if (!columnTypes.containsKey("poster_path")) {
                throw new IllegalStateException("Missing column 'poster_path'"); 
            } 
            if (columnTypes.get("poster_path") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'poster_path'");
            }

            if (!columnTypes.containsKey("backdrop_path")) {
                throw new IllegalStateException("Missing column 'backdrop_path'"); 
            } 
            if (columnTypes.get("backdrop_path") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'backdrop_path'");
            }

            if (!columnTypes.containsKey("popularity")) {
                throw new IllegalStateException("Missing column 'popularity'"); 
            } 
            if (columnTypes.get("popularity") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'popularity'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList(new String[]{"id", "lastSeasonId", "name", "poster_path", "backdrop_path", "popularity"});
    }

    /**
     * Copies the six fields one by one onto a newly created object and returns that new object.
     * The source is only read.
     */
    public static SeriesRealm copyToRealm(Realm realm, SeriesRealm object) {
        SeriesRealm realmObject = realm.createObject(SeriesRealm.class);
        realmObject.setId(object.getId());
        realmObject.setLastSeasonId(object.getLastSeasonId());
        realmObject.setName(object.getName());
        realmObject.setPoster_path(object.getPoster_path());
        realmObject.setBackdrop_path(object.getBackdrop_path());
        realmObject.setPopularity(object.getPopularity());
        return realmObject;
    }

    /**
     * Writes only the keys present in the JSON object; missing keys leave the current values. id
     * and lastSeasonId are read with getLong and popularity with getDouble. JSONObject converts a
     * numeric string or a number of another type where it can, and a value it cannot convert
     * raises JSONException.
     */
    @Override
    void populateUsingJsonObject(JSONObject json) throws JSONException {
        if (json.has("id")) {
            setId(json.getLong("id"));
        }
        if (json.has("lastSeasonId")) {
            setLastSeasonId(json.getLong("lastSeasonId"));
        }
        if (json.has("name")) {
            setName(json.getString("name"));
        }
        if (json.has("poster_path")) {
            setPoster_path(json.getString("poster_path"));
        }
        if (json.has("backdrop_path")) {
            setBackdrop_path(json.getString("backdrop_path"));
        }
        if (json.has("popularity")) {
            setPopularity(json.getDouble("popularity"));
        }
    }

    /**
     * Consumes one JSON object from the stream. JSON null values and unrecognised keys are skipped
     * with skipValue, so a null name in the input leaves the stored name unchanged.
     */
    @Override
    void populateUsingJsonStream(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                setId((long) reader.nextLong());
            } else if (name.equals("lastSeasonId") && reader.peek() != JsonToken.NULL) {
                setLastSeasonId((long) reader.nextLong());
            } else if (name.equals("name") && reader.peek() != JsonToken.NULL) {
                setName((String) reader.nextString());
            } else if (name.equals("poster_path") && reader.peek() != JsonToken.NULL) {
                setPoster_path((String) reader.nextString());
            } else if (name.equals("backdrop_path") && reader.peek() != JsonToken.NULL) {
                setBackdrop_path((String) reader.nextString());
            } else if (name.equals("popularity") && reader.peek() != JsonToken.NULL) {
                setPopularity((double) reader.nextDouble());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Each getter and setter calls realm.checkIfValid before touching the row, then resolves the
     * column index from Realm.columnIndices using "SeriesRealm" and the field name.
     */
    @Override
    public long getId() {
        realm.checkIfValid();
        return (long) row.getLong(Realm.columnIndices.get("SeriesRealm").get("id"));
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("SeriesRealm").get("id"), (long) value);
    }

    @Override
    public long getLastSeasonId() {
        realm.checkIfValid();
        return (long) row.getLong(Realm.columnIndices.get("SeriesRealm").get("lastSeasonId"));
    }

    @Override
    public void setLastSeasonId(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("SeriesRealm").get("lastSeasonId"), (long) value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("SeriesRealm").get("name"));
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("SeriesRealm").get("name"), (String) value);
    }

    @Override
    public String getPoster_path() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("SeriesRealm").get("poster_path"));
    }

    @Override
    public void setPoster_path(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("SeriesRealm").get("poster_path"), (String) value);
    }

    @Override
    public String getBackdrop_path() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("SeriesRealm").get("backdrop_path"));
    }

    @Override
    public void setBackdrop_path(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("SeriesRealm").get("backdrop_path"), (String) value);
    }

    /**
     * popularity is stored and returned as a double, matching the DOUBLE column that validateTable
     * requires.
     */
    @Override
    public double getPopularity() {
        realm.checkIfValid();
        return (double) row.getDouble(Realm.columnIndices.get("SeriesRealm").get("popularity"));
    }

    @Override
    public void setPopularity(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("SeriesRealm").get("popularity"), (double) value);
    }

    /**
     * Returns the fixed text Invalid object when the object is no longer valid, so the getters
     * below run only on a valid object. Otherwise it lists every field as a {name:value} pair in
     * column order.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SeriesRealm = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastSeasonId:");
        stringBuilder.append(getLastSeasonId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{poster_path:");
        stringBuilder.append(getPoster_path());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backdrop_path:");
        stringBuilder.append(getBackdrop_path());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{popularity:");
        stringBuilder.append(getPopularity());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index using the multiply-by-31 scheme, starting from
     * 17. A null path or name contributes 0. Two proxies that equals accepts therefore always get
     * the same hash.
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
     * Compares location, not content: same runtime class, same realm path, same table name and
     * same row index. A null path on one side is equal only to a null path on the other.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SeriesRealmRealmProxy that = (SeriesRealmRealmProxy) o;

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
