// Stand-in for the fixed HTTPS hosts the app names in its code: the TMDB JSON API (api.themoviedb.org) and image CDN
// (image.tmdb.org), the direct source API (api.framextv.tech), OpenSubtitles (api.opensubtitles.com) and TheIntroDB
// (api.theintrodb.org); the embed hosts are in the certificate and the hosts file but have no handler (their pages run in a
// WebView, which Robolectric does not run). One HTTPS server on 127.0.0.1 (443 normally) answers by the Host header,
// computing every answer from the data files in stubs/hosts/ (tmdb.json, streams.json, placeholder.png, ../server/clip.ts).
// A JVM reaches it with -Djdk.net.hosts.file=stubs/hosts/hosts -Djavax.net.ssl.trustStore=stubs/hosts/truststore.p12
// -Djavax.net.ssl.trustStorePassword=standin-pass; the app keeps its URLs.
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.Normalizer;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HostsServer {
    /** Password of keystore.p12 and truststore.p12. */
    public static final String STORE_PASSWORD = "standin-pass";
    /** Every fixed https host the app names; all are in the certificate (SANs) and in the hosts file. */
    public static final List<String> HOSTS = List.of("api.themoviedb.org", "image.tmdb.org", "api.opensubtitles.com",
            "api.theintrodb.org", "api.framextv.tech", "framextv.tech", "vidfast.vc", "vidlink.pro", "vidy.st");

    /** One fixed host: gets the parsed request, returns the answer. Register it in the constructor by host name. */
    public interface Handler { Reply handle(Request r) throws Exception; }

    /** path is percent-decoded; query holds the first value of each form-decoded parameter. */
    public record Request(String method, String host, String path, Map<String, String> query, Headers headers, byte[] body) {}

    public record Reply(int code, String type, byte[] body) {
        public static Reply json(int code, Object json) { return text(code, "application/json;charset=utf-8", json.toString()); }
        public static Reply text(int code, String type, String s) { return new Reply(code, type, s.getBytes(StandardCharsets.UTF_8)); }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpsServer server;
    private final ExecutorService pool;

    private HostsServer(int port, Path dir) throws Exception {
        Tmdb tmdb = new Tmdb(dir);
        handlers.put("api.themoviedb.org", tmdb::api);
        handlers.put("image.tmdb.org", tmdb::image);
        Streams streams = new Streams(dir, tmdb);
        handlers.put("api.framextv.tech", streams::framex);
        handlers.put("api.opensubtitles.com", streams::openSubtitles);
        handlers.put("api.theintrodb.org", streams::introDb);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(dir.resolve("keystore.p12"))));
        pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "hosts-standin"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 443 normally, 0 picks a free port. */
    public static HostsServer start(int port) {
        try { return new HostsServer(port, dataDir()); } catch (Exception e) { throw new IllegalStateException("hosts stand-in failed to start: " + e, e); }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) {
        HostsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("hosts stand-in on https://127.0.0.1:" + s.port() + " for " + s.handlers.keySet() + " (data: " + dataDir() + ")");
    }

    /** System property standin.hosts.dir; else standin.dir if it holds tmdb.json; else stubs/hosts/ under the working directory or a parent. */
    static Path dataDir() {
        String own = System.getProperty("standin.hosts.dir"), shared = System.getProperty("standin.dir");
        if (own != null && !own.isEmpty()) return Paths.get(own).toAbsolutePath();
        if (shared != null && !shared.isEmpty() && Files.isRegularFile(Paths.get(shared, "tmdb.json"))) return Paths.get(shared).toAbsolutePath();
        Path cwd = Paths.get("").toAbsolutePath();
        for (Path p = cwd; p != null; p = p.getParent())
            if (Files.isRegularFile(p.resolve("stubs/hosts/tmdb.json"))) return p.resolve("stubs/hosts");
        return cwd.resolve("stubs/hosts");
    }

    private static SSLContext sslContext(Path keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) { ks.load(in, STORE_PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- dispatch by Host

    /** "METHOD host path?query" of every request answered, oldest first: what the app asked for. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
        String raw = ex.getRequestURI().getRawQuery();
        requests.add(ex.getRequestMethod() + " " + host + decode(ex.getRequestURI().getRawPath()) + (raw == null ? "" : "?" + decode(raw)));
        Handler h = handlers.get(host);
        Reply reply;
        try {
            reply = h == null ? Reply.text(421, "text/plain", (HOSTS.contains(host) ? "no handler yet for " : "not a stand-in host: ") + host)
                    : h.handle(new Request(ex.getRequestMethod(), host, decode(ex.getRequestURI().getRawPath().replace("+", "%2B")),
                            query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), ex.getRequestBody().readAllBytes()));
        } catch (Exception e) {
            reply = Reply.text(500, "text/plain", "internal error: " + e);
        }
        try { send(ex, reply); } finally { ex.close(); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            m.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; } // bad %-escape: literal
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.getResponseHeaders().set("Content-Type", r.type());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(r.body().length));
        ex.sendResponseHeaders(r.code(), head || r.body().length == 0 ? -1 : r.body().length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(r.body()); }
    }

    // ---------------------------------------------------------------- TMDB (api.themoviedb.org/3, image.tmdb.org/t/p)

    static final class Tmdb {
        private static final int PAGE_SIZE = 20;
        private static final Set<String> LISTS = Set.of("movie/popular", "movie/top_rated", "movie/now_playing",
                "movie/upcoming", "tv/popular", "tv/top_rated", "tv/on_the_air", "tv/airing_today");
        private static final String[] MOVIE_FIELDS = {"backdrop_path", "genre_ids", "id", "original_language",
                "original_title", "overview", "popularity", "poster_path", "title", "vote_average", "vote_count"};
        private static final String[] TV_FIELDS = {"backdrop_path", "genre_ids", "id", "origin_country", "original_language",
                "original_name", "overview", "popularity", "poster_path", "name", "vote_average", "vote_count"};
        private final JSONObject data, lists;
        private final Set<String> keys = new HashSet<>(), sizes = new HashSet<>(), images = new HashSet<>();
        private final Map<String, List<JSONObject>> titles = new HashMap<>();
        private final Map<Integer, JSONObject> people = new LinkedHashMap<>();
        private final byte[] png;

        Tmdb(Path dir) throws IOException, JSONException {
            data = new JSONObject(Files.readString(dir.resolve("tmdb.json")));
            png = Files.readAllBytes(dir.resolve("placeholder.png"));
            lists = data.getJSONObject("lists");
            for (int i = 0; i < data.getJSONArray("api_keys").length(); i++) keys.add(data.getJSONArray("api_keys").getString(i));
            for (int i = 0; i < data.getJSONArray("image_sizes").length(); i++) sizes.add(data.getJSONArray("image_sizes").getString(i));
            titles.put("movie", objects(data.getJSONArray("movies")));
            titles.put("tv", objects(data.getJSONArray("tv")));
            for (JSONObject p : objects(data.getJSONArray("people"))) people.put(p.getInt("id"), p);
            collectImages(data, null);
        }

        /** Every "/name.jpg" value of a *_path field in the data: the file names image.tmdb.org knows. */
        private void collectImages(Object o, String key) throws JSONException {
            if (o instanceof JSONObject j) for (Iterator<String> it = j.keys(); it.hasNext(); ) { String k = it.next(); collectImages(j.get(k), k); }
            else if (o instanceof JSONArray a) for (int i = 0; i < a.length(); i++) collectImages(a.get(i), key);
            else if (o instanceof String s && key != null && key.endsWith("_path") && s.startsWith("/")) images.add(s);
        }

        Reply image(Request r) {
            if (!r.method().equals("GET") && !r.method().equals("HEAD")) return Reply.text(405, "text/plain", "Method Not Allowed");
            String[] s = r.path().split("/", -1); // "", "t", "p", size, file
            boolean known = s.length == 5 && s[1].equals("t") && s[2].equals("p") && sizes.contains(s[3]) && images.contains("/" + s[4]);
            // Every known image gets the same placeholder PNG whatever size is requested, unlike
            // TMDB's image host, which serves the actual picture at the requested size.
            return known ? new Reply(200, "image/png", png) : Reply.text(404, "text/plain", "Not Found");
        }

        Reply api(Request r) throws JSONException {
            if (!r.method().equals("GET") && !r.method().equals("HEAD")) return Reply.text(405, "text/plain", "Method Not Allowed");
            String key = r.query().get("api_key");
            if (key == null || !keys.contains(key)) return error(401, 7, "Invalid API key: You must be granted a valid key.");
            if (!r.path().startsWith("/3/")) return notFound();
            int page;
            try { page = Integer.parseInt(r.query().getOrDefault("page", "1")); } catch (NumberFormatException e) { page = 0; }
            if (page < 1 || page > 500) return error(400, 22, "Invalid page: Pages start at 1 and max at 500. They are expected to be an integer.");
            JSONObject out = route(r.path().substring(3).split("/"), r.query(), page, LocalDate.now());
            return out == null ? notFound() : Reply.json(200, out);
        }

        private static Reply error(int http, int code, String message) throws JSONException {
            return Reply.json(http, new JSONObject().put("success", false).put("status_code", code).put("status_message", message));
        }

        private static Reply notFound() throws JSONException { return error(404, 34, "The resource you requested could not be found."); }

        private JSONObject route(String[] s, Map<String, String> q, int page, LocalDate today) throws JSONException {
            int n = s.length;
            String a = s[0], b = n > 1 ? s[1] : "";
            boolean typedB = b.equals("movie") || b.equals("tv");
            // Day and week return the same list here, built from a trending flag in the data; TMDB
            // computes separate daily and weekly trending lists.
            if (n == 3 && a.equals("trending") && (typedB || b.equals("all")) && (s[2].equals("day") || s[2].equals("week")))
                return page(trending(b, today), page);
            if (n == 3 && a.equals("genre") && typedB && s[2].equals("list"))
                return new JSONObject().put("genres", data.getJSONObject("genres").getJSONArray(b));
            if (n == 2 && a.equals("discover") && typedB) return page(discover(b, q, today), page);
            if (n == 2 && a.equals("search") && (typedB || b.equals("multi") || b.equals("person")))
                return page(search(b, q.getOrDefault("query", ""), today), page);
            if (n < 2 || !(a.equals("movie") || a.equals("tv"))) return null;
            if (n == 2 && LISTS.contains(a + "/" + b)) return list(a, b, page, today);
            JSONObject t = find(a, b);
            if (t == null) return null;
            if (n == 2) return details(a, t, today);
            if (n == 3 && (s[2].equals("credits") || a.equals("tv") && s[2].equals("aggregate_credits")))
                return credits(a, t, s[2].equals("aggregate_credits"));
            if (n == 3 && (s[2].equals("recommendations") || s[2].equals("similar"))) return page(recommend(a, t, today), page);
            if (n == 4 && a.equals("tv") && s[2].equals("season")) return season(t, s[3], today);
            return null;
        }

        private JSONObject find(String type, String id) {
            for (JSONObject t : titles.get(type)) if (String.valueOf(t.optInt("id")).equals(id)) return t;
            return null;
        }

        // ------------------------------------------------------------ lists

        private JSONObject page(List<JSONObject> all, int page) throws JSONException {
            JSONArray results = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) results.put(all.get(i));
            return new JSONObject().put("page", page).put("results", results)
                    .put("total_pages", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE)).put("total_results", all.size());
        }

        private List<JSONObject> trending(String type, LocalDate today) throws JSONException {
            List<JSONObject> out = new ArrayList<>();
            for (String ty : List.of("movie", "tv"))
                if (type.equals("all") || type.equals(ty))
                    for (JSONObject t : titles.get(ty)) if (t.optBoolean("trending")) out.add(summary(ty, t, today, true));
            out.sort(order("popularity.desc"));
            return out;
        }

        /** Popular: all by popularity. Top rated: enough votes, by vote average. The rest: by dates relative to today. */
        private JSONObject list(String type, String name, int page, LocalDate today) throws JSONException {
            LocalDate from = today, to = today;
            if (name.equals("now_playing")) from = today.minusDays(lists.getInt("now_playing_days"));
            if (name.equals("upcoming")) { from = today.plusDays(1); to = today.plusDays(lists.getInt("upcoming_days")); }
            if (name.equals("on_the_air")) to = today.plusDays(lists.getInt("on_the_air_days"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : titles.get(type)) {
                JSONObject o = summary(type, t, today, false);
                boolean keep = switch (name) {
                    case "popular" -> true;
                    case "top_rated" -> o.getInt("vote_count") >= lists.getInt("top_rated_min_votes");
                    case "now_playing", "upcoming" -> within(o.optString("release_date"), from, to);
                    default -> airsWithin(t, from, to, today); // on_the_air, airing_today
                };
                if (keep) out.add(o);
            }
            out.sort(order(name.equals("top_rated") ? "vote_average.desc" : "popularity.desc"));
            JSONObject res = page(out, page);
            if (type.equals("movie") && !name.equals("popular") && !name.equals("top_rated"))
                res.put("dates", new JSONObject().put("maximum", to.toString()).put("minimum", from.toString()));
            return res;
        }

        private static boolean within(String date, LocalDate from, LocalDate to) {
            return date.length() == 10 && date.compareTo(from.toString()) >= 0 && date.compareTo(to.toString()) <= 0;
        }

        private boolean airsWithin(JSONObject show, LocalDate from, LocalDate to, LocalDate today) throws JSONException {
            for (JSONObject se : objects(show.getJSONArray("seasons")))
                for (JSONObject e : objects(se.getJSONArray("episodes")))
                    if (within(date(e.optString("air_date"), today), from, to)) return true;
            return false;
        }

        /** with_genres (',' = all of, '|' = any of), without_genres, vote_count/vote_average .gte/.lte, date .gte/.lte and year, sort_by. */
        private List<JSONObject> discover(String type, Map<String, String> q, LocalDate today) throws JSONException {
            boolean movie = type.equals("movie");
            String dateField = movie ? "release_date" : "first_air_date";
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : titles.get(type)) {
                JSONObject o = summary(type, t, today, false);
                Set<String> ids = new HashSet<>();
                for (int i = 0; i < o.getJSONArray("genre_ids").length(); i++) ids.add(o.getJSONArray("genre_ids").getString(i));
                String with = q.getOrDefault("with_genres", "").trim(), without = q.getOrDefault("without_genres", "").trim();
                if (!with.isEmpty() && (with.contains("|") ? Arrays.stream(with.split("\\|")).noneMatch(g -> ids.contains(g.trim()))
                        : !Arrays.stream(with.split(",")).allMatch(g -> ids.contains(g.trim())))) continue;
                if (!without.isEmpty() && Arrays.stream(without.split("[,|]")).anyMatch(g -> ids.contains(g.trim()))) continue;
                if (!inRange(o.getDouble("vote_count"), q, "vote_count") || !inRange(o.getDouble("vote_average"), q, "vote_average")) continue;
                String d = o.optString(dateField), year = q.get(movie ? "primary_release_year" : "first_air_date_year");
                if (year != null && !d.startsWith(year)) continue;
                String p = movie ? "primary_release_date" : dateField, gte = q.getOrDefault(p + ".gte", q.get(dateField + ".gte"));
                String lte = q.getOrDefault(p + ".lte", q.get(dateField + ".lte"));
                if (gte == null || d.compareTo(gte) >= 0) if (lte == null || !d.isEmpty() && d.compareTo(lte) <= 0) out.add(o);
            }
            out.sort(order(q.getOrDefault("sort_by", "popularity.desc")));
            return out;
        }

        private static boolean inRange(double v, Map<String, String> q, String field) {
            try {
                String gte = q.get(field + ".gte"), lte = q.get(field + ".lte");
                return (gte == null || v >= Double.parseDouble(gte)) && (lte == null || v <= Double.parseDouble(lte));
            } catch (NumberFormatException e) {
                return true; // an unreadable bound filters nothing
            }
        }

        /** TMDB sort_by: field.asc|desc on popularity, vote_average, vote_count, dates, titles; ties by popularity then id. */
        private static Comparator<JSONObject> order(String sortBy) {
            int dot = sortBy.lastIndexOf('.');
            String f0 = dot < 0 ? sortBy : sortBy.substring(0, dot);
            final String f = f0.equals("primary_release_date") ? "release_date" : f0;
            boolean asc = sortBy.endsWith(".asc");
            Comparator<JSONObject> c;
            if (Set.of("popularity", "vote_average", "vote_count").contains(f)) c = Comparator.comparingDouble(o -> o.optDouble(f, 0));
            else if (Set.of("release_date", "first_air_date", "title", "original_title", "name", "original_name").contains(f))
                c = Comparator.comparing(o -> o.optString(f));
            else { c = Comparator.comparingDouble(o -> o.optDouble("popularity", 0)); asc = false; }
            if (!asc) c = c.reversed();
            return c.thenComparing(Comparator.comparingDouble((JSONObject o) -> o.optDouble("popularity", 0)).reversed())
                    .thenComparingInt(o -> o.optInt("id"));
        }

        // ------------------------------------------------------------ search

        /** Every query word must start a word of the title (or original title) or the person's name; by popularity. */
        private List<JSONObject> search(String kind, String query, LocalDate today) throws JSONException {
            List<String> want = words(query);
            List<JSONObject> out = new ArrayList<>();
            if (want.isEmpty()) return out;
            boolean multi = kind.equals("multi");
            for (String ty : List.of("movie", "tv")) {
                if (!multi && !kind.equals(ty)) continue;
                boolean movie = ty.equals("movie");
                for (JSONObject t : titles.get(ty))
                    if (matches(want, t.optString(movie ? "title" : "name") + " " + t.optString(movie ? "original_title" : "original_name")))
                        out.add(summary(ty, t, today, multi));
            }
            if (multi || kind.equals("person"))
                for (JSONObject p : people.values()) if (matches(want, p.getString("name"))) out.add(person(p, today, multi));
            out.sort(order("popularity.desc"));
            return out;
        }

        private static List<String> words(String s) {
            String plain = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
            List<String> out = new ArrayList<>();
            for (String w : plain.split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) out.add(w);
            return out;
        }

        private static boolean matches(List<String> want, String text) {
            List<String> have = words(text);
            return want.stream().allMatch(w -> have.stream().anyMatch(h -> h.startsWith(w)));
        }

        private JSONObject person(JSONObject p, LocalDate today, boolean mediaType) throws JSONException {
            JSONObject o = personFields(p);
            if (mediaType) o.put("media_type", "person");
            List<JSONObject> known = new ArrayList<>();
            for (String ty : List.of("movie", "tv"))
                for (JSONObject t : titles.get(ty))
                    for (JSONObject c : objects(t.getJSONArray("cast")))
                        if (c.getInt("person") == p.getInt("id")) { known.add(summary(ty, t, today, true)); break; }
            known.sort(order("popularity.desc"));
            return o.put("known_for", new JSONArray(known.subList(0, Math.min(3, known.size()))));
        }

        private static JSONObject personFields(JSONObject p) throws JSONException {
            return new JSONObject().put("adult", false).put("gender", p.optInt("gender")).put("id", p.getInt("id"))
                    .put("known_for_department", p.optString("known_for_department", "Acting")).put("name", p.getString("name"))
                    .put("original_name", p.getString("name")).put("popularity", p.optDouble("popularity", 0))
                    .put("profile_path", p.opt("profile_path"));
        }

        // ------------------------------------------------------------ one title

        /** A title as it appears in result lists; dates resolved against today. */
        private JSONObject summary(String type, JSONObject t, LocalDate today, boolean mediaType) throws JSONException {
            boolean movie = type.equals("movie");
            JSONObject o = new JSONObject().put("adult", false);
            for (String f : movie ? MOVIE_FIELDS : TV_FIELDS) o.put(f, t.opt(f));
            String dateField = movie ? "release_date" : "first_air_date";
            o.put(dateField, date(t.optString(dateField), today));
            if (movie) o.put("video", false);
            if (mediaType) o.put("media_type", type);
            return o;
        }

        /** "yyyy-MM-dd" as is; "today", "today+N", "today-N" relative to the server's date. */
        private static String date(String s, LocalDate today) {
            if (!s.startsWith("today")) return s;
            String off = s.substring(5);
            return today.plusDays(off.isEmpty() ? 0 : Long.parseLong(off)).toString();
        }

        private JSONObject details(String type, JSONObject t, LocalDate today) throws JSONException {
            JSONObject o = summary(type, t, today, false);
            JSONArray ids = (JSONArray) o.remove("genre_ids"), genres = new JSONArray();
            for (int i = 0; i < ids.length(); i++)
                for (JSONObject g : objects(data.getJSONObject("genres").getJSONArray(type))) if (ids.getInt(i) == g.getInt("id")) genres.put(g);
            o.put("genres", genres);
            if (type.equals("movie")) {
                boolean out = o.getString("release_date").compareTo(today.toString()) <= 0;
                // The tagline is always empty here, while TMDB returns the film's tagline when it
                // has one.
                return o.put("runtime", t.optInt("runtime")).put("status", out ? "Released" : "Post Production").put("tagline", "");
            }
            JSONArray seasons = new JSONArray();
            JSONObject last = null, next = null;
            int count = 0, regular = 0;
            for (JSONObject se : objects(t.getJSONArray("seasons"))) {
                int sn = se.getInt("season_number");
                List<JSONObject> eps = objects(se.getJSONArray("episodes"));
                seasons.put(new JSONObject().put("air_date", eps.isEmpty() ? JSONObject.NULL : date(eps.get(0).optString("air_date"), today))
                        .put("episode_count", eps.size()).put("id", t.getInt("id") * 100 + sn).put("name", se.optString("name"))
                        .put("overview", se.optString("overview")).put("poster_path", se.opt("poster_path"))
                        .put("season_number", sn).put("vote_average", 0));
                if (sn == 0) continue;
                regular++;
                count += eps.size();
                for (JSONObject e : eps) {
                    JSONObject ep = episode(t, se, e, eps.size(), today);
                    if (ep.getString("air_date").compareTo(today.toString()) <= 0) last = ep;
                    else if (next == null) next = ep;
                }
            }
            return o.put("episode_run_time", t.opt("episode_run_time")).put("in_production", next != null)
                    .put("last_air_date", last == null ? JSONObject.NULL : last.get("air_date"))
                    .put("last_episode_to_air", last == null ? JSONObject.NULL : last)
                    .put("next_episode_to_air", next == null ? JSONObject.NULL : next)
                    .put("number_of_episodes", count).put("number_of_seasons", regular).put("seasons", seasons)
                    .put("status", next != null ? "Returning Series" : t.optString("status", "Ended"));
        }

        private JSONObject episode(JSONObject show, JSONObject season, JSONObject e, int seasonSize, LocalDate today) throws JSONException {
            int sn = season.getInt("season_number"), en = e.getInt("episode_number");
            String air = date(e.optString("air_date"), today);
            // An episode's vote_average and vote_count are always 0 and its production_code is
            // empty, whereas TMDB reports the episode's real ratings and code.
            return new JSONObject().put("air_date", air.isEmpty() ? JSONObject.NULL : air).put("episode_number", en)
                    .put("episode_type", en == seasonSize ? "finale" : "standard").put("id", show.getInt("id") * 1000 + sn * 100 + en)
                    .put("name", e.optString("name")).put("overview", e.optString("overview")).put("production_code", "")
                    .put("runtime", e.has("runtime") ? e.get("runtime") : JSONObject.NULL).put("season_number", sn)
                    .put("show_id", show.getInt("id")).put("still_path", e.opt("still_path"))
                    .put("vote_average", 0).put("vote_count", 0);
        }

        private JSONObject season(JSONObject show, String number, LocalDate today) throws JSONException {
            for (JSONObject se : objects(show.getJSONArray("seasons"))) {
                if (!String.valueOf(se.getInt("season_number")).equals(number)) continue;
                List<JSONObject> eps = objects(se.getJSONArray("episodes"));
                JSONArray out = new JSONArray();
                for (JSONObject e : eps)
                    out.put(episode(show, se, e, eps.size(), today).put("crew", new JSONArray()).put("guest_stars", new JSONArray()));
                int id = show.getInt("id") * 100 + se.getInt("season_number");
                return new JSONObject().put("_id", String.format("%024x", id)).put("air_date", eps.isEmpty() ? JSONObject.NULL
                        : date(eps.get(0).optString("air_date"), today)).put("episodes", out).put("name", se.optString("name"))
                        .put("overview", se.optString("overview")).put("id", id).put("poster_path", se.opt("poster_path"))
                        .put("season_number", se.getInt("season_number")).put("vote_average", 0);
            }
            return null;
        }

        /** movie credits / tv credits: character on the entry; tv aggregate_credits: roles[].character and episode counts. */
        private JSONObject credits(String type, JSONObject t, boolean aggregate) throws JSONException {
            int episodes = 0;
            if (type.equals("tv"))
                for (JSONObject se : objects(t.getJSONArray("seasons"))) if (se.getInt("season_number") > 0) episodes += se.getJSONArray("episodes").length();
            List<JSONObject> entries = objects(t.getJSONArray("cast"));
            entries.sort(Comparator.comparingInt(c -> c.optInt("order")));
            JSONArray cast = new JSONArray();
            for (JSONObject c : entries) {
                JSONObject p = people.get(c.getInt("person"));
                if (p == null) continue;
                String creditId = String.format("%08x%016x", t.getInt("id"), (long) p.getInt("id"));
                JSONObject o = personFields(p);
                if (aggregate) {
                    o.put("roles", new JSONArray().put(new JSONObject().put("credit_id", creditId)
                            .put("character", c.getString("character")).put("episode_count", episodes))).put("total_episode_count", episodes);
                } else {
                    if (type.equals("movie")) o.put("cast_id", c.optInt("order") + 1);
                    o.put("character", c.getString("character")).put("credit_id", creditId);
                }
                cast.put(o.put("order", c.optInt("order")));
            }
            // The crew is always an empty array here; TMDB lists the title's crew.
            return new JSONObject().put("cast", cast).put("crew", new JSONArray()).put("id", t.getInt("id"));
        }

        /** Same media type, at least one shared genre; most shared genres first, then popularity. */
        private List<JSONObject> recommend(String type, JSONObject t, LocalDate today) throws JSONException {
            Set<Integer> mine = new HashSet<>();
            for (int i = 0; i < t.getJSONArray("genre_ids").length(); i++) mine.add(t.getJSONArray("genre_ids").getInt(i));
            Map<JSONObject, Integer> shared = new HashMap<>();
            for (JSONObject other : titles.get(type)) {
                if (other.getInt("id") == t.getInt("id")) continue;
                int n = 0;
                for (int i = 0; i < other.getJSONArray("genre_ids").length(); i++) if (mine.contains(other.getJSONArray("genre_ids").getInt(i))) n++;
                if (n > 0) shared.put(summary(type, other, today, true), n);
            }
            List<JSONObject> out = new ArrayList<>(shared.keySet());
            out.sort(Comparator.comparingInt((JSONObject o) -> shared.get(o)).reversed().thenComparing(order("popularity.desc")));
            return out;
        }

        private static List<JSONObject> objects(JSONArray a) throws JSONException {
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
            return out;
        }
    }

    // ---------------------------------------------------------------- stream hosts (api.framextv.tech, api.opensubtitles.com, api.theintrodb.org)

    /** Data: streams.json beside tmdb.json; the media is the IPTV stand-in's clip (../server/clip.ts). */
    static final class Streams {
        private final JSONObject framex, os, intro;
        private final Tmdb tmdb;
        private final byte[] clip;
        private final Set<String> osKeys = new HashSet<>();

        Streams(Path dir, Tmdb tmdb) throws IOException, JSONException {
            JSONObject data = new JSONObject(Files.readString(dir.resolve("streams.json")));
            framex = data.getJSONObject("framex");
            os = data.getJSONObject("opensubtitles");
            intro = data.getJSONObject("theintrodb");
            this.tmdb = tmdb;
            Path clipFile = dir.resolve("clip.ts");
            clip = Files.readAllBytes(Files.exists(clipFile) ? clipFile : dir.getParent().resolve("server/clip.ts"));
            for (int i = 0; i < os.getJSONArray("api_keys").length(); i++) osKeys.add(os.getJSONArray("api_keys").getString(i));
        }

        private static Reply status(int code, String message) throws JSONException {
            return Reply.json(code, new JSONObject().put("success", false).put("message", message));
        }

        /** "movie/ID" or "tv/ID/S/E" when the title (and, for a show, the episode) is in tmdb.json, else null. */
        private String titlePath(String type, String id, String season, String episode) throws JSONException {
            if (type == null || id == null || !(type.equals("movie") || type.equals("tv"))) return null;
            JSONObject t = tmdb.find(type, id);
            if (t == null) return null;
            if (type.equals("movie")) return "movie/" + id;
            for (JSONObject se : Tmdb.objects(t.getJSONArray("seasons")))
                if (String.valueOf(se.getInt("season_number")).equals(season))
                    for (JSONObject e : Tmdb.objects(se.getJSONArray("episodes")))
                        if (String.valueOf(e.getInt("episode_number")).equals(episode)) return "tv/" + id + "/" + season + "/" + episode;
            return null;
        }

        private JSONObject streamEntry(String path) throws JSONException {
            String[] p = path.split("/");
            for (JSONObject t : Tmdb.objects(framex.getJSONArray("titles")))
                if (t.getString("type").equals(p[0]) && String.valueOf(t.getInt("id")).equals(p[1])) return t;
            return null;
        }

        /**
         * /api/stream?type=movie&id=N or ?type=tv&id=N&season=S&episode=E: the title's sources, each an HLS playlist under
         * /hls/<path>/<server>/index.m3u8, and its subtitles under /subs/<path>/<language>.srt.
         * /hls/…/index.m3u8 and /hls/…/segN.ts want the Referer given out with the source; an offline source answers 404.
         * A source with audio languages answers index.m3u8 with a multivariant playlist: one rendition per language
         * (audio_<language>.m3u8) and the video variant (video.m3u8), each with the source's segments.
         */
        Reply framex(Request r) throws JSONException {
            if (!r.method().equals("GET")) return Reply.text(405, "text/plain", "Method Not Allowed");
            String base = "https://" + r.host();
            if (r.path().equals("/api/stream")) {
                Map<String, String> q = r.query();
                String path = titlePath(q.get("type"), q.get("id"), q.get("season"), q.get("episode"));
                if (path == null) return status(400, "unknown title");
                JSONObject t = streamEntry(path);
                if (t == null) return status(404, "no sources for this title");
                JSONArray sources = new JSONArray(), subs = new JSONArray();
                JSONObject headers = new JSONObject().put("Referer", framex.getString("referer")).put("Origin", framex.getString("origin"));
                for (JSONObject s : Tmdb.objects(t.getJSONArray("sources"))) {
                    String type = s.optString("type", "hls");
                    String file = type.equals("hls") ? "index.m3u8" : "video.mp4";
                    sources.put(new JSONObject().put("type", type).put("quality", s.getString("quality")).put("server", s.getString("server"))
                            .put("url", base + "/hls/" + path + "/" + s.getString("server") + "/" + file).put("headers", headers));
                }
                JSONArray langs = t.optJSONArray("subtitles");
                for (int i = 0; langs != null && i < langs.length(); i++) {
                    JSONObject l = langs.getJSONObject(i);
                    subs.put(new JSONObject().put("url", base + "/subs/" + path + "/" + l.getString("language") + ".srt")
                            .put("label", "Subtitles \u2022 " + l.getString("label")).put("language", l.getString("language")));
                }
                return Reply.json(200, new JSONObject().put("success", true).put("sources", sources).put("subtitles", subs));
            }
            String[] s = r.path().split("/");
            if (s.length >= 5 && s[1].equals("subs")) {
                String path = String.join("/", Arrays.copyOfRange(s, 2, s.length - 1));
                JSONObject t = streamEntry(path);
                String lang = s[s.length - 1].replaceFirst("\\.srt$", "");
                JSONArray langs = t == null ? null : t.optJSONArray("subtitles");
                for (int i = 0; langs != null && i < langs.length(); i++)
                    if (langs.getJSONObject(i).getString("language").equals(lang)) {
                        List<String> lines = new ArrayList<>();
                        for (int n = 1; n <= 3; n++) lines.add(langs.getJSONObject(i).getString("label") + " line " + n);
                        return Reply.text(200, "application/x-subrip", srt(lines));
                    }
                return Reply.text(404, "text/plain", "Not Found");
            }
            if (s.length >= 6 && s[1].equals("hls")) {
                String path = String.join("/", Arrays.copyOfRange(s, 2, s.length - 2)), server = s[s.length - 2], file = s[s.length - 1];
                JSONObject t = streamEntry(path), source = null;
                for (int i = 0; t != null && i < t.getJSONArray("sources").length(); i++)
                    if (t.getJSONArray("sources").getJSONObject(i).getString("server").equals(server)) source = t.getJSONArray("sources").getJSONObject(i);
                if (source == null || source.optBoolean("offline")) return Reply.text(404, "text/plain", "Not Found");
                if (!framex.getString("referer").equals(r.headers().getFirst("Referer"))) return Reply.text(403, "text/plain", "Forbidden");
                double seg = framex.getDouble("segment_seconds");
                int count = (int) Math.ceil(t.getInt("seconds") / seg);
                JSONArray audio = source.optJSONArray("audio");
                if (file.equals("index.m3u8") && audio != null) {
                    StringBuilder m = new StringBuilder("#EXTM3U\n");
                    for (int i = 0; i < audio.length(); i++) {
                        String lang = audio.getJSONObject(i).getString("language");
                        m.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio\",LANGUAGE=\"").append(lang).append("\",NAME=\"").append(audio.getJSONObject(i).getString("label"))
                                .append("\",DEFAULT=").append(i == 0 ? "YES" : "NO").append(",AUTOSELECT=YES,URI=\"audio_").append(lang).append(".m3u8\"\n");
                    }
                    return Reply.text(200, "application/vnd.apple.mpegurl", m.append("#EXT-X-STREAM-INF:BANDWIDTH=800000,CODECS=\"avc1.64001f,mp4a.40.2\",AUDIO=\"audio\"\nvideo.m3u8\n").toString());
                }
                if (file.equals("index.m3u8") || audio != null && file.matches("(video|audio_\\w+)\\.m3u8")) {
                    StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + (int) Math.ceil(seg)
                            + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
                    for (int i = 0; i < count; i++)
                        m.append(i > 0 ? "#EXT-X-DISCONTINUITY\n" : "").append(String.format(Locale.ROOT, "#EXTINF:%.3f,\nseg%d.ts\n", seg, i));
                    return Reply.text(200, "application/vnd.apple.mpegurl", m.append("#EXT-X-ENDLIST\n").toString());
                }
                if (file.matches("seg\\d{1,6}\\.ts") && Integer.parseInt(file.substring(3, file.length() - 3)) < count)
                    return new Reply(200, "video/mp2t", clip);
            }
            return Reply.text(404, "text/plain", "Not Found");
        }

        /** One cue every 4 s, 3 s long. */
        private static String srt(List<String> lines) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < lines.size(); i++)
                b.append(i + 1).append('\n').append(String.format(Locale.ROOT, "00:00:%02d,000 --> 00:00:%02d,000\n", i * 4 + 1, i * 4 + 4))
                        .append(lines.get(i)).append("\n\n");
            return b.toString();
        }

        private JSONObject osFile(long id) throws JSONException {
            for (JSONObject f : Tmdb.objects(os.getJSONArray("files"))) if (f.getLong("file_id") == id) return f;
            return null;
        }

        /**
         * GET /api/v1/subtitles (languages, tmdb_id or parent_tmdb_id + season_number + episode_number, order_by download_count),
         * POST /api/v1/download {"file_id":N} → {"link":…}, GET /download/N/<name>.srt. The API wants a known Api-Key.
         */
        Reply openSubtitles(Request r) throws JSONException {
            String[] s = r.path().split("/");
            if (s.length == 4 && s[1].equals("download") && r.method().equals("GET")) {
                JSONObject f = osFile(Long.parseLong(s[2].replaceAll("\\D", "0")));
                if (f == null) return Reply.text(404, "text/plain", "Not Found");
                List<String> lines = new ArrayList<>();
                for (int i = 0; i < f.getJSONArray("lines").length(); i++) lines.add(f.getJSONArray("lines").getString(i));
                return Reply.text(200, "application/x-subrip", srt(lines));
            }
            if (!osKeys.contains(String.valueOf(r.headers().getFirst("Api-Key"))))
                return Reply.json(403, new JSONObject().put("message", "You cannot consume this service"));
            if (r.path().equals("/api/v1/subtitles") && r.method().equals("GET")) {
                Map<String, String> q = r.query();
                Set<String> langs = new HashSet<>(Arrays.asList(q.getOrDefault("languages", "").toLowerCase(Locale.ROOT).split(",")));
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject f : Tmdb.objects(os.getJSONArray("files"))) {
                    boolean title = q.containsKey("tmdb_id") ? String.valueOf(f.optInt("tmdb_id")).equals(q.get("tmdb_id"))
                            : q.containsKey("parent_tmdb_id") && String.valueOf(f.optInt("parent_tmdb_id")).equals(q.get("parent_tmdb_id"))
                            && String.valueOf(f.optInt("season_number")).equals(q.get("season_number"))
                            && String.valueOf(f.optInt("episode_number")).equals(q.get("episode_number"));
                    if (title && (langs.contains("") || langs.contains(f.getString("language")))) hits.add(f);
                }
                if (!q.containsKey("tmdb_id") && !q.containsKey("parent_tmdb_id"))
                    return Reply.json(400, new JSONObject().put("message", "a title id is required"));
                if ("download_count".equals(q.get("order_by")))
                    hits.sort(Comparator.comparingLong((JSONObject f) -> f.optLong("download_count")).reversed());
                JSONArray data = new JSONArray();
                for (JSONObject f : hits) {
                    JSONObject a = new JSONObject();
                    for (String k : List.of("language", "download_count", "from_trusted", "hearing_impaired", "machine_translated", "ai_translated"))
                        a.put(k, f.get(k));
                    a.put("foreign_parts_only", false).put("files", new JSONArray().put(new JSONObject()
                            .put("file_id", f.getLong("file_id")).put("file_name", f.getLong("file_id") + "." + f.getString("language") + ".srt")));
                    data.put(new JSONObject().put("id", String.valueOf(f.getLong("file_id"))).put("type", "subtitle").put("attributes", a));
                }
                // All hits come back on a single page with total_pages fixed at 1, whereas the
                // OpenSubtitles API splits larger result sets into pages.
                return Reply.json(200, new JSONObject().put("total_count", hits.size()).put("total_pages", 1).put("page", 1).put("data", data));
            }
            if (r.path().equals("/api/v1/download") && r.method().equals("POST")) {
                JSONObject body;
                try { body = new JSONObject(new String(r.body(), StandardCharsets.UTF_8)); } catch (JSONException e) { body = new JSONObject(); }
                JSONObject f = osFile(body.optLong("file_id", -1));
                if (f == null) return Reply.json(404, new JSONObject().put("message", "file not found"));
                String name = f.getLong("file_id") + "." + f.getString("language") + ".srt";
                // requests and remaining are fixed at 1 and 99 here, whereas OpenSubtitles reports
                // the caller's actual download quota.
                return Reply.json(200, new JSONObject().put("link", "https://" + r.host() + "/download/" + f.getLong("file_id") + "/" + name)
                        .put("file_name", name).put("requests", 1).put("remaining", 99));
            }
            return Reply.json(404, new JSONObject().put("message", "not found"));
        }

        /** GET /v2/media?tmdb_id=N[&season=S&episode=E]: the intro, recap and credits segments the data holds; 404 when none. */
        Reply introDb(Request r) throws JSONException {
            if (!r.method().equals("GET") || !r.path().equals("/v2/media")) return Reply.json(404, new JSONObject().put("error", "not found"));
            Map<String, String> q = r.query();
            for (JSONObject m : Tmdb.objects(intro.getJSONArray("media"))) {
                if (!String.valueOf(m.getInt("tmdb_id")).equals(q.get("tmdb_id"))) continue;
                if (m.has("season") && !(String.valueOf(m.getInt("season")).equals(q.get("season"))
                        && String.valueOf(m.getInt("episode")).equals(q.get("episode")))) continue;
                JSONObject out = new JSONObject().put("tmdb_id", m.getInt("tmdb_id"));
                for (String k : List.of("intro", "recap", "credits")) out.put(k, m.optJSONArray(k) == null ? new JSONArray() : m.getJSONArray(k));
                return Reply.json(200, out);
            }
            return Reply.json(404, new JSONObject().put("error", "not found"));
        }
    }
}
