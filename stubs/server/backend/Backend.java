// Stand-in for the app's backend, which can't be had here: the apps catalog, the video list and
// their images, served from stubs/data.json on 127.0.0.1 port 80 (stubs/hosts points the host here).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class Backend {
    private static final int PAGE_SIZE = 10;
    public static JsonObject data;
    private static HttpServer server;

    public static synchronized void start() throws Exception {
        data = JsonParser.parseString(Files.readString(Paths.get("stubs/data.json"))).getAsJsonObject();
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext("/android_app/all/app.php", exchange -> {
            String pid = params(exchange.getRequestURI().getRawQuery()).get("pid");
            JsonArray apps = new JsonArray();
            for (JsonElement app : data.getAsJsonArray("apps")) {
                if (!app.getAsJsonObject().get("package_name").getAsString().equals(pid)) {
                    apps.add(app);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "200");
            answer.add("data", apps.size() > 0 ? apps : JsonNull.INSTANCE);
            answer(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/android_app/videos/list.php", exchange -> {
            Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonArray videos = "bhv".equals(form.get("tag")) ? data.getAsJsonObject("videos").getAsJsonArray(form.get("id")) : null;
            int p = Integer.parseInt(form.getOrDefault("p", "0"));
            JsonArray page = new JsonArray();
            for (int i = p * PAGE_SIZE; videos != null && i < Math.min(videos.size(), (p + 1) * PAGE_SIZE); i++) {
                page.add(videos.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("next", videos != null && videos.size() > (p + 1) * PAGE_SIZE ? String.valueOf(p + 1) : "");
            answer.add("data", page);
            answer(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/img/", exchange -> answer(exchange, "image/png", Files.readAllBytes(Paths.get("stubs/image.png"))));
        server.start();
    }

    static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
