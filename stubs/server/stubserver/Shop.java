// Stand-in for the app's server, written for local runs and tests: the in-memory shop behind the REST API.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * The shop's state, built from the seed, and the REST endpoints that read and change it. Callers
 * hold the instance's lock while they use it; a reset replaces the whole instance.
 */
final class Shop {
    /** An error answer: {"code":code,"msg":msg}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Returned by handle() for a method and path the API does not have. */
    static final Object NO_ROUTE = new Object();
    private static final String[] PARTNER_TEXT = {"name", "mobile", "idCard", "companyId", "companyName", "address",
            "accountBank", "accountName", "accountNumber"};
    private static final String[] ATTACHMENT_NAMES = {"", "身份证正面照", "身份证反面照", "银行卡照片", "营业执照照片"};

    private final JSONObject seed;
    private final long startedAt = System.currentTimeMillis();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> outlets = new LinkedHashMap<>();
    private final Map<String, String> categoryNames = new HashMap<>();
    private final List<JSONObject> goods, points, seckills, assembles;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final List<JSONObject> orders = new ArrayList<>(), messages = new ArrayList<>();
    private int nextUserId = 1001, nextPartnerId = 1, nextOrderId = 10001;

    Shop(JSONObject seed) {
        this.seed = seed;
        for (JSONObject o : objects(seed.getJSONArray("outlets"))) {
            outlets.put(o.getString("id"), o);
            for (JSONObject c : objects(o.getJSONArray("categories"))) categoryNames.put(c.getString("id"), c.getString("name"));
        }
        goods = table(seed.getJSONObject("goods"));
        points = table(seed.getJSONObject("pointsGoods"));
        for (JSONObject p : points) p.put("minPrice", p.getIntValue("price"));
        seckills = objects(seed.getJSONArray("seckills"));
        assembles = objects(seed.getJSONArray("assembles"));
        for (JSONObject u : objects(seed.getJSONArray("users"))) {
            users.put(u.getString("id"), u);
            nextUserId = Math.max(nextUserId, u.getIntValue("id") + 1);
            JSONObject partner = u.getJSONObject("partner");
            if (partner == null) continue;
            partner.put("customerId", u.getString("id"));
            nextPartnerId = Math.max(nextPartnerId, partner.getIntValue("id") + 1);
        }
    }

    /** Answers one API request with the envelope's data, or throws Fail. */
    Object handle(StubServer.Req r) {
        switch (r.method + " " + r.path) {
            case "GET /api/app/code/getVCode": {
                String mobile = r.need("mobile"), code = String.format("%04d", random.nextInt(10000));
                codes.put(mobile, code);
                System.out.println("verification code for " + mobile + ": " + code);
                return "";
            }
            case "GET /api/app/login": return login(r.need("username"), r.need("code"));
            case "GET /api/app/user/getInfo": return userDto(user(r));
            case "POST /api/app/company/list":
                return page(outlets.values().stream().map(o -> obj("id", o.getIntValue("id"), "name", o.getString("name"),
                        "mobile", o.getString("mobile"))).collect(Collectors.toList()), r.json());
            case "GET /api/app/classify/list": {
                JSONObject o = outlets.get(r.need("companyId"));
                return o == null ? new JSONArray() : objects(o.getJSONArray("categories")).stream()
                        .map(c -> obj("id", c.getIntValue("id"), "name", c.getString("name"))).collect(Collectors.toList());
            }
            case "POST /api/app/goods/list": return goodsList(goods, r.json());
            case "POST /api/app/points/list": return goodsList(points, r.json());
            case "GET /api/app/goods/getGoodsInfo": return goodsInfo(find(goods, r.need("id"), "商品不存在"), optUser(r));
            case "GET /api/app/points/getGoodsInfo": return goodsInfo(find(points, r.need("id"), "商品不存在"), optUser(r));
            case "GET /api/app/seckill/getInfo": return seckillInfo(r.opt("seckillId"), r.opt("goodsId"), optUser(r));
            case "GET /api/app/assemble/detail": return assembleInfo(find(assembles, r.need("assembeId"), "拼团不存在"), optUser(r));
            case "POST /api/app/assemble/joinList": {
                JSONObject dto = r.json();
                JSONObject a = findOrNull(assembles, need(dto, "assembleId"));
                List<JSONObject> joins = a == null ? new ArrayList<>() : objects(a.getJSONArray("joins"));
                Collections.reverse(joins);
                return page(joins.stream().map(j -> obj("nickName", j.getString("nickName"), "headPic", j.getString("headPic"),
                        "createTime", j.getString("createTime"))).collect(Collectors.toList()), dto);
            }
            case "POST /api/app/dist/distAmtInfos": {
                JSONArray rows = seed.getJSONObject("distAmts").getJSONArray(r.need("distId"));
                return page(rows == null ? new ArrayList<>() : objects(rows), r.json());
            }
            case "POST /api/app/order/createOrder": return createOrder(user(r), r.json());
            case "GET /api/app/user/defaultShare": {
                JSONObject o = outlet(r.need("companyId"));
                int type = Integer.parseInt(r.need("type"));
                JSONArray texts = seed.getJSONArray("shareTexts");
                if (type < 0 || type >= texts.size()) throw new Fail(400, "分享类型错误");
                return texts.getString(type).replace("{company}", o.getString("name"));
            }
            case "POST /api/app/message/uploadImage": {
                user(r);
                byte[] file = r.part("file");
                if (file == null) throw new Fail(400, "缺少文件file");
                String name = (uploads.size() + 1) + ".png";
                uploads.put(name, file);
                return "/files/" + name;
            }
            case "POST /api/app/message/getLogs": return chatLogs(user(r), r.json());
            case "GET /api/app/message/getCount": {
                String uid = user(r).getString("id");
                return String.valueOf(messages.stream().filter(m -> m.getString("userId").equals(uid) && !m.getBooleanValue("read")).count());
            }
            case "GET /api/app/partner/getContract": return seed.getString("contract");
            case "GET /api/app/partner/getInfo": {
                JSONObject p = user(r).getJSONObject("partner");
                if (p == null) throw new Fail(404, "暂无申请记录");
                return p;
            }
            case "POST /api/app/partner/applyPartner": {
                JSONObject u = user(r);
                if (u.containsKey("partner")) throw new Fail(400, "已提交过合伙人申请");
                return savePartner(u, r.json(), null);
            }
            case "POST /api/app/partner/updatePartner": {
                JSONObject u = user(r), dto = r.json(), p = u.getJSONObject("partner");
                if (p == null || !p.getString("id").equals(need(dto, "id"))) throw new Fail(400, "申请记录不存在");
                return savePartner(u, dto, p.getString("id"));
            }
            default: return NO_ROUTE;
        }
    }

    String codeFor(String mobile) {
        return codes.get(mobile);
    }

    JSONObject userByIdOrMobile(String key) {
        for (JSONObject u : users.values()) if (key.equals(u.getString("id")) || key.equals(u.getString("mobile"))) return u;
        return null;
    }

    // ---- users ----

    private String login(String mobile, String code) {
        if (!code.equals(codes.get(mobile))) throw new Fail(400, "验证码错误");
        JSONObject u = userByIdOrMobile(mobile);
        if (u == null) {
            String id = String.valueOf(nextUserId++);
            u = obj("id", id, "mobile", mobile, "nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                    "headPic", seed.getString("defaultHeadPic"));
            users.put(id, u);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getString("id"));
        return token;
    }

    private JSONObject user(StubServer.Req r) {
        JSONObject u = optUser(r);
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    private JSONObject optUser(StubServer.Req r) {
        String id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    private static JSONObject userDto(JSONObject u) {
        return obj("id", u.getString("id"), "nickName", u.getString("nickName"), "headPic", u.getString("headPic"), "mobile", u.getString("mobile"));
    }

    private JSONObject outlet(String id) {
        JSONObject o = outlets.get(id);
        if (o == null) throw new Fail(404, "门店不存在");
        return o;
    }

    // ---- goods and activities ----

    private JSONObject goodsList(List<JSONObject> all, JSONObject dto) {
        String company = need(dto, "companyId"), cid = dto.getString("cid"), title = dto.getString("title");
        boolean anyCid = cid == null || cid.isEmpty() || "0".equals(cid) || "null".equals(cid);
        List<JSONObject> rows = all.stream()
                .filter(g -> g.getString("companyId").equals(company) && (anyCid || cid.equals(g.getString("cid"))))
                .filter(g -> title == null || title.trim().isEmpty() || g.getString("title").contains(title.trim()))
                .collect(Collectors.toList());
        Comparator<JSONObject> sales = Comparator.comparingInt(g -> g.getIntValue("salesVolume") + g.getIntValue("virtualSalesVolume"));
        Comparator<JSONObject> price = Comparator.comparingInt(g -> g.getIntValue("minPrice"));
        String order = dto.getString("orderStr");
        if ("1".equals(order)) rows.sort(sales);
        if ("2".equals(order)) rows.sort(sales.reversed());
        if ("3".equals(order)) rows.sort(price);
        if ("4".equals(order)) rows.sort(price.reversed());
        return page(rows.stream().map(g -> obj("id", g.getIntValue("id"), "title", g.getString("title"), "cover", cover(g),
                "cname", categoryNames.get(g.getString("cid")), "minPrice", g.getIntValue("minPrice"),
                "originalPrice", g.getString("originalPrice"), "points", g.getIntValue("points"), "stock", g.getIntValue("stock"),
                "salesVolume", g.getIntValue("salesVolume"), "virtualSalesVolume", g.getIntValue("virtualSalesVolume"))).collect(Collectors.toList()), dto);
    }

    private JSONObject goodsInfo(JSONObject g, JSONObject user) {
        String id = g.getString("id");
        long bought = user == null ? 0 : orders.stream().filter(o -> o.getString("userId").equals(user.getString("id"))
                && id.equals(o.getString("goodsId")) && o.getIntValue("type") != 2 && o.getIntValue("type") != 3).count();
        JSONArray properties = new JSONArray();
        if (g.containsKey("price")) properties.add(obj("price", g.getString("price")));
        else {
            properties.add(obj("price", g.getString("minPrice")));
            if (g.getIntValue("maxPrice") > 0) properties.add(obj("price", g.getString("maxPrice")));
        }
        JSONObject dto = obj("id", g.getIntValue("id"), "title", g.getString("title"), "minPrice", g.getIntValue("minPrice"),
                "maxPrice", g.getIntValue("maxPrice"), "originalPrice", g.getIntValue("originalPrice"), "deposit", g.getIntValue("deposit"),
                "points", g.getIntValue("points"), "stock", g.getIntValue("stock"), "salesVolume", g.getIntValue("salesVolume"),
                "virtualSalesVolume", g.getIntValue("virtualSalesVolume"), "purchaseLimit", g.getIntValue("purchaseLimit"),
                "buyNumber", bought, "contents", contents(g), "attachments", attachments(g));
        dto.put("goodsPropertys", properties);
        return dto;
    }

    private Object seckillInfo(String seckillId, String goodsId, JSONObject user) {
        if (seckillId == null && goodsId == null) throw new Fail(400, "缺少参数seckillId");
        JSONObject s = seckills.stream().filter(k -> (seckillId == null || seckillId.equals(k.getString("id")))
                && (goodsId == null || goodsId.equals(k.getString("goodsId")))).findFirst().orElseThrow(() -> new Fail(404, "秒杀活动不存在"));
        JSONObject g = find(goods, s.getString("goodsId"), "商品不存在");
        long now = System.currentTimeMillis(), start = minutes(s.getIntValue("startMinutes")), end = minutes(s.getIntValue("endMinutes"));
        int status = !s.getBooleanValue("onShelf") ? 0 : now < start ? 1 : now < end ? 2 : 3;
        long bought = user == null ? 0 : orders.stream().filter(o -> o.getString("userId").equals(user.getString("id"))
                && o.getIntValue("type") == 2 && s.getString("id").equals(o.getString("activityId"))).count();
        return obj("id", s.getIntValue("id"), "goodsId", g.getIntValue("id"), "title", g.getString("title"), "status", status,
                "endTime", String.valueOf(end), "salesVolume", s.getIntValue("salesVolume"), "joinNumber", s.getIntValue("joinNumber"),
                "purchaseLimit", s.getIntValue("purchaseLimit"), "buyNumber", bought, "contents", contents(g), "attachments", attachments(g),
                "propertyVOS", Collections.singletonList(obj("price", s.getIntValue("price"), "originalPrice", s.getIntValue("originalPrice"))));
    }

    private Object assembleInfo(JSONObject a, JSONObject user) {
        JSONObject g = find(goods, a.getString("goodsId"), "商品不存在");
        List<JSONObject> joins = objects(a.getJSONArray("joins"));
        int need = Math.max(1, a.getIntValue("needPeop")), groupStart = joins.isEmpty() ? 0 : (joins.size() - 1) / need * need;
        int mine = 0;
        boolean inGroup = false;
        for (int i = 0; user != null && i < joins.size(); i++) {
            if (user.getString("id").equals(joins.get(i).getString("userId"))) {
                mine++;
                inGroup |= i >= groupStart;
            }
        }
        return obj("id", a.getIntValue("id"), "goodsId", g.getIntValue("id"), "title", g.getString("title"), "price", a.getIntValue("price"),
                "oriPrice", a.getIntValue("oriPrice"), "endTime", time(minutes(a.getIntValue("endMinutes"))), "needPeop", need,
                "attendPeop", joins.size() - groupStart, "serverPeop", a.getIntValue("historyCount") + a.getIntValue("newJoins"),
                "hasJoin", mine > 0 ? 1 : 0, "buyCnt", mine, "limitCnt", a.getIntValue("limitCnt"), "hasLinejoin", inGroup ? 1 : 0,
                "attachments", attachments(g), "content", contents(g));
    }

    private String createOrder(JSONObject user, JSONObject dto) {
        String goodsId = need(dto, "goodsId"), activityId = dto.getString("activityId");
        if (findOrNull(goods, goodsId) == null && findOrNull(points, goodsId) == null) throw new Fail(404, "商品不存在");
        int type = dto.getIntValue("type");
        boolean hasActivity = activityId != null && !activityId.isEmpty() && !"null".equals(activityId);
        if (type == 2 && hasActivity) find(seckills, activityId, "秒杀活动不存在");
        if (type == 3 && hasActivity) {
            JSONObject a = find(assembles, activityId, "拼团不存在");
            a.getJSONArray("joins").add(obj("userId", user.getString("id"), "nickName", user.getString("nickName"),
                    "headPic", user.getString("headPic"), "createTime", time(System.currentTimeMillis())));
            a.put("newJoins", a.getIntValue("newJoins") + 1);
        }
        JSONObject order = obj("id", String.valueOf(nextOrderId++), "userId", user.getString("id"), "goodsId", goodsId, "type", type,
                "amount", dto.getIntValue("amount"), "points", dto.getIntValue("points"), "activityId", activityId,
                "referenceId", dto.getString("referenceId"), "companyId", dto.getString("companyId"), "createTime", System.currentTimeMillis());
        orders.add(order);
        return order.getString("id");
    }

    private List<JSONObject> attachments(JSONObject g) {
        List<JSONObject> list = new ArrayList<>();
        List<String> pictures = g.getJSONArray("pictures").toJavaList(String.class);
        for (int i = 0; i < pictures.size(); i++) {
            list.add(obj("attachmentUrl", pictures.get(i), "attachmentType", 1, "isCover", i == 0 ? 1 : 0));
            JSONObject video = seed.getJSONObject("video");
            if (i == 0 && g.getString("id").equals(video.getString("goodsId"))) {
                list.add(obj("attachmentUrl", video.getString("url"), "attachmentType", 2, "isCover", 0));
            }
        }
        return list;
    }

    private static String cover(JSONObject g) {
        return g.getJSONArray("pictures").getString(0);
    }

    private String contents(JSONObject g) {
        JSONArray pictures = g.getJSONArray("pictures");
        return seed.getString("contentsTemplate").replace("{title}", g.getString("title"))
                .replace("{picture}", pictures.getString(pictures.size() - 1));
    }

    // ---- chat ----

    private JSONObject chatLogs(JSONObject user, JSONObject dto) {
        String uid = user.getString("id"), company = need(dto, "companyId");
        String agentPic = outlets.containsKey(company) ? outlets.get(company).getString("agentHeadPic") : null;
        List<JSONObject> chat = messages.stream().filter(m -> m.getString("userId").equals(uid) && m.getString("companyId").equals(company))
                .collect(Collectors.toList());
        Collections.reverse(chat);
        if (pageNum(dto) == 1) for (JSONObject m : chat) m.put("read", true);
        return page(chat.stream().map(m -> obj("type", m.getIntValue("type"), "fromOrTo", m.getIntValue("fromOrTo"), "content", m.getString("content"),
                "imageStart", m.getString("imageStart"), "title", m.getString("title"), "titleUrl", m.getString("titleUrl"),
                "customerrHeadPic", user.getString("headPic"), "userHeadPic", agentPic, "createTime", m.getString("createTime")))
                .collect(Collectors.toList()), dto);
    }

    /**
     * Stores a chat text between a customer and an outlet (from 0 = customer, 1 = outlet) and
     * returns the ImDto the other side receives.
     */
    JSONObject chat(String userId, String companyId, int from, String text) {
        JSONObject m = obj("userId", userId, "companyId", companyId, "fromOrTo", from, "read", from == 0,
                "createTime", String.valueOf(System.currentTimeMillis()));
        JSONObject g = text.startsWith("goods:") ? anyGoods(text.substring(6).trim()) : null;
        if (text.startsWith("imageStart:")) {
            String path = text.substring("imageStart:".length());
            m.fluentPut("type", 3).fluentPut("content", path).fluentPut("imageStart", path);
        } else if (g != null) {
            m.fluentPut("type", 1).fluentPut("title", g.getString("title")).fluentPut("titleUrl", cover(g));
        } else {
            m.fluentPut("type", 0).fluentPut("content", text);
        }
        messages.add(m);
        int type = m.getIntValue("type");
        JSONObject sender = users.get(userId);
        String avatar = from == 1 ? (outlets.containsKey(companyId) ? outlets.get(companyId).getString("agentHeadPic") : null)
                : sender != null ? sender.getString("headPic") : seed.getString("defaultHeadPic");
        return obj("type", type, "message", type == 1 ? JSON.toJSONString(obj("title", m.getString("title"), "titleUrl", m.getString("titleUrl")))
                : m.getString("content"), "source", String.valueOf(from), "avatarUrl", avatar, "date", m.getString("createTime"));
    }

    /** Stores a goods card from the customer when the goods is known; null otherwise. */
    JSONObject goodsCard(String userId, String companyId, String goodsId) {
        return anyGoods(goodsId) == null ? null : chat(userId, companyId, 0, "goods:" + goodsId);
    }

    private JSONObject anyGoods(String id) {
        JSONObject g = findOrNull(goods, id);
        return g != null ? g : findOrNull(points, id);
    }

    // ---- partners ----

    /** Validates a partner form and stores it as the user's record (a new one when id is null). */
    private String savePartner(JSONObject user, JSONObject dto, String id) {
        for (String field : new String[]{"name", "mobile", "idCard", "companyId"}) need(dto, field);
        JSONObject outlet = outlets.get(dto.getString("companyId"));
        if (outlet == null) throw new Fail(400, "门店不存在");
        JSONObject p = obj("id", id, "customerId", user.getString("id"));
        for (String field : PARTNER_TEXT) p.put(field, dto.getString(field));
        p.fluentPut("shopName", outlet.getString("name")).fluentPut("isSource", dto.getIntValue("isSource"))
                .fluentPut("status", 0).fluentPut("reason", "");
        JSONArray given = dto.getJSONArray("attachmentList"), list = new JSONArray();
        for (int type = 1; type <= 4; type++) {
            JSONObject found = null;
            for (JSONObject a : objects(given)) {
                if (a.getIntValue("attachmentType") == type && a.getString("attachmentUrl") != null && !a.getString("attachmentUrl").isEmpty()) found = a;
            }
            if (found == null) throw new Fail(400, "缺少附件：" + ATTACHMENT_NAMES[type]);
        }
        for (JSONObject a : objects(given)) list.add(obj("attachmentUrl", a.getString("attachmentUrl"), "attachmentType", a.getIntValue("attachmentType")));
        p.put("attachmentList", list);
        if (id == null) p.put("id", String.valueOf(nextPartnerId++));
        user.put("partner", p);
        return p.getString("id");
    }

    // ---- helpers ----

    private long minutes(int offset) {
        return startedAt + offset * 60_000L;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String need(JSONObject dto, String field) {
        String v = dto.getString(field);
        if (v == null || v.isEmpty()) throw new Fail(400, "缺少参数" + field);
        return v;
    }

    private static int pageNum(JSONObject dto) {
        JSONObject zb = dto.getJSONObject("zbPage");
        return zb == null ? 1 : Math.max(1, zb.getIntValue("pageNum"));
    }

    /** One page {total, records} of rows as zbPage {pageNum, pageSize} asks (default 1 and 10). */
    private static JSONObject page(List<?> rows, JSONObject dto) {
        JSONObject zb = dto.getJSONObject("zbPage");
        int size = zb == null || zb.getIntValue("pageSize") <= 0 ? 10 : zb.getIntValue("pageSize");
        int from = (int) Math.min(rows.size(), (pageNum(dto) - 1L) * size);
        return obj("total", String.valueOf(rows.size()), "records", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    private static JSONObject find(List<JSONObject> list, String id, String notFound) {
        JSONObject o = findOrNull(list, id);
        if (o == null) throw new Fail(404, notFound);
        return o;
    }

    private static JSONObject findOrNull(List<JSONObject> list, String id) {
        for (JSONObject o : list) if (o.getString("id").equals(id)) return o;
        return null;
    }

    /** Rows of a seed table {columns, rows} as objects. */
    private static List<JSONObject> table(JSONObject t) {
        List<String> columns = t.getJSONArray("columns").toJavaList(String.class);
        List<JSONObject> list = new ArrayList<>();
        for (Object row : t.getJSONArray("rows")) {
            JSONObject o = new JSONObject(true);
            for (int i = 0; i < columns.size(); i++) o.put(columns.get(i), ((JSONArray) row).get(i));
            list.add(o);
        }
        return list;
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    /** An ordered object from alternating keys and values. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }
}
