/*
 * Stand-in for the maker's customer-service web server that the app calls by plain HTTP with its
 * own OkHttp clients (the store of what each bound camera is used for). It can't be had, so this is
 * a small local HTTP server keeping the records in memory: a POST to .../tdeviceusage stores the
 * record sent (one per user and device), a GET of .../tdeviceusage/page returns the user's record
 * of that device. The app's requests reach it through the JVM's default ProxySelector, which sends
 * only that server's host here. Test-only: tests start it (start() also empties it).
 */
package com.pw.sdk.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebServices {

    static final String HOST = "cl-gateway.devices.example";
    private static final String USAGE = "/customer-service/bussiness/tdeviceusage";
    private static final Gson GSON = new Gson();

    private static HttpServer server;
    /** Device-usage records by "userId/deviceId". */
    static final Map<String, JsonObject> usages = new LinkedHashMap<>();

    /** Starts the server once and routes the app's requests to HOST to it; empties its records. */
    public static synchronized void start() {
        usages.clear();
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext(USAGE, WebServices::handleUsage);
        server.start();
        route(HOST, new Proxy(Proxy.Type.HTTP, server.getAddress()));
    }

    /** Sends the app's requests to the host through the proxy here; other hosts go as before. */
    static void route(String host, Proxy here) {
        ProxySelector fallback = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (host.equalsIgnoreCase(uri.getHost())) {
                    return Collections.singletonList(here);
                }
                return fallback != null ? fallback.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /** What the server holds on the use of the user's device, or null. */
    public static synchronized JsonObject usage(int userId, int deviceId) {
        return usages.get(userId + "/" + deviceId);
    }

    private static void handleUsage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        synchronized (WebServices.class) {
            if ("POST".equals(exchange.getRequestMethod()) && path.equals(USAGE)) {
                JsonObject record = GSON.fromJson(read(exchange.getRequestBody()), JsonObject.class);
                if (record == null || !record.has("userId") || !record.has("deviceId")) {
                    reply.addProperty("code", 1);
                    reply.addProperty("msg", "missing userId or deviceId");
                } else {
                    usages.put(record.get("userId").getAsInt() + "/" + record.get("deviceId").getAsInt(), record);
                    reply.addProperty("code", 0);
                    reply.addProperty("msg", "success");
                }
            } else if ("GET".equals(exchange.getRequestMethod()) && path.equals(USAGE + "/page")) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                List<JsonObject> list = new ArrayList<>();
                JsonObject record = usages.get(query.get("userId") + "/" + query.get("deviceId"));
                if (record != null) {
                    list.add(record);
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", list.size());
                data.add("list", GSON.toJsonTree(list));
                reply.addProperty("code", 0);
                reply.addProperty("msg", "success");
                reply.add("data", data);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }
}
