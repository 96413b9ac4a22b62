/*
 * Stand-in for the school's server, which is not to be had here. Plain Java (the JDK's HTTP server and
 * Gson): POST {base}/api/{method} with a JSON body (the parameter map) and the log-in token in the
 * header "token"; every answer is the envelope BaseBean {status, msg, code, data}. Records live in
 * memory, seeded on every start from data.json beside this file.
 */
package com.galvarel.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StubServer {

    /** One remote operation: takes the request, returns what goes into {@code data}. */
    interface Api {
        Object call(Req r);
    }

    /** A refused request: its status, code and message go into the envelope. */
    static final class Refused extends RuntimeException {
        final int status;
        final String code;

        Refused(int status, String code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> actionTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final JsonObject db;
    private long nextId = 100000;
    /** Set by tests alone (off by default), with the Alipay stand-in's paidForTests: payments are then confirmed. */
    public volatile boolean confirmsPaymentsForTests;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        db = JsonParser.parseString(seed()).getAsJsonObject();
        register();
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with fresh records on 127.0.0.1 (port 0 = a free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The records in memory, for a test to change for its own run. */
    public JsonObject records() {
        return db;
    }

    /** The last code "sent by SMS" to this phone (also printed on the console), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The logged events (ad dwell times, article shares, ...) as a JSON array, oldest first. */
    public synchronized String events() {
        return db.get("events").toString();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Stand-in server running at " + server.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/api/")) {
                String name = path.substring(5);
                if (name.startsWith("login/")) name = name.substring(6);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                JsonObject params = name.equals("upload") ? multipart(type, body) : json(body);
                JsonObject answer = answer(name, params, ex.getRequestHeaders().getFirst("token"));
                send(ex, answer.get("status").getAsInt() == 404 ? 404 : 200, "application/json; charset=utf-8",
                        gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                page(ex, path);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private synchronized JsonObject answer(String name, JsonObject params, String token) {
        JsonObject env = new JsonObject();
        try {
            Api api = apis.get(name);
            if (api == null) throw new Refused(404, "404", "接口不存在：" + name);
            Object data = api.call(new Req(params, token));
            env.addProperty("status", 200);
            env.addProperty("msg", "success");
            env.addProperty("code", "200");
            env.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Refused e) {
            env.addProperty("status", e.status);
            env.addProperty("msg", e.getMessage());
            env.addProperty("code", e.code);
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.addProperty("status", 500);
            env.addProperty("msg", "服务器开小差了，请稍后再试");
            env.addProperty("code", "500");
        }
        return env;
    }

    /** GET: stored uploads, placeholder images and PDFs under /files/, an HTML page naming the path otherwise. */
    private void page(HttpExchange ex, String path) throws IOException {
        byte[] stored;
        synchronized (this) {
            stored = files.get(path);
        }
        String lower = path.toLowerCase();
        if (stored != null) {
            send(ex, 200, lower.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", stored);
        } else if (path.startsWith("/files/") && lower.matches(".*\\.(png|jpe?g|gif)$")) {
            send(ex, 200, "image/png", PNG);
        } else if (path.startsWith("/files/") && lower.endsWith(".pdf")) {
            send(ex, 200, "application/pdf", pdf(path.substring(7)));
        } else {
            String uri = ex.getRequestURI().toString().replace("&", "&amp;").replace("<", "&lt;");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + uri + "</title></head>"
                    + "<body><h3>Stand-in page</h3><p>" + uri + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** A one-page PDF whose text is the file name. */
    private static byte[] pdf(String title) {
        String text = title.replaceAll("[^A-Za-z0-9._-]", "");
        String content = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) out.append(String.format("%010d 00000 n \n", off));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The part "file" of a multipart/form-data body: {fileName, bytes (Base64)}. */
    private static JsonObject multipart(String type, byte[] body) {
        JsonObject p = new JsonObject();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!m.find()) return p;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(m.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"file\"")) continue;
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            String name = fn.find() ? fn.group(1) : "upload.bin";
            String data = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            p.addProperty("fileName", new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            p.addProperty("bytes", Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return p;
    }

    /** data.json with {{base}}, {{now}} and {{day+N}} (today plus N days, yyyy-MM-dd) filled in. */
    private String seed() throws IOException {
        String text;
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("data.json is not on the class path");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("\\{\\{day([+-]\\d+)?}}").matcher(text.replace("{{base}}", baseUrl).replace("{{now}}", now()));
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")));
            m.appendReplacement(out, new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        }
        return m.appendTail(out).toString();
    }

    // ---------------------------------------------------------------- request and record helpers

    /** One call: its parameters and the caller's account. */
    final class Req {
        final JsonObject p;
        final String token;

        Req(JsonObject p, String token) {
            this.p = p;
            this.token = token;
        }

        /** The logged-in account; SEN001 without a token, SEN002 with an unknown one. */
        JsonObject me() {
            if (token == null || token.isEmpty()) throw new Refused(401, "SEN001", "用户未登录");
            Long id = tokens.get(token);
            JsonObject u = id == null ? null : opt("users", "id", id);
            if (u == null) throw new Refused(401, "SEN002", "token失效");
            return u;
        }

        /** The logged-in account where log-in is optional, else null. */
        JsonObject meOrNull() {
            Long id = token == null ? null : tokens.get(token);
            return id == null ? null : opt("users", "id", id);
        }

        String s(String k) {
            return text(p.get(k));
        }

        long l(String k) {
            return number(p.get(k));
        }

        boolean has(String k) {
            return p.has(k) && !p.get(k).isJsonNull() && !s(k).isEmpty();
        }

        /** The page asked for: page/rows, pageNum/pageSize, or the row offset count with limit. */
        List<JsonObject> page(List<JsonObject> all) {
            int size = (int) first(l("rows"), l("pageSize"), l("limit"), 10);
            int from = has("count") ? (int) l("count") : (int) (Math.max(first(l("page"), l("pageNum"), 1), 1) - 1) * size;
            return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
        }
    }

    private static long first(long... values) {
        for (long v : values) if (v > 0) return v;
        return 0;
    }

    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonPrimitive()) return e.toString();
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isNumber() ? new BigDecimal(p.getAsString()).stripTrailingZeros().toPlainString() : p.getAsString();
    }

    static long number(JsonElement e) {
        try {
            return new BigDecimal(text(e)).longValue();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        return text(o.get(k));
    }

    private static long num(JsonObject o, String k) {
        return number(o.get(k));
    }

    private static boolean same(JsonElement e, Object v) {
        return text(e).equals(v instanceof JsonElement ? text((JsonElement) v) : String.valueOf(v));
    }

    private List<JsonObject> rows(String col) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(col)) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> rows(String col, Predicate<JsonObject> keep) {
        return rows(col).stream().filter(keep).collect(Collectors.toList());
    }

    private List<JsonObject> rows(String col, String key, Object value) {
        return rows(col, o -> same(o.get(key), value));
    }

    private JsonObject opt(String col, Predicate<JsonObject> keep) {
        return rows(col).stream().filter(keep).findFirst().orElse(null);
    }

    private JsonObject opt(String col, String key, Object value) {
        return opt(col, o -> same(o.get(key), value));
    }

    private JsonObject one(String col, String key, Object value) {
        JsonObject o = opt(col, key, value);
        if (o == null) throw refuse("数据不存在");
        return o;
    }

    private JsonObject add(String col, JsonObject record) {
        if (!record.has("id")) record.addProperty("id", nextId++);
        db.getAsJsonArray(col).add(record);
        return record;
    }

    private void remove(String col, JsonObject record) {
        db.getAsJsonArray(col).remove(record);
    }

    private static Refused refuse(String msg) {
        return new Refused(400, "400", msg);
    }

    /** Builds an object from key/value pairs. */
    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    private void put(JsonObject o, String k, Object v) {
        o.add(k, v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? ((JsonElement) v).deepCopy() : gson.toJsonTree(v));
    }

    /** Copies the listed request keys that were sent into the record. */
    private void copy(Req r, JsonObject into, String... keys) {
        for (String k : keys) if (r.p.has(k)) into.add(k, r.p.get(k).deepCopy());
    }

    private static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static JsonObject done() {
        return new JsonObject();
    }

    // ---------------------------------------------------------------- domain helpers

    private JsonObject view(JsonObject user, String token) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        v.addProperty("token", token);
        v.addProperty("loginStatus", 1);
        return v;
    }

    private String newToken(JsonObject user) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, num(user, "id"));
        return t;
    }

    private String sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw refuse("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stand-in server] SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw refuse("验证码错误");
        codes.remove(phone);
    }

    private JsonObject userByLogin(String name) {
        return name.isEmpty() ? null : opt("users", u -> name.equals(str(u, "phone"))
                || name.equals(str(u, "studentAccount")) || name.equals(str(u, "cardNo")));
    }

    private List<JsonObject> myProducts(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("classes", "accountId", num(u, "accountId"))) {
            if (num(u, "accountId") <= 0) break;
            JsonObject p = opt("products", "productId", num(c, "productId"));
            if (p != null) out.add(p);
        }
        return out;
    }

    private boolean owns(JsonObject u, long productId) {
        return myProducts(u).stream().anyMatch(p -> num(p, "productId") == productId);
    }

    private JsonObject ownedModule(JsonObject u, long moduleId) {
        JsonObject m = one("modules", "id", moduleId);
        if (!owns(u, num(m, "productId"))) throw refuse("您还未购买该课程");
        return m;
    }

    /** Module turns grouped by subject: [{subjectId, subjectName, list}]. */
    private JsonArray bySubject(List<JsonObject> turns) {
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject t : turns) {
            JsonObject g = groups.computeIfAbsent(num(t, "subjectId"), id -> obj("subjectId", id,
                    "subjectName", str(t, "subjectName"), "list", new JsonArray()));
            g.getAsJsonArray("list").add(t.deepCopy());
        }
        JsonArray out = new JsonArray();
        groups.values().forEach(out::add);
        return out;
    }

    private List<JsonObject> myTurns(JsonObject u) {
        List<Long> plans = myProducts(u).stream().map(p -> num(p, "teachPlanId")).collect(Collectors.toList());
        return rows("moduleTurns", t -> plans.contains(num(t, "teachPlanId")));
    }

    private JsonObject section(long id) {
        for (JsonObject ch : rows("chapters"))
            for (JsonElement s : ch.getAsJsonArray("sectionList"))
                if (num(s.getAsJsonObject(), "id") == id) return s.getAsJsonObject();
        return null;
    }

    private List<JsonObject> sectionsOf(List<Long> moduleIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : rows("chapters", c -> moduleIds.contains(num(c, "moduleId"))))
            for (JsonElement s : ch.getAsJsonArray("sectionList")) out.add(s.getAsJsonObject());
        return out;
    }

    private JsonObject moduleView(JsonObject u, JsonObject m) {
        JsonObject v = m.deepCopy();
        long id = num(m, "id");
        List<JsonObject> plan = rows("moduleTurns", "teachPlanId", num(m, "teachPlanId"));
        long previous = 0;
        for (int i = 1; i < plan.size(); i++) if (num(plan.get(i), "moduleId") == id) previous = num(plan.get(i - 1), "moduleId");
        put(v, "currentModuleId", id);
        put(v, "previousModuleId", previous);
        put(v, "materialList", arr(rows("materials", "moduleId", id)));
        put(v, "exerciseList", new JsonArray());
        put(v, "questionColumn", column(num(m, "subjectId")));
        JsonObject order = u == null ? null : opt("orders", o -> same(o.get("userId"), u.get("id"))
                && num(o, "productId") == num(m, "productId"));
        put(v, "ordId", order == null ? 0 : num(order, "id"));
        return v;
    }

    private JsonObject column(long subjectId) {
        for (JsonObject c : rows("questionColumns"))
            for (JsonElement s : c.getAsJsonArray("subjectIds")) if (number(s) == subjectId) return c;
        return null;
    }

    private JsonObject productView(JsonObject u, JsonObject p) {
        JsonObject v = p.deepCopy();
        JsonObject order = u == null ? null : opt("orders", o -> same(o.get("userId"), u.get("id"))
                && num(o, "productId") == num(p, "productId") && num(o, "type") != 4);
        put(v, "ordId", order == null ? 0 : num(order, "id"));
        put(v, "hasBuy", u != null && owns(u, num(p, "productId")));
        return v;
    }

    private JsonObject myOrder(Req r, String key, Object value) {
        JsonObject u = r.me();
        JsonObject o = opt("orders", x -> same(x.get(key), value) && same(x.get("userId"), u.get("id")));
        if (o == null) throw refuse("订单不存在");
        return o;
    }

    private JsonObject unread(JsonObject u) {
        List<JsonObject> mine = rows("messages", "userId", u.get("id"));
        String latest = mine.stream().map(m -> str(m, "createTime")).max(String::compareTo).orElse("");
        return obj("unReadCount", mine.stream().filter(m -> num(m, "readState") == 0).count(), "latestDate", latest);
    }

    private JsonObject studyRecord(JsonObject u) {
        List<JsonObject> mine = rows("studyRecords", "userId", u.get("id"));
        return mine.isEmpty() ? null : mine.get(mine.size() - 1).deepCopy();
    }

    private JsonObject courseSheet(JsonObject u, Date from, int days) {
        List<Long> modules = myTurns(u).stream().map(t -> num(t, "moduleId")).collect(Collectors.toList());
        List<JsonObject> lives = sectionsOf(modules).stream().filter(s -> !str(s, "beginTime").isEmpty()).collect(Collectors.toList());
        JsonArray sections = new JsonArray();
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        for (int i = 0; i < days; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            JsonArray list = new JsonArray();
            for (JsonObject s : lives) {
                if (!str(s, "beginTime").startsWith(day)) continue;
                JsonObject m = one("modules", "id", num(s, "moduleId"));
                list.add(obj("sectionId", num(s, "id"), "sectionTitle", str(s, "mainTitle"), "beginTime", str(s, "beginTime"),
                        "endTime", str(s, "endTime"), "sectionTime", str(s, "beginTime").substring(11, 16) + "-" + str(s, "endTime").substring(11, 16),
                        "moduleId", num(m, "id"), "moduleTitle", str(m, "mainTitle"), "productId", num(m, "productId"),
                        "courseId", num(m, "courseId"), "teachPlanId", num(m, "teachPlanId"), "lecturerName", str(s, "lecturerName"),
                        "roomName", "直播间" + str(s, "channelId"), "charterTitle", str(m, "subTitle"),
                        "startMinute", Integer.parseInt(str(s, "beginTime").substring(11, 13)) * 60 + Integer.parseInt(str(s, "beginTime").substring(14, 16)),
                        "sectionMinute", num(s, "duration") / 60));
            }
            sections.add(obj("dayDate", day, "weekDate", weeks[c.get(Calendar.DAY_OF_WEEK) - 1], "sectionList", list));
        }
        return obj("section", sections);
    }

    private static Date parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-M-d HH:mm:ss").parse(s);
        } catch (ParseException e) {
            throw refuse("时间格式错误");
        }
    }

    // ---------------------------------------------------------------- the remote operations

    private void on(String name, Api api) {
        apis.put(name, api);
    }

    private void register() {
        accounts();
        home();
        study();
        exercises();
        orders();
        service();
    }

    /** Log-in, codes, passwords, profile and linked accounts. */
    private void accounts() {
        on("validCode", r -> {
            String phone = r.s("phone"), type = r.s("validType");
            boolean known = opt("users", "phone", phone) != null;
            if (type.equals("CZMM") && !known) throw refuse("该手机号未注册");
            if (type.equals("XGHM") && known) throw refuse("该手机号已被绑定");
            if (type.equals("ZC") && known) throw refuse("该手机号已注册");
            sendCode(phone);
            return obj("phone", phone);
        });
        on("getValidCode", r -> {
            sendCode(r.s("phone"));
            return done();
        });
        on("loginPass", r -> {
            String name = r.has("userName") ? r.s("userName") : r.s("phone");
            JsonObject u = userByLogin(name);
            if (u == null || !str(u, "password").equals(r.s("passwd"))) throw refuse("账号或密码错误");
            return view(u, newToken(u));
        });
        on("loginValid", r -> {
            String phone = r.s("phone");
            checkCode(phone, r.s("validCode"));
            JsonObject u = opt("users", "phone", phone);
            if (u != null) return view(u, newToken(u));
            String action = Long.toHexString(random.nextLong());
            actionTokens.put(action, phone);
            return obj("loginStatus", 2, "actionToken", action, "phone", phone, "isOnlyValidCode", 0, "hardMode", 2, "tenantList", new JsonArray());
        });
        on("setPwdAndRegister", r -> {
            String phone = actionTokens.remove(r.s("actionToken"));
            if (phone == null) throw refuse("注册已过期，请重新获取验证码");
            newUser(phone, r.s("password"));
            return done();
        });
        on("register", r -> {
            checkCode(r.s("phone"), r.s("validCode"));
            if (opt("users", "phone", r.s("phone")) != null) throw refuse("该手机号已注册");
            return num(newUser(r.s("phone"), r.s("passwd")), "id");
        });
        on("resetPwd", r -> {
            JsonObject u = opt("users", "phone", r.s("phone"));
            if (u == null) throw refuse("该手机号未注册");
            checkCode(r.s("phone"), r.s("validCode"));
            password(u, r.s("newPass"));
            return "success";
        });
        on("resetPass", r -> {
            JsonObject u = opt("users", "phone", r.s("phone"));
            if (u == null) throw refuse("该手机号未注册");
            checkCode(r.s("phone"), r.s("validCode"));
            password(u, r.s("newPass"));
            return view(u, newToken(u));
        });
        on("setNewPassword", r -> {
            JsonObject u = r.me();
            password(u, r.s("passwd"));
            u.addProperty("hardMode", 2);
            return done();
        });
        on("updatePasswordByOld", r -> {
            JsonObject u = r.me();
            if (!str(u, "password").equals(r.s("oldPass"))) throw refuse("原密码错误");
            password(u, r.s("newPass"));
            return done();
        });
        on("updateMyPhone", r -> {
            String phone = r.s("phone");
            JsonObject u;
            if (r.l("updateType") == 2) {
                u = r.me();
            } else {
                u = opt("users", x -> !r.s("name").isEmpty() && str(x, "name").equals(r.s("name")) && str(x, "cardNo").equals(r.s("cardNo")));
                if (u == null) throw refuse("姓名或身份证号不正确");
                if (r.has("password") && !str(u, "password").equals(r.s("password"))) throw refuse("密码错误");
            }
            if (opt("users", "phone", phone) != null) throw refuse("该手机号已被绑定");
            checkCode(phone, r.s("validCode"));
            u.addProperty("phone", phone);
            return done();
        });
        on("loginOut", r -> {
            if (r.token != null) tokens.remove(r.token);
            return done();
        });
        on("logOffPerson", r -> {
            JsonObject u = r.me();
            remove("users", u);
            tokens.values().removeIf(id -> id == num(u, "id"));
            return done();
        });
        on("getCurrentPersonInfo", r -> view(r.me(), r.token));
        on("updateTokenInfo", r -> view(r.me(), r.token));
        on("editPerson", r -> {
            JsonObject u = r.me();
            copy(r, u, "name", "cardNo", "address", "phone", "nation");
            JsonObject student = opt("studentRecords", s -> same(s.get("name"), u.get("name")) && same(s.get("cardNo"), u.get("cardNo")));
            if (student != null && num(u, "accountId") <= 0) {
                u.addProperty("accountId", num(student, "accountId"));
                u.addProperty("payUser", true);
            }
            return obj("accountId", num(u, "accountId"));
        });
        on("editUserInfo", r -> {
            JsonObject u = r.me();
            copy(r, u, "avatarUrl", "nickname", "name", "cardNo", "gender", "age", "provinceId", "cityId", "phone", "projectTypeId", "bizLevelId");
            if (r.has("provinceId")) u.addProperty("provinceName", str(one("provinces", "id", r.l("provinceId")), "name"));
            if (r.has("cityId")) u.addProperty("cityName", str(one("cities", "id", r.l("cityId")), "name"));
            if (r.has("projectTypeId")) u.addProperty("projectTypeName", str(one("projectTypes", "id", r.l("projectTypeId")), "name"));
            return obj("accountId", num(u, "accountId"));
        });
        on("editUserName", r -> {
            JsonObject u = r.me();
            String name = r.s("userName");
            if (!name.matches("[A-Za-z0-9]{4,20}")) throw refuse("用户名为4-20位字母或数字");
            JsonObject other = userByLogin(name);
            if (other != null && other != u) throw refuse("用户名已存在");
            u.addProperty("studentAccount", name);
            return done();
        });
        on("authRealName", r -> {
            JsonObject u = r.me();
            if (str(u, "name").isEmpty() || str(u, "cardNo").isEmpty()) throw refuse("请先填写姓名和身份证号");
            u.addProperty("authStatus", 1);
            return baseUrl + "/studymobile/#/realNameAuth?personId=" + num(u, "id");
        });
        on("setProjectLevel", r -> {
            JsonObject u = r.me();
            JsonObject type = one("projectTypes", "id", r.l("projectTypeId"));
            JsonObject level = null;
            for (JsonElement e : type.getAsJsonArray("bizLevels")) if (num(e.getAsJsonObject(), "id") == r.l("bizLevelId")) level = e.getAsJsonObject();
            if (level == null) throw refuse("请选择层次");
            u.addProperty("projectTypeId", num(type, "id"));
            u.addProperty("projectTypeName", str(type, "name"));
            u.addProperty("bizLevelId", num(level, "id"));
            u.addProperty("bizLevelName", str(level, "name"));
            return done();
        });
        on("examProjectTypeList", r -> arr(rows("projectTypes")));
        on("bizLevelList", r -> one("projectTypes", "id", r.l("projectTypeId")).getAsJsonArray("bizLevels"));
        on("getProjectTypeSelect", r -> arr(rows("projectTypes")));
        on("getTenantInfo", r -> one("tenants", "id", r.l("rentId")));
        on("setTenantShowState", r -> {
            JsonObject u = r.me();
            boolean found = false;
            for (JsonElement e : u.getAsJsonArray("tenantList")) {
                boolean shown = num(e.getAsJsonObject(), "id") == r.l("tenantId");
                e.getAsJsonObject().addProperty("showState", shown);
                found |= shown;
            }
            if (!found) throw refuse("机构不存在");
            return done();
        });
        on("getAccountList", r -> {
            JsonObject u = r.me();
            return rows("users", "groupId", u.get("groupId")).stream().map(x -> obj("id", num(x, "id"), "studentAccount", str(x, "studentAccount"),
                    "phone", str(x, "phone"), "cardNo", str(x, "cardNo"), "groupId", str(x, "groupId"), "type", 0)).collect(Collectors.toList());
        });
        on("changeAccount", r -> {
            JsonObject u = r.me();
            JsonObject other = opt("users", x -> same(x.get("studentAccount"), r.s("studentAccount")) && same(x.get("groupId"), u.get("groupId")));
            if (other == null) throw refuse("账号不存在");
            return view(other, newToken(other));
        });
        on("addAccount", r -> {
            JsonObject u = r.me();
            JsonObject other = userByLogin(r.s("studentAccount"));
            if (other == null || !str(other, "password").equals(r.s("passWord"))) throw refuse("账号或密码错误");
            if (other == u || same(other.get("groupId"), u.get("groupId"))) throw refuse("该账号已关联");
            other.add("groupId", u.get("groupId").deepCopy());
            return done();
        });
        on("unbindAccount", r -> {
            JsonObject u = r.me();
            JsonObject other = one("users", "id", r.l("id"));
            if (other == u || !same(other.get("groupId"), u.get("groupId"))) throw refuse("不能解绑该账号");
            other.addProperty("groupId", "G" + num(other, "id"));
            return done();
        });
        on("upload", r -> {
            r.me();
            long id = nextId++;
            String key = "upload-" + id + "-" + r.s("fileName").replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "/files/" + key;
            files.put(path, Base64.getDecoder().decode(r.s("bytes")));
            return obj("id", id, "fullPath", baseUrl + path, "url", baseUrl + path, "key", key);
        });
    }

    private JsonObject newUser(String phone, String password) {
        if (opt("users", "phone", phone) != null) throw refuse("该手机号已注册");
        JsonObject u = add("users", obj("phone", phone, "studentAccount", "", "qryParam", phone, "name", "", "nickname", "学员" + phone.substring(7),
                "cardNo", "", "avatarUrl", "", "gender", 0, "age", 0, "authStatus", 0, "userType", 1, "accountId", 0, "payUser", false,
                "hardMode", 2, "isOnlyValidCode", 0, "tenantPrimaryKey", 1, "address", "", "nation", ""));
        u.addProperty("groupId", "G" + num(u, "id"));
        JsonObject tenant = one("tenants", "id", 1).deepCopy();
        tenant.addProperty("personId", num(u, "id"));
        tenant.addProperty("showState", true);
        JsonArray list = new JsonArray();
        list.add(tenant);
        u.add("tenantList", list);
        password(u, password);
        return u;
    }

    private static void password(JsonObject u, String password) {
        if (password.length() < 6) throw refuse("密码不能少于6位");
        u.addProperty("password", password);
    }

    /** Start-up, home feed, catalogue, free trials, regions. */
    private void home() {
        on("getConfigValue", r -> db.get("config"));
        on("getVersionInfo", r -> db.get("version"));
        on("getOfficialFilingsInfo", r -> db.get("filings"));
        on("getOrderAgreementTitle", r -> db.get("orderAgreement"));
        on("getAdvertisement", r -> arr(rows("ads", "bizEntranceId", r.l("bizEntranceId"))));
        on("getIndex", r -> {
            JsonObject u = r.meOrNull();
            List<JsonObject> coming = new ArrayList<>();
            if (u != null) {
                String today = now();
                for (JsonObject t : myTurns(u))
                    for (JsonObject s : sectionsOf(List.of(num(t, "moduleId"))))
                        if (num(s, "type") == 1 && str(s, "endTime").compareTo(today) >= 0)
                            coming.add(obj("id", num(s, "id"), "mainTitle", str(s, "mainTitle"), "beginTime", str(s, "beginTime"),
                                    "endTime", str(s, "endTime"), "channelId", str(s, "channelId"), "lecturerName", str(s, "lecturerName"),
                                    "moduleId", num(t, "moduleId"), "productId", num(t, "productId"), "courseId", num(t, "courseId"),
                                    "teachPlanId", num(t, "teachPlanId")));
            }
            JsonObject home = obj("headAdvertisementList", arr(rows("ads", "bizEntranceId", 1)), "bizEntranceList", arr(rows("entrances")),
                    "comingSectionList", arr(coming), "comingSection", arr(coming), "auditionList", arr(rows("auditions")),
                    "hotProductList", arr(rows("products", "hotState", 1)), "activityTopicList", arr(rows("activityTopics")),
                    "studyRecord", u == null ? null : studyRecord(u), "externalStudyRecord", null, "videoSource", 0);
            return obj("state", 1, "hidePrice", 0, "home", home);
        });
        on("getFirstParam", r -> arr(rows("params", p -> num(p, "parentId") == 0 && num(p, "entranceId") == r.l("entranceId"))));
        on("getSecondParam", r -> arr(rows("params", "parentId", r.l("levelOneId"))));
        on("getProductList", r -> arr(rows("products", p -> num(p, "entranceId") == r.l("entranceId")
                && (r.l("levelOneId") <= 0 || num(p, "levelOneId") == r.l("levelOneId"))
                && (r.l("levelTwoId") <= 0 || num(p, "levelTwoId") == r.l("levelTwoId")))));
        on("getHotRecommendProductList", r -> arr(rows("products", "hotState", 1)));
        on("getProductDetailById", r -> productView(r.meOrNull(), one("products", "productId", r.l("productId"))));
        on("getProductPage", r -> arr(r.page(rows("products"))));
        on("getBusinessSelect", r -> db.get("businessSelect"));
        on("getByProductId", r -> obj("recordList", arr(r.page(rows("modules", "productId", r.l("productId"))))));
        on("getByProductIdAndTerm", r -> obj("recordList", arr(r.page(rows("modules", m -> num(m, "productId") == r.l("productId")
                && (!r.has("term") || rows("moduleTurns", t -> num(t, "moduleId") == num(m, "id") && num(t, "term") == r.l("term")).size() > 0))))));
        on("getListByProductId", r -> arr(rows("modules", "productId", r.l("productId"))));
        on("checkCityHasProduct", r -> {
            if (opt("cities", "name", r.s("cityName")) == null) throw refuse("该城市暂无课程");
            return done();
        });
        on("getProvinceList", r -> arr(rows("provinces")));
        on("getAreaProvinceList", r -> arr(rows("provinces")));
        on("getCityList", r -> arr(rows("cities", "provinceId", r.l("provinceId"))));
        on("getAreaCityList", r -> arr(rows("cities", "provinceId", r.l("provinceId"))));
        on("auditionList", r -> {
            List<JsonObject> all = rows("auditions", a -> !r.has("content") || str(a, "courseName").contains(r.s("content"))
                    || str(a, "productName").contains(r.s("content")));
            return obj("recordList", arr(r.page(all)), "total", all.size());
        });
        on("reserveLive", r -> {
            JsonObject u = r.meOrNull();
            if (u == null) checkCode(r.s("receiveNumber"), r.s("smsCode"));
            JsonObject record = obj("userId", u == null ? 0 : num(u, "id"), "phone", u == null ? r.s("receiveNumber") : str(u, "phone"));
            copy(r, record, "productId", "productName", "courseName", "sectionId", "startTime", "userName");
            add("reservations", record);
            return done();
        });
        on("getBaijiayunLiveSign", r -> obj("liveCode", "LC" + r.s("channelId"), "sign", sign(r.s("channelId") + r.s("personId"))));
        on("getBaijiayunLiveCode", r -> obj("liveCode", "LC" + r.s("channelId"), "sign", sign(r.s("channelId"))));
        on("getBaijiayunSignByRoomId", r -> obj("liveCode", "LC" + r.s("channelId"), "sign", sign(r.s("channelId"))));
        on("generateQrCode", r -> obj("url", r.s("url"), "pictureUrl", baseUrl + "/files/qrcode-poster.png"));
        for (String log : new String[]{"addArticleShareCount", "uploadAdlog", "saveAppDataStatistics", "putUseTime"}) {
            on(log, r -> {
                JsonObject e = r.p.deepCopy();
                e.addProperty("event", log);
                add("events", e);
                return done();
            });
        }
    }

    private static String sign(String s) {
        return String.format("%08x", s.hashCode());
    }

    /** The study tab: classes, terms, modules, catalogue, lives, records, materials, timetable, comments. */
    private void study() {
        on("getMyClassListWithMsg", r -> {
            JsonObject u = r.me();
            return myProducts(u).stream().map(p -> productView(u, p)).collect(Collectors.toList());
        });
        on("checkopen", r -> obj("openStatus", !myProducts(r.me()).isEmpty()));
        on("getMyStudyClass", r -> {
            JsonObject u = r.me();
            List<JsonObject> mine = rows("studyRecords", "userId", u.get("id"));
            long total = mine.stream().mapToLong(s -> num(s, "studyTime")).sum();
            String today = now().substring(0, 10);
            long todayTime = mine.stream().filter(s -> str(s, "createTime").startsWith(today)).mapToLong(s -> num(s, "studyTime")).sum();
            long days = mine.stream().map(s -> str(s, "createTime").substring(0, 10)).distinct().count();
            List<JsonObject> turns = myTurns(u);
            return obj("todayStudyTime", todayTime / 60, "studyDay", days, "studyDuration", total / 60, "videoSource", 0,
                    "studyRecord", studyRecord(u), "externalStudyRecord", null, "moduleTurnList", arr(turns), "moduleTurnObj", bySubject(turns));
        });
        on("getTermLists", r -> {
            JsonObject u = r.me();
            JsonObject p = myProducts(u).stream().filter(x -> num(x, "teachPlanId") == r.l("teachPlanId")).findFirst()
                    .orElseThrow(() -> refuse("您还未购买该课程"));
            return obj("termList", p.get("termList"), "progressList", p.get("progressList"));
        });
        on("getListModuleTurnByTerm", r -> {
            JsonObject u = r.me();
            List<JsonObject> plan = myTurns(u).stream().filter(t -> num(t, "teachPlanId") == r.l("teachPlanId")).collect(Collectors.toList());
            // a term that no module of the plan has (ClassSearchActivity asks with 10006) stands for all terms
            boolean all = !r.has("term") || plan.stream().noneMatch(t -> num(t, "term") == r.l("term"));
            return bySubject(plan.stream().filter(t -> all || num(t, "term") == r.l("term")).collect(Collectors.toList()));
        });
        on("getModuleTurnInfo", r -> {
            JsonObject u = r.me();
            long moduleId = r.l("moduleId");
            if (r.l("courseId") > 0 && r.l("teachPlanId") > 0) {
                JsonObject t = rows("moduleTurns", x -> num(x, "courseId") == r.l("courseId") && num(x, "teachPlanId") == r.l("teachPlanId"))
                        .stream().findFirst().orElseThrow(() -> refuse("课程不存在"));
                moduleId = num(t, "moduleId");
            }
            return moduleView(u, ownedModule(u, moduleId));
        });
        on("getBySubjectId", r -> {
            JsonObject u = r.me();
            return rows("modules", m -> num(m, "subjectId") == r.l("subjectId") && owns(u, num(m, "productId")))
                    .stream().map(m -> moduleView(u, m)).collect(Collectors.toList());
        });
        on("getByModuleId", r -> {
            JsonObject u = r.me();
            ownedModule(u, r.l("moduleId"));
            JsonArray chapters = arr(rows("chapters", "moduleId", r.l("moduleId")));
            for (JsonElement ch : chapters)
                for (JsonElement s : ch.getAsJsonObject().getAsJsonArray("sectionList")) {
                    JsonObject section = s.getAsJsonObject();
                    JsonObject c = comment(u, num(section, "id"));
                    section.addProperty("comment", c != null);
                    section.addProperty("commentPoint", c == null ? 0 : num(c, "point"));
                    List<JsonObject> mine = rows("studyRecords", x -> same(x.get("userId"), u.get("id")) && num(x, "sectionId") == num(section, "id"));
                    mine.forEach(x -> section.addProperty("lastStudyTime", num(x, "lastStudyTime")));
                    section.addProperty("studyTime", mine.stream().mapToLong(x -> num(x, "studyTime")).sum());
                }
            return chapters;
        });
        on("checkAppModuleCache", r -> {
            JsonObject u = r.me();
            List<JsonObject> stale = new ArrayList<>();
            if (r.p.has("paramList") && r.p.get("paramList").isJsonArray())
                for (JsonElement e : r.p.getAsJsonArray("paramList")) {
                    JsonObject pm = e.getAsJsonObject();
                    JsonObject m = opt("modules", "id", num(pm, "moduleId"));
                    if (m == null || num(m, "productId") != num(pm, "productId") || !owns(u, num(pm, "productId"))) stale.add(pm);
                }
            return arr(stale);
        });
        on("getBaijiayunLiveUrl", r -> {
            r.me();
            return obj("url", baseUrl + "/studymobile/#/live?channelId=" + r.s("channelId") + "&sectionId=" + r.s("sectionId") + "&type=" + r.s("type"));
        });
        on("getBaijiayunPlayBackToken", r -> {
            r.me();
            return obj("playBackToken", "PBT" + sign(r.s("channelId") + "-" + r.s("sessionId")));
        });
        on("playLive", r -> {
            JsonObject u = r.me();
            return obj("url", baseUrl + "/studymobile/#/externalLive?liveId=" + r.s("liveId") + "&client=" + r.s("client"), "accountId", num(u, "accountId"));
        });
        on("addStudyRecord", r -> {
            JsonObject u = r.me();
            JsonObject s = section(r.l("sectionId"));
            if (s == null) throw refuse("课节不存在");
            JsonObject m = one("modules", "id", num(s, "moduleId"));
            JsonObject rec = obj("userId", num(u, "id"), "moduleId", num(m, "id"), "moduleTitle", str(m, "mainTitle"), "courseId", num(m, "courseId"),
                    "coverUrl", str(m, "coverUrl"), "videoId", str(s, "videoId"), "platformId", num(s, "platformId"), "duration", num(s, "duration") / 60,
                    "sectionTitle", str(s, "mainTitle"), "createTime", now());
            copy(r, rec, "sectionType", "productId", "sectionId", "channelId", "sectionTitle", "studyTime", "courseUrl", "lastStudyTime",
                    "subjectId", "teachPlanId", "productName", "ordId", "beginStudyDate", "endStudyDate");
            add("studyRecords", rec);
            return done();
        });
        on("uploadStudyRecord", r -> {
            JsonObject u = r.me();
            JsonObject e = r.p.deepCopy();
            e.addProperty("event", "uploadStudyRecord");
            e.addProperty("userId", num(u, "id"));
            add("events", e);
            return obj("accountId", num(u, "accountId"));
        });
        on("getMyStudyMaterialList", r -> {
            JsonObject u = r.me();
            List<Long> modules = myTurns(u).stream().map(t -> num(t, "moduleId")).collect(Collectors.toList());
            List<JsonObject> all = rows("materials", m -> modules.contains(num(m, "moduleId"))
                    && (!r.has("materialType") || r.l("materialType") <= 0 || num(m, "type") == r.l("materialType"))
                    && (!r.has("searchName") || str(m, "name").contains(r.s("searchName")))
                    && (!r.has("subjectId") || r.l("subjectId") <= 0 || num(m, "subjectId") == r.l("subjectId")));
            return obj("courseTypeFlag", 1, "materialList", arr(r.page(all)));
        });
        on("getMyCourseSheet", r -> {
            JsonObject u = r.me();
            if (r.has("beginTime")) {
                Date from = parseTime(r.s("beginTime")), to = parseTime(r.s("endTime"));
                return courseSheet(u, from, (int) ((to.getTime() - from.getTime()) / 86400000L) + 1);
            }
            return courseSheet(u, new Date(), (int) Math.max(r.l("courseSheetDays"), 1));
        });
        on("getFeedbackList", r -> arr(rows("feedbackTags")));
        on("addComment", r -> {
            JsonObject u = r.me();
            if (section(r.l("sectionId")) == null) throw refuse("课节不存在");
            if (r.l("point") <= 0) throw refuse("请选择评分");
            JsonObject c = comment(u, r.l("sectionId"));
            if (c == null) c = add("comments", obj("userId", num(u, "id"), "sectionId", r.l("sectionId")));
            JsonArray tags = new JsonArray();
            JsonElement given = r.p.get("feedbackContent");
            if (given != null && given.isJsonArray()) tags = given.getAsJsonArray().deepCopy();
            else for (String t : r.s("feedbackContent").split(",")) if (!t.isEmpty()) tags.add(t);
            put(c, "point", r.l("point"));
            put(c, "message", r.s("message"));
            put(c, "feedbackContentList", tags);
            return done();
        });
        on("getComment", r -> {
            JsonObject c = comment(r.me(), r.l("sectionId"));
            return c != null ? obj("point", num(c, "point"), "message", str(c, "message"), "feedbackContentList", c.get("feedbackContentList"))
                    : obj("point", 0, "message", null, "feedbackContentList", new JsonArray());
        });
        on("getStudyTraceList", r -> studyTrace(r));
        on("getStudyModuleTraceList", r -> studyTrace(r));
        on("getStudyProductList", r -> {
            JsonObject u = r.me();
            return arr(r.page(myProducts(u).stream().map(p -> obj("productId", num(p, "productId"), "productName", str(p, "productName"),
                    "coverUrl", str(p, "coverUrl"), "teachPlanId", num(p, "teachPlanId"), "studyPercentage", 20)).collect(Collectors.toList())));
        });
        on("getStudySubjectList", r -> {
            JsonObject u = r.me();
            List<JsonObject> list = myTurns(u).stream().filter(t -> num(t, "teachPlanId") == r.l("teachPlanId"))
                    .map(t -> obj("subjectId", num(t, "subjectId"), "subjectName", str(t, "subjectName"), "classTypeId", 1, "studyHour", 2,
                            "studyPercentage", 20, "subjectCoverUrl", str(one("modules", "id", num(t, "moduleId")), "coverUrl")))
                    .collect(Collectors.toList());
            return obj("classTypeId", 1, "totalPercentage", 20, "subjectList", arr(list));
        });
        on("getStudySectionList", r -> {
            JsonObject u = r.me();
            List<JsonObject> turns = myTurns(u).stream().filter(t -> num(t, "subjectId") == r.l("subjectId")).collect(Collectors.toList());
            JsonArray modules = new JsonArray();
            int count = 0;
            for (JsonObject t : turns) {
                JsonObject m = one("modules", "id", num(t, "moduleId"));
                JsonArray sections = new JsonArray();
                for (JsonObject s : sectionsOf(List.of(num(m, "id")))) {
                    sections.add(obj("sectionTitle", str(s, "mainTitle"), "sectionType", num(s, "type"), "videoId", str(s, "videoId"),
                            "courseUrl", str(s, "videoUrl"), "coverUrl", str(m, "coverUrl"), "lastStudyTime", num(s, "lastStudyTime"),
                            "liveBeginTime", str(s, "beginTime"), "liveEndTime", str(s, "endTime"), "moduleId", num(m, "id"),
                            "moduleName", str(m, "mainTitle"), "state", num(s, "state"), "participants", "0"));
                    count++;
                }
                modules.add(obj("moduleId", num(m, "id"), "moduleName", str(m, "mainTitle"), "coverUrl", str(m, "coverUrl"), "sectionList", sections));
            }
            return obj("subjectName", turns.isEmpty() ? "" : str(turns.get(0), "subjectName"), "sectionCount", count,
                    "studyProgress", "0/" + count, "moduleList", modules);
        });
    }

    private JsonObject comment(JsonObject u, long sectionId) {
        return opt("comments", c -> same(c.get("userId"), u.get("id")) && num(c, "sectionId") == sectionId);
    }

    private JsonObject studyTrace(Req r) {
        JsonObject u = r.me();
        List<JsonObject> mine = new ArrayList<>(rows("studyRecords", "userId", u.get("id")));
        Collections.reverse(mine);
        long seconds = mine.stream().mapToLong(s -> num(s, "studyTime")).sum();
        List<JsonObject> list = r.page(mine).stream().map(s -> {
            JsonObject v = s.deepCopy();
            JsonObject sec = section(num(s, "sectionId"));
            put(v, "liveBeginTime", sec == null ? "" : str(sec, "beginTime"));
            put(v, "liveEndTime", sec == null ? "" : str(sec, "endTime"));
            return v;
        }).collect(Collectors.toList());
        return obj("studyHours", seconds / 3600, "studyMinutes", seconds % 3600 / 60, "studyList", arr(list));
    }

    /** The question bank tab and questions and answers. */
    private void exercises() {
        on("getClassSubjects", r -> {
            JsonObject u = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : myProducts(u)) {
                List<JsonObject> turns = rows("moduleTurns", "teachPlanId", num(p, "teachPlanId"));
                Map<Long, JsonObject> subjects = new LinkedHashMap<>();
                for (JsonObject t : turns)
                    subjects.putIfAbsent(num(t, "subjectId"), obj("id", num(t, "subjectId"), "name", str(t, "subjectName"), "subjectType", 1));
                out.add(obj("teachPlanId", num(p, "teachPlanId"), "teachPlanName", str(p, "teachPlanName"), "productName", str(p, "productName"),
                        "classTypeId", 1, "subjectList", arr(new ArrayList<>(subjects.values()))));
            }
            return out;
        });
        on("getExerciseMode", r -> obj("selectMode", mode(r.me(), r.l("subjectId")), "url", baseUrl + "/exam/examPaper?subjectId=" + r.l("subjectId")));
        on("changeExerciseMode", r -> {
            JsonObject u = r.me();
            JsonObject modes = u.has("exerciseModes") ? u.getAsJsonObject("exerciseModes") : new JsonObject();
            modes.addProperty(r.s("subjectId"), mode(u, r.l("subjectId")) == 1 ? 2 : 1);
            u.add("exerciseModes", modes);
            return obj("selectMode", mode(u, r.l("subjectId")), "url", baseUrl + "/exam/examPaper?subjectId=" + r.l("subjectId"));
        });
        for (String name : new String[]{"getExamHome", "getExamHomeRx", "getExternalExamHomeRx"}) on(name, r -> {
            r.me();
            return db.get("examHome");
        });
        for (String name : new String[]{"getExercise", "getExerciseRx"}) on(name, r -> {
            JsonObject u = r.me();
            return obj("selectMode", mode(u, r.l("subjectId")), "url", baseUrl + "/exam/examPaper?subjectId=" + r.l("subjectId"),
                    "exercises", arr(rows("exerciseTrees", "subjectId", r.l("subjectId"))));
        });
        on("getExerciseList", r -> {
            ownedModule(r.me(), r.l("moduleId"));
            return arr(rows("exercises", "moduleId", r.l("moduleId")));
        });
        on("getRequestSubjectList", r -> arr(rows("questionColumns")));
        on("getColumnBySubjectId", r -> {
            JsonObject c = column(r.l("subjectId"));
            if (c == null) throw refuse("该科目暂未开放提问");
            return c;
        });
        on("getQuestionSubjectSelectList", r -> arr(rows("questionSubjects", "columnId", r.l("columnId"))));
        on("searchQuestionList", r -> {
            long state = Math.max(r.l("belongState"), 1);
            JsonObject u = state == 1 ? null : r.me();
            List<JsonObject> all = new ArrayList<>(rows("questions", q -> (r.l("columnId") <= 0 || num(q, "columnId") == r.l("columnId"))
                    && num(q, "status") == 1
                    && (state != 3 || same(q.get("userId"), u.get("id")))
                    && (state != 2 || q.getAsJsonArray("followers").contains(u.get("id")))
                    && (!r.has("searchContent") || str(q, "title").contains(r.s("searchContent")))));
            all.sort((a, b) -> Long.compare(num(b, "id"), num(a, "id")));
            return arr(r.page(all));
        });
        on("addQuestion", r -> {
            JsonObject u = r.me();
            if (!r.has("title") && !r.has("remark")) throw refuse("请输入问题内容");
            one("questionColumns", "id", r.l("columnId"));
            JsonObject q = obj("id", nextId++, "userId", num(u, "id"), "userName", str(u, "nickname").isEmpty() ? str(u, "name") : str(u, "nickname"),
                    "userAvatarUrl", str(u, "avatarUrl"), "answerCount", 0, "likeCount", 0, "status", 1, "resolveState", 0, "topState", 0,
                    "userTag", 0, "userRemark", "", "followers", new JsonArray(), "createTime", now(), "imgList", new JsonArray());
            copy(r, q, "columnId", "title", "subjectName", "remark", "imgList", "source", "subjectId", "moduleId", "sectionId",
                    "examId", "examPaperId", "examQuestionId");
            JsonArray imgs = q.get("imgList").isJsonArray() ? q.getAsJsonArray("imgList") : new JsonArray();
            q.addProperty("imgUrl", imgs.size() > 0 ? text(imgs.get(0)) : "");
            q.addProperty("shareUrl", baseUrl + "/studypage/questionDetail?questionId=" + num(q, "id") + "&questionCode=Q" + num(q, "id"));
            return add("questions", q);
        });
    }

    private int mode(JsonObject u, long subjectId) {
        JsonObject modes = u.getAsJsonObject("exerciseModes");
        return modes != null && modes.has(String.valueOf(subjectId)) ? modes.get(String.valueOf(subjectId)).getAsInt() : 1;
    }

    /** Buying: exam dates, coupons, contract, order, payment records; my orders. */
    private void orders() {
        on("getExamdateList", r -> arr(rows("examDates", "productId", r.l("productId"))));
        on("getCouponList", r -> {
            JsonObject u = r.me();
            return arr(rows("coupons", c -> same(c.get("userId"), u.get("id")) && (num(c, "productId") == 0 || num(c, "productId") == r.l("productId"))));
        });
        on("signContract", r -> {
            JsonObject u = r.me();
            if (num(u, "authStatus") != 1) throw refuse("请先完成实名认证");
            JsonObject o;
            if (r.has("id")) {
                o = myOrder(r, "id", r.l("id"));
            } else {
                JsonObject p = one("products", "productId", r.l("productId"));
                JsonObject period = opt("examDates", "id", r.l("examPeriodId"));
                if (period == null) throw refuse("请选择考期");
                double price = p.get("productSalePrice").getAsDouble(), cash = 0, factor = 1;
                if (r.p.has("couponList") && r.p.get("couponList").isJsonArray())
                    for (JsonElement c : r.p.getAsJsonArray("couponList")) {
                        JsonObject coupon = rows("coupons", x -> same(x.get("id"), c) && same(x.get("userId"), u.get("id"))).stream()
                                .findFirst().orElseThrow(() -> refuse("优惠券不可用"));
                        if (num(coupon, "type") == 3) factor *= coupon.get("discount").getAsDouble();
                        else cash += coupon.get("discount").getAsDouble();
                    }
                double coupons = price - Math.max((price - cash) * factor, 0);
                o = add("orders", obj("userId", num(u, "id"), "type", 5, "ordState", 0, "ordCode", "ORD" + nextId, "ordRecordCode", "",
                        "productId", num(p, "productId"), "productName", str(p, "productName"), "productSalePrice", price, "productPrice", price,
                        "payMoney", 0, "couponMoney", coupons, "noPayMoney", price - coupons, "nowPayAmount", price - coupons, "isFirstPay", 1,
                        "examPeriodName", str(period, "name"), "areaName", r.s("areaName"), "receiveId", r.s("receiveId"),
                        "clientCoverUrl", str(p, "coverUrl"), "accountName", str(u, "name"), "cardNo", str(u, "cardNo"), "nation", str(u, "nation"),
                        "address", str(u, "address"), "studentConfirm", 0, "contractStatus", 0, "createTime", now(),
                        "orderFeeList", new JsonArray(), "usedCouponList", new JsonArray()));
            }
            o.addProperty("contractStatus", 1);
            o.addProperty("studentConfirm", 1);
            return obj("orderId", num(o, "id"), "contractUrl", baseUrl + "/studymobile/#/contract?orderId=" + num(o, "id"));
        });
        on("getContractStatus", r -> obj("contractStatus", num(myOrder(r, "id", r.l("id")), "contractStatus")));
        on("submitOrder", r -> {
            JsonObject o = myOrder(r, "id", r.l("id"));
            if (num(o, "contractStatus") != 1) throw refuse("请先签署合同");
            if (num(o, "type") == 5) o.addProperty("type", 1);
            if (r.has("address")) o.addProperty("address", r.s("address"));
            return obj("name", str(o, "productName"), "productSalePrice", o.get("noPayMoney"), "ordCode", str(o, "ordCode"),
                    "ordRecordCode", str(o, "ordRecordCode"), "receiverTeacher", str(o, "receiveId"), "type", num(o, "isFirstPay") == 1 ? 1 : 2);
        });
        on("getOrderPageList", r -> {
            JsonObject u = r.me();
            List<JsonObject> all = new ArrayList<>(rows("orders", o -> same(o.get("userId"), u.get("id")) && num(o, "type") == r.l("type")));
            all.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            return arr(r.page(all));
        });
        on("getOrderDetail", r -> myOrder(r, "id", r.l("id")));
        on("getWaitingPayOrderDetail", r -> {
            JsonObject o = myOrder(r, "id", r.l("id"));
            if (num(o, "type") != 1 && num(o, "type") != 2) throw refuse("该订单无需支付");
            return o;
        });
        on("cancelOrder", r -> {
            JsonObject o = myOrder(r, "id", r.l("id"));
            if (num(o, "payMoney") > 0 || num(o, "type") == 3) throw refuse("已付款订单不能取消");
            o.addProperty("type", 4);
            o.addProperty("ordState", 4);
            return "success";
        });
        on("deleteOrder", r -> {
            JsonObject o = myOrder(r, "ordCode", r.s("ordCode"));
            if (num(o, "type") != 4) throw refuse("只能删除已取消的订单");
            remove("orders", o);
            return "success";
        });
        on("orderPayRecordAdd", r -> {
            JsonObject o = myOrder(r, "ordCode", r.s("orderCode"));
            double price = r.has("price") ? Double.parseDouble(r.s("price")) : o.get("noPayMoney").getAsDouble();
            if (price <= 0 || price > o.get("noPayMoney").getAsDouble()) throw refuse("支付金额不正确");
            String code = "REC" + nextId++;
            o.addProperty("ordRecordCode", code);
            add("payRecords", obj("recordCode", code, "orderId", num(o, "id"), "userId", num(o, "userId"), "price", price, "paid", false));
            return obj("recordCode", code, "price", price, "productName", str(o, "productName"));
        });
        on("payBefore", r -> {
            JsonObject u = r.me();
            String code = r.has("recordCode") ? r.s("recordCode") : str(myOrder(r, "ordCode", r.s("ordCode")), "ordRecordCode");
            JsonObject rec = opt("payRecords", p -> same(p.get("recordCode"), code) && same(p.get("userId"), u.get("id")));
            if (rec == null) throw refuse("支付记录不存在");
            if (rec.get("paid").getAsBoolean()) throw refuse("该笔款项已支付");
            return done();
        });
        on("getWeChatPrivateKey", r -> {
            r.me();
            if (opt("payRecords", "recordCode", r.s("ordRecordCode")) == null) throw refuse("支付记录不存在");
            return obj("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + nextId++, "packageX", "Sign=WXPay",
                    "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", sign(r.s("ordRecordCode")));
        });
        on("confirmAliPayResult", r -> {
            r.me();
            JsonObject rec = opt("payRecords", "recordCode", r.s("ordRecordCode"));
            if (rec == null) throw refuse("支付记录不存在");
            if (!confirmsPaymentsForTests || rec.get("paid").getAsBoolean()) throw refuse("未查询到支付结果，订单未支付");
            rec.addProperty("paid", true);
            JsonObject o = one("orders", "id", num(rec, "orderId"));
            double price = rec.get("price").getAsDouble(), paid = o.get("payMoney").getAsDouble() + price, rest = o.get("noPayMoney").getAsDouble() - price;
            o.addProperty("payMoney", paid);
            o.addProperty("noPayMoney", rest);
            o.addProperty("nowPayAmount", rest);
            o.addProperty("isFirstPay", 0);
            o.addProperty("type", rest <= 0 ? 3 : 2);
            o.addProperty("ordState", rest <= 0 ? 3 : 2);
            o.getAsJsonArray("orderFeeList").add(obj("id", nextId++, "feeCode", r.s("tradeNo"), "createTime", now(), "feeAmount", price));
            return obj("productSalePrice", o.get("productSalePrice"), "nowPayAmount", rest, "payMoney", paid, "noPayMoney", rest,
                    "recordCode", str(rec, "recordCode"), "productName", str(o, "productName"), "ordCode", str(o, "ordCode"));
        });
        on("getSignProtocolList", r -> {
            JsonObject u = r.me();
            return rows("orders", o -> same(o.get("userId"), u.get("id")) && num(o, "contractStatus") == 1).stream()
                    .map(o -> obj("orderId", num(o, "id"), "name", "学员报名协议", "productName", str(o, "productName"), "accountName", str(o, "accountName"),
                            "url", baseUrl + "/files/contract-" + num(o, "id") + ".pdf", "itemType", 0)).collect(Collectors.toList());
        });
        on("getProductInfo", r -> obj("payList", myProducts(r.me()).stream()
                .map(p -> obj("productCode", str(p, "productCode"), "productName", str(p, "productName"))).collect(Collectors.toList())));
    }

    /** Messages, feedback, find a teacher, leave messages, common questions. */
    private void service() {
        on("getUnReadInfo", r -> unread(r.me()));
        on("getUnReadMsgCount", r -> unread(r.me()));
        for (String name : new String[]{"getMessageListV2", "getMessageListV3"}) on(name, r -> {
            JsonObject u = r.me();
            List<JsonObject> all = new ArrayList<>(rows("messages", m -> same(m.get("userId"), u.get("id"))
                    && (!r.has("messageType") || same(m.get("messageType"), r.s("messageType")))
                    && (!r.has("platform") || r.l("platform") <= 0 || num(m, "platform") == r.l("platform"))
                    && (!r.has("createTime") || str(m, "createTime").compareTo(r.s("createTime")) < 0)));
            all.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            int count = (int) first(r.l("searchCount"), 10);
            return obj("messageList", arr(all.subList(0, Math.min(count, all.size()))));
        });
        on("getMessageList", r -> {
            JsonObject u = r.me();
            List<JsonObject> all = new ArrayList<>(rows("messages", m -> same(m.get("userId"), u.get("id"))
                    && (!r.has("messageType") || same(m.get("messageType"), r.s("messageType")))));
            all.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            return obj("recordList", arr(r.page(all)), "total", all.size());
        });
        on("updateMessage", r -> {
            JsonObject m = own("messages", r.me(), r.l("id"));
            copy(r, m, "readState", "transferState", "receiptState");
            return done();
        });
        on("setMessageIsReaded", r -> {
            JsonObject u = r.me();
            if (r.p.has("messageIdList") && r.p.get("messageIdList").isJsonArray())
                for (JsonElement id : r.p.getAsJsonArray("messageIdList")) own("messages", u, number(id)).addProperty("readState", 1);
            return done();
        });
        on("getCatalog", r -> arr(rows("feedbackTypes")));
        on("postFeedBack", r -> {
            JsonObject u = r.meOrNull();
            if (r.s("content").trim().isEmpty()) throw refuse("请输入反馈内容");
            JsonObject type = one("feedbackTypes", "id", r.l("catalogId"));
            String child = "";
            for (JsonElement e : type.getAsJsonArray("subWorderCatalogList"))
                if (same(e.getAsJsonObject().get("id"), r.s("childCatalogId"))) child = str(e.getAsJsonObject(), "name");
            if (child.isEmpty()) throw refuse("请选择问题类型");
            if (r.l("catalogId") == 1 && !r.has("productCode")) throw refuse("请选择相关课程");
            JsonArray photos = new JsonArray();
            if (r.p.has("fileIds") && r.p.get("fileIds").isJsonArray())
                for (JsonElement f : r.p.getAsJsonArray("fileIds")) photos.add(obj("filePath", baseUrl + "/files/" + text(f)));
            JsonObject f = obj("userId", u == null ? 0 : num(u, "id"), "catelogName", str(type, "name"), "childCatelogName", child,
                    "createTime", now(), "status", "R", "satisfy", 0, "satisfyTimes", 0, "repeatTimes", 0, "photoList", photos, "flowList", new JsonArray());
            copy(r, f, "catalogId", "childCatalogId", "studentPhone", "studentId", "accountId", "studentName", "productCode", "createUserType", "content", "fileIds");
            add("feedbacks", f);
            return done();
        });
        on("getFeedBackRecordList", r -> {
            JsonObject u = r.me();
            List<JsonObject> all = new ArrayList<>(rows("feedbacks", "userId", u.get("id")));
            all.sort((a, b) -> Long.compare(num(b, "id"), num(a, "id")));
            return obj("recordList", arr(r.page(all)), "total", all.size());
        });
        on("getFeedBackRecordDetail", r -> own("feedbacks", r.me(), r.l("id")));
        on("getFeedbackRecord", r -> {
            own("feedbacks", r.me(), r.l("worderId"));
            return arr(rows("feedbackFlows", "worderId", r.l("worderId")));
        });
        on("postFeedBackScore", r -> {
            JsonObject f = own("feedbacks", r.me(), r.l("id"));
            if (num(f, "satisfyTimes") >= 3) throw refuse("评分次数已用完");
            copy(r, f, "satisfy");
            f.addProperty("satisfyTimes", num(f, "satisfyTimes") + 1);
            add("feedbackFlows", obj("worderId", num(f, "id"), "createTime", now(), "updateTime", now(), "createUser", str(f, "studentName"), "createUserType", "S",
                    "action", "E", "content", r.s("content"), "satisfy", r.l("satisfy")));
            return done();
        });
        on("feedBackReprocessing", r -> {
            JsonObject f = own("feedbacks", r.me(), r.l("id"));
            if (num(f, "repeatTimes") > 0) throw refuse("只能要求重新处理一次");
            f.addProperty("repeatTimes", 1);
            f.addProperty("status", "H");
            add("feedbackFlows", obj("worderId", num(f, "id"), "createTime", now(), "updateTime", now(), "createUser", str(f, "studentName"), "createUserType", "S",
                    "action", "H", "content", r.s("content")));
            return done();
        });
        on("findTeacher", r -> {
            JsonObject u = r.me();
            List<JsonObject> classes = rows("teachers", "accountId", num(u, "accountId"));
            Map<String, JsonObject> projects = new LinkedHashMap<>();
            for (JsonObject c : classes) {
                JsonObject type = opt("projectTypes", "id", str(c, "projectTypeId"));
                if (type != null) projects.putIfAbsent(str(c, "projectTypeId"), obj("id", str(c, "projectTypeId"), "name", str(type, "name"), "select", false));
            }
            return obj("classList", arr(classes), "projectList", arr(new ArrayList<>(projects.values())));
        });
        on("getLeavingMsg", r -> {
            r.me();
            List<JsonObject> all = new ArrayList<>(rows("leaveMessages", m -> same(m.get("class_id"), r.s("class_id")) && same(m.get("student_id"), r.s("student_id"))));
            all.sort((a, b) -> Long.compare(num(b, "create_time_stamp"), num(a, "create_time_stamp")));
            return obj("recordList", arr(r.page(all)), "total", all.size());
        });
        on("addLeavingMsg", r -> {
            r.me();
            if (!r.has("content") && !r.has("media")) throw refuse("请输入留言内容");
            JsonObject m = obj("create_time_stamp", System.currentTimeMillis(), "full_path", "");
            copy(r, m, "content", "fileTypeId", "class_id", "class_name", "teacher_id", "teacher_name", "student_id", "student_name", "media", "sender");
            if (num(m, "media") == 1) {
                String path = "/files/upload-" + r.s("fileTypeId");
                String full = files.keySet().stream().filter(k -> k.startsWith(path + "-")).findFirst().orElse("");
                m.addProperty("full_path", full.isEmpty() ? "" : baseUrl + full);
            }
            return add("leaveMessages", m);
        });
        on("getCommonQuestion", r -> {
            List<String> types = new ArrayList<>();
            JsonElement ids = r.p.get("project_type_ids");
            if (ids != null && ids.isJsonArray()) ids.getAsJsonArray().forEach(e -> types.add(text(e)));
            else for (String t : r.s("project_type_ids").split(",")) if (!t.isEmpty()) types.add(t);
            List<JsonObject> all = rows("commonQuestions", q -> types.isEmpty() || types.contains(str(q, "projectTypeId")));
            return obj("recordList", arr(r.page(all)), "total", all.size());
        });
    }

    /** The record of this id in the collection, if it is the account's own. */
    private JsonObject own(String col, JsonObject u, long id) {
        JsonObject o = one(col, "id", id);
        if (!same(o.get("userId"), u.get("id"))) throw refuse("数据不存在");
        return o;
    }
}
