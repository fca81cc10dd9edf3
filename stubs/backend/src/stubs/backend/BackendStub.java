/*
 * Stand-in for the app's backend server, which cannot be had: the API under /a/ that
 * com.brabevio.heitong.http.ApiUrl names (34 endpoints are called by the app; setNickName,
 * upPaySet and getBankInfo are never called and are not written), the static pictures under
 * /upload/, and, standing in for the games' own server, one plain page per game. It answers from
 * its own in-memory state, seeded from stubs/backend/seed.json (what an operator would have set
 * up). Text-message codes, which a real SMS gateway would deliver, are printed on the console and
 * can be read with lastCode(). The shapes, rules and messages follow shared notes/api.md.
 *
 * Every API answer is HTTP 200 with {"state", "msg", "data"}; state 1 is success, data is always
 * an object. Amounts are cents, gold is a count, times are epoch seconds.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStub {
    /** Purpose numbers of the text-message codes: 1 register, 2 password reset, 3 bank card. */
    public static final int CODE_REGISTER = 1, CODE_RESET_PWD = 2, CODE_BANK = 3;
    /** Endpoints the app calls without u/verfiy/sign (ApiService.postRequest). */
    private static final List<String> UNSIGNED =
            List.of("user/gettelcode", "user/actregister", "user/dologin", "user/resetpwd");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final ZoneId ZONE = ZoneId.systemDefault();

    static class User {
        int uid, inviter, balance, checkStatus;
        String act, pwdHash, inviteCode, qq = "", wechat = "", bankName = "", bank = "", bankId = "";
        String checkName = "", checkNum = "";
        String[] photos = {"", "", ""};
        long regTime;
    }

    /** One gold (黑钻) or money event. Money num is in cents; the type decides the sign. */
    record Log(int uid, int type, int num, long time, long seq) {}

    static class Cash {
        int id, uid, money, status;
        long addTime, upTime;
    }

    /** A refusal: answered as state 0 with this message. */
    static class Refuse extends RuntimeException {
        Refuse(String msg) { super(msg); }
    }

    private final JsonObject cfg;
    private final JsonArray games, banners, help;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Log> gold = new ArrayList<>(), money = new ArrayList<>();
    private final List<Cash> cashes = new ArrayList<>();
    private final Map<String, String[]> codes = new HashMap<>();       // "target#type" -> {code, time}
    private final Map<String, long[]> adKeys = new HashMap<>();        // key -> {uid, time}
    private final Map<String, int[]> sessions = new HashMap<>();       // session -> {uid, game id}
    private final Map<String, Map<Integer, Integer>> payouts = new HashMap<>(); // "yyyy-MM" -> uid -> cents
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 10001, nextCash = 1, nextFile = 1;
    private long seq, clockOffset;
    private boolean cashOpen;
    private HttpServer server;
    private ExecutorService executor;

    public BackendStub(String seedPath) throws IOException {
        JsonObject seed = new JsonParser().parse(
                new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        cfg = seed.getAsJsonObject("config");
        games = seed.getAsJsonArray("games");
        banners = seed.getAsJsonArray("banners");
        help = seed.getAsJsonArray("help");
        cashOpen = cfg.get("cash_open").getAsBoolean();
        loadAccounts(seed.getAsJsonArray("users"));
        if (seed.has("settle_last_month") && seed.get("settle_last_month").getAsBoolean()) {
            settle(YearMonth.from(day(now())).minusMonths(1), Math.min(now(), monthStart(YearMonth.from(day(now()))) + 3600));
        }
    }

    /** Starts a stub with stubs/backend/seed.json on 127.0.0.1:port (0 picks a free port). */
    public static BackendStub start(int port) throws IOException {
        return start(port, "stubs/backend/seed.json");
    }

    public static BackendStub start(int port, String seedPath) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BackendStub stub = new BackendStub(seedPath);
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.executor);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    /** "http://127.0.0.1:port": the value for the system property heitong.api. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Usage: BackendStub [port] [seed.json]. Port 0 or none picks a free port. */
    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/backend/seed.json");
        System.out.println("Backend stub listening on " + stub.url());
    }

    // ---- hooks for tests: what an SMS gateway or an operator would do -------------------------

    /** The last code sent for a purpose (CODE_*) to a phone, or to a user given by phone or uid. */
    public synchronized String lastCode(String target, int type) {
        User u = who(target);
        String[] c = codes.get((u != null ? u.act : target) + "#" + type);
        return c == null ? null : c[0];
    }

    /** Opens or closes the withdrawal window (is_can). */
    public synchronized void setCashOpen(boolean open) {
        cashOpen = open;
    }

    /** Operator review of a user's oldest waiting withdrawal: approve (2) or reject (3, refund). */
    public synchronized boolean reviewCash(String phoneOrUid, boolean approve) {
        User u = who(phoneOrUid);
        for (Cash c : cashes) {
            if (u != null && c.uid == u.uid && c.status == 1) {
                review(c, approve, now());
                return true;
            }
        }
        return false;
    }

    /** Operator review of a pending identity check: approve (1, plus gold type 5) or reject (3). */
    public synchronized boolean reviewCheck(String phoneOrUid, boolean approve) {
        User u = who(phoneOrUid);
        if (u == null || u.checkStatus != 2) return false;
        if (approve) {
            u.checkStatus = 1;
            addGold(u, 5, cfg("gold_check"), now());
        } else {
            u.checkStatus = 3;
        }
        return true;
    }

    /** Settles last month: shares month_pool by each user's gold. False if already settled. */
    public synchronized boolean settleMonth() {
        return settle(YearMonth.from(day(now())).minusMonths(1), now());
    }

    /** Moves the stub's clock (for "once a day" and "today" rules). */
    public synchronized void shiftClock(long seconds) {
        clockOffset += seconds;
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/a/")) {
                Map<String, Object> reply;
                try {
                    Map<String, String> p = new HashMap<>();
                    byte[][] file = new byte[1][];
                    parseParams(ex, p, file);
                    synchronized (this) {
                        reply = m("state", 1, "msg", "成功", "data", call(path.substring(3).toLowerCase(), p, file[0]));
                    }
                } catch (Refuse r) {
                    reply = m("state", 0, "msg", r.getMessage(), "data", Map.of());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = m("state", 0, "msg", "服务器内部错误", "data", Map.of());
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = null;
            String type = "image/jpeg";
            Matcher m;
            if ((m = Pattern.compile("/upload/(banner|game/icon|game/ad)/([^/]+)\\.jpg").matcher(path)).matches()
                    && handsOut(m.group(1), m.group(2))) {
                body = placeholder(path);
            } else if (path.startsWith("/upload/check/")) {
                body = files.get(path);
            } else if ((m = Pattern.compile("/game/(\\d+)/index\\.html").matcher(path)).matches()) {
                body = gamePage(Integer.parseInt(m.group(1)), query(ex));
                type = "text/html; charset=utf-8";
            }
            if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, type, body);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        return p;
    }

    /** Query string plus an urlencoded or multipart body; a multipart part named "file" is the file. */
    private static void parseParams(HttpExchange ex, Map<String, String> p, byte[][] file) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || !ct.toLowerCase().startsWith("multipart/")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
            return;
        }
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!b.find()) return;
        String raw = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        for (String part : raw.split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                if (n.group(1).equals("file")) file[0] = bytes;
            } else {
                p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- API ---------------------------------------------------------------------------------

    private Object call(String name, Map<String, String> p, byte[] file) {
        if (UNSIGNED.contains(name)) return account(name, p);
        User u = checkSigned(p);
        long now = now();
        LocalDate today = day(now);
        YearMonth month = YearMonth.from(today);
        switch (name) {
            case "user/dologout":
                tokens.remove(p.get("verfiy"));
                return Map.of();
            case "user/changepwd":
                if (!u.pwdHash.equals(md5(str(p, "old_pwd")))) throw new Refuse("原密码错误");
                u.pwdHash = md5(checkPwd(str(p, "new_pwd")));
                tokens.values().removeIf(id -> id == u.uid);
                return Map.of();
            case "user/getuserinfo":
                return m("act", u.act, "balance", u.balance, "month_gold", goldSum(u, month), "money", earned(u));
            case "main/getusertaskinfo":
                return m("is_sign", signed(u, today) ? 1 : 2, "play_ad", count(gold, u, 2, today),
                        "max_play_ad", cfg("max_play_ad"), "day_invite_num", invitees(u, 1, today).size(),
                        "max_day_invite", cfg("max_day_invite"), "day_invite_next_num", invitees(u, 2, today).size(),
                        "max_day_invite_num", cfg("max_day_invite_next"), "is_check", u.checkStatus == 1 ? 1 : 0,
                        "bind_wechat", u.wechat.isEmpty() ? 0 : 1, "bind_qq", u.qq.isEmpty() ? 0 : 1,
                        "invite_100", invitees(u, 1, null).size());
            case "main/getinfo":
                return m("is_sign", signed(u, today) ? 1 : 2, "next_over", month.atEndOfMonth() + " 23:59:59",
                        "month_gold", goldSum(null, month), "send_money", cfg("month_pool"),
                        "banner", banners(), "game", games(), "tips", tips());
            case "main/getnewtips":
                return m("tips", tips());
            case "main/dosign":
                if (signed(u, today)) throw new Refuse("今日已签到");
                addGold(u, 1, cfg("gold_sign"), now);
                return Map.of();
            case "main/getgamelist":
                return m("game", games());
            case "main/getgamesession": {
                JsonObject g = find(games, num(p, "id", 0));
                if (g == null) throw new Refuse("游戏不存在");
                String session = newToken();
                sessions.put(session, new int[]{u.uid, g.get("id").getAsInt()});
                return m("game_session", session, "ad", g.get("ads"));
            }
            case "main/startplayad": {
                String key = newToken();
                adKeys.put(key, new long[]{u.uid, now});
                return m("ad_key", key);
            }
            case "main/endplayad": {
                long[] k = adKeys.get(str(p, "ad_key"));
                int got = 0;
                if (k != null && k[0] == u.uid && now - k[1] <= 3600) {
                    adKeys.remove(str(p, "ad_key"));
                    if ("1".equals(p.get("is_over")) && count(gold, u, 2, today) < cfg("max_play_ad")) {
                        addGold(u, 2, cfg("gold_ad"), now);
                        got = 1;
                    }
                }
                return m("get_gold", got);
            }
            case "main/getprofit": {
                YearMonth prev = month.minusMonths(1);
                Map<Integer, Integer> paid = payouts.get(prev.toString());
                return m("balance", u.balance, "gold", sum(gold, l -> l.uid == u.uid), "money", earned(u),
                        "day_gold", sum(gold, l -> l.uid == u.uid && day(l.time).equals(today)),
                        "month_gold", goldSum(u, month), "month_count_gold", goldSum(null, month),
                        "pre_month_gold", goldSum(u, prev), "pre_month_count_gold", goldSum(null, prev),
                        "pre_send_money", paid == null ? -1 : paid.getOrDefault(u.uid, 0));
            }
            case "main/getgoldlog":
                return page(logRows(gold, u), p);
            case "main/getmoneylog":
                return page(logRows(money, u), p);
            case "user/getcashininfo":
                return m("balance", u.balance, "moneys", cfg.get("moneys"), "is_can", cashOpen ? 1 : 0,
                        "use_num", cashesToday(u, today), "max_num", cfg("max_num"),
                        "cards", m("name", u.bankName, "bank", u.bank, "bank_id", u.bankId));
            case "user/docashin": {
                int n = num(p, "num", -1);
                if (u.bankId.isEmpty()) throw new Refuse("请先设置银行卡");
                if (!cashOpen) throw new Refuse("现在不是可提现时间");
                if (cashesToday(u, today) >= cfg("max_num")) throw new Refuse("今日提现次数已用完");
                boolean offered = false;
                for (JsonElement e : cfg.getAsJsonArray("moneys")) offered |= e.getAsInt() == n;
                if (!offered) throw new Refuse("提现金额不正确");
                if (n > u.balance) throw new Refuse("余额不足");
                cashIn(u, n, now);
                return Map.of();
            }
            case "user/getcashinlog": {
                int status = num(p, "type", 0);
                List<Cash> mine = new ArrayList<>(cashes);
                mine.sort(Comparator.comparingLong((Cash c) -> c.addTime).thenComparingInt(c -> c.id).reversed());
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Cash c : mine)
                    if (c.uid == u.uid && c.status == status)
                        rows.add(m("id", c.id, "status", c.status, "money", c.money, "add_time", c.addTime, "up_time", c.upTime));
                return page(rows, p);
            }
            case "user/getbanktelcode":
                sendCode(u.act, CODE_BANK);
                return Map.of();
            case "user/upbank":
                if (str(p, "name").isEmpty() || str(p, "bank_name").isEmpty() || str(p, "bank_id").isEmpty())
                    throw new Refuse("请填写完整的银行卡信息");
                takeCode(u.act, CODE_BANK, str(p, "tel_code"));
                u.bankName = str(p, "name");
                u.bank = str(p, "bank_name");
                u.bankId = str(p, "bank_id");
                return Map.of();
            case "user/getcheckinfo":
                return m("check_status", u.checkStatus, "name", u.checkName, "check_num", u.checkNum,
                        "front_url", u.photos[0], "back_url", u.photos[1], "hand_url", u.photos[2]);
            case "user/uploadimg": {
                int type = num(p, "type", 0);
                checkEditable(u);
                if (type < 1 || type > 3) throw new Refuse("图片类型错误");
                if (file == null || file.length == 0) throw new Refuse("请选择要上传的图片");
                String path = "/upload/check/" + u.uid + "_" + type + "_" + nextFile++ + ".jpg";
                files.put(path, file);
                u.photos[type - 1] = path;
                return m("url", path);
            }
            case "user/upcheckinfo":
                checkEditable(u);
                if (str(p, "name").isEmpty() || str(p, "check_num").isEmpty()) throw new Refuse("请填写真实姓名和身份证号");
                for (String photo : u.photos) if (photo.isEmpty()) throw new Refuse("请先上传三张身份证照片");
                u.checkName = str(p, "name");
                u.checkNum = str(p, "check_num");
                u.checkStatus = 2;
                return Map.of();
            case "user/getqqinfo":
                return m("qq", u.qq);
            case "user/getwechatinfo":
                return m("wechat", u.wechat);
            case "user/bindqq":
            case "user/bindwechat": {
                boolean qq = name.endsWith("qq");
                String value = str(p, qq ? "qq" : "wechat");
                if (value.isEmpty()) throw new Refuse("账号不能为空");
                if (!(qq ? u.qq : u.wechat).isEmpty()) throw new Refuse(qq ? "已绑定QQ，不能重复绑定" : "已绑定微信，不能重复绑定");
                if (qq) u.qq = value; else u.wechat = value;
                addGold(u, qq ? 7 : 6, cfg("gold_bind"), now);
                return Map.of();
            }
            case "user/getinviteinfo":
                return m("invite_code", u.inviteCode, "day_invite_num", invitees(u, 1, today).size(),
                        "invite_num", invitees(u, 1, null).size(), "invite_get_gold", sum(gold, l -> l.uid == u.uid && l.type == 3),
                        "day_invite_next_num", invitees(u, 2, today).size(), "invite_next_num", invitees(u, 2, null).size(),
                        "invite_next_get_gold", sum(gold, l -> l.uid == u.uid && l.type == 4));
            case "user/getinvitelist": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (User f : invitees(u, 1, null))
                    list.add(0, m("act", f.act, "reg_time", f.regTime, "check_status", f.checkStatus));
                return m("invite_list", list);
            }
            case "user/gethelplist": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement e : help) list.add(m("id", e.getAsJsonObject().get("id"), "title", e.getAsJsonObject().get("title")));
                return m("help", list);
            }
            case "user/gethelpinfo": {
                JsonObject h = find(help, num(p, "id", 0));
                if (h == null) throw new Refuse("帮助内容不存在");
                return h;
            }
            default:
                throw new Refuse("接口不存在");
        }
    }

    /** The four unsigned account endpoints. */
    private Object account(String name, Map<String, String> p) {
        String act = str(p, "act");
        User found = who(act), u = found != null && found.act.equals(act) ? found : null;   // by phone only
        switch (name) {
            case "user/gettelcode": {
                int type = num(p, "type", 0);
                checkPhone(act);
                if (type != CODE_REGISTER && type != CODE_RESET_PWD) throw new Refuse("验证码类型错误");
                if (type == CODE_REGISTER && u != null) throw new Refuse("该手机号已注册");
                if (type == CODE_RESET_PWD && u == null) throw new Refuse("该手机号未注册");
                sendCode(act, type);
                return Map.of();
            }
            case "user/actregister": {
                checkPhone(act);
                checkPwd(str(p, "pwd"));
                if (u != null) throw new Refuse("该手机号已注册");
                User inviter = null;
                if (!str(p, "invite_code").isEmpty()) {
                    for (User x : users.values()) if (x.inviteCode.equalsIgnoreCase(str(p, "invite_code"))) inviter = x;
                    if (inviter == null) throw new Refuse("邀请码不存在");
                }
                takeCode(act, CODE_REGISTER, str(p, "tel_code"));
                createUser(act, str(p, "pwd"), inviter, now());
                return Map.of();
            }
            case "user/dologin": {
                if (u == null) throw new Refuse("该手机号未注册");
                if (!u.pwdHash.equals(md5(str(p, "pwd")))) throw new Refuse("密码错误");
                String token = newToken();
                tokens.put(token, u.uid);
                return m("uid", String.valueOf(u.uid), "verfiy", token);
            }
            default: { // user/resetpwd
                if (u == null) throw new Refuse("该手机号未注册");
                checkPwd(str(p, "pwd"));
                takeCode(act, CODE_RESET_PWD, str(p, "tel_code"));
                u.pwdHash = md5(str(p, "pwd"));
                tokens.values().removeIf(id -> id == u.uid);
                return Map.of();
            }
        }
    }

    /** u and verfiy must be a live login; sign must be what SortUtils + EncryptUtils compute. */
    private User checkSigned(Map<String, String> p) {
        String u = str(p, "u"), v = str(p, "verfiy");
        Integer uid = tokens.get(v);
        if (uid == null || !u.equals(String.valueOf(uid))) throw new Refuse("登录已失效，请重新登录");
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet())
            if (!e.getKey().equals("sign")) plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
        plain.append("key=").append(md5(v.substring(24, 32) + u + v.substring(0, 4)));
        if (!md5(plain.toString()).equalsIgnoreCase(str(p, "sign"))) throw new Refuse("签名错误");
        return users.get(uid);
    }

    // ---- rules -------------------------------------------------------------------------------

    private User createUser(String act, String pwd, User inviter, long t) {
        User u = new User();
        u.uid = nextUid++;
        u.act = act;
        u.pwdHash = md5(pwd);
        u.inviteCode = "HT" + u.uid;
        u.inviter = inviter == null ? 0 : inviter.uid;
        u.regTime = t;
        users.put(u.uid, u);
        if (inviter != null) {
            if (invitees(inviter, 1, day(t)).size() <= cfg("max_day_invite")) addGold(inviter, 3, cfg("gold_invite1"), t);
            if (invitees(inviter, 1, null).size() == 100) addGold(inviter, 8, cfg("gold_invite100"), t);
            User second = users.get(inviter.inviter);
            if (second != null && invitees(second, 2, day(t)).size() <= cfg("max_day_invite_next"))
                addGold(second, 4, cfg("gold_invite2"), t);
        }
        return u;
    }

    /** Level-1 (or level-2) invitees of u, in registration order; registered that day if day != null. */
    private List<User> invitees(User u, int level, LocalDate day) {
        List<User> list = new ArrayList<>();
        for (User x : users.values()) {
            User up = users.get(x.inviter);
            if (level == 2 && up != null) up = users.get(up.inviter);
            if (up == u && (day == null || day(x.regTime).equals(day))) list.add(x);
        }
        return list;
    }

    private void addGold(User u, int type, int num, long t) {
        gold.add(new Log(u.uid, type, num, t, seq++));
    }

    private void addMoney(User u, int type, int num, long t) {
        money.add(new Log(u.uid, type, num, t, seq++));
        u.balance += type >= 11 ? -num : num;
    }

    private void cashIn(User u, int num, long t) {
        addMoney(u, 11, num, t);
        Cash c = new Cash();
        c.id = nextCash++;
        c.uid = u.uid;
        c.money = num;
        c.status = 1;
        c.addTime = t;
        cashes.add(c);
    }

    private void review(Cash c, boolean approve, long t) {
        c.status = approve ? 2 : 3;
        c.upTime = t;
        if (!approve) addMoney(users.get(c.uid), 3, c.money, t);
    }

    private boolean settle(YearMonth ym, long at) {
        if (payouts.containsKey(ym.toString())) return false;
        Map<Integer, Integer> paid = new HashMap<>();
        int total = goldSum(null, ym);
        for (User u : users.values()) {
            int g = goldSum(u, ym), cents = total > 0 && g > 0 ? (int) ((long) cfg("month_pool") * g / total) : 0;
            if (cents > 0) {
                addMoney(u, 1, cents, at);
                paid.put(u.uid, cents);
            }
        }
        payouts.put(ym.toString(), paid);
        return true;
    }

    private boolean signed(User u, LocalDate today) {
        return count(gold, u, 1, today) > 0;
    }

    private int count(List<Log> logs, User u, int type, LocalDate d) {
        int n = 0;
        for (Log l : logs) if (l.uid == u.uid && l.type == type && day(l.time).equals(d)) n++;
        return n;
    }

    private int cashesToday(User u, LocalDate today) {
        int n = 0;
        for (Cash c : cashes) if (c.uid == u.uid && day(c.addTime).equals(today)) n++;
        return n;
    }

    /** Gold of a user (or of everyone when u is null) in a month; type 51 counts negative. */
    private int goldSum(User u, YearMonth ym) {
        return sum(gold, l -> (u == null || l.uid == u.uid) && YearMonth.from(day(l.time)).equals(ym));
    }

    private static int sum(List<Log> logs, Predicate<Log> which) {
        int n = 0;
        for (Log l : logs) if (which.test(l)) n += l.type >= 11 ? -l.num : l.num;
        return n;
    }

    /** Total earnings: the settled monthly payouts (money type 1). */
    private int earned(User u) {
        return sum(money, l -> l.uid == u.uid && l.type == 1);
    }

    private List<Map<String, Object>> logRows(List<Log> logs, User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Log l : newestFirst(logs)) if (l.uid == u.uid) rows.add(m("type", l.type, "num", l.num, "time", l.time));
        return rows;
    }

    private static List<Log> newestFirst(List<Log> logs) {
        List<Log> list = new ArrayList<>(logs);
        list.sort(Comparator.comparingLong(Log::time).thenComparingLong(Log::seq).reversed());
        return list;
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, Map<String, String> p) {
        int size = Math.max(1, num(p, "page_num", 20)), page = Math.max(1, num(p, "page", 1));
        int from = (int) Math.min(rows.size(), (long) (page - 1) * size);
        return m("log_num", rows.size(), "page_num", (rows.size() + size - 1) / size, "c_page", page,
                "infos", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    /** Ticker lines "name|type|number" from the 20 latest gold events of types 1-8. */
    private List<String> tips() {
        List<String> tips = new ArrayList<>();
        for (Log l : newestFirst(gold))
            if (l.type <= 8 && tips.size() < 20) tips.add(users.get(l.uid).act + "|" + l.type + "|" + l.num);
        return tips;
    }

    private List<Map<String, Object>> games() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : games) {
            JsonObject g = e.getAsJsonObject();
            list.add(m("id", g.get("id"), "name", g.get("name"), "desc", g.get("desc"),
                    "url", url() + "/game/" + g.get("id").getAsInt() + "/index.html",
                    "have_icon", g.get("have_icon"), "advert", g.get("advert")));
        }
        return list;
    }

    private List<Map<String, Object>> banners() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : banners) {
            JsonObject b = e.getAsJsonObject();
            list.add(m("id", b.get("id"), "pic", b.get("pic"),
                    "url", b.get("url").getAsString().replace("{base}", url()), "help_id", b.get("help_id")));
        }
        return list;
    }

    private void checkEditable(User u) {
        if (u.checkStatus == 1) throw new Refuse("已通过实名认证");
        if (u.checkStatus == 2) throw new Refuse("认证审核中，请耐心等待");
    }

    private static void checkPhone(String act) {
        if (!act.matches("1\\d{10}")) throw new Refuse("手机号格式不正确");
    }

    private static String checkPwd(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) throw new Refuse("密码由6-20位英文字母、数字或特殊符号组成");
        return pwd;
    }

    // ---- text-message codes (stand-in for the SMS gateway) --------------------------------------

    private void sendCode(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "#" + type, new String[]{code, String.valueOf(now())});
        String purpose = type == CODE_REGISTER ? "注册" : type == CODE_RESET_PWD ? "找回密码" : "绑定银行卡";
        System.out.println("[SMS to " + phone + "] 您的" + purpose + "验证码是" + code + "，"
                + cfg("code_ttl") / 60 + "分钟内有效，请勿泄露。");
    }

    private void takeCode(String phone, int type, String given) {
        String[] c = codes.get(phone + "#" + type);
        if (c == null || !c[0].equals(given) || now() - Long.parseLong(c[1]) > cfg("code_ttl"))
            throw new Refuse("验证码错误或已过期");
        codes.remove(phone + "#" + type);
    }

    // ---- static files and game pages -----------------------------------------------------------

    private boolean handsOut(String dir, String name) {
        JsonArray list = dir.equals("banner") ? banners : games;
        String key = dir.equals("banner") ? "pic" : dir.equals("game/icon") ? "have_icon" : "advert";
        for (JsonElement e : list) if (e.getAsJsonObject().get(key).getAsString().equals(name)) return true;
        return false;
    }

    /** A plain one-colour JPEG, the colour chosen by the path. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.55f, 0.9f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** Stand-in for a game: buttons that call the app's JS bridge "turing" with this game's ad ids. */
    private synchronized byte[] gamePage(int id, Map<String, String> q) {
        JsonObject g = find(games, id);
        if (g == null) return null;
        int[] s = sessions.get(q.get("session"));
        String status = s != null && s[1] == id && String.valueOf(s[0]).equals(q.get("user_id"))
                ? "玩家 " + s[0] + " 已进入游戏" : "会话无效，请从应用内打开游戏";
        Map<Integer, String> ad = new HashMap<>();
        for (JsonElement e : g.getAsJsonArray("ads"))
            ad.put(e.getAsJsonObject().get("type").getAsInt(), e.getAsJsonObject().get("ad").getAsString());
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + g.get("name").getAsString() + "</title></head><body>"
                + "<h3>" + g.get("name").getAsString() + "</h3><p>" + g.get("desc").getAsString() + "</p><p id=\"status\">" + status + "</p>"
                + "<p><button onclick=\"turing.OpenRewardAd(1,'" + ad.get(3) + "')\">看视频领黑钻</button></p>"
                + "<p><button onclick=\"turing.OpenBannerAd(1,'" + ad.get(1) + "',0,0,320,50)\">打开横幅广告</button> "
                + "<button onclick=\"turing.CloseBannerAd('" + ad.get(1) + "')\">关闭横幅广告</button></p>"
                + "<p><button onclick=\"turing.OpenInterstitialAd(1,'" + ad.get(2) + "')\">插屏广告</button></p>"
                + "<p><button onclick=\"turing.CloseGame()\">退出游戏</button></p><script>"
                + "function say(t){document.getElementById('status').textContent=t;}"
                + "function closeRewardAd(){say('视频播放完成');}"
                + "function closeInterstitialAd(){say('插屏广告已关闭');}"
                + "function playAdFail(msg){say('广告播放失败：'+msg);}"
                + "</script></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    // ---- seed ----------------------------------------------------------------------------------

    private void loadAccounts(JsonArray list) {
        long now = now();
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            User inviter = a.has("inviter") ? who(a.get("inviter").getAsString()) : null;
            User u = createUser(a.get("act").getAsString(), a.get("pwd").getAsString(), inviter, at(a, "reg_", now));
            if (a.has("qq")) u.qq = a.get("qq").getAsString();
            if (a.has("wechat")) u.wechat = a.get("wechat").getAsString();
            if (a.has("bank")) {
                JsonObject b = a.getAsJsonObject("bank");
                u.bankName = b.get("name").getAsString();
                u.bank = b.get("bank").getAsString();
                u.bankId = b.get("bank_id").getAsString();
            }
            for (JsonElement g : arr(a, "gold"))
                addGold(u, g.getAsJsonObject().get("type").getAsInt(), g.getAsJsonObject().get("num").getAsInt(), at(g.getAsJsonObject(), "", now));
            for (JsonElement g : arr(a, "money"))
                addMoney(u, g.getAsJsonObject().get("type").getAsInt(), g.getAsJsonObject().get("num").getAsInt(), at(g.getAsJsonObject(), "", now));
            for (JsonElement g : arr(a, "cash")) {
                JsonObject c = g.getAsJsonObject();
                long t = at(c, "", now);
                cashIn(u, c.get("num").getAsInt(), t);
                if (c.get("status").getAsInt() != 1) review(cashes.get(cashes.size() - 1), c.get("status").getAsInt() == 2, t + 5 * 3600);
            }
        }
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** A seed time: "<prefix>days_ago" days before now, or day "<prefix>prev_month_day" of last month at noon. */
    private long at(JsonObject o, String prefix, long now) {
        if (o.has(prefix + "prev_month_day"))
            return YearMonth.from(day(now)).minusMonths(1).atDay(o.get(prefix + "prev_month_day").getAsInt())
                    .atTime(12, 0).atZone(ZONE).toEpochSecond();
        return now - (o.has(prefix + "days_ago") ? o.get(prefix + "days_ago").getAsLong() * 86400 : 0);
    }

    // ---- small helpers -------------------------------------------------------------------------

    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    private static LocalDate day(long t) {
        return Instant.ofEpochSecond(t).atZone(ZONE).toLocalDate();
    }

    private static long monthStart(YearMonth ym) {
        return ym.atDay(1).atStartOfDay(ZONE).toEpochSecond();
    }

    private int cfg(String key) {
        return cfg.get(key).getAsInt();
    }

    /** A user by phone number or by uid. */
    private User who(String phoneOrUid) {
        for (User u : users.values())
            if (u.act.equals(phoneOrUid) || String.valueOf(u.uid).equals(phoneOrUid)) return u;
        return null;
    }

    private static JsonObject find(JsonArray list, int id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int num(Map<String, String> p, String key, int dflt) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
