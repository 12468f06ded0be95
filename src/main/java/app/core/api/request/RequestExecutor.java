/*
 * Sends each ApiRequest with HttpURLConnection on a cached thread pool and parses the reply as
 * JSON. It converts the reply to the handler's type with the content-type-aware Gson, then posts
 * the DataResult to the main looper. Network, HTTP, JSON and conversion failures become a
 * DataResult that carries a DataRequestException instead of being thrown.
 */
package app.core.api.request;

import android.os.Handler;
import android.os.Looper;

import app.core.api.Endpoints;
import app.services.config.Endpoint;
import app.network.DataResult;

import com.codes.network.exception.DataRequestException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


/**
 * Runs requests over HTTP on a background thread and delivers their results on the main thread.
 */
public class RequestExecutor {

    private final Endpoints endpoints;
    private final Gson gson = ContentTypeAdapterFactory.gson();
    /**
     * Cached threads grow with the number of requests in flight, so concurrent results can arrive
     * in any order.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so handlers run where they may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestExecutor(Endpoints endpoints) {
        this.endpoints = endpoints;
    }

    public ApiRequest newRequest(Endpoint endpoint) {
        return new ApiRequest(endpoints.url(endpoint));
    }

    public ApiRequest create(Endpoint endpoint) {
        return newRequest(endpoint);
    }

    public ApiRequest createRequest(Endpoint endpoint) {
        return newRequest(endpoint);
    }

    public void enqueue(ApiRequest request, ResponseHandler<?> handler) {
        pool.execute(() -> {
            DataResult<?> result = run(request, handler);
            mainHandler.post(() -> handler.deliver(result));
        });
    }

    public void execute(ApiRequest request, ResponseHandler<?> handler) {
        enqueue(request, handler);
    }

    private DataResult<?> run(ApiRequest request, ResponseHandler<?> handler) {
        try {
            JsonElement json = JsonParser.parseString(send(request));
            // A JSON object with an "error" key is a failure even on HTTP 200, and its text
            // becomes the exception message.
            if (json.isJsonObject() && json.getAsJsonObject().has("error")) {
                throw new DataRequestException(json.getAsJsonObject().get("error").getAsString());
            }
            // A handler without a type gets the parsed JsonElement itself.
            return new DataResult<>(handler.type == null ? json : gson.fromJson(json, handler.type), null);
        } catch (DataRequestException e) {
            return new DataResult<>(null, e);
        } catch (IOException | RuntimeException e) {
            // Other failures are wrapped as well; a null message becomes the text "null".
            return new DataResult<>(null, new DataRequestException(String.valueOf(e.getMessage())));
        }
    }

    private static String send(ApiRequest request) throws IOException, DataRequestException {
        String query = encode(request.queryParams);
        String body = encode(request.params);
        // Query params are joined with "&" when the URL already has a "?"; for example, "list?x=1"
        // plus {p=2} gives "list?x=1&p=2".
        String url = request.url + (query.isEmpty() ? "" : (request.url.contains("?") ? "&" : "?") + query);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        if (request.token != null && !request.token.isEmpty()) {
            connection.setRequestProperty("Authorization", "Bearer " + request.token);
        }
        // A non-empty form body makes the request a POST; with no body the connection stays a GET.
        if (!body.isEmpty()) {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        // Error statuses read the error stream, which may be null, and in that case the body is
        // empty.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(bytes);
            }
        }
        connection.disconnect();
        String text = bytes.toString("UTF-8");
        // An error status with a JSON-object body is returned so that run can read its "error"
        // field; any other error body becomes "HTTP " plus the code, for example "HTTP 503".
        if (code >= 400 && !text.trim().startsWith("{")) {
            throw new DataRequestException("HTTP " + code);
        }
        return text;
    }

    /**
     * Form encoding that keeps the %XX escapes the forms already wrote into their values.
     */
    private static String encode(Map<String, String> values) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Entries with a null key or a null value are skipped.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            out.append(out.length() == 0 ? "" : "&").append(escape(entry.getKey())).append('=').append(escape(entry.getValue()));
        }
        return out.toString();
    }

    private static String escape(String value) {
        StringBuilder out = new StringBuilder();
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xff;
            // A "%" counts as an existing escape only when two hex digits follow it; for example,
            // "%2F" stays "%2F", while "50%" ends as "50%25".
            boolean escaped = c == '%' && i + 2 < bytes.length && Character.digit(bytes[i + 1], 16) >= 0 && Character.digit(bytes[i + 2], 16) >= 0;
            // ASCII letters and digits and the characters - _ . ~ pass unchanged; every other
            // byte, including the UTF-8 bytes of non-ASCII text, becomes %XX, so a space becomes
            // %20.
            if (escaped || Character.isLetterOrDigit(c) && c < 128 || "-_.~".indexOf(c) >= 0) {
                out.append((char) c);
            } else {
                out.append(String.format("%%%02X", c));
            }
        }
        return out.toString();
    }
}
