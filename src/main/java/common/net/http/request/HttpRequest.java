/*
 * Sends one JSON POST per call and reads the whole reply into a string; the connection is set up,
 * written, checked and read in that order, then disconnected whether or not that succeeded.
 */
package common.net.http.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP requests.
 */
public class HttpRequest {

    /**
     * POSTs body as UTF-8 JSON and returns the response body; an HTTP error status or a failed
     * connection throws.
     */
    public static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Both waits are capped at 15 seconds, so a silent server ends in a timeout exception
            // rather than a hang.
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(15_000);
            // Must be set before getOutputStream, or the connection refuses to send a body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status completes the request; any code outside 200 to 299 throws, e.g.
            // 404 / 100 is 4.
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies the reply 4 KB at a time until read reports the end of the stream.
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                // The reply is decoded as UTF-8 whatever charset the server declares.
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
