// Stand-in for the Trakt API, OMDb, TMDb and the TVDB/TMDb image hosts: one HTTP server on loopback (127.0.0.1) that does the
// real work on its own data file /standin/standin-data.json and keeps what the app posts in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves Trakt, OMDb, TMDb and image-host paths from one loopback HttpServer. Each request passes
 * through serve, which applies forced failures, and then dispatch. Dispatch matches routes in the
 * order they were registered, checks the bearer token on signed-in routes and records POST bodies.
 * Handlers read the Catalog and keep comments, ratings, watchlist and history in memory for the
 * server's lifetime. Unlike the real services, it checks no client id, secret or API key value,
 * and serve being synchronized handles one request at a time.
 */
public final class StandInServer {
    private static final Gson GSON = new Gson();

    private record Route(String method, Pattern path, boolean signedIn, Handler handler) {}
    private record Req(Matcher m, Map<String, String> query, JsonObject body) {
        String g(int i) { return m.group(i); }
        int intQ(String name, int def) { return query.containsKey(name) ? Integer.parseInt(query.get(name)) : def; }
    }
    private record Reply(int status, Object body) {}
    private record Watched(Catalog.Ep ep, String at) {}
    private interface Handler { Object handle(Req r); }
    private static final class HttpError extends RuntimeException {
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    private final HttpServer http;
    private final Catalog catalog;
    private final List<Route> routes = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Integer> failures = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> posted = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();   // {"target": "101" | "101/2/1", "comment": {...}}
    private final Map<Long, JsonObject> ratings = new LinkedHashMap<>();
    private final Map<String, JsonObject> watchlist = new LinkedHashMap<>();
    private final List<Watched> history = new ArrayList<>();
    private long nextCommentId = 1;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        catalog = new Catalog(baseUrl());
        for (JsonElement el : catalog.comments) seedComment(el.getAsJsonObject());
        http.createContext("/", this::serve);

        // OMDb: GET /?i=tt...&apikey=...
        route("GET", "", false, this::imdbRating);
        // TMDb
        route("GET", "person/(\\d+)", false, r -> found(catalog.people.get(Long.parseLong(r.g(1))), "person"));
        route("GET", "tv/(\\d+)/credits", false, this::credits);
        // TVDB posters and fanart, TMDb profile photos: a small image of one colour per show or person
        route("GET", "banners/(?:_cache/posters|fanart/original)/(\\d+)-\\d+\\.jpg", false, r -> image(found(catalog.show(obj("ids", obj("tvdb", r.g(1)))), "image").trakt()));
        route("GET", "t/p/w\\d+(/.+)", false, r -> image(found(catalog.people.values().stream()
                .filter(p -> p.get("profile_path").getAsString().equals(r.g(1))).findFirst().orElse(null), "image").get("id").getAsLong()));
        // Trakt, public
        route("POST", "oauth/token", false, this::token);
        route("GET", "shows/trending", false, r -> page(r, sorted(Comparator.comparingInt(Catalog.Show::watchers)), 10)
                .stream().map(s -> obj("watchers", s.watchers(), "show", s.json())).toList());
        route("GET", "shows/popular", false, r -> page(r, sorted(Comparator.comparingLong(s -> s.json().get("votes").getAsLong())), 10)
                .stream().map(Catalog.Show::json).toList());
        route("GET", "search", false, this::search);
        route("GET", "calendars/all/shows/([0-9-]+)/(\\d+)", false, this::calendar);
        route("GET", "shows/([^/]+)", false, r -> show(r.g(1)).json());
        route("GET", "shows/([^/]+)/related", false, this::related);
        route("GET", "shows/([^/]+)/seasons", false, this::seasons);
        route("GET", "shows/([^/]+)/seasons/(\\d+)/episodes", false,
                r -> season(show(r.g(1)), r.g(2)).episodes().stream().map(Catalog.Ep::json).toList());
        route("GET", "shows/([^/]+)/comments/newest", false, r -> commentsOf(r, "" + show(r.g(1)).trakt()));
        route("GET", "shows/([^/]+)/seasons/(\\d+)/episodes/(\\d+)/comments/newest", false, r -> commentsOf(r, key(episode(r))));
        // Trakt, signed in
        route("POST", "comments", true, this::postComment);
        route("POST", "sync/ratings", true, this::postRatings);
        route("GET", "sync/ratings/shows", true, r -> new ArrayList<>(ratings.values()));
        route("POST", "sync/watchlist", true, this::postWatchlist);
        route("GET", "sync/watchlist/(show|season|episode)s", true, r -> watchlist.values().stream()
                .filter(i -> i.get("type").getAsString().equals(r.g(1))).toList());
        route("POST", "sync/history", true, this::postHistory);
        route("GET", "sync/watched/shows", true, r -> watchedShows());
        route("GET", "users/([^/]+)", true, r -> {
            if (!r.g(1).equals("me") && !r.g(1).equals(catalog.user.get("username").getAsString()))
                throw new HttpError(404, "user not found");
            return catalog.user;
        });
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The next request whose path (with or without the leading "/") starts with pathPrefix answers status. */
    public synchronized void failNext(String pathPrefix, int status) {
        failures.put(strip(pathPrefix), status);
    }

    /** Bodies of the accepted POSTs to path ("comments", "sync/ratings", "sync/watchlist", "sync/history", "oauth/token"), oldest first. */
    public synchronized List<JsonObject> posted(String path) {
        return new ArrayList<>(posted.getOrDefault(strip(path), List.of()));
    }

    private void route(String method, String path, boolean signedIn, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), signedIn, handler));
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        int status;
        Object body;
        String path = strip(ex.getRequestURI().getPath());
        try {
            String failed = failures.keySet().stream().filter(path::startsWith).findFirst().orElse(null);
            if (failed != null) throw new HttpError(failures.remove(failed), "forced failure");
            Reply reply = dispatch(ex, path);
            status = reply.status();
            body = reply.body();
        } catch (HttpError e) {
            status = e.status;
            body = obj("error", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = obj("error", String.valueOf(e));
        }
        byte[] bytes = body instanceof byte[] image ? image : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/jpeg" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Reply dispatch(HttpExchange ex, String path) throws IOException {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path().matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(ex.getRequestMethod())) continue;
            // Only the Authorization header is checked; the trakt-api-key and trakt-api-version
            // headers that Trakt requires are never looked at.
            if (route.signedIn() && !signedIn(ex.getRequestHeaders().getFirst("Authorization")))
                throw new HttpError(401, "sign in required");
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            Object out = route.handler().handle(new Req(m, query(ex.getRequestURI().getRawQuery()), body));
            if (route.method().equals("POST")) posted.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
            return out instanceof Reply reply ? reply : new Reply(200, out);
        }
        throw new HttpError(pathKnown ? 405 : 404, pathKnown ? "method not allowed" : "not found");
    }

    private boolean signedIn(String header) {
        return header != null && header.startsWith("Bearer ") && tokens.contains(header.substring(7).trim());
    }

    // ---- OMDb and TMDb

    private Object imdbRating(Req r) {
        // Any apikey value passes here, whereas OMDb rejects an unknown key. Only title, id,
        // rating and votes are returned, not OMDb's full record.
        if (!r.query().containsKey("apikey")) return new Reply(401, obj("Response", "False", "Error", "No API key provided."));
        String id = r.query().getOrDefault("i", "");
        JsonElement rating = catalog.imdb.get(id);
        if (rating == null) return obj("Response", "False", "Error", "Incorrect IMDb ID.");
        Catalog.Show show = catalog.show(id);
        JsonArray a = rating.getAsJsonArray();
        return obj("Title", show == null ? null : show.json().get("title").getAsString(), "imdbID", id,
                "imdbRating", a.get(0).getAsString(), "imdbVotes", a.get(1).getAsString(), "Response", "True");
    }

    private Object credits(Req r) {
        long tmdb = Long.parseLong(r.g(1));
        Catalog.Show show = catalog.shows.stream()
                .filter(s -> s.json().getAsJsonObject("ids").get("tmdb").getAsLong() == tmdb).findFirst()
                .orElseThrow(() -> new HttpError(404, "tv show not found"));
        JsonArray cast = new JsonArray();
        for (JsonElement c : show.cast()) {
            JsonObject person = catalog.people.get(c.getAsJsonObject().get("person").getAsLong());
            JsonObject entry = obj("id", person.get("id").getAsLong(), "name", person.get("name").getAsString(),
                    "character", c.getAsJsonObject().get("character").getAsString(),
                    "profile_path", person.get("profile_path").getAsString());
            entry.addProperty("order", cast.size());
            cast.add(entry);
        }
        JsonObject out = obj("id", tmdb);
        out.add("cast", cast);
        return out;
    }

    /** A 60 x 90 JPEG of one colour, its hue spread over the circle by id. */
    private static byte[] image(long id) {
        BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(),
                Color.HSBtoRGB((float) (id * 0.618034 % 1), 0.6f, 0.8f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- Trakt: sign-in

    private Object token(Req r) {
        JsonObject b = r.body();
        // Unlike Trakt, client_id, client_secret and redirect_uri are ignored, and any code or
        // refresh token except a blank one or "bad" succeeds. A body without a code counts as a
        // refresh. Issued tokens never expire here, whatever expires_in says.
        boolean refresh = "refresh_token".equals(str(b, "grant_type")) || !b.has("code");
        String secret = str(b, refresh ? "refresh_token" : "code");
        if (secret == null || secret.isBlank() || secret.equals("bad")) throw new HttpError(401, "invalid_grant");
        String access = UUID.randomUUID().toString().replace("-", "");
        tokens.add(access);
        JsonObject out = obj("access_token", access, "token_type", "bearer", "expires_in", 7776000L,
                "refresh_token", UUID.randomUUID().toString().replace("-", ""), "scope", "public");
        out.addProperty("created_at", Instant.now().getEpochSecond());
        return out;
    }

    // ---- Trakt: shows

    private Object search(Req r) {
        String q = r.query().getOrDefault("query", "").toLowerCase(Locale.ROOT);
        String type = r.query().get("type");
        if (q.isEmpty() || (type != null && !List.of(type.split(",")).contains("show"))) return List.of();
        List<JsonObject> hits = new ArrayList<>();
        for (Catalog.Show s : catalog.shows) {
            String title = s.json().get("title").getAsString().toLowerCase(Locale.ROOT);
            // Scores are the share of the title that the query covers, unlike Trakt's own ranking:
            // a 4-letter query inside a 9-letter title gives 100 × 4 / 9 ≈ 44.4.
            if (title.contains(q)) hits.add(obj("type", "show", "score", 100.0 * q.length() / title.length(), "show", s.json()));
        }
        hits.sort(Comparator.comparingDouble((JsonObject h) -> h.get("score").getAsDouble()).reversed());
        return page(r, hits, 10);
    }

    private Object calendar(Req r) {
        Instant from = LocalDate.parse(r.g(1)).atStartOfDay(ZoneOffset.UTC).toInstant();
        Instant to = LocalDate.parse(r.g(1)).plusDays(Long.parseLong(r.g(2))).atStartOfDay(ZoneOffset.UTC).toInstant();
        return catalog.episodes.stream().filter(e -> !e.aired().isBefore(from) && e.aired().isBefore(to))
                .map(e -> obj("first_aired", e.json().get("first_aired").getAsString(), "episode", e.json(), "show", e.show().json()))
                .toList();
    }

    private Object related(Req r) {
        Catalog.Show show = show(r.g(1));
        List<JsonObject> others = new ArrayList<>(), sharing = new ArrayList<>();
        for (Catalog.Show s : catalog.shows) {
            if (s == show) continue;
            others.add(s.json());
            for (JsonElement g : s.json().getAsJsonArray("genres"))
                if (show.json().getAsJsonArray("genres").contains(g)) { sharing.add(s.json()); break; }
        }
        // Related shows are those sharing any genre, or every other show when none does, in
        // catalogue order, rather than Trakt's recommendations.
        return page(r, sharing.isEmpty() ? others : sharing, 10);
    }

    private Object seasons(Req r) {
        boolean withEpisodes = r.query().getOrDefault("extended", "").contains("episodes");
        List<JsonObject> out = new ArrayList<>();
        for (Catalog.Season s : show(r.g(1)).seasons()) {
            JsonObject json = s.json().deepCopy();
            if (withEpisodes) json.add("episodes", GSON.toJsonTree(s.episodes().stream().map(Catalog.Ep::json).toList()));
            out.add(json);
        }
        return out;
    }

    // ---- Trakt: comments

    private void seedComment(JsonObject c) {
        String target = c.get("show").getAsString() + (c.has("season") ? "/" + c.get("season") + "/" + c.get("episode") : "");
        JsonObject user = obj("username", c.get("by").getAsString(), "private", false);
        Instant at = Instant.now().plusSeconds(86400L * c.get("created_offset_days").getAsLong());
        storeComment(target, c.get("comment").getAsString(), c.has("spoiler") && c.get("spoiler").getAsBoolean(),
                c.get("likes").getAsInt(), at, user);
    }

    private JsonObject storeComment(String target, String text, boolean spoiler, int likes, Instant at, JsonObject user) {
        JsonObject c = obj("id", nextCommentId++, "comment", text, "spoiler", spoiler, "review", false,
                "parent_id", 0L, "created_at", Catalog.ISO.format(at), "replies", 0L, "likes", (long) likes, "user", user);
        comments.add(obj("target", target, "comment", c));
        return c;
    }

    private Object commentsOf(Req r, String target) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--)
            if (comments.get(i).get("target").getAsString().equals(target)) list.add(comments.get(i).getAsJsonObject("comment"));
        list.sort(Comparator.comparing((JsonObject c) -> c.get("created_at").getAsString()).reversed());
        return page(r, list, 10);
    }

    private Object postComment(Req r) {
        JsonObject b = r.body();
        String text = str(b, "comment");
        if (text == null || text.trim().split("\\s+").length < 5) throw new HttpError(422, "comments need at least 5 words");
        String target;
        if (b.has("episode")) {
            Catalog.Ep e = catalog.episode(b.getAsJsonObject("episode"));
            if (e == null) throw new HttpError(404, "episode not found");
            target = key(e);
        } else {
            Catalog.Show s = b.has("show") ? catalog.show(b.getAsJsonObject("show")) : null;
            if (s == null) throw new HttpError(404, "show not found");
            target = "" + s.trakt();
        }
        boolean spoiler = b.has("spoiler") && b.get("spoiler").getAsBoolean();
        return new Reply(201, storeComment(target, text, spoiler, 0, Instant.now(), catalog.user));
    }

    // ---- Trakt: sync

    private Object postRatings(Req r) {
        int added = 0;
        JsonArray notFound = new JsonArray();
        for (JsonElement el : array(r.body(), "shows")) {
            JsonObject item = el.getAsJsonObject();
            Catalog.Show s = catalog.show(item);
            // Only shows are rated here; movies, seasons and episodes in the body are ignored and
            // not reported in not_found. A rating of 7.6 rounds to 8, and values outside 1–10
            // after rounding go to not_found.
            long rating = item.has("rating") ? Math.round(item.get("rating").getAsDouble()) : 0;
            if (s == null || rating < 1 || rating > 10) { notFound.add(item); continue; }
            ratings.put(s.trakt(), obj("rated_at", now(), "rating", rating, "show", s.json()));
            added++;
        }
        return new Reply(201, obj("added", obj("shows", (long) added), "not_found", obj("shows", notFound)));
    }

    /**
     * Movies are ignored here, though Trakt's watchlist takes them. A duplicate key keeps the
     * first entry and is not counted as added.
     */
    private Object postWatchlist(Req r) {
        long[] added = new long[3];
        JsonObject notFound = new JsonObject();
        String[] kinds = {"show", "season", "episode"};
        for (int k = 0; k < 3; k++) {
            JsonArray missing = new JsonArray();
            for (JsonElement el : array(r.body(), kinds[k] + "s")) {
                JsonObject item = el.getAsJsonObject(), entry = obj("listed_at", now(), "type", kinds[k]);
                Object found = k == 0 ? catalog.show(item) : k == 1 ? catalog.season(item) : catalog.episode(item);
                if (found == null) { missing.add(item); continue; }
                Catalog.Show show = found instanceof Catalog.Season se ? se.show()
                        : found instanceof Catalog.Ep e ? e.show() : (Catalog.Show) found;
                entry.add("show", show.json());
                String key = kinds[k] + "/" + show.trakt();
                if (found instanceof Catalog.Season se) { entry.add("season", se.json()); key += "/" + se.number(); }
                if (found instanceof Catalog.Ep e) { entry.add("episode", e.json()); key = "episode/" + key(e); }
                if (watchlist.putIfAbsent(key, entry) == null) added[k]++;
            }
            notFound.add(kinds[k] + "s", missing);
        }
        return new Reply(201, obj("added", obj("shows", added[0], "seasons", added[1], "episodes", added[2]), "not_found", notFound));
    }

    private Object postHistory(Req r) {
        Instant now = Instant.now();
        int before = history.size();
        JsonObject notFound = new JsonObject();
        for (String kind : List.of("shows", "seasons", "episodes")) {
            JsonArray missing = new JsonArray();
            for (JsonElement el : array(r.body(), kind)) {
                JsonObject item = el.getAsJsonObject();
                String at = item.has("watched_at") ? item.get("watched_at").getAsString() : Catalog.ISO.format(now);
                Object found = kind.equals("shows") ? catalog.show(item)
                        : kind.equals("seasons") ? catalog.season(item) : catalog.episode(item);
                if (found == null) { missing.add(item); continue; }
                if (found instanceof Catalog.Ep e) { history.add(new Watched(e, at)); continue; }
                // Whole shows and seasons count only their episodes aired so far.
                List<Catalog.Season> seasons = found instanceof Catalog.Season se ? List.of(se) : ((Catalog.Show) found).seasons();
                for (Catalog.Season se : seasons)
                    for (Catalog.Ep e : se.episodes()) if (!e.aired().isAfter(now)) history.add(new Watched(e, at));
            }
            notFound.add(kind, missing);
        }
        return new Reply(201, obj("added", obj("episodes", (long) (history.size() - before)), "not_found", notFound));
    }

    /** Watched episodes grouped by show, then by season, with plays and the last watch time. */
    private Object watchedShows() {
        Map<Long, TreeMap<Long, TreeMap<Long, JsonObject>>> byShow = new HashMap<>();
        Map<Long, JsonObject> heads = new LinkedHashMap<>();
        for (Watched w : history) {
            Catalog.Ep e = w.ep();
            JsonObject head = heads.computeIfAbsent(e.show().trakt(), t -> obj("plays", 0L, "last_watched_at", "", "show", e.show().json()));
            JsonObject ep = byShow.computeIfAbsent(e.show().trakt(), t -> new TreeMap<>())
                    .computeIfAbsent(e.season().number(), n -> new TreeMap<>())
                    .computeIfAbsent(e.json().get("number").getAsLong(), n -> obj("number", n, "plays", 0L, "last_watched_at", ""));
            for (JsonObject o : List.of(head, ep)) {
                o.addProperty("plays", o.get("plays").getAsLong() + 1);
                if (w.at().compareTo(o.get("last_watched_at").getAsString()) > 0) o.addProperty("last_watched_at", w.at());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        heads.forEach((show, head) -> {
            JsonArray seasons = new JsonArray();
            byShow.get(show).forEach((n, eps) -> seasons.add(obj("number", n, "episodes", GSON.toJsonTree(new ArrayList<>(eps.values())))));
            head.add("seasons", seasons);
            out.add(head);
        });
        return out;
    }

    // ---- helpers

    private Catalog.Show show(String id) {
        Catalog.Show s = catalog.show(id);
        if (s == null) throw new HttpError(404, "show not found");
        return s;
    }

    private static Catalog.Season season(Catalog.Show show, String number) {
        return show.seasons().stream().filter(s -> s.number() == Long.parseLong(number)).findFirst()
                .orElseThrow(() -> new HttpError(404, "season not found"));
    }

    private Catalog.Ep episode(Req r) {
        return season(show(r.g(1)), r.g(2)).episodes().stream()
                .filter(e -> e.json().get("number").getAsLong() == Long.parseLong(r.g(3))).findFirst()
                .orElseThrow(() -> new HttpError(404, "episode not found"));
    }

    private static String key(Catalog.Ep e) {
        return e.show().trakt() + "/" + e.season().number() + "/" + e.json().get("number").getAsLong();
    }

    private List<Catalog.Show> sorted(Comparator<Catalog.Show> by) {
        List<Catalog.Show> list = new ArrayList<>(catalog.shows);
        list.sort(by.reversed());
        return list;
    }

    private static <T> List<T> page(Req r, List<T> all, int defaultLimit) {
        int limit = r.intQ("limit", defaultLimit), from = Math.max(0, (r.intQ("page", 1) - 1) * limit);
        // Paging only slices the list; Trakt's X-Pagination headers are not sent. Page 2 with
        // limit 10 over 15 items gives items 10–14, and a page past the end gives an empty list.
        return all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()));
    }

    private static <T> T found(T o, String what) {
        if (o == null) throw new HttpError(404, what + " not found");
        return o;
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    private static String now() {
        return Catalog.ISO.format(Instant.now());
    }

    private static String strip(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A JSON object from name/value pairs; values are strings, numbers, booleans or JSON trees. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement el) o.add(k, el);
            else if (v instanceof String s) o.addProperty(k, s);
            else if (v instanceof Number n) o.addProperty(k, n);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else o.add(k, null);
        }
        return o;
    }
}
