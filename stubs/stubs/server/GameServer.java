/*
 * Stand-in for the game's account and payment server, which can't be had here: a plain HTTP
 * server on 127.0.0.1 (port chosen at start) that keeps users, tokens, bindings, codes and orders
 * in memory (Store) and answers each path the SDK calls from what it was sent. Every answer is
 * {"code": 0, "message": "ok", "data": {...}} or {"code": N, "message": "..."} for a refusal.
 * The SDK finds it through the system property "qgsdk.ServerUrl" (see ConfigReader).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GameServer {
    /** Answers one path: the "data" of a good answer, or a Refusal. */
    public interface Route {
        JSONObject handle(Map<String, String> params) throws Refusal, JSONException;
    }

    /** A refusal with the server's error code and message. */
    public static final class Refusal extends Exception {
        public final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    private GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        SdkRoutes.register(this);
        AccountRoutes.register(this);
        BindRoutes.register(this);
        UserRoutes.register(this);
        PayRoutes.register(this);
    }

    /** Starts a server on a free loopback port and points the SDK at it. */
    public static GameServer startForSdk() throws IOException {
        GameServer server = new GameServer();
        server.http.start();
        System.setProperty("qgsdk.ServerUrl", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                answer.put("code", 404).put("message", "unknown path " + exchange.getRequestURI().getPath());
            } else {
                try {
                    JSONObject data = route.handle(readForm(exchange));
                    answer.put("code", 0).put("message", "ok").put("data", data == null ? new JSONObject() : data);
                } catch (Refusal refusal) {
                    answer.put("code", refusal.code).put("message", refusal.getMessage());
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String form;
        try (InputStream in = exchange.getRequestBody()) {
            form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
        return params;
    }
}
