// Stand-in for the TMDB web service (a server that can't be had here): a small HTTP server on this
// machine answering the search, movie details, series details and episode paths that
// app.tmdb.TmdbApi builds, from the data file it ships (tmdb-data.json next to this file), and the
// image paths (/t/p/<size>/<file>) of the files that data file names, each with the one plain
// placeholder image it ships (placeholder.png next to it).
package tmdbserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TmdbServer {
    public static final String DATA_FILE = "stubs/tmdbserver/tmdb-data.json";

    private final JsonObject data;
    private final Set<String> images = new HashSet<>();
    private final byte[] placeholder;
    private final HttpServer server;

    /**
     * Starts serving the data file on 127.0.0.1 at the given port (0 takes a free one). The base
     * URL for the app's "tmdb_base_url" setting is {@link #baseUrl()}.
     */
    public TmdbServer(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        collectImages(data);
        placeholder = Files.readAllBytes(dataFile.resolveSibling("placeholder.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/3/", this::handle);
        server.createContext("/t/p/", this::image);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/3";
    }

    /** The image base for the app's "tmdb_image_url" setting. */
    public String imageUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/t/p/w500";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String[] path = exchange.getRequestURI().getPath().substring(3).split("/");
        JsonElement answer;
        int status = 200;
        // Any non-empty api_key passes and no Bearer Authorization header is read, whereas TMDB
        // checks the key and also accepts a bearer token.
        if (query.getOrDefault("api_key", "").isEmpty()) {
            status = 401;
            answer = error(7, "Invalid API key: You must be granted a valid key.");
        } else if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            answer = error(3, "Method not allowed.");
        } else {
            answer = answer(path, query);
            if (answer == null) {
                status = 404;
                answer = error(34, "The resource you requested could not be found.");
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The file paths that the data file names (its "..._path" values). */
    private void collectImages(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) collectImages(item);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (entry.getKey().endsWith("_path") && entry.getValue().isJsonPrimitive()) images.add(entry.getValue().getAsString());
                else collectImages(entry.getValue());
            }
        }
    }

    /** /t/p/<size>/<file>: the placeholder for a file that the data names, else 404. */
    private void image(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        // Every known file gets the same placeholder at any size segment, where TMDB serves the
        // file's own image scaled to that size.
        boolean known = path.length == 5 && images.contains("/" + path[4]);
        exchange.getResponseHeaders().set("Content-Type", known ? "image/png" : "text/plain");
        exchange.sendResponseHeaders(known ? 200 : 404, known ? placeholder.length : -1);
        if (known) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(placeholder);
            }
        }
        exchange.close();
    }

    private JsonElement answer(String[] path, Map<String, String> query) {
        try {
            if (path.length == 2 && path[0].equals("search")) {
                return search(path[1], query.getOrDefault("query", ""));
            } else if (path.length == 2 && path[0].equals("movie")) {
                return details(find("movies", Integer.parseInt(path[1])), query.get("append_to_response"));
            } else if (path.length == 2 && path[0].equals("tv")) {
                return details(find("series", Integer.parseInt(path[1])), query.get("append_to_response"));
            } else if (path.length == 6 && path[0].equals("tv") && path[2].equals("season") && path[4].equals("episode")) {
                return episode(find("series", Integer.parseInt(path[1])), Integer.parseInt(path[3]), Integer.parseInt(path[5]));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    /** Entries whose title (movies) or name (series) contains the query, ignoring case. */
    private JsonObject search(String type, String text) {
        if (!type.equals("movie") && !type.equals("tv") && !type.equals("multi")) return null;
        String needle = text.trim().toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        // Multi search covers only movies and series here, while TMDB's also returns people.
        for (String kind : type.equals("multi") ? Arrays.asList("movies", "series") : List.of(type.equals("movie") ? "movies" : "series")) {
            for (JsonElement element : data.getAsJsonArray(kind)) {
                JsonObject entry = element.getAsJsonObject();
                String name = entry.get(kind.equals("movies") ? "title" : "name").getAsString();
                // A plain substring test, where TMDB's search is ranked by relevance rather than
                // by substring matching.
                if (needle.isEmpty() || !name.toLowerCase(Locale.ROOT).contains(needle)) continue;
                JsonObject result = new JsonObject();
                // Only these fields are copied, where TMDB's results carry many more, such as
                // release dates and vote figures.
                for (String key : new String[]{"id", "title", "name", "poster_path", "backdrop_path", "overview"}) {
                    if (entry.has(key)) result.add(key, entry.get(key));
                }
                if (type.equals("multi")) result.addProperty("media_type", kind.equals("movies") ? "movie" : "tv");
                results.add(result);
            }
        }
        // All results always come as one page and the page and language parameters are ignored;
        // TMDB returns at most 20 results per page and honours both.
        JsonObject answer = new JsonObject();
        answer.addProperty("page", 1);
        answer.add("results", results);
        answer.addProperty("total_results", results.size());
        answer.addProperty("total_pages", 1);
        return answer;
    }

    private JsonObject find(String kind, int id) {
        for (JsonElement element : data.getAsJsonArray(kind)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    /** The entry without its episodes; credits, images and videos only when appended. */
    private JsonObject details(JsonObject entry, String append) {
        if (entry == null) return null;
        // TMDB accepts further append_to_response parts, such as external_ids; here those are
        // ignored, and any other field stored in the entry is always returned.
        List<String> appended = append == null ? List.of() : Arrays.asList(append.split(","));
        JsonObject answer = entry.deepCopy();
        answer.remove("episodes");
        for (String part : new String[]{"credits", "images", "videos"}) {
            if (!appended.contains(part)) answer.remove(part);
        }
        return answer;
    }

    private JsonObject episode(JsonObject series, int season, int number) {
        if (series == null || !series.has("episodes")) return null;
        for (JsonElement element : series.getAsJsonArray("episodes")) {
            JsonObject episode = element.getAsJsonObject();
            if (episode.get("season_number").getAsInt() == season && episode.get("episode_number").getAsInt() == number)
                return episode;
        }
        return null;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status_code", code);
        answer.addProperty("status_message", message);
        answer.addProperty("success", false);
        return answer;
    }

    /** Usage: TmdbServer [port] [data file]; prints the base URL and serves until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        TmdbServer server = new TmdbServer(port, Paths.get(args.length > 1 ? args[1] : DATA_FILE));
        System.out.println("TMDB stand-in serving at " + server.baseUrl() + ", images at " + server.imageUrl());
    }
}
