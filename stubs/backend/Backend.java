// Stand-in for the app's backend server: a JDK HTTP server on loopback working on the data of stubs/backend/data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Answers the app's endpoints from its data: the configuration, sections and rows, items of a show,
 * collection or playlist, search, sign-up and sign-in, the signed-in user's favorites, playlists and
 * recents, forms, posts and comments, follows, link previews and playback reports, and as the ad server
 * VAST documents; under /media it serves the pictures its data names. What requests change (users, lists,
 * posts, reports) is kept in memory while the server runs.
 */
public final class Backend {

    private final HttpServer server;
    private final JsonObject data;
    private int nextId = 1000;

    private Backend(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** The port of the "program.backend" setting (default http://127.0.0.1:8787/), the app's base URL. */
    public static int port() {
        return URI.create(System.getProperty("program.backend", "http://127.0.0.1:8787/")).getPort();
    }

    public static void main(String[] args) throws IOException {
        start(port());
    }

    public static Backend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Backend backend = new Backend(server, load());
        server.createContext("/", backend::handle);
        server.createContext("/vast", backend::vast);
        server.createContext("/media", backend::media);
        server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The configuration it serves; a test may change it before the app asks for it. */
    public JsonObject config() {
        return data.getAsJsonObject("config");
    }

    /** Its data as requests have changed it so far (users, their lists, form submissions); a test reads results off it. */
    public JsonObject data() {
        return data;
    }

    /** One of its lists (catalogue, users, playlists, ...); a test may change it. */
    public JsonArray data(String name) {
        return array(name);
    }

    private static JsonObject load() throws IOException {
        InputStream resource = Backend.class.getResourceAsStream("data.json");
        try (Reader reader = resource != null ? new InputStreamReader(resource, StandardCharsets.UTF_8) : Files.newBufferedReader(dataFile())) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Path dataFile() {
        return Path.of(System.getProperty("program.backend.data", "stubs/backend/data.json"));
    }

    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), p);
        decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : p.get("token");
        String path = exchange.getRequestURI().getPath().substring(1);
        int code = 200;
        String body;
        try {
            synchronized (this) {
                JsonElement answer = marked(route(path, p, user(token)), user(token), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
                body = answer.isJsonPrimitive() ? answer.getAsString() : answer.toString();
            }
        } catch (RuntimeException e) {
            code = e instanceof Failure ? ((Failure) e).code : 500;
            JsonObject error = new JsonObject();
            error.addProperty("error", e instanceof Failure ? e.getMessage() : String.valueOf(e));
            body = error.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", path.equals("upgrade") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The ad server: /vast?ad=ID answers a VAST document for that ad of the data's "ads" (one linear
     * ad: its system, duration, media file, impression and quartile tracking URLs; no ad for an
     * unknown ID), and /vast/track counts the tracking hits (data "adTracking", by ad and event).
     */
    private void vast(HttpExchange exchange) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), p);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String body = "<VAST version=\"3.0\"/>";
        synchronized (this) {
            JsonObject ad = find("ads", p.get("ad"));
            if (exchange.getRequestURI().getPath().equals("/vast/track")) {
                report("adTracking", p.get("ad") + ":" + p.get("event"), null);
                body = "";
            } else if (ad != null) {
                int s = number(str(ad, "duration"), 0);
                String track = base + "vast/track?ad=" + str(ad, "id") + "&amp;event=";
                StringBuilder events = new StringBuilder();
                for (String event : new String[] {"firstQuartile", "midpoint", "thirdQuartile"}) {
                    events.append("<Tracking event=\"").append(event).append("\">").append(track).append(event).append("</Tracking>");
                }
                body = "<VAST version=\"3.0\"><Ad id=\"" + str(ad, "id") + "\"><InLine><AdSystem>" + str(ad, "adSystem") + "</AdSystem><AdTitle>"
                        + str(ad, "title") + "</AdTitle><Impression>" + track + "impression</Impression><Creatives><Creative><Linear><Duration>"
                        + String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60) + "</Duration><TrackingEvents>" + events
                        + "</TrackingEvents><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\">" + base + str(ad, "media")
                        + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The pictures its data names (media/NAME.png), from the folder media/ beside its data file. */
    private void media(HttpExchange exchange) throws IOException {
        Path file = dataFile().resolveSibling(exchange.getRequestURI().getPath().substring(1));
        byte[] bytes = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String path, Map<String, String> p, JsonObject user) {
        if (data.has("files") && data.getAsJsonObject("files").has(path)) return data.getAsJsonObject("files").get(path);
        switch (path) {
            case "config": return data.get("config");
            case "api/version": return data.get("appVersion");
            case "api/items": return page(filter(all("catalogue"), byParams(p)), p, null);
            case "api/assets": return assets(p, user);
            case "api/search": return page(filter(all("catalogue"), search(p)), p, null);
            case "api/search/section": return searchSection(p);
            case "api/section": return section(p.get("section_id"), user, p.containsKey("id") ? find("users", p.get("id")) : user);
            case "api/item": return postSection(required(p, "id"), user);
            case "api/login": return login(p);
            case "api/register": return register(p);
            case "api/form": return form(required(p, "form"), user);
            case "api/form/post": return postForm(p, signedIn(user));
            case "api/favorites": return page(ids(signedIn(user), "favorites"), p, null);
            case "api/favorites/add": return change(signedIn(user), "favorites", required(p, "id"), true, p);
            case "api/favorites/remove": return change(signedIn(user), "favorites", required(p, "id"), false, p);
            case "api/recents": return recents(p.containsKey("user") ? find("users", p.get("user")) : user, p);
            case "api/recents/add": return change(signedIn(user), "recents", required(p, "id"), true, p);
            case "api/playlists": return page(filter(all("playlists"), o -> user != null && str(o, "owner").equals(str(user, "id"))), p, null);
            case "api/playlists/add": return playlistAdd(p, signedIn(user));
            case "api/playlists/remove": return playlistRemove(p, signedIn(user));
            case "api/posts": return page(sorted(filter(all("catalogue"), o -> "POST".equals(str(o, "type"))), "-created"), p, null);
            case "api/posts/create": return list(createPost(p, signedIn(user)));
            case "api/comments": return page(filter(all("comments"), o -> str(o, "postId").equals(p.get("post_id"))), p, null);
            case "api/comments/add": return list(addComment(p, signedIn(user)));
            case "api/profile/background": return list(background(required(p, "image"), signedIn(user)));
            case "api/link_preview": return list(linkPreview(required(p, "link_url")));
            case "api/report/view": case "api/report/record": return report("views", required(p, "id"), user);
            case "api/report/ad": return report("adEvents", required(p, "id") + ":" + p.get("event"), user);
            case "api/playback/next": report("views", required(p, "id"), user); return neighbour(required(p, "id"), 1);
            case "api/playback/previous": return neighbour(required(p, "id"), -1);
            case "api/playback/jump": return item(required(p, "id"));
            case "upgrade": return new Gson().toJsonTree("<html><body><h1>Upgrade</h1><p>No payment can be made here: nothing is bought.</p><a href=\"upgrade/close-view\">Close</a></body></html>");
            case "api/profile/avatars": return page(all("avatars"), p, null);
            case "api/profile/options": return data.get("profileOptions");
            case "api/profile/update": return updateProfile(p, signedIn(user));
            case "api/follow": return follow(required(p, "id"), signedIn(user), true);
            case "api/unfollow": return follow(required(p, "id"), signedIn(user), false);
            default: throw new Failure(404, "Unknown endpoint: " + path);
        }
    }

    // Data helpers.

    private JsonArray array(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        array(name).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        list.removeIf(test.negate());
        return list;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String sort) {
        if (sort != null && !sort.isEmpty() && !"All".equalsIgnoreCase(sort)) {
            String key = sort.replace("-", "");
            Comparator<JsonObject> order = Comparator.comparing(o -> str(o, key));
            list.sort(sort.startsWith("-") ? order.reversed() : order);
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty() || "null".equals(value)) {
            throw new Failure(400, "Missing parameter: " + key);
        }
        return value;
    }

    private JsonObject find(String name, String id) {
        for (JsonObject o : all(name)) {
            if (str(o, "id").equals(id) || str(o, "contentId").equals(id) || str(o, "playlistEntryId").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject item(String id) {
        JsonObject o = find("catalogue", id);
        if (o == null && (o = find("playlists", id)) == null) {
            throw new Failure(404, "No such item: " + id);
        }
        return o;
    }

    private static JsonObject list(JsonObject item) {
        JsonObject out = new JsonObject();
        JsonArray items = new JsonArray();
        items.add(item);
        out.add("items", items);
        out.addProperty("total", 1);
        return out;
    }

    /** Items from start (offset), at most limit (default 20), with the total and the first as featured. */
    private static JsonObject page(List<JsonObject> list, Map<String, String> p, JsonObject extra) {
        int start = Math.max(0, number(p.get("start"), 0));
        int limit = number(p.get("limit"), 20);
        JsonObject out = extra == null ? new JsonObject() : extra;
        JsonArray items = new JsonArray();
        list.subList(Math.min(start, list.size()), Math.min(start + limit, list.size())).forEach(items::add);
        out.add("items", items);
        out.addProperty("total", list.size());
        out.addProperty("page", start / Math.max(1, limit));
        out.addProperty("totalPages", (list.size() + limit - 1) / Math.max(1, limit));
        if (list.isEmpty()) {
            out.addProperty("emptyText", "Nothing here yet");
        } else {
            out.add("featured", list.get(0));
        }
        return out;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // Catalogue.

    /** Row params: type (item types, comma separated), parent (show or collection id), sort. */
    private Predicate<JsonObject> byParams(Map<String, String> p) {
        String types = p.getOrDefault("type", "").toUpperCase();
        String parent = p.get("parent");
        return o -> (types.isEmpty() || List.of(types.split(",")).contains(str(o, "type")))
                && (parent == null || parent.equals(str(o, "parent")));
    }

    private JsonObject assets(Map<String, String> p, JsonObject user) {
        String parentId = required(p, "parent_id");
        String group = p.get("group");
        JsonObject parent = item(parentId);
        List<JsonObject> items = new ArrayList<>();
        if ("playlist".equals(p.get("parent_type")) || "PLAYLIST".equals(str(parent, "type"))) {
            for (JsonElement entry : parent.getAsJsonArray("entries")) {
                JsonObject o = item(str(entry.getAsJsonObject(), "itemId")).deepCopy();
                o.addProperty("playlistId", parentId);
                o.addProperty("playlistEntryId", str(entry.getAsJsonObject(), "id"));
                o.addProperty("inPlaylist", true);
                items.add(o);
            }
        } else if (parent.has("members")) {
            parent.getAsJsonArray("members").forEach(id -> items.add(item(id.getAsString())));
        } else {
            items.addAll(filter(all("catalogue"), o -> parentId.equals(str(o, "parent")) && (group == null || str(o, "group").isEmpty() || group.equals(str(o, "group")))));
        }
        JsonObject extra = new JsonObject();
        extra.add("assetInfo", parent);
        JsonArray suggested = new JsonArray();
        filter(all("catalogue"), o -> str(o, "type").equals(str(parent, "type")) && !o.equals(parent)).forEach(suggested::add);
        extra.add("suggestedItems", suggested);
        return page(sorted(items, p.get("sort")), p, extra);
    }

    /** Search by query (title, description; an empty query finds nothing), by kind (the endpoint's kind, or types / video_type) and video type (non_x: all but x). */
    private Predicate<JsonObject> search(Map<String, String> p) {
        String q = p.getOrDefault("q", "").toLowerCase();
        String kind = p.getOrDefault("kind", p.getOrDefault("types", p.getOrDefault("video_type", ""))).toLowerCase();
        String videoType = p.getOrDefault("video_type", "");
        return o -> !q.isEmpty() && (str(o, "title") + " " + str(o, "description")).toLowerCase().contains(q)
                && (videoType.isEmpty() || videoType.startsWith("non_") != videoType.replace("non_", "").equals(str(o, "contentType")))
                && (kind.isEmpty() || "null".equals(kind) || List.of(kind.split(",")).contains(str(o, "kind").isEmpty() ? str(o, "type").toLowerCase() : str(o, "kind")));
    }

    /** A section of result rows, one row per kind that has results. */
    private JsonObject searchSection(Map<String, String> p) {
        String q = p.getOrDefault("q", "");
        JsonObject section = new JsonObject();
        section.addProperty("id", "search");
        section.addProperty("sectionId", p.getOrDefault("section_id", "search"));
        section.addProperty("type", "search");
        section.addProperty("searchType", p.getOrDefault("category", "search"));
        section.addProperty("title", "Results for \"" + q + "\"");
        section.addProperty("titleEnabled", true);
        JsonArray rows = new JsonArray();
        JsonArray found = new JsonArray();
        Map<String, String> kinds = new LinkedHashMap<>();
        kinds.put("search_show", "show");
        kinds.put("search_episode", "video");
        kinds.put("search_book", "book");
        kinds.put("search_game", "game");
        kinds.put("search_station", "station");
        for (Map.Entry<String, String> kind : kinds.entrySet()) {
            List<JsonObject> hits = filter(all("catalogue"), search(Map.of("q", q, "kind", kind.getValue())));
            if (!hits.isEmpty()) {
                hits.forEach(found::add);
                JsonObject row = new JsonObject();
                row.addProperty("id", kind.getKey());
                row.addProperty("title", kind.getValue().substring(0, 1).toUpperCase() + kind.getValue().substring(1) + "s");
                row.addProperty("type", "table");
                row.addProperty("endpoint", kind.getKey());
                row.add("params", new Gson().toJsonTree(Map.of("q", q)));
                rows.add(row);
            }
        }
        section.add("rows", rows);
        section.add("items", found);
        return section;
    }

    private JsonObject recents(JsonObject user, Map<String, String> p) {
        return page(user == null ? new ArrayList<>() : ids(user, "recents"), p, null);
    }

    private JsonObject section(String id, JsonObject user, JsonObject target) {
        JsonObject found = null;
        for (JsonElement e : data.getAsJsonObject("config").getAsJsonArray("sections")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                found = e.getAsJsonObject().deepCopy();
            }
        }
        if (found == null) {
            throw new Failure(404, "No such section: " + id);
        }
        JsonArray items = new JsonArray();
        if ("leaderboard".equals(id)) {
            List<JsonObject> users = all("users");
            users.sort(Comparator.comparing((JsonObject o) -> -number(str(o, "views"), 0)));
            users.forEach(o -> items.add(followInfo(publicUser(o), o, user)));
        } else if ("user_stats".equals(id) || "user_profile".equals(id)) {
            JsonObject stats = publicUser(signedIn(target));
            stats.addProperty("subtitle", number(str(target, "views"), 0) + " videos watched, " + ids(target, "favorites").size() + " favorites");
            items.add(stats);
            ids(target, "recents").forEach(items::add);
            // the profile's columns are the shown user's
            found.getAsJsonArray("rows").forEach(row -> {
                JsonObject params = row.getAsJsonObject().has("params") ? row.getAsJsonObject().getAsJsonObject("params") : new JsonObject();
                params.addProperty("user", str(target, "id"));
                row.getAsJsonObject().add("params", params);
            });
        } else if (str(found, "rows").contains("\"posts\":true")) {
            sorted(filter(all("catalogue"), o -> "POST".equals(str(o, "type"))), "-created").forEach(items::add);
        }
        if (items.size() > 0) {
            found.add("items", items);
        }
        return found;
    }

    /** A post shown as a section: the post, then its comments; its author may edit it. */
    private JsonObject postSection(String id, JsonObject user) {
        JsonObject post = item(id);
        String edit = user != null && str(user, "id").equals(str(post, "author")) ? ", {\"id\": \"btn-edit\", \"text\": \"Edit\", \"link\": \"nav://edit_post\"}" : "";
        JsonObject section = new JsonObject();
        section.addProperty("id", "post_" + id);
        section.addProperty("type", "post");
        section.addProperty("title", str(post, "title"));
        section.add("info", JsonParser.parseString("{\"rightButtons\": [{\"id\": \"btn-comments\", \"text\": \"Comments\", \"link\": \"nav://comments\"}" + edit + "]}"));
        JsonArray items = new JsonArray();
        items.add(post);
        filter(all("comments"), o -> str(o, "postId").equals(id)).forEach(items::add);
        section.add("items", items);
        JsonObject row = new JsonObject();
        row.addProperty("id", "post_" + id);
        row.addProperty("title", str(post, "title"));
        row.addProperty("endpoint", "get_item");
        row.add("params", new Gson().toJsonTree(Map.of("id", id, "type", "post")));
        JsonArray rows = new JsonArray();
        rows.add(row);
        section.add("rows", rows);
        return section;
    }

    // Users.

    /** The user whose id is the token, once signed in on some device. */
    private JsonObject user(String token) {
        JsonObject user = token == null ? null : find("users", token);
        return user != null && user.has("devices") ? user : null;
    }

    private static JsonObject signedIn(JsonObject user) {
        if (user == null) {
            throw new Failure(401, "Login required");
        }
        return user;
    }

    /** A user as the app sees it: no password, no lists. */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject o = user.deepCopy();
        for (String key : List.of("password", "favorites", "recents", "maxDevices", "devices", "followers")) {
            o.remove(key);
        }
        o.addProperty("type", "USER");
        o.addProperty("title", str(user, "displayName"));
        o.addProperty("subtitle", number(str(user, "views"), 0) + " views");
        return o;
    }

    /** Whether the viewer follows the user, and the follower count with and without the viewer. */
    private static JsonObject followInfo(JsonObject shown, JsonObject user, JsonObject viewer) {
        JsonArray followers = user.has("followers") ? user.getAsJsonArray("followers") : new JsonArray();
        boolean following = viewer != null && followers.contains(new Gson().toJsonTree(str(viewer, "id")));
        int others = followers.size() - (following ? 1 : 0);
        JsonObject info = new JsonObject();
        info.addProperty("following", following);
        info.addProperty("followedText", (others + 1) + " followers");
        info.addProperty("unfollowedText", others + " followers");
        shown.add("followInfo", info);
        return shown;
    }

    private JsonObject follow(String id, JsonObject viewer, boolean add) {
        JsonObject user = find("users", id);
        if (user == null) {
            throw new Failure(404, "No such user: " + id);
        }
        if (!user.has("followers")) {
            user.add("followers", new JsonArray());
        }
        JsonElement follower = new Gson().toJsonTree(str(viewer, "id"));
        user.getAsJsonArray("followers").remove(follower);
        if (add) {
            user.getAsJsonArray("followers").add(follower);
        }
        return followInfo(publicUser(user), user, viewer);
    }

    /** Signs the user in on the request's device_id; the app then sends the user's id as its token. */
    private JsonObject signIn(JsonObject user, Map<String, String> p) {
        if (!user.has("devices")) {
            user.add("devices", new JsonArray());
        }
        JsonArray devices = user.getAsJsonArray("devices");
        JsonElement device = new Gson().toJsonTree(p.getOrDefault("device_id", ""));
        if (!devices.contains(device)) {
            if (devices.size() >= number(str(user, "maxDevices"), 3)) {
                throw new Failure(403, "Max devices activated.");
            }
            devices.add(device);
        }
        return publicUser(user);
    }

    private JsonObject login(Map<String, String> p) {
        String name = p.getOrDefault("username", p.getOrDefault("email", ""));
        for (JsonObject user : all("users")) {
            if ((name.equalsIgnoreCase(str(user, "username")) || name.equalsIgnoreCase(str(user, "email"))) && str(user, "password").equals(p.get("password"))) {
                return signIn(user, p);
            }
        }
        throw new Failure(401, "Invalid username/password.");
    }

    private JsonObject register(Map<String, String> p) {
        String username = required(p, "username");
        String email = required(p, "email");
        String password = required(p, "password");
        for (JsonObject user : all("users")) {
            if (email.equalsIgnoreCase(str(user, "email"))) {
                throw new Failure(409, "Email exists");
            }
            if (username.equalsIgnoreCase(str(user, "username"))) {
                throw new Failure(409, "Username is taken");
            }
        }
        JsonObject user = new JsonObject();
        String id = "user-" + nextId++;
        user.addProperty("id", id);
        user.addProperty("contentId", id);
        user.addProperty("username", username);
        user.addProperty("screenName", p.getOrDefault("screenName", username));
        user.addProperty("displayName", p.getOrDefault("screenName", username));
        user.addProperty("email", email);
        user.addProperty("password", password);
        array("users").add(user);
        return signIn(user, p);
    }

    // Forms.

    private JsonObject form(String name, JsonObject user) {
        JsonObject form = null;
        for (JsonElement e : data.getAsJsonObject("config").getAsJsonArray("forms")) {
            if (str(e.getAsJsonObject(), "name").equalsIgnoreCase(name)) {
                form = e.getAsJsonObject();
            }
        }
        if (form == null) {
            throw new Failure(404, "No such form: " + name);
        }
        JsonObject options = new JsonObject();
        if (user != null) {
            for (String key : List.of("username", "screenName", "email")) {
                options.addProperty(key, str(user, key));
            }
        }
        JsonObject inner = new JsonObject();
        inner.add("options", options);
        inner.add("form", form);
        JsonObject out = new JsonObject();
        out.add("data", inner);
        return out;
    }

    /** Stores the chosen avatar and options on the user and answers the profile. */
    private JsonObject updateProfile(Map<String, String> p, JsonObject user) {
        JsonObject profile = new JsonObject();
        for (String key : List.of("avatar_id", "primary_option", "secondary_option", "tertiary_option")) {
            if (p.containsKey(key)) {
                profile.addProperty(key, p.get(key));
            }
        }
        user.add("profile", profile);
        return profile;
    }

    private JsonObject postForm(Map<String, String> p, JsonObject user) {
        String name = required(p, "form");
        if ("profile_edit".equalsIgnoreCase(name)) {
            String username = p.get("username");
            for (JsonObject other : all("users")) {
                if (username != null && username.equalsIgnoreCase(str(other, "username")) && other != user) {
                    throw new Failure(409, "Username is taken");
                }
            }
            for (String key : List.of("username", "screenName", "email")) {
                if (p.containsKey(key)) {
                    user.addProperty(key, p.get(key));
                }
            }
            return publicUser(user);
        }
        JsonObject submission = new Gson().toJsonTree(p).getAsJsonObject();
        submission.addProperty("user", str(user, "id"));
        array("submissions").add(submission);
        return form(name, user);
    }

    // The signed-in user's lists.

    private List<JsonObject> ids(JsonObject user, String list) {
        List<JsonObject> items = new ArrayList<>();
        if (user.has(list)) {
            user.getAsJsonArray(list).forEach(id -> items.add(item(id.getAsString())));
        }
        return items;
    }

    /**
     * A copy of the answer where each item that is a favorite of the signed-in user is marked as one,
     * and each picture its data names by a relative path (imageUrl, avatarUrl) is a URL on base, the address the app called.
     */
    private static JsonElement marked(JsonElement answer, JsonObject user, String base) {
        return mark(answer.deepCopy(), user == null || !user.has("favorites") ? new JsonArray() : user.getAsJsonArray("favorites"), base);
    }

    private static JsonElement mark(JsonElement e, JsonArray favorites, String base) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(child -> mark(child, favorites, base));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            o.entrySet().forEach(child -> mark(child.getValue(), favorites, base));
            if (o.has("type") && (favorites.contains(o.get("id")) || favorites.contains(o.get("contentId")))) {
                o.addProperty("favorite", true);
            }
            for (String key : List.of("imageUrl", "avatarUrl")) {
                if (!str(o, key).isEmpty() && !str(o, key).contains("://")) {
                    o.addProperty(key, base + str(o, key));
                }
            }
        }
        return e;
    }

    /** Adds (first, once) or removes an id, and answers the list. */
    private JsonObject change(JsonObject user, String list, String id, boolean add, Map<String, String> p) {
        item(id);
        if (!user.has(list)) {
            user.add(list, new JsonArray());
        }
        JsonArray ids = user.getAsJsonArray(list);
        ids.remove(new Gson().toJsonTree(id));
        if (add) {
            JsonArray updated = new JsonArray();
            updated.add(id);
            updated.addAll(ids);
            user.add(list, updated);
        }
        return page(ids(user, list), p, null);
    }

    private JsonObject ownPlaylist(String id, JsonObject user) {
        JsonObject playlist = find("playlists", id);
        if (playlist == null || !str(playlist, "owner").equals(str(user, "id"))) {
            throw new Failure(404, "No such playlist: " + id);
        }
        return playlist;
    }

    /** Adds to the playlist named by playlist_id, or to a new one titled title. */
    private JsonObject playlistAdd(Map<String, String> p, JsonObject user) {
        String itemId = str(item(required(p, "item_id")), "id");
        JsonObject playlist;
        if (p.containsKey("playlist_id")) {
            playlist = ownPlaylist(p.get("playlist_id"), user);
        } else {
            playlist = new JsonObject();
            playlist.addProperty("id", "playlist-" + nextId++);
            playlist.addProperty("type", "PLAYLIST");
            playlist.addProperty("title", p.getOrDefault("title", "My playlist"));
            playlist.addProperty("owner", str(user, "id"));
            playlist.add("entries", new JsonArray());
            array("playlists").add(playlist);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", "entry-" + nextId++);
        entry.addProperty("itemId", itemId);
        playlist.getAsJsonArray("entries").add(entry);
        return playlistState(playlist, p);
    }

    /** Removes the entry (by entry id or item id); an emptied playlist is deleted. */
    private JsonObject playlistRemove(Map<String, String> p, JsonObject user) {
        JsonObject playlist = ownPlaylist(required(p, "playlist_id"), user);
        String id = required(p, "item_id");
        JsonArray entries = playlist.getAsJsonArray("entries");
        int before = entries.size();
        entries.asList().removeIf(e -> id.equals(str(e.getAsJsonObject(), "id")) || id.equals(str(e.getAsJsonObject(), "itemId"))
                || id.equals(str(find("catalogue", str(e.getAsJsonObject(), "itemId")), "contentId")));
        if (entries.size() == before) {
            throw new Failure(404, "Not in playlist: " + id);
        }
        if (entries.isEmpty()) {
            array("playlists").remove(playlist);
        }
        return playlistState(playlist, p);
    }

    private JsonObject playlistState(JsonObject playlist, Map<String, String> p) {
        playlist.addProperty("itemCount", playlist.getAsJsonArray("entries").size());
        Map<String, String> query = new HashMap<>(p);
        query.put("parent_id", str(playlist, "id"));
        query.put("parent_type", "playlist");
        JsonObject out = playlist.getAsJsonArray("entries").isEmpty() ? page(new ArrayList<>(), p, null) : assets(query, null);
        out.addProperty("success", true);
        return out;
    }

    // Posts, comments, previews, reports, playback.

    private JsonObject createPost(Map<String, String> p, JsonObject user) {
        JsonObject edited = p.containsKey("post") ? JsonParser.parseString(p.get("post")).getAsJsonObject() : null;
        JsonObject post = edited == null ? null : find("catalogue", str(edited, "id"));
        if (post != null && !str(post, "author").equals(str(user, "id"))) {
            throw new Failure(403, "Not your post");
        }
        // the pictures as sent; an edit that sends none keeps the post's own
        JsonArray media = p.containsKey("media") ? JsonParser.parseString(p.get("media")).getAsJsonArray() : post != null && post.has("media") ? post.getAsJsonArray("media") : new JsonArray();
        String text = media.isEmpty() ? required(p, "text") : p.getOrDefault("text", "");
        if (post == null) {
            post = new JsonObject();
            post.addProperty("id", "post-" + nextId++);
            post.addProperty("type", "POST");
            post.addProperty("created", String.format("%013d", System.currentTimeMillis()));
            array("catalogue").add(post);
        }
        post.addProperty("title", str(user, "screenName"));
        post.addProperty("text", text);
        post.addProperty("description", text);
        post.addProperty("subtitle", text);
        post.addProperty("postType", p.getOrDefault("type", "text"));
        post.addProperty("author", str(user, "id"));
        post.addProperty("imageUrl", media.isEmpty() ? str(user, "avatarUrl") : str(media.get(0).getAsJsonObject(), "uri"));
        post.add("media", media);
        if (p.containsKey("category")) {
            JsonObject metadata = new JsonObject();
            metadata.add("category", JsonParser.parseString(p.get("category")));
            post.add("metadata", metadata);
        }
        if (p.containsKey("linkPreview")) {
            post.addProperty("webLink", str(JsonParser.parseString(p.get("linkPreview")).getAsJsonObject(), "text"));
        }
        return post;
    }

    private JsonObject background(String image, JsonObject user) {
        user.addProperty("backgroundImage", image);
        return publicUser(user);
    }

    private JsonObject addComment(Map<String, String> p, JsonObject user) {
        JsonObject post = item(required(p, "post_id"));
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "comment-" + nextId++);
        comment.addProperty("postId", str(post, "id"));
        comment.addProperty("text", required(p, "text"));
        comment.addProperty("subtitle", p.get("text"));
        comment.addProperty("title", str(user, "screenName"));
        comment.addProperty("author", str(user, "id"));
        array("comments").add(comment);
        JsonObject count = new JsonObject();
        count.addProperty("count", filter(all("comments"), o -> str(o, "postId").equals(str(post, "id"))).size());
        post.add("comments", count);
        return comment;
    }

    private static JsonObject linkPreview(String link) {
        URI uri;
        try {
            uri = URI.create(link.trim());
        } catch (IllegalArgumentException e) {
            throw new Failure(400, "Invalid link");
        }
        if (uri.getHost() == null) {
            throw new Failure(400, "Invalid link");
        }
        String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("/+$", "");
        JsonObject preview = new JsonObject();
        preview.addProperty("name", path.isEmpty() ? uri.getHost() : path.substring(path.lastIndexOf('/') + 1));
        preview.addProperty("text", uri.toString());
        preview.addProperty("imageUrl", uri.getScheme() + "://" + uri.getHost() + "/favicon.ico");
        return preview;
    }

    /** Counts a view (and records it among the user's recents) or an ad event. */
    private JsonObject report(String counter, String key, JsonObject user) {
        if (!data.has(counter)) {
            data.add(counter, new JsonObject());
        }
        JsonObject counts = data.getAsJsonObject(counter);
        counts.addProperty(key, number(str(counts, key), 0) + 1);
        if (user != null && "views".equals(counter)) {
            user.addProperty("views", number(str(user, "views"), 0) + 1);
            Map<String, String> none = new HashMap<>();
            change(user, "recents", key, true, none);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("count", number(str(counts, key), 0));
        return out;
    }

    /** The episode before or after this one in its show. */
    private JsonObject neighbour(String id, int step) {
        JsonObject current = item(id);
        List<JsonObject> episodes = filter(all("catalogue"), o -> !str(current, "parent").isEmpty() && str(current, "parent").equals(str(o, "parent")));
        int index = episodes.indexOf(current) + step;
        if (index < 0 || index >= episodes.size()) {
            throw new Failure(404, step > 0 ? "No next item" : "No previous item");
        }
        return episodes.get(index);
    }
}
