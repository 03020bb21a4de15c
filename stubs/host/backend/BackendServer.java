/*
 * Stand-in for the app's HTTP backend (not available here): a small server written from the app's
 * calls, keeping real state in memory.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every path the app calls under {@code /app-api}, and the
 * files it hands out (avatars, product pictures, APKs, firmware) under {@code /files/}.
 * Answers are {@code {"code","msg","data"}}; business errors are HTTP 200 with code 1, a missing,
 * unknown, expired or invalidated token on an auth endpoint is HTTP 401 with code 401.
 * All state lives in this instance; requests are handled one at a time.
 */
public class BackendServer {
    private static final String API = "/app-api";
    private static final String FILES = "/files/";
    /** Endpoints the app calls without a token. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("/auth/login", "/auth/mobileLogin",
            "/auth/sendSmsCode", "/auth/register", "/auth/resetPassword", "/product/page", "/companyInfo/get",
            "/ota/launcher", "/ota/appPage", "/ota/firmwarePage"));
    private static final long SMS_LIFETIME = 5 * 60 * 1000L;
    /** Messages a plan grants per month bought. */
    private static final int MESSAGES_PER_MONTH = 100;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** The picture every product shows: a plain 8×8 grey PNG. */
    private static final byte[] PRODUCT_PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPYsOMAVsQwtCQA5+OKAQXxQPsAAAAASUVORK5CYII=");

    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();

    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    /** token → {accountId, expiresAt}. */
    private final Map<String, long[]> sessions = new HashMap<>();
    /** mobile + "#" + scene → {code, expiresAt}. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> iccids = new HashMap<>();
    /** cardNo → {cardNo, effDate, expDate, offerBase}. */
    private final Map<String, JSONObject> plans = new HashMap<>();
    private final List<JSONObject> products = new ArrayList<>();
    private final List<JSONObject> locations = new ArrayList<>();
    private final List<JSONObject> sosMessages = new ArrayList<>();
    private final Map<String, JSONObject> groups = new LinkedHashMap<>();
    private final List<JSONObject> appVersions = new ArrayList<>();
    private final List<JSONObject> firmwares = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JSONObject>> requests = new HashMap<>();
    private List<String> platformCardNos = new ArrayList<>(Collections.singletonList("4000001"));
    private String launcherUrl = "";
    private long tokenLifetime = 7 * 24 * 3600 * 1000L;
    private long nextId = 10001;
    private long nextSeq = 1;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        files.put(FILES + "product.png", PRODUCT_PICTURE);
        addProduct("P001", "月度套餐", "30.00", 1);
        addProduct("P003", "季度套餐", "80.00", 3);
        addProduct("P012", "年度套餐", "288.00", 12);
        files.put(FILES + "web/service-hall.html", ("<html><head><meta charset=\"utf-8\"><title>网上营业厅</title></head>"
                + "<body><h3>网上营业厅</h3><p>套餐查询、充值与业务办理。</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend cannot listen on port " + port, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend listening at " + s.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- test hooks

    /** The last SMS code handed out for this mobile (any scene), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** Every request received on an /app-api path (e.g. "/auth/login"): method, query, body, authorization. */
    public synchronized List<JSONObject> requests(String path) {
        List<JSONObject> list = requests.get(path);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    /** Creates an account directly (no SMS code); returns its id. */
    public synchronized long addUser(String username, String mobile, String password) {
        Account a = new Account(nextId++, username, mobile, password);
        accounts.put(a.id, a);
        return a.id;
    }

    /** The account in the app's UserInfo shape, or null. */
    public synchronized JSONObject user(String username) {
        Account a = byUsername(username);
        return a == null ? null : a.info();
    }

    /** Sets the wallet balance (no wallet change is written). */
    public synchronized void setBalance(String username, double amount) {
        account(username).balance = money(amount);
    }

    /** Adds to the balance and writes a finished recharge (type 1) to the wallet history. */
    public synchronized void recharge(String username, double amount) {
        Account a = account(username);
        BigDecimal value = money(amount);
        a.walletChanges.add(0, walletChange(1, null, value, a.balance, "充值"));
        a.balance = a.balance.add(value);
    }

    /** Adds a usage bill (BillBean fields) to the account's /bill/page; its message counts use up the card's plan. */
    public synchronized void addBill(String username, JSONObject bill) {
        JSONObject b = new JSONObject(true);
        b.putAll(bill);
        b.put("id", (int) nextSeq++);
        account(username).bills.add(0, b);
    }

    /** Makes /card/no answer this card number for this ICCID. */
    public synchronized void mapIccid(String iccid, String cardNo) {
        iccids.put(iccid, cardNo);
    }

    public synchronized void setPlatformCardNos(List<String> cardNos) {
        platformCardNos = new ArrayList<>(cardNos);
    }

    /** Grants the account a compress licence; without one /app/compressLicense/get/android answers code 1. */
    public synchronized void grantCompressLicense(String username, String licensePic, String licenseAudio, long endTime) {
        JSONObject o = new JSONObject(true);
        o.put("licensePic", licensePic);
        o.put("licenseAudio", licenseAudio);
        o.put("endTime", endTime);
        account(username).license = o;
    }

    /** Serves this image as the start page that /ota/launcher announces. */
    public synchronized void setLauncherImage(byte[] bytes) {
        files.put(FILES + "launcher/startpage.jpg", bytes);
        launcherUrl = baseUrl() + FILES + "launcher/startpage.jpg";
    }

    /** Publishes an app version (code GG-APP) on /ota/appPage; the APK is served under /files/ota/. */
    public synchronized void addAppVersion(String version, byte[] apk, boolean compel) {
        String path = FILES + "ota/app-" + version + ".apk";
        files.put(path, apk);
        JSONObject o = new JSONObject(true);
        o.put("version", version);
        o.put("fileUrl", path);
        o.put("fileSize", "" + apk.length);
        o.put("remark", "版本 " + version + " 更新");
        o.put("compel", compel);
        o.put("code", "GG-APP");
        appVersions.add(o);
    }

    /** Publishes device firmware for a code (BD-ZD or SC-ZD) on /ota/firmwarePage. */
    public synchronized void addFirmware(String code, String version, byte[] bytes) {
        String name = code + "-" + version + ".bin";
        files.put(FILES + "ota/" + name, bytes);
        JSONObject o = new JSONObject(true);
        o.put("version", version);
        o.put("fileUrl", baseUrl() + FILES + "ota/" + name);
        o.put("fileName", name);
        o.put("code", code);
        firmwares.add(o);
    }

    /** Withdraws every published app version and firmware (their files stay served). */
    public synchronized void clearOta() {
        appVersions.clear();
        firmwares.clear();
    }

    /** Records a position of a card; time as "yyyy-MM-dd HH:mm:ss". */
    public synchronized void addLocation(String cardNo, double lat, double lng, String time) {
        JSONObject o = new JSONObject(true);
        o.put("cardNo", cardNo);
        o.put("latitude", lat);
        o.put("longitude", lng);
        o.put("time", time);
        locations.add(o);
    }

    /** SOS messages received by /sos/batch/upload (body plus memberId and receivedAt). */
    public synchronized List<JSONObject> sosMessages() {
        return new ArrayList<>(sosMessages);
    }

    /** Lifetime of tokens issued from now on. */
    public synchronized void setTokenLifetime(long millis) {
        tokenLifetime = millis;
    }

    /** Invalidates every token of the account (as a login elsewhere would). */
    public synchronized void invalidateTokens(String username) {
        dropSessions(account(username).id);
    }

    /** Adds a contact to the account's list, as the user's other phone would; returns its server id. */
    public synchronized long addContact(String username, String name, String mobile, String cardNo, String platformNo) {
        Account me = account(username);
        JSONObject c = new JSONObject(true);
        c.put("id", nextSeq++);
        c.put("memberId", me.id);
        c.put("name", name);
        c.put("mobile", mobile);
        c.put("cardNo", cardNo);
        c.put("platformNo", platformNo);
        me.contacts.add(c);
        return c.getLongValue("id");
    }

    /** The account's contacts as /contacts/list gives them (copies). */
    public synchronized List<JSONObject> contacts(String username) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : account(username).contacts) {
            list.add(JSON.parseObject(c.toJSONString()));
        }
        return list;
    }

    /** Every team: id, groupName, ownerId, memberIds (copies). */
    public synchronized List<JSONObject> groups() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : groups.values()) {
            list.add(JSON.parseObject(g.toJSONString()));
        }
        return list;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(API + "/")) {
                api(ex, path.substring(API.length()));
            } else {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(path);
                }
                if (bytes == null || !"GET".equals(ex.getRequestMethod())) {
                    send(ex, 404, "application/json;charset=utf-8", json(result(404, "not found", null)));
                } else {
                    send(ex, 200, contentType(path), bytes);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", json(result(500, "服务器错误: " + e, null)));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        JSONObject query = query(ex.getRequestURI().getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String token = ex.getRequestHeaders().getFirst("Authorization");
        JSONObject body = new JSONObject(true);
        Map<String, byte[]> parts = new HashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            multipart(raw, type, body, parts);
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                Object parsed;
                try {
                    parsed = JSON.parse(text);
                } catch (RuntimeException e) {
                    parsed = null;
                }
                if (!(parsed instanceof JSONObject)) {
                    send(ex, 400, "application/json;charset=utf-8", json(result(400, "请求体不是JSON对象", null)));
                    return;
                }
                body = (JSONObject) parsed;
            }
        }
        JSONObject answer;
        byte[] bytes;
        synchronized (this) {
            JSONObject rec = new JSONObject(true);
            rec.put("method", ex.getRequestMethod());
            rec.put("query", query);
            rec.put("body", body);
            rec.put("authorization", token);
            List<JSONObject> list = requests.get(path);
            if (list == null) {
                list = new ArrayList<>();
                requests.put(path, list);
            }
            list.add(rec);
            Account me = null;
            if (!PUBLIC.contains(path)) {
                me = session(token);
            }
            if (!PUBLIC.contains(path) && me == null) {
                answer = result(401, "登录已失效，请重新登录", null);
            } else {
                answer = route(ex.getRequestMethod() + " " + path, me, query, body, parts);
            }
            bytes = json(answer);
        }
        int code = answer.getIntValue("code");
        send(ex, code == 401 || code == 404 ? code : 200, "application/json;charset=utf-8", bytes);
    }

    private JSONObject route(String key, Account me, JSONObject q, JSONObject b, Map<String, byte[]> parts) {
        switch (key) {
            case "POST /auth/sendSmsCode":
                return sendSms(b.getString("mobile"), b.getIntValue("scene"));
            case "POST /auth/register":
                return register(b);
            case "POST /auth/login":
                return login(byUsername(b.getString("username")), b.getString("password"), "用户名或密码错误");
            case "POST /auth/mobileLogin":
                return login(byMobile(b.getString("mobile")), b.getString("password"), "手机号或密码错误");
            case "POST /auth/resetPassword":
                return resetPassword(b);
            case "POST /auth/updatePassword":
                if (b.getString("oldPassword") == null || !b.getString("oldPassword").equals(me.password)) {
                    return fail("原密码错误", false);
                }
                if (isEmpty(b.getString("password"))) {
                    return fail("新密码不能为空", false);
                }
                me.password = b.getString("password");
                dropSessions(me.id);
                return ok(true);
            case "GET /auth/tokenCheck":
                return ok(true);
            case "DELETE /auth/destroy":
                if (!me.mobile.equals(q.getString("phoneNo"))) {
                    return fail("手机号与账号不一致", false);
                }
                accounts.remove(me.id);
                dropSessions(me.id);
                return ok(true);
            case "GET /user/get":
                return ok(me.info());
            case "PUT /user/updateNickname":
                if (isEmpty(q.getString("nickname"))) {
                    return fail("昵称不能为空", false);
                }
                me.nickname = q.getString("nickname");
                return ok(true);
            case "POST /user/updateAvatar":
                return updateAvatar(me, parts.get("avatarFile"));
            case "GET /wallet/get": {
                JSONObject w = new JSONObject(true);
                w.put("memberId", me.id);
                w.put("balance", me.balance);
                return ok(w);
            }
            case "GET /wallet/page":
                return ok(page(me.walletChanges, q));
            case "GET /product/page":
                return ok(page(products, q));
            case "POST /order/create":
                return createOrder(me, b.getString("cardNo"), b.getString("productCode"));
            case "GET /order/page":
                return ok(page(me.orders, q));
            case "GET /bill/page":
                return ok(page(me.bills, q));
            case "GET /card/bill":
                return cardPlan(q.getString("cardNo"));
            case "GET /card/page":
                return ok(page(me.cards, q));
            case "PUT /card/bind":
                return bindCard(me, b);
            case "GET /card/no": {
                String cardNo = iccids.get(q.getString("iccId"));
                if (cardNo == null) {
                    return fail("未查询到该ICCID对应的卡号", null);
                }
                JSONObject o = new JSONObject(true);
                o.put("cardNo", cardNo);
                return ok(o);
            }
            case "GET /app/config/getPlatformCardNo":
                return ok(new ArrayList<>(platformCardNos));
            case "GET /app/config/getMessageTemplate":
                return ok(messageTemplate());
            case "GET /app/compressLicense/get/android":
                return me.license == null ? fail("该账号暂无压缩授权", null) : ok(me.license);
            case "GET /companyInfo/get":
                return ok(companyInfo());
            case "GET /ota/launcher": {
                JSONObject o = new JSONObject(true);
                o.put("startpageurl", launcherUrl);
                return ok(o);
            }
            case "GET /ota/appPage":
                return ok(page(newestFirst(appVersions, q.getString("code")), q));
            case "GET /ota/firmwarePage":
                return ok(page(newestFirst(firmwares, q.getString("code")), q));
            case "GET /weather/city/now":
                return ok(Weather.now(q.getDoubleValue("latitude"), q.getDoubleValue("longitude"), ZonedDateTime.now()));
            case "GET /weather/city/hour":
                return ok(Weather.hours(q.getDoubleValue("latitude"), q.getDoubleValue("longitude"), ZonedDateTime.now()));
            case "GET /weather/city/future":
                return ok(Weather.days(q.getDoubleValue("latitude"), q.getDoubleValue("longitude"), LocalDate.now()));
            case "GET /weather/city/alarm":
                return ok(Weather.alarms(q.getDoubleValue("latitude"), q.getDoubleValue("longitude"), LocalDate.now()));
            case "GET /location/all":
                return ok(locations(q.getString("cardNo"), q.getString("startTime"), q.getString("endTime")));
            case "POST /sos/batch/upload": {
                JSONObject o = new JSONObject(true);
                o.putAll(b);
                o.put("memberId", me.id);
                o.put("receivedAt", System.currentTimeMillis());
                sosMessages.add(o);
                return ok("已上报");
            }
            case "POST /sos/linkman/update":
                return updateLinkmen(me, b);
            case "GET /sos/linkman/find/type": {
                List<JSONObject> list = me.linkmen.get(q.getIntValue("type"));
                return ok(list == null ? new ArrayList<JSONObject>() : list);
            }
            case "GET /contacts/list":
                return ok(me.contacts);
            case "POST /contacts/create": {
                JSONObject c = new JSONObject(true);
                c.put("id", nextSeq++);
                c.put("memberId", me.id);
                copy(b, c, "name", "mobile", "cardNo", "platformNo");
                me.contacts.add(c);
                return ok(c.getLong("id"));
            }
            case "PUT /contacts/update": {
                JSONObject c = contact(me, b.getString("id"));
                if (c == null) {
                    return fail("联系人不存在", false);
                }
                copy(b, c, "name", "mobile", "cardNo", "platformNo");
                return ok(true);
            }
            case "DELETE /contacts/delete": {
                JSONObject c = contact(me, q.getString("id"));
                if (c == null) {
                    return fail("联系人不存在", false);
                }
                me.contacts.remove(c);
                return ok(true);
            }
            case "POST /workorder/submit": {
                if (isEmpty(b.getString("content"))) {
                    return fail("反馈内容不能为空", false);
                }
                JSONObject o = new JSONObject(true);
                o.putAll(b);
                o.put("createTime", System.currentTimeMillis());
                me.workorders.add(o);
                return ok(true);
            }
            case "PUT /group/create":
                return createGroup(me, b.getString("groupName"));
            case "PUT /group/join": {
                JSONObject g = groups.get(b.getString("id"));
                if (g == null) {
                    return fail("群组不存在", null);
                }
                if (!g.getJSONArray("memberIds").contains(me.id)) {
                    g.getJSONArray("memberIds").add(me.id);
                }
                return ok(g.getString("id"));
            }
            default:
                return result(404, "接口不存在: " + key, null);
        }
    }

    // ---------------------------------------------------------------- accounts

    private JSONObject sendSms(String mobile, int scene) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确", null);
        }
        if (scene == 2 && byMobile(mobile) != null) {
            return fail("该手机号已注册", null);
        }
        if (scene == 4 && byMobile(mobile) == null) {
            return fail("该手机号未注册", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "#" + scene, new String[]{code, "" + (System.currentTimeMillis() + SMS_LIFETIME)});
        lastSms.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + " (scene " + scene + "): " + code);
        return ok("验证码已发送");
    }

    /** Checks and uses up the SMS code of (mobile, scene). */
    private boolean takeSms(String mobile, int scene, String code) {
        String[] sent = smsCodes.get(mobile + "#" + scene);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            return false;
        }
        smsCodes.remove(mobile + "#" + scene);
        return true;
    }

    private JSONObject register(JSONObject b) {
        String username = b.getString("username");
        String password = b.getString("password");
        String mobile = b.getString("mobile");
        if (isEmpty(username) || isEmpty(password) || isEmpty(mobile) || isEmpty(b.getString("code"))) {
            return fail("请填写完整的注册信息", null);
        }
        if (!password.equals(b.getString("confirm"))) {
            return fail("两次输入的密码不一致", null);
        }
        if (byUsername(username) != null) {
            return fail("用户名已存在", null);
        }
        if (byMobile(mobile) != null) {
            return fail("该手机号已注册", null);
        }
        if (!takeSms(mobile, 2, b.getString("code"))) {
            return fail("验证码错误或已过期", null);
        }
        addUser(username, mobile, password);
        return ok("注册成功");
    }

    private JSONObject login(Account a, String password, String wrong) {
        if (a == null || !a.password.equals(password)) {
            return fail(wrong, null);
        }
        // Signing in elsewhere ends the account's earlier sessions (the app's crowd-out check).
        dropSessions(a.id);
        String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
        sessions.put(token, new long[]{a.id, System.currentTimeMillis() + tokenLifetime});
        JSONObject info = a.info();
        info.put("token", token);
        return ok(info);
    }

    private JSONObject resetPassword(JSONObject b) {
        Account a = byMobile(b.getString("mobile"));
        String password = b.getString("password");
        if (a == null) {
            return fail("该手机号未注册", null);
        }
        if (isEmpty(password) || !password.equals(b.getString("confirm"))) {
            return fail("两次输入的密码不一致", null);
        }
        if (!takeSms(a.mobile, 4, b.getString("code"))) {
            return fail("验证码错误或已过期", null);
        }
        a.password = password;
        dropSessions(a.id);
        return ok("重置成功");
    }

    private JSONObject updateAvatar(Account me, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return fail("缺少头像文件 avatarFile", null);
        }
        String path = FILES + "avatar/" + me.id + "-" + nextSeq++ + ".jpg";
        files.put(path, bytes);
        me.avatar = baseUrl() + path;
        return ok(me.avatar);
    }

    private Account session(String token) {
        long[] s = token == null ? null : sessions.get(token);
        if (s == null) {
            return null;
        }
        if (s[1] < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return accounts.get(s[0]);
    }

    private void dropSessions(long accountId) {
        Iterator<long[]> it = sessions.values().iterator();
        while (it.hasNext()) {
            if (it.next()[0] == accountId) {
                it.remove();
            }
        }
    }

    private Account byUsername(String username) {
        for (Account a : accounts.values()) {
            if (a.username.equals(username)) {
                return a;
            }
        }
        return null;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private Account account(String username) {
        Account a = byUsername(username);
        if (a == null) {
            throw new IllegalArgumentException("no account " + username);
        }
        return a;
    }

    // ---------------------------------------------------------------- shop, cards

    private void addProduct(String code, String name, String price, int months) {
        JSONObject p = new JSONObject(true);
        p.put("code", code);
        p.put("name", name);
        p.put("price", new BigDecimal(price));
        p.put("effictive", months);
        p.put("content", "每月" + MESSAGES_PER_MONTH + "条卫星消息，" + months + "个月内有效");
        p.put("picUrl", baseUrl() + FILES + "product.png");
        products.add(p);
    }

    /** Buys a product for a card from the wallet balance, and extends (or starts) the card's plan. */
    private JSONObject createOrder(Account me, String cardNo, String productCode) {
        JSONObject product = null;
        for (JSONObject p : products) {
            if (p.getString("code").equals(productCode)) {
                product = p;
            }
        }
        if (product == null) {
            return fail("套餐不存在", null);
        }
        if (isEmpty(cardNo) || "null".equals(cardNo)) {
            return fail("卡号无效", null);
        }
        BigDecimal price = product.getBigDecimal("price");
        if (me.balance.compareTo(price) < 0) {
            return fail("余额不足，请先充值", null);
        }
        int months = product.getIntValue("effictive");
        LocalDate today = LocalDate.now();
        JSONObject plan = plans.get(cardNo);
        boolean renewal = plan != null && !LocalDate.parse(plan.getString("expDate")).isBefore(today);
        if (!renewal) {
            plan = new JSONObject(true);
            plan.put("cardNo", cardNo);
            plan.put("effDate", today.toString());
            plan.put("expDate", today.toString());
            plan.put("offerBase", 0);
            plans.put(cardNo, plan);
        }
        plan.put("expDate", LocalDate.parse(plan.getString("expDate")).plusMonths(months).toString());
        plan.put("offerBase", plan.getIntValue("offerBase") + MESSAGES_PER_MONTH * months);

        String orderNo = "SO" + LocalDateTime.now().format(STAMP) + String.format("%04d", nextSeq++ % 10000);
        me.walletChanges.add(0, walletChange(2, orderNo, price, me.balance, product.getString("name")));
        me.balance = me.balance.subtract(price);
        JSONObject order = new JSONObject(true);
        order.put("productCode", productCode);
        order.put("orderNo", orderNo);
        order.put("orderTime", System.currentTimeMillis());
        order.put("state", "2");
        order.put("type", renewal ? "2" : "1");
        order.put("price", price);
        order.put("cardNo", cardNo);
        me.orders.add(0, order);
        return ok(orderNo);
    }

    private JSONObject walletChange(int type, String orderNo, BigDecimal amount, BigDecimal before, String remark) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("state", 2);
        o.put("logNo", "WL" + LocalDateTime.now().format(STAMP) + String.format("%04d", nextSeq++ % 10000));
        o.put("orderNo", orderNo);
        o.put("logTime", System.currentTimeMillis());
        o.put("amount", amount);
        o.put("balance", before);
        o.put("remark", remark);
        return o;
    }

    /** The Meal of a card that has a plan; messages used are summed from the bills of that card. */
    private JSONObject cardPlan(String cardNo) {
        JSONObject plan = plans.get(cardNo);
        if (plan == null) {
            return result(0, "该卡暂无套餐", null);
        }
        int used = 0;
        for (Account a : accounts.values()) {
            for (JSONObject bill : a.bills) {
                if (cardNo.equals(bill.getString("cardNo"))) {
                    for (String k : new String[]{"chatMsgNum", "sosMsgNum", "healthMsgNum", "locationMsgNum", "weatherMsgNum"}) {
                        used += bill.getIntValue(k);
                    }
                }
            }
        }
        int base = plan.getIntValue("offerBase");
        JSONObject meal = new JSONObject(true);
        meal.putAll(plan);
        meal.put("offerUse", used);
        meal.put("offerRemain", Math.max(0, base - used));
        meal.put("offerOut", Math.max(0, used - base));
        return ok(meal);
    }

    /** Binds a card to the account (idempotent); the newest binding comes first in /card/page. */
    private JSONObject bindCard(Account me, JSONObject b) {
        String cardNo = b.getString("cardNo");
        if (isEmpty(cardNo)) {
            return fail("卡号不能为空", null);
        }
        for (Iterator<JSONObject> it = me.cards.iterator(); it.hasNext(); ) {
            if (cardNo.equals(it.next().getString("cardNo"))) {
                it.remove();
            }
        }
        JSONObject card = new JSONObject(true);
        card.put("cardNo", cardNo);
        card.put("type", b.getInteger("type"));
        card.put("maxLength", b.getInteger("maxLength"));
        card.put("bindTime", System.currentTimeMillis());
        me.cards.add(0, card);
        return ok("绑定成功");
    }

    // ---------------------------------------------------------------- other data

    private List<JSONObject> locations(String cardNo, String start, String end) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : locations) {
            String t = l.getString("time");
            if (l.getString("cardNo").equals(cardNo) && (start == null || t.compareTo(start) >= 0)
                    && (end == null || t.compareTo(end) <= 0)) {
                JSONObject o = new JSONObject(true);
                copy(l, o, "latitude", "longitude", "time");
                list.add(o);
            }
        }
        list.sort(Comparator.comparing(o -> o.getString("time")));
        return list;
    }

    /** Replaces the caller's contacts of each type present in the body (one type per call from the app). */
    private JSONObject updateLinkmen(Account me, JSONObject b) {
        JSONArray list = b.getJSONArray("linkmanBindMobiles");
        Map<Integer, List<JSONObject>> byType = new HashMap<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject l = new JSONObject(true);
            l.putAll(list.getJSONObject(i));
            l.put("cardNo", b.getString("cardNo"));
            Integer type = l.getInteger("type");
            if (!byType.containsKey(type)) {
                byType.put(type, new ArrayList<JSONObject>());
            }
            byType.get(type).add(l);
        }
        for (Map.Entry<Integer, List<JSONObject>> e : byType.entrySet()) {
            e.getValue().sort(Comparator.comparingInt(o -> o.getIntValue("serialNo")));
            me.linkmen.put(e.getKey(), e.getValue());
        }
        return ok("保存成功");
    }

    private JSONObject contact(Account me, String id) {
        for (JSONObject c : me.contacts) {
            if (c.getString("id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private JSONObject createGroup(Account me, String name) {
        if (isEmpty(name)) {
            return fail("群组名称不能为空", null);
        }
        String id;
        do {
            id = "" + (100000 + random.nextInt(900000));
        } while (groups.containsKey(id));
        JSONObject g = new JSONObject(true);
        g.put("id", id);
        g.put("groupName", name);
        g.put("ownerId", me.id);
        JSONArray members = new JSONArray();
        members.add(me.id);
        g.put("memberIds", members);
        groups.put(id, g);
        return ok(id);
    }

    private JSONObject messageTemplate() {
        String[][] items = {{"报平安", "我已安全到达，一切正常。", "1"}, {"报平安", "正在途中，信号不佳，稍后联系。", "2"},
                {"求助", "我需要帮助，请尽快联系我。", "3"}, {"求助", "我迷路了，请根据我的位置前来接应。", "4"},
                {"日常", "收到，请放心。", "5"}};
        JSONArray list = new JSONArray();
        for (String[] i : items) {
            JSONObject o = new JSONObject(true);
            o.put("type", i[0]);
            o.put("content", i[1]);
            o.put("code", i[2]);
            list.add(o);
        }
        JSONObject t = new JSONObject(true);
        t.put("messageList", list);
        return t;
    }

    private JSONObject companyInfo() {
        JSONObject o = new JSONObject(true);
        o.put("companyName", "卫星通信服务示例公司");
        o.put("companyProfile", "提供卫星消息、定位与求救服务。");
        o.put("telephone", "400-000-0000");
        o.put("cardService", "wx0000000000000000,gh_000000000000,pages/index/index");
        o.put("telecomServiceHall", baseUrl() + FILES + "web/service-hall.html");
        o.put("remark", "");
        o.put("privacyProtocol", "<h3>隐私政策</h3><p>我们仅为提供服务收集必要的账号、设备与位置信息，不会向第三方出售。</p>");
        o.put("serviceProtocol", "<h3>用户服务协议</h3><p>使用本服务即表示您同意遵守相关法律法规及本协议的全部条款。</p>");
        return o;
    }

    /** Entries of a code, highest version first ("v" prefixes and non-numeric parts ignored). */
    private static List<JSONObject> newestFirst(List<JSONObject> all, String code) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : all) {
            if (o.getString("code").equals(code)) {
                list.add(o);
            }
        }
        list.sort((a, b) -> compareVersions(b.getString("version"), a.getString("version")));
        return list;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long r = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != r) {
                return Long.compare(p, r);
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- helpers

    /** {"list":[…],"total":n}; pageNo from 1, pageSize default 100. */
    private static JSONObject page(List<JSONObject> all, JSONObject q) {
        int no = Math.max(1, q.getIntValue("pageNo"));
        int size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 100;
        int from = Math.min(all.size(), (no - 1) * size);
        JSONObject o = new JSONObject(true);
        o.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        o.put("total", all.size());
        return o;
    }

    private static JSONObject result(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    private static JSONObject ok(Object data) {
        return result(0, "success", data);
    }

    private static JSONObject fail(String msg, Object data) {
        return result(1, msg, data);
    }

    private static byte[] json(JSONObject o) {
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
    }

    private static void copy(JSONObject from, JSONObject to, String... keys) {
        for (String k : keys) {
            if (from.containsKey(k)) {
                to.put(k, from.get(k));
            }
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static BigDecimal money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
    }

    /** Query parameters; %XX decoded as UTF-8, '+' kept as it is. */
    private static JSONObject query(String raw) {
        JSONObject q = new JSONObject(true);
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("[0-9A-Fa-f]{2}")) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Splits a multipart body: file parts go to parts (by name), and body records {name: {fileName, size}} or text values. */
    private static void multipart(byte[] raw, String type, JSONObject body, Map<String, byte[]> parts) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) {
            return;
        }
        byte[] delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(raw, delim, headerEnd + 4);
            if (next < 0) {
                return;
            }
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] data = Arrays.copyOfRange(raw, headerEnd + 4, next);
            if (fileName != null) {
                parts.put(name, data);
                JSONObject f = new JSONObject(true);
                f.put("fileName", fileName);
                f.put("size", data.length);
                body.put(name, f);
            } else {
                body.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".html")) return "text/html;charset=utf-8";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }
}
