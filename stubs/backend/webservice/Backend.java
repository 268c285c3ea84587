/*
 * Stand-in for the app's web service (service.php on backend.example) and its picture host
 * (media.example), which cannot be had here: one small HTTP server on loopback, and the same
 * handler over TLS with a certificate for backend.example made by keytool and trusted by this JVM.
 * The JVM's proxy properties point the app's OkHttp and Picasso at it (https through a CONNECT
 * tunnel), so Config and NetworkController stay as they are; service.php answers on https only.
 * It answers every method of ApiListener with {"status","msg","data"}, keeps users, gcm
 * ids, feedback and success-mantra records in memory, reads its catalogue from catalogue.json
 * beside this folder and serves the pictures under media/.
 */
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final File HOME = new File("stubs/backend");
    static final int PAGE_SIZE = 10;
    static final String STORE_PASSWORD = "backend";
    private static Backend running;

    private final JsonObject catalogue;
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();

    /** Starts the server once and points the JVM's HTTP proxy at it. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            running = new Backend();
        }
        return running;
    }

    private Backend() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(HOME, "catalogue.json").toPath(), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        https.start();
        ServerSocket proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        daemon(() -> tunnel(proxy, https.getAddress()));
        System.setProperty("https.proxyHost", proxy.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    /** A key for backend.example made by the JDK's keytool; its store becomes this JVM's trust store. */
    private static SSLContext tls() throws IOException {
        File store = new File(System.getProperty("java.io.tmpdir"), "backend-" + System.nanoTime() + ".p12");
        store.deleteOnExit();
        try {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD,
                    "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=backend.example", "-ext", "SAN=dns:backend.example").start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Answers each CONNECT as an HTTP proxy does, then joins the client to the https server. */
    private static void tunnel(ServerSocket proxy, InetSocketAddress target) {
        while (true) {
            Socket client;
            try {
                client = proxy.accept();
            } catch (IOException e) {
                return;
            }
            try {
                InputStream in = client.getInputStream();
                for (int tail = 0, c; tail != 0x0d0a0d0a && (c = in.read()) >= 0; tail = tail << 8 | c) {
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket server = new Socket(target.getAddress(), target.getPort());
                daemon(() -> pipe(client, server));
                daemon(() -> pipe(server, client));
            } catch (IOException e) {
                // One broken connection ends only itself; the tunnel goes on accepting.
                try {
                    client.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = from.getInputStream().read(buffer)) > 0; ) {
                to.getOutputStream().write(buffer, 0, n);
            }
            from.close();
            to.close();
        } catch (IOException e) {
            return;
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    /** What the backend has stored of one kind: users, gcm, feedback or success_mantra. */
    public synchronized List<Map<String, String>> records(String kind) {
        return new ArrayList<>(records.computeIfAbsent(kind, k -> new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        int code = 200;
        if (path.equals("/webservice/service.php") && !(exchange instanceof HttpsExchange)) {
            code = 403;
            body = new byte[0];
        } else if (path.equals("/webservice/service.php")) {
            String form = new String(readAll(exchange), StandardCharsets.UTF_8);
            body = answer(parseForm(form)).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(HOME, "media" + path);
            if (path.contains("..") || !file.isFile()) {
                code = 404;
                body = new byte[0];
            } else {
                type = "image/png";
                body = Files.readAllBytes(file.toPath());
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    synchronized JsonObject answer(Map<String, String> f) {
        switch (f.getOrDefault("method", "")) {
            case "videolist":
                return page(matching("videos", "type", f.get("type"), false), f.get("page_no"), "No video found");
            case "search_video":
                return list(matching("videos", "video_name", f.get("video_name"), true), "No video found");
            case "categorylist":
                return list(catalogue.getAsJsonArray("video_categories"), "No category found");
            case "greetings_categorylist":
                return list(catalogue.getAsJsonArray("greeting_categories"), "No category found");
            case "greetingslist":
                return page(matching("greetings", "category_id", f.get("category_id"), false), f.get("page_no"),
                        "No greetings found");
            case "app_version":
                JsonArray version = new JsonArray();
                version.add(catalogue.get("app_version"));
                return reply("1", "App version", version);
            case "adduser":
                String missing = firstEmpty(f, "user_name", "your name", "email_id", "your email", "mobile_no",
                        "your mobile number");
                if (missing != null) {
                    return reply("0", "Please enter " + missing, new JsonArray());
                }
                Map<String, String> user = store("users", f, "user_name", "email_id", "mobile_no");
                user.put("user_id", String.valueOf(records.get("users").size()));
                return reply("1", "Registered successfully", toArray(user));
            case "addgcm":
                if (findUser(f.get("user_id")) == null) {
                    return reply("0", "User not found", new JsonArray());
                }
                if (isEmpty(f.get("gcm_id"))) {
                    return reply("0", "Please send the gcm id", new JsonArray());
                }
                return reply("1", "Gcm id updated", toArray(store("gcm", f, "user_id", "gcm_id")));
            case "feedback":
                missing = firstEmpty(f, "message", "your feedback", "email_id", "your email");
                if (missing != null) {
                    return reply("0", "Please enter " + missing, new JsonArray());
                }
                return reply("1", "Thank you for your feedback", toArray(store("feedback", f, "message", "email_id")));
            case "add_success_mantra":
                if (isEmpty(f.get("email_id"))) {
                    return reply("0", "Please register your email first", new JsonArray());
                }
                f.remove("method");
                return reply("1", "Success mantra saved", toArray(store("success_mantra", f, f.keySet().toArray(new String[0]))));
            default:
                return reply("0", "Unknown method", new JsonArray());
        }
    }

    private Map<String, String> findUser(String userId) {
        for (Map<String, String> user : records.getOrDefault("users", new ArrayList<>())) {
            if (user.get("user_id").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private Map<String, String> store(String kind, Map<String, String> f, String... keys) {
        Map<String, String> record = new HashMap<>();
        for (String key : keys) {
            record.put(key, f.getOrDefault(key, ""));
        }
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
        return record;
    }

    /** Catalogue items whose field equals the value, or contains it (ignoring case) when searching. */
    private JsonArray matching(String items, String field, String value, boolean search) {
        JsonArray found = new JsonArray();
        String wanted = value == null ? "" : value.toLowerCase(Locale.ROOT);
        for (JsonElement item : catalogue.getAsJsonArray(items)) {
            String actual = item.getAsJsonObject().get(field).getAsString().toLowerCase(Locale.ROOT);
            if (search ? actual.contains(wanted) : actual.equals(wanted)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject page(JsonArray items, String pageNo, String none) {
        int page;
        try {
            page = Integer.parseInt(pageNo);
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            return reply("0", "Invalid page number", new JsonArray());
        }
        JsonArray onPage = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            onPage.add(items.get(i));
        }
        if (onPage.size() == 0 && items.size() > 0) {
            return reply("0", "No more records", onPage);
        }
        return list(onPage, none);
    }

    private static JsonObject list(JsonArray items, String none) {
        return items.size() == 0 ? reply("0", none, items) : reply("1", "Success", items);
    }

    private static JsonObject reply(String status, String msg, JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    private static JsonArray toArray(Map<String, String> record) {
        JsonObject item = new JsonObject();
        for (Map.Entry<String, String> entry : record.entrySet()) {
            item.addProperty(entry.getKey(), entry.getValue());
        }
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    /** The label of the first of the (key, label) pairs whose field is empty, or null. */
    private static String firstEmpty(Map<String, String> f, String... keysAndLabels) {
        for (int i = 0; i < keysAndLabels.length; i += 2) {
            if (isEmpty(f.get(keysAndLabels[i]))) {
                return keysAndLabels[i + 1];
            }
        }
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
