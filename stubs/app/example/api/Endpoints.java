// Stand-in for the app's backend (https://api.app.example): one method per endpoint of the app's API, each
// computing its `data` from the request and the Store (errors are thrown as Store.ApiError).
package app.example.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.example.api.Store.Activity;
import app.example.api.Store.ApiError;
import app.example.api.Store.Category;
import app.example.api.Store.Goods;
import app.example.api.Store.Guide;
import app.example.api.Store.Message;
import app.example.api.Store.Named;
import app.example.api.Store.Order;
import app.example.api.Store.Post;
import app.example.api.Store.User;
import app.example.api.Store.Withdrawal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static app.example.api.Store.ORIGIN;

final class Endpoints {
    interface Handler {
        JsonObject handle(User user, JsonObject body);
    }

    private static final Gson GSON = new Gson();
    private static final String[] SIMPLE_TYPES = {"", "youhui", "xitong", "yongjin"};
    private final Store store;

    Endpoints(Store store) {
        this.store = store;
    }

    // ---- auth / account ----

    JsonObject login(User none, JsonObject b) {
        User u = store.userByPhone(str(b, "phone"));
        if (u == null || !store.checkPassword(u, str(b, "password"))) throw fail("手机号或密码错误");
        if (!str(b, "wechatToken").isEmpty()) store.bindWechat(u, store.takeWechatToken(str(b, "wechatToken")));
        return session(u);
    }

    JsonObject getWechatToken(User none, JsonObject b) {
        String openid = Store.openidOf(str(b, "code"));
        User u = store.userByWechat(openid);
        return data("isRegistered", u != null, "token", u != null ? store.newToken(u) : store.newWechatToken(openid));
    }

    JsonObject register(User none, JsonObject b) {
        String phone = phone(b);
        if (str(b, "password").length() < 8) throw fail("密码至少8位");
        if (store.userByPhone(phone) != null) throw fail("该手机号已注册");
        store.useCode("register", phone, str(b, "checkCode"));
        String openid = str(b, "wechatToken").isEmpty() ? null : store.takeWechatToken(str(b, "wechatToken"));
        User u = store.addUser(phone, str(b, "password"));
        if (openid != null) store.bindWechat(u, openid);
        return session(u);
    }

    JsonObject verification(User none, JsonObject b) {
        String phone = phone(b);
        if (store.userByPhone(phone) != null) throw fail("该手机号已注册");
        store.sendCode("register", phone);
        return data();
    }

    JsonObject forgetVerification(User none, JsonObject b) {
        String phone = phone(b);
        if (store.userByPhone(phone) == null) throw fail("该手机号未注册");
        store.sendCode("forget", phone);
        return data();
    }

    JsonObject password(User none, JsonObject b) {
        String phone = phone(b);
        if (str(b, "password").length() < 8) throw fail("密码至少8位");
        User u = store.userByPhone(phone);
        if (u == null) throw fail("该手机号未注册");
        store.useCode("forget", phone, str(b, "checkCode"));
        store.setPassword(u, str(b, "password"));
        return data();
    }

    JsonObject bindPhone(User u, JsonObject b) {
        String phone = phone(b);
        User other = store.userByPhone(phone);
        if (other != null && other != u) throw fail("该手机号已注册");
        store.useCode("register", phone, str(b, "checkCode"));
        u.phone = phone;
        return store.userJson(u);
    }

    JsonObject bindContributor(User u, JsonObject b) {
        User inviter = store.userByCode(str(b, "contributorCode"));
        if (inviter == null) throw fail("邀请码不存在");
        if (u.inviterId != 0) throw fail("已绑定过邀请人");
        for (User p = inviter; p != null; p = store.user(p.inviterId)) {
            if (p == u) throw fail("不能绑定自己或自己粉丝的邀请码");
        }
        u.inviterId = inviter.id;
        return data("inviterName", inviter.name);
    }

    JsonObject bindWechat(User u, JsonObject b) {
        store.bindWechat(u, Store.openidOf(str(b, "code")));
        return store.userJson(u);
    }

    /** The user's fields flat in data (getInfo callers parse the whole data) and again as data.userInfo. */
    JsonObject getInfo(User u, JsonObject b) {
        JsonObject d = store.userJson(u);
        d.add("userInfo", store.userJson(u));
        return d;
    }

    JsonObject updateDetail(User u, JsonObject b) {
        if (b.has("name")) {
            if (str(b, "name").isEmpty() || str(b, "name").length() > 20) throw fail("昵称应为1到20个字");
            u.name = str(b, "name");
        } else if (b.has("sex")) {
            if (!str(b, "sex").equals("男") && !str(b, "sex").equals("女")) throw fail("性别只能是男或女");
            u.sex = str(b, "sex");
        } else if (b.has("brithday")) {
            try {
                if (LocalDate.parse(str(b, "brithday")).isAfter(LocalDate.now())) throw fail("生日不能晚于今天");
            } catch (java.time.format.DateTimeParseException e) {
                throw fail("生日格式应为 yyyy-MM-dd");
            }
            u.brithday = str(b, "brithday");
        } else if (b.has("headImgUrl")) {
            if (!str(b, "headImgUrl").startsWith("http")) throw fail("头像地址无效");
            u.headImgUrl = str(b, "headImgUrl");
        } else {
            throw fail("没有要修改的资料");
        }
        return store.userJson(u);
    }

    /** Multipart upload: stores the file and answers its public URL. */
    JsonObject upload(String filename, String contentType, byte[] bytes) {
        if (bytes == null || bytes.length == 0) throw fail("没有收到文件");
        String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.') + 1).toLowerCase()
                : contentType.startsWith("image/") ? contentType.substring(6) : "bin";
        String path = "/files/upload/" + store.randomHex(8) + "." + ext.replaceAll("[^a-z0-9]", "");
        store.files.put(path, bytes);
        return data("fileUrl", ORIGIN + path);
    }

    /** Redirect target of the Taobao OAuth page: state carries the user id; binds the Taobao ids. */
    JsonObject bindTaobao(Map<String, String> query) {
        User u = store.user(toInt(query.getOrDefault("state", ""), -1));
        if (u == null) throw fail("绑定失败：未知用户");
        u.relationId = 3000000000L + u.id;
        u.specialId = 4000000000L + u.id;
        return data("relationId", u.relationId, "specialId", u.specialId);
    }

    // ---- home, pages, goods ----

    JsonObject splash(User none, JsonObject b) {
        return store.seed.splash.deepCopy();
    }

    JsonObject index1(User none, JsonObject b) {
        return data("resultList", store.seed.pages.get("index"));
    }

    JsonObject page(User none, JsonObject b) {
        JsonArray cards = store.seed.pages.get(str(b, "pageId"));
        if (cards == null || str(b, "pageId").equals("index")) throw fail("页面不存在");
        return data("resultList", cards);
    }

    /** Material goods (with the Tangram loaders' cat / sourceId alternatives). */
    JsonObject optiItem(User none, JsonObject b) {
        List<Goods> list = new ArrayList<>(store.goods.values());
        if (!str(b, "materialId").isEmpty()) {
            Store.Material m = find(store.seed.materials, x -> x.id.equals(str(b, "materialId")));
            if (m == null) throw fail("素材不存在");
            if (m.maxPrice != null) list.removeIf(g -> g.finalPrice().compareTo(new BigDecimal(m.maxPrice)) > 0);
            if (m.minRate != null) list.removeIf(g -> new BigDecimal(g.commissionRate).compareTo(new BigDecimal(m.minRate)) < 0);
        }
        if (!str(b, "cat").isEmpty()) list.removeIf(g -> !store.inCategory(g, str(b, "cat")));
        if (!str(b, "sourceId").isEmpty()) list.removeIf(g -> !g.source.equals(str(b, "sourceId")));
        return page(list, b, this::goodsJson);
    }

    JsonObject search(User none, JsonObject b) {
        String keyword = str(b, "keyword").toLowerCase();
        if (keyword.isEmpty()) throw fail("请输入搜索关键词");
        store.countWord(str(b, "keyword"));
        List<Goods> list = new ArrayList<>();
        for (Goods g : store.goods.values()) {
            Category c = store.categoryOf(g);
            if ((g.title + " " + g.shortTitle + " " + g.nick + " " + (c == null ? "" : c.name)).toLowerCase().contains(keyword)) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparingLong(store::heat).reversed());
        return page(list, b, this::goodsJson);
    }

    JsonObject category(User none, JsonObject b) {
        if (str(b, "cat").isEmpty()) throw fail("缺少分类");
        List<Goods> list = new ArrayList<>();
        for (Goods g : store.goods.values()) if (store.inCategory(g, str(b, "cat"))) list.add(g);
        list.sort(sort(str(b, "sort")));
        return page(list, b, this::goodsJson);
    }

    private Comparator<Goods> sort(String sort) {
        switch (sort) {
            case "total_sales_asc":
                return Comparator.comparingInt(g -> g.volume);
            case "total_sales_des":
                return Comparator.comparingInt((Goods g) -> g.volume).reversed();
            case "price_asc":
                return Comparator.comparing(Goods::finalPrice);
            case "price_des":
                return Comparator.comparing(Goods::finalPrice).reversed();
            default:
                return Comparator.comparingLong(store::heat).reversed();
        }
    }

    JsonObject source(User none, JsonObject b) {
        if (find(store.seed.sources, s -> s.id.equals(str(b, "sourceId"))) == null) throw fail("来源不存在");
        List<Goods> list = new ArrayList<>();
        for (Goods g : store.goods.values()) if (g.source.equals(str(b, "sourceId"))) list.add(g);
        return page(list, b, this::goodsJson);
    }

    /** Similar goods: the same category group first, then the rest, each by heat. */
    JsonObject recommend(User none, JsonObject b) {
        Goods self = goods(b);
        List<Goods> list = new ArrayList<>(store.goods.values());
        list.remove(self);
        list.sort(Comparator.comparing((Goods g) -> store.groupOf(g) != store.groupOf(self))
                .thenComparing(Comparator.comparingLong(store::heat).reversed()));
        return page(list, b, this::goodsJson);
    }

    JsonObject hotSell(User none, JsonObject b) {
        Named board = find(store.seed.billboards, x -> x.id.equals(str(b, "cat")));
        if (board == null) throw fail("榜单不存在");
        List<Goods> list = new ArrayList<>();
        for (Goods g : store.goods.values()) if (board.cat == null || store.inCategory(g, board.cat)) list.add(g);
        list.sort(Comparator.comparingLong(store::heat).reversed());
        return page(list, b, this::goodsJson);
    }

    JsonObject detail(User none, JsonObject b) {
        return goodsJson(goods(b));
    }

    JsonObject shareItem(User u, JsonObject b) {
        Goods g = goods(b);
        String code = str(b, "contributorCode").isEmpty() ? u.contributorId : str(b, "contributorCode");
        String path = "/files/poster/goods-" + g.itemId + "-" + code + ".png";
        if (!store.files.containsKey(path)) store.files.put(path, Posters.goodsPoster(g, code, "长按识别，领券购买更优惠"));
        return data("url", ORIGIN + path);
    }

    JsonObject log(User u, JsonObject b) {
        Goods g = goods(b);
        int type = num(b, "type", 0);
        if (type < 1 || type > 5) throw fail("未知的上报类型");
        store.itemLogs.add(new Store.ItemLog(g.itemId, type, u == null ? 0 : u.id));
        if (type == 1 && store.categoryOf(g) != null) store.countWord(store.categoryOf(g).name);
        return data("views", store.logCount(g.itemId, 1));
    }

    JsonObject categoryList(User none, JsonObject b) {
        return data("list", store.seed.categories);
    }

    JsonObject hotsearch(User none, JsonObject b) {
        List<Store.HotWord> words = new ArrayList<>(store.seed.hotWords);
        words.sort(Comparator.comparingInt((Store.HotWord w) -> w.count).reversed());
        return page(words, b, GSON::toJsonTree);
    }

    // ---- favourites ----

    JsonObject collect(User u, JsonObject b) {
        Goods g = goods(b);
        if (u.favorites.contains(g.itemId)) throw new ApiError(-101, "已经收藏过了");
        u.favorites.add(0, g.itemId);
        return data("count", u.favorites.size());
    }

    JsonObject cancelSave(User u, JsonObject b) {
        JsonElement ids = b.get("itemId");
        JsonArray list = ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
        if (ids != null && !ids.isJsonArray()) list.add(ids);
        int removed = 0;
        for (JsonElement id : list) {
            Goods g = store.goods(id.getAsString());
            if (g != null && u.favorites.remove(g.itemId)) removed++;
        }
        if (removed == 0) throw fail("没有可取消的收藏");
        return data("removed", removed, "count", u.favorites.size());
    }

    JsonObject itemList(User u, JsonObject b) {
        return page(u.favorites, b, id -> goodsJson(store.goods.get(id)));
    }

    // ---- community / share ----

    JsonObject posts(User none, JsonObject b) {
        List<Post> list = new ArrayList<>(store.seed.posts);
        list.sort(Comparator.comparing((Post p) -> p.addTime).reversed());
        return page(list, b, this::postJson);
    }

    JsonObject shareArticle(User u, JsonObject b) {
        Post p = find(store.seed.posts, x -> x.id == num(b, "articleId", -1));
        if (p == null) throw fail("文章不存在");
        String code = str(b, "code").isEmpty() ? u.contributorId : str(b, "code");
        String path = "/files/poster/post-" + p.id + "-" + code + ".png";
        if (!store.files.containsKey(path)) store.files.put(path, Posters.textPoster(p.name, p.content, code, "长按识别，和我一起省钱"));
        return data("url", ORIGIN + path);
    }

    JsonObject userShare(User u, JsonObject b) {
        return data("posterUrl", invitePoster(u), "shareCode", u.contributorId);
    }

    JsonObject sharePhoto(User u, JsonObject b) {
        return data("url", invitePoster(u));
    }

    private String invitePoster(User u) {
        String path = "/files/poster/invite-" + u.contributorId + ".png";
        if (!store.files.containsKey(path)) {
            store.files.put(path, Posters.textPoster("邀请你一起省钱", u.name + " 邀请你加入：领券购物更便宜，分享好物还能赚佣金。"
                    + "\n注册后填写邀请码即可成为好友。", u.contributorId, "注册时填写邀请码 " + u.contributorId));
        }
        return ORIGIN + path;
    }

    // ---- messages / guides ----

    JsonObject notify(User u, JsonObject b) {
        return page(messages(u), b, this::messageJson);
    }

    /** The newest message of each kind, as {type: yongjin|youhui|xitong, content}. */
    JsonObject notifySimple(User u, JsonObject b) {
        JsonArray list = new JsonArray();
        for (int type = 1; type <= 3; type++) {
            final int t = type;
            Message m = find(messages(u), x -> x.type == t);
            if (m != null) list.add(data("type", SIMPLE_TYPES[type], "content", m.title));
        }
        return data("resultList", list);
    }

    private List<Message> messages(User u) {
        List<Message> list = new ArrayList<>();
        for (Message m : store.seed.messages) if (m.userId == 0 || m.userId == u.id) list.add(m);
        list.sort(Comparator.comparing((Message m) -> m.createtime).reversed());
        return list;
    }

    JsonObject guides(User u, JsonObject b) {
        return page(store.seed.guides, b, g -> guideJson(g, "guide"));
    }

    JsonObject services(User u, JsonObject b) {
        return page(store.seed.services, b, g -> guideJson(g, "service"));
    }

    // ---- fans / orders / money ----

    JsonObject directFans(User u, JsonObject b) {
        List<User> fans = store.fans(u);
        fans.sort(Comparator.comparing((User f) -> f.registeTime).reversed());
        return page(fans, b, f -> fanJson(u, f));
    }

    JsonObject fansList(User u, JsonObject b) {
        int indirect = 0;
        for (User f : store.fans(u)) indirect += store.fans(f).size();
        return data("directFans", store.fans(u).size(), "indirectFans", indirect);
    }

    JsonObject orders(User u, JsonObject b) {
        List<Order> list = store.ordersOf(u);
        if (!str(b, "status").isEmpty()) list.removeIf(o -> !String.valueOf(o.status).equals(str(b, "status")));
        if (str(b, "isFansOrder").equals("1")) list.removeIf(o -> o.userId != u.id);
        if (str(b, "isFansOrder").equals("0")) list.removeIf(o -> o.contributorId != u.id);
        return page(list, b, this::orderJson);
    }

    JsonObject brokerage(User u, JsonObject b) {
        return page(store.ordersOf(u), b, this::orderJson);
    }

    JsonObject withdrawals(User u, JsonObject b) {
        return page(store.withdrawalsOf(u), b, w -> data("id", w.id, "money", w.money, "accountMessage",
                w.accountMessage, "status", w.status, "applyTime", w.applyTime, "confirmTime", w.confirmTime));
    }

    JsonObject withdrawApply(User u, JsonObject b) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(b, "money"));
        } catch (NumberFormatException e) {
            throw fail("请输入正确的金额");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) throw fail("请输入正确的金额");
        if (amount.compareTo(store.balance(u)) > 0) throw fail("提现金额超过可提现余额 ¥" + store.balance(u));
        if (str(b, "accountMessage").isEmpty()) throw fail("请填写收款账户");
        Withdrawal w = store.addWithdrawal(u, amount.setScale(2), str(b, "accountMessage"));
        return data("id", w.id, "money", w.money, "balance", store.balance(u).toPlainString());
    }

    JsonObject income(User u, JsonObject b) {
        LocalDate today = LocalDate.now();
        return data("balance", store.balance(u).toPlainString(),
                "settledIncome", store.settledIncome(u).toPlainString(),
                "thisMonthIncome", store.preIncome(u, Store.monthStart(0), today.plusDays(1)).toPlainString(),
                "lastMonthIncome", store.preIncome(u, Store.monthStart(1), Store.monthStart(0)).toPlainString(),
                "todayPaidOrderNum", store.paidOrders(u, today, today.plusDays(1)).size(),
                "todayPreIncome", store.preIncome(u, today, today.plusDays(1)).toPlainString(),
                "yesterdayPaidOrderNum", store.paidOrders(u, today.minusDays(1), today).size(),
                "yesterdayPreIncome", store.preIncome(u, today.minusDays(1), today).toPlainString());
    }

    JsonObject userIncome(User u, JsonObject b) {
        return data("canWithdraw", store.balance(u).toPlainString(),
                "withdrawing", store.withdrawn(u, 0).toPlainString(),
                "toTheAccount", store.withdrawn(u, 1).toPlainString());
    }

    // ---- points ----

    JsonObject activityList(User u, JsonObject b) {
        JsonArray list = new JsonArray();
        for (Activity a : store.seed.activities) {
            int done = Math.min(store.activityDone(u, a), a.target);
            list.add(data("name", a.name, "integralNum", a.integralNum, "process", done + "-" + a.target));
        }
        return data("list", list, "info", data("h5Url", ORIGIN + "/h5/integral/rules"));
    }

    JsonObject userDetail(User u, JsonObject b) {
        return data("currentIntegral", u.points, "signDays", store.signDays(u),
                "todayAlreadySign", store.signedToday(u), "streak", store.streak(u));
    }

    JsonObject sign(User u, JsonObject b) {
        int reward = store.sign(u);
        return data("reward", reward, "currentIntegral", u.points, "signDays", store.signDays(u));
    }

    // ---- files and H5 pages the server hands out ----

    /** A stored file (uploads, posters), or a picture rendered from the state. */
    byte[] file(String path) {
        if (store.files.containsKey(path)) return store.files.get(path);
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.png$", "");
        if (path.startsWith("/files/goods/")) {
            Goods g = store.goods(name.split("_")[0]);
            return g == null ? null : Posters.goodsPicture(g, name.contains("_") ? name.substring(name.indexOf('_') + 1) : "");
        }
        if (path.startsWith("/files/avatar/")) {
            User u = store.user(toInt(name.replace("wx-", ""), -1));
            return u == null ? null : Posters.avatar(name.startsWith("wx-") && u.wechat != null ? u.wechat.nickname : u.name);
        }
        return path.startsWith("/files/img/") ? Posters.label(name) : null;
    }

    /** The H5 pages behind the h5Url / couponShareUrl links it hands out. */
    String h5(String path, Map<String, String> query) {
        String[] p = path.split("/");
        String kind = p.length > 2 ? p[2] : "", id = p.length > 3 ? p[3] : "";
        switch (kind) {
            case "post":
                Post post = find(store.seed.posts, x -> String.valueOf(x.id).equals(id));
                return post == null ? null : html(post.name, post.content);
            case "guide":
            case "service":
                Guide g = find(kind.equals("guide") ? store.seed.guides : store.seed.services, x -> String.valueOf(x.id).equals(id));
                return g == null ? null : html(g.name, g.content);
            case "message":
                Message m = find(store.seed.messages, x -> String.valueOf(x.id).equals(id));
                return m == null ? null : html(m.title, m.content);
            case "coupon":
                Goods goods = store.goods(query.getOrDefault("itemId", ""));
                return goods == null ? null : html(goods.title, "券后价 ¥" + goods.finalPrice() + "，优惠券 ¥"
                        + goods.couponAmount + "，店铺：" + goods.nick);
            case "integral":
                StringBuilder rules = new StringBuilder("每日签到连续7天，奖励依次为 +5 到 +35 积分。");
                for (Activity a : store.seed.activities) rules.append("\n").append(a.name).append("：+").append(a.integralNum).append(" 积分");
                return html("积分规则", rules.toString());
            default:
                return null;
        }
    }

    private static String html(String title, String text) {
        String t = escape(title);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
                + "</h1><p>" + escape(text).replace("\n", "<br>") + "</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- JSON shapes ----

    private JsonObject session(User u) {
        return data("userInfo", store.userJson(u), "token", store.newToken(u));
    }

    JsonObject goodsJson(Goods g) {
        JsonObject o = GSON.toJsonTree(g).getAsJsonObject();
        o.remove("cat");
        o.remove("source");
        o.remove("couponDays");
        return o;
    }

    private JsonObject postJson(Post p) {
        JsonArray pics = new JsonArray();
        for (long id : p.pics) pics.add(https(store.goods.get(id).pictUrl));
        Goods linked = store.goods.get(p.itemId);
        return data("id", p.id, "name", p.name, "headImg", ORIGIN + "/files/img/editor.png", "content", p.content,
                "addTime", p.addTime, "imageurls", pics, "url", linked == null ? "" : https(linked.couponShareUrl),
                "h5Url", ORIGIN + "/h5/post/" + p.id);
    }

    private JsonObject messageJson(Message m) {
        return data("id", m.id, "type", SIMPLE_TYPES[m.type], "title", m.title, "createtime", m.createtime, "article",
                data("headImg", ORIGIN + "/files/img/message-" + m.type + ".png", "content", m.content,
                        "h5Url", ORIGIN + "/h5/message/" + m.id));
    }

    private JsonObject guideJson(Guide g, String kind) {
        return data("id", g.id, "name", g.name, "content", g.content, "h5Url", ORIGIN + "/h5/" + kind + "/" + g.id,
                "imageurls", g.imageurls);
    }

    private JsonObject fanJson(User me, User f) {
        BigDecimal brokerage = Store.money("0");
        for (Order o : store.seed.orders) {
            if (o.userId == f.id && o.contributorId == me.id && o.status != 13) brokerage = brokerage.add(store.preContributor(o));
        }
        String phone = f.phone.length() == 11 ? f.phone.substring(0, 3) + "****" + f.phone.substring(7) : f.phone;
        return data("id", f.id, "headImgUrl", store.headImg(f), "name", f.name, "telephone", phone,
                "brokerage", brokerage.toPlainString(), "fansCount", store.fans(f).size(), "registeTime", f.registeTime);
    }

    private JsonObject orderJson(Order o) {
        Goods g = store.goods.get(o.itemId);
        User buyer = store.user(o.userId);
        String created = o.time.format(Store.TIME);
        String zero = "0.00";
        boolean settled = Store.settled(o);
        return data("id", o.id, "relationOrderId", o.time.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                        + String.format("%08d", o.id), "status", o.status, "isSettled", o.isSettled,
                "userId", o.userId, "contributorId", o.contributorId, "itemId", String.valueOf(o.itemId),
                "itemTitle", g.title, "itemImg", g.pictUrl.replaceFirst("^https?:", ""), "taobaoClassId", g.cat,
                "createtime", created, "tkPaidTime", created, "payPrice", store.payPrice(o).toPlainString(),
                "alipayTotalPrice", store.payPrice(o).toPlainString(),
                "preBrokerageOuter", store.outer(o).toPlainString(),
                "preBrokerageUser", store.preUser(o).toPlainString(),
                "preBrokerageContributor", store.preContributor(o).toPlainString(),
                "brokerageOuter", settled ? store.outer(o).toPlainString() : zero,
                "brokerageUser", settled ? store.preUser(o).toPlainString() : zero,
                "brokerageContributor", settled ? store.preContributor(o).toPlainString() : zero,
                "relationId", buyer.relationId, "specialId", buyer.specialId);
    }

    // ---- helpers ----

    private Goods goods(JsonObject b) {
        Goods g = store.goods(str(b, "itemId"));
        if (g == null) throw fail("商品不存在");
        return g;
    }

    /** The common paging answer: resultList, pageNo, pageSize, hasMore (and total). */
    private static <T> JsonObject page(List<T> all, JsonObject b, Function<T, JsonElement> toJson) {
        int pageNo = Math.max(1, num(b, "pageNo", 1));
        int pageSize = num(b, "pageSize", 20);
        if (pageSize < 1 || pageSize > 100) pageSize = 20;
        JsonArray list = new JsonArray();
        int from = (pageNo - 1) * pageSize;
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) list.add(toJson.apply(all.get(i)));
        return data("resultList", list, "pageNo", pageNo, "pageSize", pageSize, "hasMore", from + pageSize < all.size(),
                "total", all.size());
    }

    private static String phone(JsonObject b) {
        if (!str(b, "phone").matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return str(b, "phone");
    }

    static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static int num(JsonObject b, String key, int otherwise) {
        return toInt(str(b, key), otherwise);
    }

    private static int toInt(String s, int otherwise) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String https(String url) {
        return url.startsWith("//") ? "https:" + url : url;
    }

    private static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) if (test.test(t)) return t;
        return null;
    }

    static JsonObject data(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    static ApiError fail(String message) {
        return new ApiError(0, message);
    }

    static JsonObject parse(String json) {
        try {
            JsonElement e = json.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(json);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (com.google.gson.JsonParseException ignored) {
        }
        throw fail("请求体应为 JSON 对象");
    }
}
