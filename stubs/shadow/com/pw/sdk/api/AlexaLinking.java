/*
 * Stand-in for the maker's account-linking server of Alexa (what PresenterAppSettingAlexa calls
 * through AlexaApi at https://auth-server.example/), and for the Alexa sign-in page the app opens in
 * the browser. It can't be had, so this is a small local server keeping its state in memory: it
 * gives an authorization code to an account of the cloud stand-in whose name and auth code (md5 of
 * the name and the password's md5) match, an access token for that code, the address of the
 * sign-in page; allow() is the user signing in there, which sends the browser back to the app with
 * a code; the server trades that code for an Alexa token and links or unlinks the account.
 * The app's requests reach it through the JVM's default ProxySelector: for that host only, a
 * tunnel ends the TLS with a certificate made by the JDK's keytool and passes the requests to a
 * plain local HTTP server. The app trusts that certificate through the JVM's trust store setting,
 * which then trusts it alone. Test-only: tests start it (start() also empties it).
 */
package com.pw.sdk.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class AlexaLinking {

    static final String HOST = "auth-server.example";
    /** Where the sign-in page sends the browser back to (the app's Alexa screen declares it). */
    static final String APP_RETURN = "com.nexhthome://alexa";
    private static final String STORE_NAME = "alexa-linking-stand-in.p12";
    private static final String STORE_PASSWORD = "stand-in";
    private static final Gson GSON = new Gson();

    private static HttpServer server;
    /** What each code and token stands for: the user id (or the account name, for codes). */
    static final Map<String, String> authCodes = new HashMap<>();
    static final Map<String, Integer> accessTokens = new HashMap<>();
    static final Map<String, Integer> signIns = new HashMap<>();
    static final Map<String, Integer> alexaCodes = new HashMap<>();
    static final Map<String, Integer> alexaTokens = new HashMap<>();
    static final Set<Integer> linked = new HashSet<>();
    private static String lastSignIn;

    /** Starts the server once and routes the app's requests to HOST to it; empties its state. */
    public static synchronized void start() {
        authCodes.clear();
        accessTokens.clear();
        signIns.clear();
        alexaCodes.clear();
        alexaTokens.clear();
        linked.clear();
        lastSignIn = null;
        if (server != null) {
            return;
        }
        try {
            // one certificate per JVM (the trust store setting is the JVM's, each sandbox starts its server)
            String trusted = System.getProperty("javax.net.ssl.trustStore");
            File store = trusted != null && trusted.endsWith(STORE_NAME) ? new File(trusted) : null;
            if (store == null || !store.isFile()) {
                File dir = Files.createTempDirectory("alexa-linking").toFile();
                dir.deleteOnExit();
                store = new File(dir, STORE_NAME);
                store.deleteOnExit();
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                        "-genkeypair", "-keyalg", "EC", "-alias", "server", "-dname", "CN=" + HOST,
                        "-ext", "SAN=dns:" + HOST, "-validity", "30", "-storetype", "PKCS12",
                        "-keystore", store.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                        .redirectErrorStream(true).start();
                keytool.getInputStream().readAllBytes();
                if (keytool.waitFor() != 0) {
                    throw new IllegalStateException("keytool made no certificate");
                }
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, STORE_PASSWORD.toCharArray());
            // the JVM's first TLS provider (Conscrypt under Robolectric, whose EC parameters the
            // JDK's own TLS can't start with)
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);

            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/echo/", AlexaLinking::handle);
            server.start();
            ServerSocket tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> acceptTunnels(tunnels, tls), "alexa-linking-tunnels");
            accept.setDaemon(true);
            accept.start();
            WebServices.route(HOST, new Proxy(Proxy.Type.HTTP, tunnels.getLocalSocketAddress()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user signs in to Alexa on the sign-in page the server gave last and allows the link: the
     * page sends the browser back to the app with a code. Returns that address.
     */
    public static synchronized String allow() {
        Integer userId = signIns.remove(lastSignIn);
        if (userId == null) {
            throw new IllegalStateException("no sign-in page was opened");
        }
        String code = UUID.randomUUID().toString();
        alexaCodes.put(code, userId);
        return APP_RETURN + "?code=" + code + "&state=" + lastSignIn;
    }

    /** Whether the user's account is linked with Alexa. */
    public static synchronized boolean isLinked(int userId) {
        return linked.contains(userId);
    }

    // ---- the server ----

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject reply = new JsonObject();
        int status = 200;
        synchronized (AlexaLinking.class) {
            if (path.equals("/echo/oauth/code")) {
                Map<String, String> form = WebServices.query(body);
                String name = form.getOrDefault("username", "");
                NativeCloud.Account account;
                synchronized (NativeCloud.class) {
                    account = NativeCloud.accountByName(name.substring(name.lastIndexOf('#') + 1));
                }
                String appId = WebServices.query(exchange.getRequestURI().getRawQuery()).get("app_id");
                if (appId == null || account == null
                        || !NativeCloud.md5(name.toLowerCase() + account.pswMd5).equals(form.get("password"))) {
                    status = 401;
                } else {
                    String code = UUID.randomUUID().toString();
                    authCodes.put(code, account.name);
                    JsonObject data = new JsonObject();
                    data.addProperty("redirect_uri", "https://" + HOST + "/echo/oauth/redirect?code=" + code);
                    data.addProperty("client_id", "app-" + appId);
                    reply.add("data", data);
                }
            } else if (path.equals("/echo/oauth/token")) {
                Map<String, String> form = WebServices.query(body);
                String name = authCodes.remove(form.getOrDefault("code", ""));
                NativeCloud.Account account;
                synchronized (NativeCloud.class) {
                    account = NativeCloud.accountByName(name);
                }
                if (account == null || !"authorization_code".equals(form.get("grant_type"))
                        || form.get("client_id") == null || !form.getOrDefault("redirect_uri", "").startsWith("https://" + HOST + "/")) {
                    status = 400;
                } else {
                    String token = UUID.randomUUID().toString();
                    accessTokens.put(token, account.id);
                    reply.addProperty("access_token", token);
                }
            } else {
                JsonObject request = GSON.fromJson(body, JsonObject.class);
                Integer userId = request == null || !request.has("access_token") || !request.has("user_id") ? null
                        : accessTokens.get(request.get("access_token").getAsString());
                if (userId == null || userId != request.get("user_id").getAsInt()) {
                    reply.addProperty("code", 401);
                } else if (path.equals("/echo/api/query-aleax-url")) {
                    lastSignIn = UUID.randomUUID().toString();
                    signIns.put(lastSignIn, userId);
                    String back = URLEncoder.encode(APP_RETURN, StandardCharsets.UTF_8);
                    reply.addProperty("code", 200);
                    reply.addProperty("alex_url", "https://alexa.example/spa/skill-account-linking-consent?state=" + lastSignIn);
                    reply.addProperty("lwa_url", "https://sign-in.alexa.example/ap/oa?redirect_uri=" + back + "&state=" + lastSignIn);
                } else if (path.equals("/echo/api/query-bind-state")) {
                    Integer signedIn = request.has("code") ? alexaCodes.remove(request.get("code").getAsString()) : null;
                    if (!userId.equals(signedIn)) {
                        reply.addProperty("code", 401);
                    } else {
                        String alexaToken = UUID.randomUUID().toString();
                        alexaTokens.put(alexaToken, userId);
                        reply.addProperty("code", linked.contains(userId) ? 200 : 201);
                        reply.addProperty("aws_token", alexaToken);
                        reply.addProperty("aws_endpoint", "https://api.alexa.example");
                    }
                } else if (path.equals("/echo/api/bind-account") || path.equals("/echo/api/unbind-account")) {
                    String alexaToken = request.has("aws_token") ? request.get("aws_token").getAsString() : "";
                    if (!userId.equals(alexaTokens.get(alexaToken))) {
                        reply.addProperty("code", 401);
                    } else if (path.equals("/echo/api/bind-account")) {
                        linked.add(userId);
                        reply.addProperty("code", 200);
                    } else {
                        reply.addProperty("code", linked.remove(userId) ? 200 : 404);
                    }
                } else {
                    status = 404;
                }
            }
        }
        if (status != 200) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- the tunnel: an HTTP proxy that answers CONNECT to HOST, ends the TLS and joins the server ----

    private static void acceptTunnels(ServerSocket tunnels, SSLContext tls) {
        while (true) {
            try {
                Socket client = tunnels.accept();
                Thread t = new Thread(() -> tunnel(client, tls), "alexa-linking-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void tunnel(Socket client, SSLContext tls) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            int b;
            while (!head.toString().endsWith("\r\n\r\n") && (b = in.read()) != -1) {
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT " + HOST + ":")) {
                c.getOutputStream().write("HTTP/1.1 403 Forbidden\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(c, HOST, c.getPort(), false);
                    Socket plain = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
                secure.setUseClientMode(false);
                Thread back = new Thread(() -> copy(plain, secure), "alexa-linking-tunnel-back");
                back.setDaemon(true);
                back.start();
                copy(secure, plain);
                back.join();
            }
        } catch (IOException | InterruptedException ignored) {
            // the app or the server closed the connection
        }
    }

    /** Copies until one side closes, then closes both. */
    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // the other side closed
        }
        try {
            from.close();
            to.close();
        } catch (IOException ignored) {
            // closed already
        }
    }
}
