// Stand-in for Fast Android Networking's ANRequest and its builders: real HTTP over HttpURLConnection, results on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {
    /**
     * The backend origin the app's code names. When the System property "api.origin" is set (for example
     * "http://127.0.0.1:34567"), URLs starting with it are sent to that origin instead.
     */
    private static final String APP_ORIGIN = "https://api.app.example";
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ANRequest");
        thread.setDaemon(true);
        return thread;
    });

    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final Executor executor;
    private final JSONObject jsonBody;
    private final Map<String, File> multipartFiles;
    private final String dirPath;
    private final String fileName;
    private UploadProgressListener uploadProgressListener;

    private ANRequest(RequestBuilder<?> builder) {
        method = builder.method;
        url = builder.url;
        headers = builder.headers;
        executor = builder.executor;
        jsonBody = builder.jsonBody;
        multipartFiles = builder.multipartFiles;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        uploadProgressListener = listener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        executor.execute(() -> {
            try {
                String body = new String(readAll(open().getInputStream()), "UTF-8");
                final JSONObject response;
                try {
                    response = new JSONObject(body);
                } catch (JSONException e) {
                    throw new ANError(0, body, "parseError", e);
                }
                deliver(() -> listener.onResponse(response));
            } catch (IOException | ANError e) {
                final ANError error = toANError(e);
                deliver(() -> listener.onError(error));
            }
        });
    }

    public void startDownload(final DownloadListener listener) {
        executor.execute(() -> {
            try {
                new File(dirPath).mkdirs();
                try (InputStream in = open().getInputStream();
                     OutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
                    copy(in, out);
                }
                deliver(listener::onDownloadComplete);
            } catch (IOException | ANError e) {
                final ANError error = toANError(e);
                deliver(() -> listener.onError(error));
            }
        });
    }

    /**
     * Sends the request and returns the connection of a response below HTTP 400; a response of 400 or
     * more becomes an ANError with its code and body.
     */
    private HttpURLConnection open() throws IOException, ANError {
        String origin = System.getProperty("api.origin");
        String target = origin != null && url.startsWith(APP_ORIGIN) ? origin + url.substring(APP_ORIGIN.length()) : url;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(method);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (jsonBody != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(jsonBody.toString().getBytes("UTF-8"));
            }
        } else if (!multipartFiles.isEmpty()) {
            writeMultipart(connection);
        }
        int code = connection.getResponseCode();
        if (code >= 400) {
            InputStream error = connection.getErrorStream();
            String body = error == null ? "" : new String(readAll(error), "UTF-8");
            throw new ANError(code, body, "responseFromServerError", null);
        }
        return connection;
    }

    private void writeMultipart(HttpURLConnection connection) throws IOException {
        String boundary = "ANRequest" + System.nanoTime();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        long total = 0;
        for (File file : multipartFiles.values()) {
            total += file.length();
        }
        long sent = 0;
        try (OutputStream out = connection.getOutputStream()) {
            for (Map.Entry<String, File> part : multipartFiles.entrySet()) {
                File file = part.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        sent += n;
                        if (uploadProgressListener != null) {
                            final long uploaded = sent;
                            final long totalBytes = total;
                            deliver(() -> uploadProgressListener.onProgress(uploaded, totalBytes));
                        }
                    }
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    private static ANError toANError(Exception e) {
        return e instanceof ANError ? (ANError) e : new ANError(0, null, "connectionError", e);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream input = in) {
            copy(input, out);
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }

    private static void deliver(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * Settings shared by every builder; each setter returns the concrete builder for chaining.
     */
    public abstract static class RequestBuilder<B extends RequestBuilder<B>> {
        private final String method;
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private Executor executor = DEFAULT_EXECUTOR;
        JSONObject jsonBody;
        final Map<String, File> multipartFiles = new LinkedHashMap<>();
        String dirPath;
        String fileName;

        RequestBuilder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        /**
         * All priorities share one pool of threads here.
         */
        public B setPriority(Priority priority) {
            return self();
        }

        /**
         * Tags serve to cancel requests, which the app never does.
         */
        public B setTag(Object tag) {
            return self();
        }

        public B addHeaders(String key, String value) {
            headers.put(key, value);
            return self();
        }

        /**
         * In Fast Android Networking the executor set here is the thread that receives the
         * response or completion callbacks. In this stub it runs the HTTP request instead, and
         * listeners are always called on the main thread through deliver.
         */
        public B setExecutor(Executor executor) {
            this.executor = executor;
            return self();
        }

        public ANRequest build() {
            return new ANRequest(this);
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }

    public static class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super("GET", url);
        }
    }

    public static class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {
        public PostRequestBuilder(String url) {
            super("POST", url);
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject body) {
            jsonBody = body;
            return this;
        }
    }

    public static class DownloadBuilder extends RequestBuilder<DownloadBuilder> {
        public DownloadBuilder(String url, String dirPath, String fileName) {
            super("GET", url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }

    public static class MultiPartBuilder extends RequestBuilder<MultiPartBuilder> {
        public MultiPartBuilder(String url) {
            super("POST", url);
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            multipartFiles.put(key, file);
            return this;
        }
    }
}
