// Stand-in for the app's backend (https://api.app.example): a small HTTP server on loopback that does the work
// of every endpoint the app calls. start() binds 127.0.0.1 on a free port and sets the system property
// "api.origin" to it; the app's networking stand-in rewrites the https://api.app.example prefix to that origin.
// Every URL the server hands out keeps the public origin, so clients reach it through the same rewrite.
package app.example.api;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {
    private static final String MOBILE = "/api/mobile";

    private final Store store = new Store();
    private final Endpoints api = new Endpoints(store);
    private final Map<String, Endpoints.Handler> open = new HashMap<>();
    private final Map<String, Endpoints.Handler> gated = new HashMap<>();
    private HttpServer server;
    private ExecutorService pool;

    private Backend() {
        open.put("/auth/login", api::login);
        open.put("/auth/getWechatToken", api::getWechatToken);
        open.put("/auth/register", api::register);
        open.put("/auth/verification", api::verification);
        open.put("/auth/forget/verification", api::forgetVerification);
        open.put("/auth/password", api::password);
        gated.put("/auth/bindPhone", api::bindPhone);
        gated.put("/auth/bindContributor", api::bindContributor);
        gated.put("/auth/bindWechat", api::bindWechat);
        gated.put("/user/getInfo", api::getInfo);
        gated.put("/user/updateDetail", api::updateDetail);
        open.put("/common/splash", api::splash);
        open.put("/common/index1", api::index1);
        open.put("/common/page", api::page);
        open.put("/optiItem", api::optiItem);
        open.put("/item/searchRelationItem", api::search);
        open.put("/item/category", api::category);
        open.put("/item/source", api::source);
        open.put("/item/recommend", api::recommend);
        open.put("/item/hotSell", api::hotSell);
        open.put("/item/detail", api::detail);
        gated.put("/item/shareItem", api::shareItem);
        open.put("/item/log", api::log);
        open.put("/category/list", api::categoryList);
        open.put("/search/hotsearch", api::hotsearch);
        gated.put("/user/collect", api::collect);
        gated.put("/user/cancelSave", api::cancelSave);
        gated.put("/user/itemList", api::itemList);
        open.put("/goodItem/list", api::posts);
        gated.put("/article/share", api::shareArticle);
        gated.put("/notify", api::notify);
        gated.put("/notify/simple", api::notifySimple);
        gated.put("/newCustomGuide", api::guides);
        gated.put("/serviceCenter", api::services);
        gated.put("/user/direct/fans", api::directFans);
        gated.put("/user/fans/list", api::fansList);
        gated.put("/order/query", api::orders);
        gated.put("/order/brokerage/list", api::brokerage);
        gated.put("/user/withdraw", api::withdrawals);
        gated.put("/user/withdraw/apply", api::withdrawApply);
        gated.put("/order/income", api::income);
        gated.put("/order/user/income", api::userIncome);
        gated.put("/user/share", api::userShare);
        gated.put("/user/sharePhoto", api::sharePhoto);
        gated.put("/integral/activityList", api::activityList);
        gated.put("/integral/userDetail", api::userDetail);
        gated.put("/integral/sign", api::sign);
    }

    /** Starts a server with the seed state on 127.0.0.1 (free port) and points "api.origin" at it. */
    public static Backend start() {
        Backend backend = new Backend();
        try {
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot bind loopback", e);
        }
        backend.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.pool);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        System.setProperty("api.origin", backend.origin());
        return backend;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Where the server listens, e.g. http://127.0.0.1:41234. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last SMS code "sent" to the phone (also logged to stdout), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastCode(phone);
        }
    }

    /** The user with that phone as the server keeps it (getInfo's fields, plus "favorites": goods ids, newest first), or null. */
    public JsonObject user(String phone) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            if (u == null) {
                return null;
            }
            JsonObject o = store.userJson(u);
            o.add("favorites", Endpoints.data("ids", u.favorites).get("ids"));
            return o;
        }
    }

    /** How many reports of the type (1 view, 2 WeChat, 3 QQ, 4 saved, 5 buy) /item/log has kept for the goods. */
    public long reports(long itemId, int type) {
        synchronized (store) {
            return store.logCount(itemId, type);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            synchronized (store) {
                if ("GET".equals(ex.getRequestMethod())) {
                    get(ex, path);
                } else if ("/api/common/uploadFile".equals(path)) {
                    upload(ex, body);
                } else {
                    post(ex, path, new String(body, StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", envelope(500, "服务器错误 " + e, null));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (path.equals(MOBILE + "/user/bind/tbuser")) {
            answer(ex, () -> api.bindTaobao(query));
            return;
        }
        byte[] file = path.startsWith("/files/") ? api.file(path) : null;
        String page = path.startsWith("/h5/") ? api.h5(path, query) : null;
        if (file != null) {
            send(ex, 200, contentType(path), file);
        } else if (page != null) {
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void post(HttpExchange ex, String path, String body) throws IOException {
        String route = path.startsWith(MOBILE) ? path.substring(MOBILE.length()) : path;
        Endpoints.Handler handler = open.containsKey(route) ? open.get(route) : gated.get(route);
        if (handler == null) {
            send(ex, 404, "application/json", envelope(404, "接口不存在 " + path, null));
            return;
        }
        Store.User user = store.userByToken(ex.getRequestHeaders().getFirst("auth"));
        answer(ex, () -> {
            if (user == null && gated.containsKey(route)) throw new Store.ApiError(401, "请先登录");
            return handler.handle(user, Endpoints.parse(body));
        });
    }

    /** Multipart upload: stores the part named "file". */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String filename = "", partType = "", content = null;
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).matches("(?is).*content-disposition:[^\r\n]*name=\"file\".*")) continue;
            String headers = part.substring(0, split);
            filename = headers.replaceFirst("(?is).*filename=\"([^\"]*)\".*", "$1");
            filename = filename.equals(headers) ? "" : filename;
            partType = headers.replaceFirst("(?is).*content-type:\\s*([^\r\n;]+).*", "$1");
            partType = partType.equals(headers) ? "" : partType.trim();
            content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
        }
        final String name = filename, ctype = partType;
        final byte[] bytes = content == null ? null : content.getBytes(StandardCharsets.ISO_8859_1);
        answer(ex, () -> api.upload(name, ctype, bytes));
    }

    private interface Work {
        JsonObject run();
    }

    /** Envelope {status, message, data}: status 1 on success; errors as HTTP 200, status != 1, data.message. */
    private void answer(HttpExchange ex, Work work) throws IOException {
        byte[] reply;
        try {
            reply = envelope(1, "ok", work.run());
        } catch (Store.ApiError e) {
            reply = envelope(e.status, e.getMessage(), Endpoints.data("message", e.getMessage()));
        }
        send(ex, 200, "application/json; charset=utf-8", reply);
    }

    private static byte[] envelope(int status, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    /** Query parameters; tolerant of the "?&" and "??" an OAuth redirect appends to a URI ending in "?". */
    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("[&?]")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
