// Stand-in for an Xtream-Codes-style IPTV panel (player_api.php, xmltv.php, stream paths), used by the tests and the start command.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class IptvServer {
    private static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter TIMESHIFT_START = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm");
    private static final int CLIP_SECS = 2; // length of clip.ts / clip.mp4

    private final HttpServer server;
    private final ExecutorService pool;
    private final JSONObject data;
    private final byte[] clipTs, clipMp4;
    /** Paths of the requests received, in order: tests read which stream URLs a player asked for. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Endless live streams open per user: a new stream past the account's max_connections gets 429. */
    private final Map<String, AtomicInteger> openStreams = new ConcurrentHashMap<>();

    private IptvServer(int port, Path dir) throws IOException, JSONException {
        data = new JSONObject(Files.readString(dir.resolve("iptv.json")));
        clipTs = Files.readAllBytes(dir.resolve("clip.ts"));
        clipMp4 = Files.readAllBytes(dir.resolve("clip.mp4"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "iptv-standin"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static IptvServer start(int port) {
        try {
            return new IptvServer(port, dataDir());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in IPTV server failed to start: " + e, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        IptvServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("IPTV stand-in listening on " + s.baseUrl() + " (data: " + dataDir() + ")");
    }

    /** System property standin.dir, else stubs/server/ under the working directory or one of its parents. */
    private static Path dataDir() {
        String prop = System.getProperty("standin.dir");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop).toAbsolutePath();
        Path cwd = Paths.get("").toAbsolutePath();
        for (Path p = cwd; p != null; p = p.getParent()) {
            if (Files.isRegularFile(p.resolve("stubs/server/iptv.json"))) return p.resolve("stubs/server");
        }
        return cwd.resolve("stubs/server");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                send(ex, 405, "text/plain", "method not allowed");
                return;
            }
            String rawPath = ex.getRequestURI().getRawPath();
            requests.add(rawPath);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (rawPath.equals("/player_api.php")) playerApi(ex, q);
            else if (rawPath.equals("/xmltv.php")) xmltv(ex, q);
            else if (rawPath.equals("/portals.txt")) portalList(ex);
            else stream(ex, rawPath);
        } catch (RuntimeException | JSONException e) {
            send(ex, 500, "text/plain", "internal error: " + e);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.putIfAbsent(formDecode(k), formDecode(v));
        }
        return m;
    }

    private static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // malformed %-escape: take it literally
        }
    }

    /** Path segments: percent-decoding only, '+' stays '+'. */
    private static String pathDecode(String s) { return formDecode(s.replace("+", "%2B")); }

    /** The account for these credentials, or null when the user is unknown or the password is wrong. */
    private JSONObject account(String user, String pass) throws JSONException {
        if (user == null || pass == null) return null;
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            if (a.getString("username").equals(user)) return a.getString("password").equals(pass) ? a : null;
        }
        return null;
    }

    private static boolean active(JSONObject account) {
        return account != null && account.optString("status").equals("Active");
    }

    // ---------------------------------------------------------------- player_api.php

    private void playerApi(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        JSONObject acc = account(q.get("username"), q.get("password"));
        String action = q.get("action");
        Object body;
        if (acc == null || (action != null && !active(acc))) {
            body = new JSONObject().put("user_info", new JSONObject().put("auth", 0));
        } else if (action == null) {
            body = login(acc);
        } else {
            String cat = q.get("category_id");
            switch (action) {
                case "get_live_categories": body = categories("live_categories"); break;
                case "get_vod_categories": body = categories("vod_categories"); break;
                case "get_series_categories": body = categories("series_categories"); break;
                case "get_live_streams": body = list("live", cat, this::liveEntry); break;
                case "get_vod_streams": body = list("movies", cat, this::vodEntry); break;
                case "get_series": body = list("series", cat, this::seriesEntry); break;
                case "get_series_info": body = seriesInfo(find("series", "series_id", q.get("series_id"))); break;
                case "get_vod_info": body = vodInfo(find("movies", "stream_id", q.get("vod_id"))); break;
                default: body = new JSONArray();
            }
        }
        send(ex, 200, "application/json", body.toString());
    }

    private JSONObject login(JSONObject acc) throws JSONException {
        long now = Instant.now().getEpochSecond();
        JSONObject user = new JSONObject()
                .put("username", acc.getString("username"))
                .put("password", acc.getString("password"))
                .put("message", "")
                .put("auth", 1)
                .put("status", acc.getString("status"))
                .put("exp_date", String.valueOf(acc.getLong("exp_date")))
                .put("is_trial", acc.optString("is_trial", "0"))
                .put("active_cons", String.valueOf(acc.optInt("active_cons")))
                .put("max_connections", String.valueOf(acc.optInt("max_connections")))
                .put("allowed_output_formats", new JSONArray().put("m3u8").put("ts"));
        JSONObject srv = new JSONObject()
                .put("url", "127.0.0.1")
                .put("port", String.valueOf(port()))
                .put("server_protocol", "http")
                .put("timezone", "UTC")
                .put("timestamp_now", now)
                .put("time_now", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.ofEpochSecond(now)));
        return new JSONObject().put("user_info", user).put("server_info", srv);
    }

    private JSONArray categories(String key) throws JSONException {
        JSONArray src = data.getJSONArray(key), out = new JSONArray();
        for (int i = 0; i < src.length(); i++) {
            JSONObject c = src.getJSONObject(i);
            out.put(new JSONObject()
                    .put("category_id", c.getString("category_id"))
                    .put("category_name", c.getString("category_name"))
                    .put("parent_id", 0));
        }
        return out;
    }

    private interface Entry { JSONObject map(JSONObject item, int num) throws JSONException; }

    /** All items of a list, or those in category {@code cat}; num is the position in the whole list. */
    private JSONArray list(String key, String cat, Entry entry) throws JSONException {
        JSONArray src = data.getJSONArray(key), out = new JSONArray();
        for (int i = 0; i < src.length(); i++) {
            JSONObject item = src.getJSONObject(i);
            if (cat == null || cat.equals(item.getString("category_id"))) out.put(entry.map(item, i + 1));
        }
        return out;
    }

    private JSONObject find(String key, String idField, String id) throws JSONException {
        JSONArray src = data.getJSONArray(key);
        for (int i = 0; id != null && i < src.length(); i++) {
            if (String.valueOf(src.getJSONObject(i).get(idField)).equals(id.trim())) return src.getJSONObject(i);
        }
        return null;
    }

    private JSONObject liveEntry(JSONObject c, int num) throws JSONException {
        return new JSONObject()
                .put("num", c.getInt("num"))
                .put("name", c.getString("name"))
                .put("stream_type", "live")
                .put("stream_id", c.getInt("stream_id"))
                .put("stream_icon", c.getString("stream_icon"))
                .put("epg_channel_id", c.getString("epg_channel_id"))
                .put("added", String.valueOf(c.getLong("added")))
                .put("category_id", c.getString("category_id"))
                .put("tv_archive", c.getInt("tv_archive"))
                .put("tv_archive_duration", c.getInt("tv_archive_duration"));
    }

    private JSONObject vodEntry(JSONObject m, int num) throws JSONException {
        return new JSONObject()
                .put("num", num)
                .put("name", m.getString("name"))
                .put("stream_type", "movie")
                .put("stream_id", m.getInt("stream_id"))
                .put("stream_icon", m.getString("stream_icon"))
                .put("rating", m.getString("rating"))
                .put("added", String.valueOf(m.getLong("added")))
                .put("category_id", m.getString("category_id"))
                .put("container_extension", m.getString("container_extension"));
    }

    private JSONObject seriesEntry(JSONObject s, int num) throws JSONException {
        return new JSONObject()
                .put("num", num)
                .put("name", s.getString("name"))
                .put("series_id", s.getInt("series_id"))
                .put("cover", s.getString("cover"))
                .put("plot", s.getString("plot"))
                .put("cast", s.getString("cast"))
                .put("genre", s.getString("genre"))
                .put("releaseDate", s.getString("releaseDate"))
                .put("last_modified", String.valueOf(s.getLong("last_modified")))
                .put("rating", s.getString("rating"))
                .put("category_id", s.getString("category_id"));
    }

    private static String hms(int secs) {
        return String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    private static JSONArray copy(JSONArray a) throws JSONException { return new JSONArray(a.toString()); }

    private JSONObject seriesInfo(JSONObject s) throws JSONException {
        if (s == null) return new JSONObject().put("seasons", new JSONArray()).put("info", new JSONArray()).put("episodes", new JSONArray());
        JSONArray seasons = new JSONArray();
        JSONObject episodes = new JSONObject();
        JSONArray src = s.getJSONArray("seasons");
        for (int i = 0; i < src.length(); i++) {
            JSONObject season = src.getJSONObject(i);
            int n = season.getInt("season_number");
            JSONArray eps = season.getJSONArray("episodes"), out = new JSONArray();
            for (int j = 0; j < eps.length(); j++) {
                JSONObject e = eps.getJSONObject(j);
                out.put(new JSONObject()
                        .put("id", String.valueOf(e.getInt("id")))
                        .put("episode_num", e.getInt("episode_num"))
                        .put("title", e.getString("title"))
                        .put("container_extension", e.getString("container_extension"))
                        .put("season", n)
                        .put("info", new JSONObject()
                                .put("plot", e.getString("plot"))
                                .put("movie_image", e.getString("movie_image"))
                                .put("duration_secs", e.getInt("duration_secs"))
                                .put("duration", hms(e.getInt("duration_secs")))));
            }
            episodes.put(String.valueOf(n), out);
            seasons.put(new JSONObject()
                    .put("season_number", n)
                    .put("name", "Season " + n)
                    .put("episode_count", eps.length())
                    .put("cover", s.getString("cover")));
        }
        JSONObject info = new JSONObject()
                .put("name", s.getString("name"))
                .put("cover", s.getString("cover"))
                .put("plot", s.getString("plot"))
                .put("cast", s.getString("cast"))
                .put("genre", s.getString("genre"))
                .put("releaseDate", s.getString("releaseDate"))
                .put("rating", s.getString("rating"))
                .put("last_modified", String.valueOf(s.getLong("last_modified")))
                .put("backdrop_path", copy(s.getJSONArray("backdrop_path")))
                .put("category_id", s.getString("category_id"));
        return new JSONObject().put("seasons", seasons).put("info", info).put("episodes", episodes);
    }

    private JSONObject vodInfo(JSONObject m) throws JSONException {
        if (m == null) return new JSONObject().put("info", new JSONArray()).put("movie_data", new JSONArray());
        JSONObject info = new JSONObject()
                .put("name", m.getString("name"))
                .put("movie_image", m.getString("stream_icon"))
                .put("plot", m.getString("plot"))
                .put("cast", m.getString("cast"))
                .put("director", m.getString("director"))
                .put("genre", m.getString("genre"))
                .put("releasedate", m.getString("releasedate"))
                .put("rating", m.getString("rating"))
                .put("backdrop_path", copy(m.getJSONArray("backdrop_path")))
                .put("duration_secs", m.getInt("duration_secs"))
                .put("duration", hms(m.getInt("duration_secs")));
        JSONObject movie = new JSONObject()
                .put("stream_id", m.getInt("stream_id"))
                .put("name", m.getString("name"))
                .put("added", String.valueOf(m.getLong("added")))
                .put("category_id", m.getString("category_id"))
                .put("container_extension", m.getString("container_extension"));
        return new JSONObject().put("info", info).put("movie_data", movie);
    }

    // ---------------------------------------------------------------- xmltv.php

    /** The portal finder's list: the hosts of iptv.json's "portals", one a line; "self" is this server. */
    private void portalList(HttpExchange ex) throws IOException, JSONException {
        JSONArray portals = data.getJSONArray("portals");
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < portals.length(); i++) {
            String host = portals.getString(i);
            list.append(host.equals("self") ? baseUrl() : host).append('\n');
        }
        send(ex, 200, "text/plain", list.toString());
    }

    private void xmltv(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        if (!active(account(q.get("username"), q.get("password")))) { send(ex, 401, "text/plain", "unauthorized"); return; }
        Map<String, String> channels = new LinkedHashMap<>(); // epg id -> display name (first channel wins)
        JSONArray live = data.getJSONArray("live");
        for (int i = 0; i < live.length(); i++) {
            JSONObject c = live.getJSONObject(i);
            if (!c.getString("epg_channel_id").isEmpty()) channels.putIfAbsent(c.getString("epg_channel_id"), c.getString("name"));
        }
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"iptv-standin\">\n");
        for (Map.Entry<String, String> c : channels.entrySet()) {
            x.append("  <channel id=\"").append(esc(c.getKey())).append("\"><display-name>")
                    .append(esc(c.getValue())).append("</display-name></channel>\n");
        }
        long now = Instant.now().getEpochSecond();
        // The guide is made up on each request, unlike a real panel's guide of scheduled
        // programmes. Hourly slots run from the whole hour at or before twelve hours ago up to
        // twelve hours ahead. Each slot's show is the channel's list entry at the slot's hour
        // number modulo the list length, so with three shows the slot starting at epoch hour 100
        // gets entry 1.
        long from = Math.floorDiv(now - 12 * 3600, 3600) * 3600, until = now + 12 * 3600;
        JSONObject guide = data.getJSONObject("guide");
        for (String id : channels.keySet()) {
            JSONArray shows = guide.optJSONArray(id);
            if (shows == null || shows.length() == 0) continue;
            for (long start = from; start < until; start += 3600) {
                JSONObject show = shows.getJSONObject((int) Math.floorMod(start / 3600, (long) shows.length()));
                x.append("  <programme start=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(start))).append(" +0000\" stop=\"")
                        .append(XMLTV_TIME.format(Instant.ofEpochSecond(start + 3600))).append(" +0000\" channel=\"").append(esc(id))
                        .append("\"><title>").append(esc(show.getString("title"))).append("</title><desc>")
                        .append(esc(show.optString("desc"))).append("</desc></programme>\n");
            }
        }
        send(ex, 200, "application/xml", x.append("</tv>\n").toString());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    // ---------------------------------------------------------------- stream paths

    private void stream(HttpExchange ex, String rawPath) throws IOException, JSONException {
        String[] seg = rawPath.split("/", -1); // seg[0] is "" (leading slash)
        String kind = seg.length > 1 ? seg[1] : "", file = seg[seg.length - 1];
        int dot = file.lastIndexOf('.');
        boolean shape = seg.length == (kind.equals("timeshift") ? 7 : 5) && dot > 0 && dot < file.length() - 1
                && (kind.equals("live") || kind.equals("movie") || kind.equals("series") || kind.equals("timeshift"));
        if (!shape) { send(ex, 404, "text/plain", "not found"); return; }
        JSONObject acc = account(pathDecode(seg[2]), pathDecode(seg[3]));
        if (!active(acc)) { send(ex, 401, "text/plain", "unauthorized"); return; }
        AtomicInteger open = openStreams.computeIfAbsent(acc.getString("username"), u -> new AtomicInteger());
        if (open.get() >= acc.optInt("max_connections")) { send(ex, 429, "text/plain", "max connections reached"); return; }
        String id = pathDecode(file.substring(0, dot)), ext = pathDecode(file.substring(dot + 1)).toLowerCase();
        boolean known;
        switch (kind) {
            case "live": known = find("live", "stream_id", id) != null; break;
            case "movie": known = find("movies", "stream_id", id) != null; break;
            case "series": known = episodeExists(id); break;
            default: {
                JSONObject c = find("live", "stream_id", id);
                // Only the form of the duration and start segments is checked, and any valid pair
                // gets the same fixed clip as every other request. A real panel instead plays back
                // the recording of that channel from the given start.
                known = c != null && c.getInt("tv_archive") == 1 && validTimeshift(pathDecode(seg[4]), pathDecode(seg[5]));
            }
        }
        if (!known) {
            send(ex, 404, "text/plain", "not found");
        } else if (ext.equals("m3u8")) {
            // A live playlist: a window of three clip-long segments ending at the current one, and
            // no end tag, so players keep reloading it.
            String ts = rawPath.substring(0, rawPath.length() - "m3u8".length()) + "ts";
            // Every segment line points at the same .ts path with only the seq query changing, and
            // each of those requests is answered with the one fixed clip. A real panel's playlist
            // segments carry successive pieces of the broadcast.
            long seq = System.currentTimeMillis() / 1000 / CLIP_SECS - 2;
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + CLIP_SECS
                    + "\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
            for (int i = 0; i < 3; i++) m3u8.append("#EXTINF:").append(CLIP_SECS).append(".0,\n").append(ts).append("?seq=").append(seq + i).append('\n');
            send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString());
        } else if (kind.equals("live") && ext.equals("ts") && ex.getRequestURI().getRawQuery() == null) {
            open.incrementAndGet();
            try { liveLoop(ex); } finally { open.decrementAndGet(); }
        } else if (ext.equals("ts")) {
            send(ex, 200, "video/mp2t", clipTs);
        } else {
            // Every known movie, series or timeshift request whose extension is neither m3u8 nor
            // ts gets the same fixed MP4 clip, whatever the item's container_extension says. A
            // real panel serves the item's own file in its own container.
            send(ex, 200, "video/mp4", clipMp4);
        }
    }

    /**
     * A live channel never ends: the clip is sent again every CLIP_SECS seconds until the client
     * goes away, the server stops, or an hour has passed.
     */
    private void liveLoop(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "video/mp2t");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = 0; i < 3600 / CLIP_SECS; i++) {
                // Each pass re-sends the one clip with its clock moved on by the time already
                // sent. A real live channel sends new pictures and sound all along.
                out.write(shifted(clipTs, i * CLIP_SECS * 90_000L));
                out.flush();
                Thread.sleep(CLIP_SECS * 1000L);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The MPEG-TS clip with its clock references and time stamps moved on by ticks of 90 kHz, so
     * that clips sent one after another run on as one stream does.
     */
    static byte[] shifted(byte[] ts, long ticks) {
        byte[] out = ts.clone();
        for (int p = 0; ticks != 0 && p + 188 <= out.length; p += 188) {
            int payload = p + 4;
            if ((out[p + 3] & 0x20) != 0) { // adaptation field, maybe with a PCR
                int len = out[p + 4] & 0xFF;
                if (len > 0 && (out[p + 5] & 0x10) != 0) {
                    long base = ((out[p + 6] & 0xFFL) << 25) | ((out[p + 7] & 0xFFL) << 17) | ((out[p + 8] & 0xFFL) << 9)
                            | ((out[p + 9] & 0xFFL) << 1) | ((out[p + 10] & 0x80L) >> 7);
                    base = (base + ticks) & 0x1FFFFFFFFL;
                    out[p + 6] = (byte) (base >> 25); out[p + 7] = (byte) (base >> 17); out[p + 8] = (byte) (base >> 9);
                    out[p + 9] = (byte) (base >> 1); out[p + 10] = (byte) ((out[p + 10] & 0x7F) | ((base & 1) << 7));
                }
                payload += 1 + len;
            }
            // A PES header at the start of the payload: PTS, and DTS when present.
            if ((out[p + 1] & 0x40) == 0 || payload + 14 > p + 188 || out[payload] != 0 || out[payload + 1] != 0 || out[payload + 2] != 1) continue;
            int flags = (out[payload + 7] & 0xC0) >> 6;
            for (int k = 0; k < (flags == 3 ? 2 : flags == 2 ? 1 : 0); k++) {
                int at = payload + 9 + 5 * k;
                long t = ((out[at] & 0x0EL) << 29) | ((out[at + 1] & 0xFFL) << 22) | ((out[at + 2] & 0xFEL) << 14)
                        | ((out[at + 3] & 0xFFL) << 7) | ((out[at + 4] & 0xFEL) >> 1);
                t = (t + ticks) & 0x1FFFFFFFFL;
                out[at] = (byte) ((out[at] & 0xF1) | ((t >> 29) & 0x0E)); out[at + 1] = (byte) (t >> 22);
                out[at + 2] = (byte) (((t >> 14) & 0xFE) | 1); out[at + 3] = (byte) (t >> 7); out[at + 4] = (byte) (((t << 1) & 0xFE) | 1);
            }
        }
        return out;
    }

    private boolean episodeExists(String id) throws JSONException {
        JSONArray series = data.getJSONArray("series");
        for (int i = 0; i < series.length(); i++) {
            JSONArray seasons = series.getJSONObject(i).getJSONArray("seasons");
            for (int j = 0; j < seasons.length(); j++) {
                JSONArray eps = seasons.getJSONObject(j).getJSONArray("episodes");
                for (int k = 0; k < eps.length(); k++) {
                    if (String.valueOf(eps.getJSONObject(k).getInt("id")).equals(id)) return true;
                }
            }
        }
        return false;
    }

    /** MINUTES must be a positive integer and START a yyyy-MM-dd:HH-mm time. */
    private static boolean validTimeshift(String minutes, String start) {
        try {
            LocalDateTime.parse(start, TIMESHIFT_START);
            return Long.parseLong(minutes) > 0;
        } catch (NumberFormatException | DateTimeParseException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- output

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
