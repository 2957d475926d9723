/*
 * Maps an episode record onto a Realm table row, so every property read or write goes straight to
 * the database rather than to Java fields. initTable creates the eight-column table when it is
 * absent, and validateTable checks an existing one; both must agree with the column order in
 * getFieldNames. The accessors call realm.checkIfValid first, then look up column indices by class
 * and property name in the shared Realm.columnIndices map. copyToRealm and the two JSON population
 * methods fill a row only through those setters, so writes need an open Realm inside a write
 * transaction.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jalravo.seriestoday.backend.models.realm.EpisodeRealm;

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

public class EpisodeRealmRealmProxy extends EpisodeRealm {

	/**
	 * Creates a fresh row with realm.createObject and copies all eight properties from the
	 * argument through setters, returning the managed instance rather than the argument, which is
	 * only read. Calling it twice with the same object adds two rows, since nothing here looks for
	 * an existing id.
	 */
	public static EpisodeRealm copyToRealm(Realm realm, EpisodeRealm object) {
		EpisodeRealm realmObject = realm.createObject(EpisodeRealm.class);
		realmObject.setSeriesId(object.getSeriesId());
		realmObject.setId(object.getId());
		realmObject.setAir_date(object.getAir_date());
		realmObject.setAir_date_raw(object.getAir_date_raw());
		realmObject.setName(object.getName());
		realmObject.setOverview(object.getOverview());
		realmObject.setSeason_number(object.getSeason_number());
		realmObject.setEpisode_number(object.getEpisode_number());
		return realmObject;
	}

    /**
     * Names are listed in the same order as the columns added in initTable, seriesId first and
     * episode_number last.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("seriesId", "id", "air_date", "air_date_raw", "name", "overview", "season_number", "episode_number");
    }

    /**
     * When the table is absent, it is obtained under its class_ name and given its columns in this
     * fixed order, so seriesId lands at index 0 and episode_number at 7. An existing table is
     * returned as is, with no shape check; that is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_EpisodeRealm")) {
            Table table = transaction.getTable("class_EpisodeRealm");
            table.addColumn(ColumnType.INTEGER, "seriesId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "air_date");
            table.addColumn(ColumnType.STRING, "air_date_raw");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.STRING, "overview");
            table.addColumn(ColumnType.INTEGER, "season_number");
            table.addColumn(ColumnType.INTEGER, "episode_number");
            return table;
        }
        return transaction.getTable("class_EpisodeRealm");
    }

    /**
     * A missing table passes without error; only an existing one is checked.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_EpisodeRealm")) {
            Table table = transaction.getTable("class_EpisodeRealm");
            // Requiring exactly eight columns means a table with extra columns cannot pass the
            // name checks below.
            if(table.getColumnCount() != 8) {
                throw new IllegalStateException("Column count does not match");
            }
            // If two columns shared a name, this map would hold fewer than eight keys and one
            // containsKey check would throw. For example, a table whose overview column is named
            // summary passes the count check but fails at overview.
            Map<String, ColumnType> columnTypes = new HashMap<>();
            for(long i = 0; i < 8; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("seriesId")) {
                throw new IllegalStateException("Missing column 'seriesId'");
            }
            if(columnTypes.get("seriesId") != ColumnType.INTEGER) {
                // The message names the Java property type while the check compares against the
                // INTEGER column type; every numeric column below follows the same pattern.
                throw new IllegalStateException("Invalid type 'long' for column 'seriesId'");
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if(columnTypes.get("id") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }

            if (!columnTypes.containsKey("air_date")) {
                throw new IllegalStateException("Missing column 'air_date'");
            }
            if(columnTypes.get("air_date") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'air_date'");
            }

            if (!columnTypes.containsKey("air_date_raw")) {
                throw new IllegalStateException("Missing column 'air_date_raw'");
            }
            if(columnTypes.get("air_date_raw") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'air_date_raw'");
            }

            if (!columnTypes.containsKey("name")) {
                throw new IllegalStateException("Missing column 'name'");
            }
            if(columnTypes.get("name") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'name'");
            }

            if (!columnTypes.containsKey("overview")) {
                throw new IllegalStateException("Missing column 'overview'");
            }
            if(columnTypes.get("overview") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'overview'");
            }

            if (!columnTypes.containsKey("season_number")) {
                throw new IllegalStateException("Missing column 'season_number'");
            }
            if(columnTypes.get("season_number") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'season_number'");
            }

            if (!columnTypes.containsKey("episode_number")) {
                throw new IllegalStateException("Missing column 'episode_number'");
            }
            if(columnTypes.get("episode_number") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'episode_number'");
            }

        }
    }

	/**
	 * Identity is the database location, not the stored values: two proxies are equal when they
	 * share the Realm file path, table name and row index. The exact class check means a plain
	 * EpisodeRealm instance never equals a proxy, even with identical values.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		EpisodeRealmRealmProxy otherEpisode = (EpisodeRealmRealmProxy) o;

              String realmName = realm.getPath();
              String otherRealmName = otherEpisode.realm.getPath();
              // Null-safe comparison: both null counts as equal, and exactly one null as unequal.
              if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

              String tableName = row.getTable().getName();
              String otherTableName = otherEpisode.row.getTable().getName();
              if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

              if (row.getIndex() != otherEpisode.row.getIndex()) return false;

              return true;
      	}

	/**
	 * Combines the same three parts that equals compares, so equal proxies hash alike.
	 */
	@Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long index = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded to an int by XORing its high and low halves. Index 5
        // gives 5, while index 4294967297 (high 1, low 1) gives 4294967296, whose int cast is 0.
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }

	/**
	 * Every getter and setter below follows this pattern: check that the Realm is still usable,
	 * resolve the column index by class name and property name, then read or write that column of
	 * the row. Nothing is cached in the object, so two reads can differ if the row changed in
	 * between.
	 */
	@Override
	public long getSeriesId() {
		realm.checkIfValid();
		return (long) row.getLong(Realm.columnIndices.get("EpisodeRealm").get("seriesId"));
	}
	/**
	 * Writes go straight to the database row, so Realm requires an open write transaction around
	 * this and every other setter.
	 */
	@Override
	public void setSeriesId(long seriesId) {
		realm.checkIfValid();
		row.setLong(Realm.columnIndices.get("EpisodeRealm").get("seriesId"), seriesId);
	}
	@Override
	public long getId() {
		realm.checkIfValid();
		return (long) row.getLong(Realm.columnIndices.get("EpisodeRealm").get("id"));
	}
	@Override
	public void setId(long id) {
		realm.checkIfValid();
		row.setLong(Realm.columnIndices.get("EpisodeRealm").get("id"), id);
	}
	@Override
	public String getAir_date() {
		realm.checkIfValid();
		return (String) row.getString(Realm.columnIndices.get("EpisodeRealm").get("air_date"));
	}
	@Override
	public void setAir_date(String air_date) {
		realm.checkIfValid();
		row.setString(Realm.columnIndices.get("EpisodeRealm").get("air_date"), air_date);
	}
	@Override
	public String getAir_date_raw() {
		realm.checkIfValid();
		return (String) row.getString(Realm.columnIndices.get("EpisodeRealm").get("air_date_raw"));
	}
	@Override
	public void setAir_date_raw(String air_date_raw) {
		realm.checkIfValid();
		row.setString(Realm.columnIndices.get("EpisodeRealm").get("air_date_raw"), air_date_raw);
	}
	@Override
	public String getName() {
		realm.checkIfValid();
		return (String) row.getString(Realm.columnIndices.get("EpisodeRealm").get("name"));
	}
	@Override
	public void setName(String name) {
		realm.checkIfValid();
		row.setString(Realm.columnIndices.get("EpisodeRealm").get("name"), name);
	}
	@Override
	public String getOverview() {
		realm.checkIfValid();
		return (String) row.getString(Realm.columnIndices.get("EpisodeRealm").get("overview"));
	}
	@Override
	public void setOverview(String overview) {
		realm.checkIfValid();
		row.setString(Realm.columnIndices.get("EpisodeRealm").get("overview"), overview);
	}
	@Override
	public long getSeason_number() {
		realm.checkIfValid();
		return (long) row.getLong(Realm.columnIndices.get("EpisodeRealm").get("season_number"));
	}
	@Override
	public void setSeason_number(long season_number) {
		realm.checkIfValid();
		row.setLong(Realm.columnIndices.get("EpisodeRealm").get("season_number"), season_number);
	}
	@Override
	public long getEpisode_number() {
		realm.checkIfValid();
		return (long) row.getLong(Realm.columnIndices.get("EpisodeRealm").get("episode_number"));
	}
	@Override
	public void setEpisode_number(long episode_number) {
		realm.checkIfValid();
		row.setLong(Realm.columnIndices.get("EpisodeRealm").get("episode_number"), episode_number);
	}

	/**
	 * Only keys present in the JSON are written; a missing key leaves the row's current value.
	 * Fields are applied in this fixed order, not the JSON order, and a getLong on a non-numeric
	 * value throws JSONException after the earlier fields have already been written.
	 */
	@Override
	void populateUsingJsonObject(JSONObject json) throws JSONException {
		if (json.has("seriesId")) {
			setSeriesId(json.getLong("seriesId"));
		}
		if (json.has("id")) {
			setId(json.getLong("id"));
		}
		if (json.has("air_date")) {
			setAir_date(json.getString("air_date"));
		}
		if (json.has("air_date_raw")) {
			setAir_date_raw(json.getString("air_date_raw"));
		}
		if (json.has("name")) {
			setName(json.getString("name"));
		}
		if (json.has("overview")) {
			setOverview(json.getString("overview"));
		}
		if (json.has("season_number")) {
			setSeason_number(json.getLong("season_number"));
		}
		if (json.has("episode_number")) {
			setEpisode_number(json.getLong("episode_number"));
		}
	}

	/**
	 * Reads exactly one JSON object from the stream, applying fields in the order they arrive; if
	 * a key repeats, the later value wins. A JSON null for a known key falls through to skipValue,
	 * so the property keeps its current value instead of being cleared.
	 */
	@Override
	void populateUsingJsonStream(JsonReader reader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			// peek inspects the value's token without consuming it, so a null can still be skipped
			// in the else branch.
			if (name.equals("seriesId") && reader.peek() != JsonToken.NULL) {
				setSeriesId(reader.nextLong());
			} else if (name.equals("id") && reader.peek() != JsonToken.NULL) {
				setId(reader.nextLong());
			} else if (name.equals("air_date") && reader.peek() != JsonToken.NULL) {
				setAir_date(reader.nextString());
			} else if (name.equals("air_date_raw") && reader.peek() != JsonToken.NULL) {
				setAir_date_raw(reader.nextString());
			} else if (name.equals("name") && reader.peek() != JsonToken.NULL) {
				setName(reader.nextString());
			} else if (name.equals("overview") && reader.peek() != JsonToken.NULL) {
				setOverview(reader.nextString());
			} else if (name.equals("season_number") && reader.peek() != JsonToken.NULL) {
				setSeason_number(reader.nextLong());
			} else if (name.equals("episode_number") && reader.peek() != JsonToken.NULL) {
				setEpisode_number(reader.nextLong());
			} else {
				// Unknown fields and null values are skipped
				reader.skipValue();
			}
		}
		// Consumes the closing brace, leaving the reader positioned after this object for a caller
		// that reads further.
		reader.endObject();
	}

    @Override
    public String toString() {
        // An object that is no longer valid prints a fixed text instead of reaching the getters,
        // each of which accesses the row.
        if (!isValid()) return "Invalid object";
        // With seriesId 1 and id 2 the output begins EpisodeRealm =
        // [{seriesId:1},{id:2},{air_date:, and there is no comma after the last field. A null
        // string prints as null.
        StringBuilder stringBuilder = new StringBuilder("EpisodeRealm = [");
                stringBuilder.append("{seriesId:");
                stringBuilder.append(getSeriesId());
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{id:");
                stringBuilder.append(getId());
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{air_date:");
                stringBuilder.append(getAir_date());
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{air_date_raw:");
                stringBuilder.append(getAir_date_raw());
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{name:");
                stringBuilder.append(getName());
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{overview:");
                stringBuilder.append(getOverview());
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{season_number:");
                stringBuilder.append(getSeason_number());
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{episode_number:");
                stringBuilder.append(getEpisode_number());
                stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
