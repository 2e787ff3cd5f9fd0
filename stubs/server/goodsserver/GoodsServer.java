// Stand-in for the app's goods server, which can't be had: index, goods, personal and img/ over
// plain HTTP, answering from its own data file (data.json beside it), each filter and sort
// computed per request. Tests and the start run it in their own JVM; it is not part of the app.
package goodsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsServer {

    private final HttpServer server;
    private final JSONObject data;

    private GoodsServer(int port) throws Exception {
        data = new JSONObject(new String(resource("data.json"), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static GoodsServer start(int port) throws Exception {
        return new GoodsServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith("img/")) {
                body = resource(path);
                type = "image/png";
            } else if (path.equals("index") || path.equals("personal")) {
                body = data.getJSONObject(path).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("goods")) {
                body = goods(query(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                throw new IOException("no such path: " + path);
            }
        } catch (Exception e) {
            status = 404;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject goods(Map<String, String> query) throws Exception {
        JSONArray all = data.optJSONArray("goods");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.optJSONObject(i);
            if (matches(item, "cid", query) && matches(item, "tag", query) && matches(item, "type", query)
                    && item.optString("title").contains(query.getOrDefault("keyword", ""))) {
                list.add(item);
            }
        }
        switch (query.getOrDefault("sort", "0")) {
            case "1":
                list.sort(Comparator.comparing((JSONObject item) -> item.optString("date")).reversed());
                break;
            case "2":
                list.sort(Comparator.comparingInt((JSONObject item) -> item.optInt("sales")).reversed());
                break;
            case "3":
                list.sort(Comparator.comparingDouble((JSONObject item) -> item.optDouble("price")));
                break;
        }
        return new JSONObject().put("list", new JSONArray(list));
    }

    // A parameter that is not given, or empty, matches every item.
    private static boolean matches(JSONObject item, String name, Map<String, String> query) {
        String wanted = query.get(name);
        return wanted == null || wanted.isEmpty() || wanted.equals(item.optString(name));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = GoodsServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("no such file: " + name);
            }
            return in.readAllBytes();
        }
    }
}
