package com.brivetec.family.server;

import com.garsavan.sa.json.JsonArray;
import com.garsavan.sa.json.JsonElement;
import com.garsavan.sa.json.JsonObject;
import com.garsavan.sa.json.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's API backend (the api and site hosts of ApiEndpoints), which can't be had.
 * An HTTP server on 127.0.0.1 (free port) answering the app's form-encoded POSTs from in-memory
 * state seeded from the JSON files in stubs/data ("{host}" in them becomes this server's URL).
 * Routes are matched on the lower-cased path; each area registers its handlers in its own class.
 * Every answer is the app's envelope {IsSucceed, Code, Msg, Err, ErrDetails, Url, MaxCount, Data}.
 * GET or POST /files/name (or /html5/name) serves stubs/data/files/name (pictures, PDFs, pages).
 */
public class StandInServer {

    /** One endpoint: builds the whole JSON answer from the request and the server state. */
    public interface Handler {
        JsonObject handle(Request request);
    }

    private static final Pattern GUID_AT_END =
            Pattern.compile("([0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12})$");

    private final HttpServer http;
    private final File dataDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonElement> data = new HashMap<>();
    private final Random random = new Random();

    /** Accounts by lower-cased ID. */
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The last SMS code sent to each phone; removed once checked. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Phones whose code was checked, until registration or password reset uses them. */
    final Set<String> verifiedPhones = new HashSet<>();
    /** Orders by OrderID. */
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** Uploaded files by name, served under /files/ like the seed files. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Hospital CGA results and home-environment assessments (tests add hospital results here). */
    public final AssessApi assess;
    /** The family CGA area (members, assessments), for test setup and checks. */
    public final CgaApi cga;
    /** Inquiry, reservations and diagnoses, with their test-setup methods. */
    public final InquiryApi inquiry;
    /** The mine area (asset, recharges, pay password, withdrawals), for test checks. */
    public final MineApi mine;

    public StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed data in " + dataDir.getAbsolutePath());
        }
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{host}", url());
            data.put(f.getName().substring(0, f.getName().length() - 5), JsonParser.parseString(text));
        }
        new AccountApi(this);
        new SettingApi(this);
        new HomeApi(this);
        new FamilyApi(this);
        assess = new AssessApi(this);
        new LearnApi(this);
        cga = new CgaApi(this);
        inquiry = new InquiryApi(this);
        mine = new MineApi(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("listening on " + url() + ", data from " + dataDir.getPath());
    }

    /** Base URL, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- for the area classes ----

    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** A route that needs the caller's account (the token header); fails without one. */
    public void routeAuth(String path, Handler handler) {
        route(path, r -> r.account == null ? fail("登录已失效，请重新登录") : handler.handle(r));
    }

    /** A seed file of stubs/data by base name ("doctors", "papers" ...), live and mutable. */
    public synchronized JsonElement data(String name) {
        return data.get(name);
    }

    Account accountByPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    String newSmsCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    /** What a balance-log entry names an order of each type (Order.type). */
    static final String[] ORDER_NAMES = {"余额充值", "CGA评估", "居家环境评估", "找医生诊断", "预约咨询", "购买文章"};
    static final int PAY_PASSWORD_TRIES = 5;

    /** Checks the MD5 pay password: null when right, else Data {State 1 wrong, 2 locked after 5 wrong, resultMsg}. */
    static JsonObject wrongPayPassword(Account a, String md5) {
        if (a.payPasswordErrors < PAY_PASSWORD_TRIES && a.payPassword.equalsIgnoreCase(md5)) {
            a.payPasswordErrors = 0;
            return null;
        }
        a.payPasswordErrors = Math.min(PAY_PASSWORD_TRIES, a.payPasswordErrors + 1);
        boolean locked = a.payPasswordErrors >= PAY_PASSWORD_TRIES;
        JsonObject data = new JsonObject();
        data.addProperty("State", locked ? 2 : 1);
        data.addProperty("resultMsg", locked ? "支付密码错误次数过多，请找回支付密码" : "支付密码错误，请重试");
        return data;
    }

    /**
     * Balance pay of the caller's order, as every ...BalancePay route does it: pay password set and
     * right (Paypwd, MD5), balance enough; then debits and logs it, marks the order paid and runs
     * paid (the order's side effect, or null). Data {State 0 paid, 1 wrong, 2 locked, resultMsg}.
     */
    JsonObject balancePay(Request r, Order o, Runnable paid) {
        Account a = r.account;
        if (o == null || o.paid) {
            return fail(o == null ? "订单不存在" : "订单已支付");
        }
        if (a.payPassword.isEmpty()) {
            return fail("请先设置支付密码");
        }
        JsonObject data = wrongPayPassword(a, r.get("Paypwd"));
        if (data != null) {
            return ok(data);
        }
        if (a.balance < o.price) {
            return fail("余额不足");
        }
        a.changeBalance(-o.price, o, ORDER_NAMES[o.type], "余额支付");
        o.paid = true;
        o.payTime = now();
        if (paid != null) {
            paid.run();
        }
        data = new JsonObject();
        data.addProperty("State", 0);
        data.addProperty("resultMsg", "支付成功");
        return ok(data, "支付成功");
    }

    /** What every LoadPayData answers of the caller's order: its price, the balance, whether a pay password is set. */
    static JsonObject payData(Request r, Order o) {
        JsonObject data = new JsonObject();
        data.addProperty("OrderPrice", o.price);
        data.addProperty("UserPrice", r.account.balance);
        data.addProperty("isSetPayPwd", r.account.isSetPayPwd());
        return data;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    // ---- envelope ----

    public static JsonObject envelope(boolean succeed, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSucceed", succeed);
        o.addProperty("Code", "");
        o.addProperty("Msg", msg);
        o.addProperty("Err", succeed ? "" : msg);
        o.addProperty("ErrDetails", "");
        o.addProperty("Url", "");
        o.addProperty("MaxCount", 0);
        o.add("Data", data);
        return o;
    }

    public static JsonObject ok(JsonObject data, String msg) {
        return envelope(true, msg, data);
    }

    public static JsonObject ok(JsonObject data) {
        return envelope(true, "", data);
    }

    public static JsonObject fail(String msg) {
        return envelope(false, msg, new JsonObject());
    }

    /** Data: {key: [the requested page of all]}, MaxCount = all.size(); items get ROWNUM and maxcount. */
    public static JsonObject okPage(String key, JsonArray all, Request r) {
        int size = Math.max(1, r.getInt("pageSize", 15));
        int from = (Math.max(1, r.getInt("pageNumber", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            JsonElement item = all.get(i).deepCopy();
            if (item.isJsonObject()) {
                item.getAsJsonObject().addProperty("ROWNUM", i + 1);
                item.getAsJsonObject().addProperty("maxcount", all.size());
            }
            page.add(item);
        }
        JsonObject data = new JsonObject();
        data.add(key, page);
        JsonObject answer = ok(data);
        answer.addProperty("MaxCount", all.size());
        return answer;
    }

    // ---- for tests (what a real SMS gateway / payment provider would do) ----

    /** The last SMS code sent to the phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The account registered with the phone, or null. */
    public synchronized Account account(String phone) {
        return accountByPhone(phone);
    }

    /** Test setup: an account as registration would make it (password as its MD5 hex). */
    public synchronized Account addAccount(String phone, String passwordMd5, String nick) {
        Account a = new Account(phone, passwordMd5, nick);
        accounts.put(a.id.toLowerCase(Locale.ROOT), a);
        return a;
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    /** The notify a payment provider sends after a WeChat/Alipay payment: marks the order paid; a recharge is credited. */
    public synchronized boolean confirmPayment(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        o.payTime = now();
        if (o.type == 0) {
            Account a = accounts.get(o.accountId.toLowerCase(Locale.ROOT));
            a.changeBalance(o.price, o, ORDER_NAMES[0], o.goodsId.equals("2") ? "微信" : "支付宝");
            a.points += (int) o.price;
        }
        log("payment confirmed for order " + orderId);
        return true;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String key = path.toLowerCase(Locale.ROOT);
            byte[] body = readAll(ex.getRequestBody());
            if (key.startsWith("/files/") || key.startsWith("/html5/")) {
                File f = new File(new File(dataDir, "files"), new File(path.substring(7)).getName());
                byte[] upload;
                synchronized (this) {
                    upload = uploads.get(f.getName());
                }
                if (upload != null) {
                    send(ex, 200, upload, "image/jpeg");
                } else if (f.isFile()) {
                    send(ex, 200, Files.readAllBytes(f.toPath()), Files.probeContentType(f.toPath()));
                } else {
                    send(ex, 404, new byte[0], "text/plain");
                }
                return;
            }
            Handler handler = routes.get(key);
            JsonObject answer;
            int status = 200;
            if (handler == null) {
                status = 404;
                answer = fail("没有这个接口: " + path);
            } else {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                parseForm(new String(body, StandardCharsets.UTF_8), params);
                synchronized (this) {
                    Request request = new Request(path, params, accountOf(ex.getRequestHeaders().getFirst("token")));
                    answer = handler.handle(request);
                }
            }
            log(ex.getRequestMethod() + " " + path + " -> " + status + " " + answer.get("IsSucceed") + " " + answer.get("Err"));
            send(ex, status, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    /** The token header is a short prefix plus the lower-cased account ID: match the trailing GUID. */
    private Account accountOf(String token) {
        if (token == null) {
            return null;
        }
        Matcher m = GUID_AT_END.matcher(token.trim());
        return m.find() ? accounts.get(m.group(1).toLowerCase(Locale.ROOT)) : null;
    }

    /** application/x-www-form-urlencoded, UTF-8; "=v" gives the blank key "" as the app sends it. */
    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
