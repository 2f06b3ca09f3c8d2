package com.pelberel.stubserver;

// Stands for the app's servers: the Firebase Realtime Database node "Pelberel" (remote settings),
// the short-video feed, the template API with its upload endpoint, the song API and their media.
// One in-process HTTP server on 127.0.0.1, answers computed from the files in stubs/data.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    private static final int FEED_PAGE = 6;
    private static final int TEMPLATE_PAGE = 10;
    private static HttpServer server;
    private static String url;
    private static final Map<String, Integer> feedCursor = new HashMap<>();
    private static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private static final List<Map<String, String>> uploads = Collections.synchronizedList(new ArrayList<>());

    /** Starts the server once and points the app's settings at it; returns its URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                // Started from a daemon thread so its dispatcher thread is a daemon too and the JVM can end.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("firebase.database.url", url);
            System.setProperty("feed.base.url", url);
        }
        return url;
    }

    public static String url() {
        return url;
    }

    /** The accepted reports, one map of form fields each. */
    public static List<Map<String, String>> reports() {
        return reports;
    }

    /** The accepted uploads: "filename", "bytes" and the text fields sent with the file. */
    public static List<Map<String, String>> uploads() {
        return uploads;
    }

    static File dataDir() {
        return new File(System.getProperty("stubserver.data", "stubs/data"));
    }

    private static JsonElement data(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8));
    }

    private static String file(String name) {
        return url + "static/" + name;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/static/")) {
                File f = new File(dataDir(), path.substring(1));
                if (!f.isFile()) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, type(f.getName()), Files.readAllBytes(f.toPath()));
                }
                return;
            }
            JsonObject out;
            int code = 200;
            switch (path) {
                // Any HTTP method gets the settings from settings.json here, so a PUT, PATCH or
                // DELETE to this path changes nothing, unlike the Firebase REST API, where those
                // requests write to or remove the node.
                case "/Pelberel.json":
                    out = settings();
                    break;
                case "/videoFeed":
                    out = feed(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(),
                            "true".equals(query(ex).get("firstFetch")));
                    break;
                case "/templates":
                    out = templates(form(body));
                    break;
                case "/search":
                    out = search(form(body));
                    break;
                case "/report":
                    out = report(form(body));
                    break;
                case "/upload":
                    out = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                    break;
                case "/song/songs":
                    out = songs();
                    if (!settings().get("song_token").getAsString().equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                        code = 401;
                        out = status("0", "unauthorized");
                        out.add("data", new JsonArray());
                    }
                    break;
                default:
                    // A database path other than Pelberel.json gets 404 here, whereas the Firebase
                    // REST API answers a read of a node with no data with 200 and the body null.
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(ex, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The remote settings, with the base URLs pointing back at this server. */
    private static JsonObject settings() throws IOException {
        JsonObject o = data("settings.json").getAsJsonObject();
        o.addProperty("base_url", url);
        o.addProperty("base_url_two", url);
        o.addProperty("base_url_three", url + "song/");
        return o;
    }

    /** The next slice of the request's language; a first fetch starts that language over. */
    private static JsonObject feed(JsonObject request, boolean first) throws IOException {
        JsonObject message = request.getAsJsonObject("message");
        String lang = message != null && message.has("lang") ? message.get("lang").getAsString() : "";
        JsonArray all = data("feed.json").getAsJsonObject().getAsJsonArray(lang);
        JsonArray page = new JsonArray();
        synchronized (feedCursor) {
            int from = first ? 0 : feedCursor.getOrDefault(lang, 0);
            for (int i = from; all != null && i < all.size() && i < from + FEED_PAGE; i++) {
                JsonObject item = all.get(i).getAsJsonObject().deepCopy();
                for (String key : new String[]{"v", "b", "y"}) {
                    item.addProperty(key, file(item.get(key).getAsString()));
                }
                page.add(item);
            }
            feedCursor.put(lang, from + page.size());
        }
        JsonObject payload = new JsonObject();
        payload.add("d", page);
        JsonObject out = new JsonObject();
        out.add("payload", payload);
        return out;
    }

    /** Templates of one category (or all), newest first for sort_by "latest", without the ids already shown. */
    private static JsonObject templates(Map<String, String> f) throws IOException {
        JsonObject catalogue = data("templates.json").getAsJsonObject();
        List<String> shown = Arrays.asList(f.getOrDefault("ids", "").split(","));
        String catId = f.getOrDefault("cat_id", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            if ((catId.isEmpty() || catId.equals(t.get("cat").getAsString())) && !shown.contains(t.get("id").getAsString())) {
                list.add(t);
            }
        }
        if ("latest".equals(f.get("sort_by"))) {
            list.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        }
        JsonArray categories = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject category = new JsonObject();
            category.add("id", c.get("id"));
            category.add("name", c.get("name"));
            category.add("sort_by", c.get("sort_by"));
            category.addProperty("image_url", file(c.get("image").getAsString()));
            categories.add(category);
        }
        JsonObject data = new JsonObject();
        data.addProperty("page_size", String.valueOf(TEMPLATE_PAGE));
        data.add("categories", categories);
        data.add("templates", page(catalogue, list, 0));
        JsonObject out = status(true, "ok");
        out.add("data", data);
        return out;
    }

    /** Titles holding the query (any case), page by page. */
    private static JsonObject search(Map<String, String> f) throws IOException {
        JsonObject catalogue = data("templates.json").getAsJsonObject();
        String query = f.containsKey("search") ? f.get("search").toLowerCase() : null;
        int page = f.containsKey("page") ? Integer.parseInt(f.get("page").trim()) : 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("templates")) {
            if (query != null && e.getAsJsonObject().get("title").getAsString().toLowerCase().contains(query)) {
                list.add(e.getAsJsonObject());
            }
        }
        JsonObject out = status(true, "ok");
        out.addProperty("page_size", String.valueOf(TEMPLATE_PAGE));
        out.add("data", page(catalogue, list, (page - 1) * TEMPLATE_PAGE));
        return out;
    }

    /** One page of templates from index from, with the media URLs of their category. */
    private static JsonArray page(JsonObject catalogue, List<JsonObject> list, int from) {
        Map<String, JsonObject> categories = new HashMap<>();
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && i < from + TEMPLATE_PAGE; i++) {
            JsonObject t = list.get(i);
            JsonObject c = categories.get(t.get("cat").getAsString());
            String media = c.get("media").getAsString();
            JsonObject template = new JsonObject();
            template.add("id", t.get("id"));
            template.add("title", t.get("title"));
            template.addProperty("thumb_url", file(media + ".jpg"));
            template.addProperty("video_url", file(media + ".mp4"));
            template.addProperty("zip_url", file(media + ".zip"));
            template.add("width", c.get("width"));
            template.add("height", c.get("height"));
            out.add(template);
        }
        return out;
    }

    private static JsonObject report(Map<String, String> f) {
        for (String key : new String[]{"description", "email", "template_id"}) {
            if (f.getOrDefault(key, "").trim().isEmpty()) {
                return status(false, "missing field");
            }
        }
        reports.add(f);
        return status(true, "Video reported");
    }

    /** Reads the multipart body; a non-empty part named "file" is kept as its name and size. */
    private static JsonObject upload(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return status(false, "No file");
        }
        String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if ("file".equals(name) && filename != null) {
                fields.put("filename", filename);
                fields.put("bytes", String.valueOf(content.length()));
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (!fields.containsKey("bytes") || "0".equals(fields.get("bytes"))) {
            return status(false, "No file");
        }
        uploads.add(fields);
        return status(true, "Uploaded " + fields.get("filename") + " (" + fields.get("bytes") + " bytes)");
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** The song categories with their songs, sizes taken from the mp3 files. */
    private static JsonObject songs() throws IOException {
        JsonArray data = new JsonArray();
        for (JsonElement e : data("songs.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String icon = file(c.get("Icon").getAsString());
            JsonArray videos = new JsonArray();
            for (JsonElement s : c.getAsJsonArray("songs")) {
                JsonObject song = s.getAsJsonObject();
                String name = song.get("file").getAsString();
                String size = String.valueOf(new File(dataDir(), "static/" + name).length());
                JsonObject v = new JsonObject();
                v.add("Id", song.get("Id"));
                v.add("Cat_Id", c.get("Cat_Id"));
                v.add("Theme_Id", song.get("Id"));
                v.add("Theme_Name", song.get("Theme_Name"));
                v.addProperty("SoundName", name.substring(0, name.lastIndexOf('.')));
                v.addProperty("SoundFile", file(name));
                v.addProperty("SoundSize", size);
                v.addProperty("SoundFileFull", file(name));
                v.addProperty("SoundSizeFull", size);
                v.addProperty("Thumbnail_Small", icon);
                v.addProperty("Thumbnail_Big", icon);
                v.addProperty("GameobjectName", "");
                v.addProperty("Status", "1");
                v.addProperty("Downloads", "0");
                v.addProperty("Is_Premimum", "0");
                videos.add(v);
            }
            JsonObject category = new JsonObject();
            category.add("Cat_Id", c.get("Cat_Id"));
            category.add("Category_Name", c.get("Category_Name"));
            category.addProperty("Icon", icon);
            category.addProperty("status", "1");
            category.add("videos", videos);
            data.add(category);
        }
        JsonObject out = status("1", "ok");
        out.add("data", data);
        return out;
    }

    private static JsonObject status(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static Map<String, String> form(byte[] body) throws IOException {
        return decode(new String(body, StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        return decode(q == null ? "" : q);
    }

    private static Map<String, String> decode(String s) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return map;
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "mp4":
                return "video/mp4";
            case "mp3":
                return "audio/mpeg";
            case "jpg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "zip":
                return "application/zip";
            default:
                return "application/octet-stream";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
