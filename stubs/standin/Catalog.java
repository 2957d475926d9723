// Stand-in for the Trakt API, OMDb and TMDb on loopback: the catalogue the stand-in server works on,
// read from its own data file /standin/standin-data.json, with episode air dates set around today.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Builds an in-memory show catalogue from the bundled data file. Each show gets seasons and
 * episodes numbered from 1. Episode air times fall on days offset from today, at the show's slot
 * time in its own zone. Lookups match a show by path id, or any show, season or episode by one
 * shared id. Unlike the real services, these data are fixed, and the dates move with the current
 * day.
 */
final class Catalog {
    static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    record Show(JsonObject json, long trakt, int watchers, JsonArray cast, List<Season> seasons) {}
    record Season(Show show, JsonObject json, long number, List<Ep> episodes) {}
    record Ep(Show show, Season season, JsonObject json, Instant aired) {}

    final List<Show> shows = new ArrayList<>();
    final List<Ep> episodes = new ArrayList<>();
    final Map<Long, JsonObject> people = new LinkedHashMap<>();
    final JsonObject imdb;
    final JsonObject user;
    final JsonArray comments;

    /** Reads the data file; image urls point at baseUrl, dates count from today (UTC). */
    Catalog(String baseUrl) {
        JsonObject root;
        try (Reader in = new InputStreamReader(
                Catalog.class.getResourceAsStream("/standin/standin-data.json"), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("standin-data.json not readable", e);
        }
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        Instant now = Instant.now();
        for (JsonElement el : root.getAsJsonArray("shows")) {
            JsonObject raw = el.getAsJsonObject();
            JsonObject json = raw.deepCopy();
            for (String k : List.of("watchers", "cast", "seasons")) json.remove(k);
            JsonObject ids = json.getAsJsonObject("ids");
            long trakt = ids.get("trakt").getAsLong();
            json.add("images", images(baseUrl + "images/shows/" + trakt + "/", "poster", "fanart"));
            JsonObject airs = json.getAsJsonObject("airs");
            ZoneId zone = ZoneId.of(airs.get("timezone").getAsString());
            LocalTime time = LocalTime.parse(airs.get("time").getAsString());
            Show show = new Show(json, trakt, raw.get("watchers").getAsInt(), raw.getAsJsonArray("cast"), new ArrayList<>());
            shows.add(show);
            long s = 0;
            for (JsonElement se : raw.getAsJsonArray("seasons")) {
                s++;
                JsonObject sj = new JsonObject();
                sj.addProperty("number", s);
                sj.add("ids", childIds(ids, 10, s));
                sj.add("overview", se.getAsJsonObject().get("overview"));
                Season season = new Season(show, sj, s, new ArrayList<>());
                show.seasons().add(season);
                long e = 0;
                for (JsonElement ee : se.getAsJsonObject().getAsJsonArray("episodes")) {
                    e++;
                    JsonObject er = ee.getAsJsonObject();
                    // Air dates here move with the current day instead of staying fixed: an offset
                    // of -1 with a 21:00 slot gives yesterday at 21:00 in the show's zone.
                    Instant aired = today.plusDays(er.get("aired_offset_days").getAsLong())
                            .atTime(time).atZone(zone).toInstant();
                    JsonObject ej = new JsonObject();
                    ej.addProperty("season", s);
                    ej.addProperty("number", e);
                    ej.add("title", er.get("title"));
                    ej.add("overview", er.get("overview"));
                    ej.addProperty("first_aired", ISO.format(aired));
                    // Unlike Trakt, which assigns its own ids, episode ids here are derived as
                    // show id × 100 + season × 10 + episode, so show 7, season 2, episode 3 gives
                    // 723; season ids likewise use show id × 10 + season.
                    ej.add("ids", childIds(ids, 100, s * 10 + e));
                    ej.add("images", images(baseUrl + "images/episodes/" + trakt + "/" + s + "/" + e + "/", "screenshot"));
                    Ep ep = new Ep(show, season, ej, aired);
                    season.episodes().add(ep);
                    episodes.add(ep);
                    // The weekly slot's day follows the dates the episodes really air on.
                    airs.addProperty("day", aired.atZone(zone).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
                }
                sj.addProperty("episode_count", e);
                sj.addProperty("aired_episodes", season.episodes().stream().filter(x -> !x.aired().isAfter(now)).count());
            }
        }
        episodes.sort(Comparator.comparing(Ep::aired));
        for (JsonElement p : root.getAsJsonArray("people"))
            people.put(p.getAsJsonObject().get("id").getAsLong(), p.getAsJsonObject());
        imdb = root.getAsJsonObject("imdb");
        user = root.getAsJsonObject("user").deepCopy();
        user.add("images", images(baseUrl + "images/users/" + user.get("username").getAsString() + "/", "avatar"));
        comments = root.getAsJsonArray("comments");
    }

    /** Season and episode ids are the show's numeric ids times a factor plus their own number. */
    private static JsonObject childIds(JsonObject showIds, long factor, long own) {
        JsonObject ids = new JsonObject();
        for (String k : List.of("trakt", "tvdb", "tmdb"))
            ids.addProperty(k, showIds.get(k).getAsLong() * factor + own);
        return ids;
    }

    private static JsonObject images(String prefix, String... kinds) {
        JsonObject images = new JsonObject();
        for (String kind : kinds) {
            JsonObject size = new JsonObject();
            for (String s : List.of("full", "medium", "thumb")) size.addProperty(s, prefix + kind + "/" + s + ".jpg");
            images.add(kind, size);
        }
        return images;
    }

    /** A show by a path id: its Trakt id, slug or IMDb id; null when unknown. */
    Show show(String id) {
        for (Show s : shows) {
            JsonObject ids = s.json().getAsJsonObject("ids");
            for (String k : List.of("trakt", "slug", "imdb"))
                if (ids.has(k) && ids.get(k).getAsString().equalsIgnoreCase(id)) return s;
        }
        return null;
    }

    /** The show whose ids share a value with the posted ids (0, -1 and empty never match). */
    Show show(JsonObject wanted) {
        for (Show s : shows) if (idsMatch(s.json(), wanted)) return s;
        return null;
    }

    Season season(JsonObject wanted) {
        for (Show s : shows) for (Season se : s.seasons()) if (idsMatch(se.json(), wanted)) return se;
        return null;
    }

    Ep episode(JsonObject wanted) {
        for (Ep e : episodes) if (idsMatch(e.json(), wanted)) return e;
        return null;
    }

    private static boolean idsMatch(JsonObject json, JsonObject wanted) {
        if (wanted == null || !wanted.has("ids") || !wanted.get("ids").isJsonObject()) return false;
        JsonObject have = json.getAsJsonObject("ids");
        for (Map.Entry<String, JsonElement> w : wanted.getAsJsonObject("ids").entrySet()) {
            JsonElement h = have.get(w.getKey());
            if (h == null || h.isJsonNull() || !w.getValue().isJsonPrimitive()) continue;
            String v = w.getValue().getAsString();
            if (!Set.of("0", "-1", "").contains(v) && h.getAsString().equals(v)) return true;
        }
        return false;
    }
}
