/*
 * Stand-in for the maker's rule/config server, which can't be had. Own code: on the loopback
 * address only, it serves the library's sync requests from a folder of rule files and keeps what
 * the library uploads (see below, and the README's "The rule server").
 */
package rulesserver;

import com.calrorix.android.contacts.common.CommonConfig;
import com.calrorix.android.contacts.common.device.DesCrypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The rule server. The folder holds one sub-folder per module key (html_template,
 * javascript_rule, parse_rule) with rule files named by rule key plus an extension (e.g.
 * javascript_rule/common.js, parse_rule/com.sina.news.json, html_template/html_tpl.html). A
 * rule's version is its file's modification time, so a rule file written after the bundled
 * defaults (version 0) is newer. Uploads are stored in the folder's "uploads" sub-folder.
 * <p>
 * Requests (all POST, DES-encrypted bodies, each signed with token = md5 hex of the sorted,
 * decoded query + the salt): /config takes {module key: [{value, version, url}]} and answers,
 * per module key, the rules newer than the reported versions; /content/{module key} takes
 * [{value, version, url}] and answers [{value, version, data}]; /upload stores the body. The
 * answer is {"code":"0","result":...} DES-encrypted; a bad token gets code "1001", a body that
 * can't be read "1002". The test_mode parameter is accepted and ignored.
 */
public class RuleServer {

    /** The salt NetworkManager adds to the query before signing. */
    private static final String SALT = "YOUR_SIGNING_SALT";

    private static final String[] MODULES = {"html_template", "javascript_rule", "parse_rule"};

    private final HttpServer server;
    private final File folder;
    private final AtomicInteger requests = new AtomicInteger();

    private RuleServer(HttpServer server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    /**
     * Usage: RuleServer [port] [folder]. The port defaults to the system property rules.port,
     * else 8090 (the host in the library's remote/urls.properties); the folder to "rules".
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("rules.port", 8090);
        File folder = new File(args.length > 1 ? args[1] : "rules");
        RuleServer server = start(port, folder);
        System.out.println("RuleServer: http://127.0.0.1:" + server.getPort() + " rules in "
                + folder.getAbsolutePath());
    }

    /**
     * Starts the server on 127.0.0.1 and the port (0: any free port).
     */
    public static RuleServer start(int port, File folder) throws IOException {
        HttpServer http = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final RuleServer server = new RuleServer(http, folder);
        http.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        http.start();
        return server;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Number of requests received so far, whatever their answer.
     */
    public int getRequestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        System.out.println("RuleServer: " + exchange.getRequestMethod() + " " + path);
        if (!checkToken(exchange.getRequestURI().getRawQuery())) {
            answer(exchange, error("1001", "bad token"));
            return;
        }
        String body = DesCrypto.decrypt(readBody(exchange.getRequestBody()),
                CommonConfig.CRYPTO_KEY);
        Object result;
        try {
            if (path.equals("/config")) {
                result = check(new JSONObject(body));
            } else if (path.startsWith("/content/") && isModule(path.substring(9))) {
                result = content(path.substring(9), new JSONArray(body));
            } else if (path.equals("/upload")) {
                result = upload(new JSONArray(body));
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
        } catch (JSONException e) {
            answer(exchange, error("1002", "bad body"));
            return;
        }
        JSONObject answer = new JSONObject();
        put(answer, "code", "0");
        put(answer, "result", result);
        answer(exchange, answer);
    }

    /**
     * The token is the md5 hex of the query without the token, its decoded parameters sorted
     * by name, plus the salt.
     */
    static boolean checkToken(String rawQuery) {
        if (rawQuery == null) {
            return false;
        }
        String token = null;
        TreeMap<String, String> params = new TreeMap<>();
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (name.equals("token")) {
                token = value;
            } else if (!params.containsKey(name)) {
                params.put(name, value);
            }
        }
        StringBuilder query = new StringBuilder();
        for (String name : params.keySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(name).append('=').append(params.get(name));
        }
        String expected = DesCrypto.md5Hex((query + SALT).getBytes());
        return expected.equalsIgnoreCase(token);
    }

    /** Percent-decoding only: a '+' stays a '+', as in android.net.Uri. */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private JSONObject check(JSONObject request) throws JSONException {
        JSONObject result = new JSONObject();
        Iterator<String> keys = request.keys();
        while (keys.hasNext()) {
            String module = keys.next();
            if (!isModule(module)) {
                continue;
            }
            JSONArray items = request.getJSONArray(module);
            JSONArray newer = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                File file = findRule(module, item.optString("value", null));
                if (file != null && file.lastModified() > item.optLong("version")) {
                    JSONObject rule = new JSONObject();
                    rule.put("value", item.getString("value"));
                    rule.put("version", file.lastModified());
                    rule.put("url", item.opt("url"));
                    newer.put(rule);
                }
            }
            result.put(module, newer);
        }
        return result;
    }

    private JSONArray content(String module, JSONArray request) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < request.length(); i++) {
            File file = findRule(module, request.getJSONObject(i).optString("value", null));
            if (file != null) {
                JSONObject rule = new JSONObject();
                rule.put("value", request.getJSONObject(i).getString("value"));
                rule.put("version", file.lastModified());
                try {
                    rule.put("data", new String(Files.readAllBytes(file.toPath()),
                            StandardCharsets.UTF_8));
                } catch (IOException e) {
                    continue;
                }
                result.put(rule);
            }
        }
        return result;
    }

    private JSONObject upload(JSONArray rows) throws IOException, JSONException {
        File dir = new File(folder, "uploads");
        dir.mkdirs();
        File file;
        synchronized (this) {
            file = new File(dir, "upload-" + System.currentTimeMillis() + "-"
                    + requests.get() + ".json");
            Files.write(file.toPath(), rows.toString(2).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("RuleServer: stored " + rows.length() + " rows in " + file);
        JSONObject result = new JSONObject();
        result.put("stored", rows.length());
        return result;
    }

    private static boolean isModule(String name) {
        for (String module : MODULES) {
            if (module.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The file of the module's folder named by the key plus one extension, or null.
     */
    private File findRule(String module, String key) {
        File[] files = new File(folder, module).listFiles();
        if (key == null || files == null) {
            return null;
        }
        List<File> matches = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (file.isFile() && dot > 0 && name.substring(0, dot).equals(key)) {
                matches.add(file);
            }
        }
        return matches.isEmpty() ? null : matches.get(0);
    }

    private static JSONObject error(String code, String message) {
        JSONObject answer = new JSONObject();
        put(answer, "code", code);
        put(answer, "message", message);
        return answer;
    }

    private static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] bytes = DesCrypto.encrypt(answer.toString(), CommonConfig.CRYPTO_KEY)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }
}
