/*
 * Stand-in for the app's backend (the medical-insurance service gateway, which is not reachable here).
 * A small HTTP server on the JDK's com.sun.net.httpserver, run in-process on a free 127.0.0.1 port by the
 * tests and by the start driver; the app is pointed at it with ApiConfig.init(server.url(), true).
 * Contract (envelope {code, message, data} with data = JSON text; repeated slashes
 * in a path are collapsed; 163396 = token unknown/expired, 600016 = replaced by a later login elsewhere).
 *
 * Files: StubServer (HTTP, routing, pages, pictures), Accounts (accounts, sessions, SMS and captcha codes,
 * face checks, e-voucher, messages, consultations), Content (everything read from data.json beside this file).
 *
 * POST endpoints (S = session required, s = session checked only when an accessToken header is sent):
 *   codeImage, acct/login, acct/loginByFace, acct/refreshToken, login/logout (never a session code),
 *   psn/queryMainPsnInfo S, psn/identify S, acct/sendRegSms, auth/uniformRegAndLogin, sms/sendChangePwdSms,
 *   acct/findBackPwdNew, acct/changePwd S, sms/sendChangeMobileSms, acct/updateTel S, insuAdmdvs/inputFor,
 *   alipayVerify/getVerifyFaceUrl, alipayVerify/saveFace S, locUser/queryLocUser s, locUser/getEcStatus S,
 *   evoucher/getEcAuthUrl S, appInfo/queryVersion, menu/selectChannelAllType, menu/selectSwiperByType,
 *   cmscol/selectCmsColBySearch, cmscont/selectContBySearchPage, web/pw/queryInsPsnList S,
 *   queryUserPsnBizLogByPage S, msg/getPwWbstList S, msg/getWbstMsg S, msg/editSinglestas S,
 *   helper/insertConsult S, helper/insertConsultFile S.
 * GET pages: img/<name>.png (solid colour PNG), page/<id> (menu item, banner, news article), face/verify?certifyId=
 *   (passes that face check), evoucher/activate?ticket= (activates the user's e-voucher), evoucher/card?id=.
 *
 * Seeded accounts (data.json "accounts"; password Abc12345, sent as lowercase hex SHA-256):
 *   13912345678 / 510104199003071237 / 张晓明 / crtfState "0" (not verified), e-voucher inactive, known device "stub-device-a"
 *   15882345678 / 510107198511204520 / 李芳   / crtfState "1" (verified), e-voucher active, known device "stub-device-b"
 * A login from any other deviceId answers {certifyId, url}: GET the url, then loginByFace issues tokens and adds the device.
 * Business-handling log bizType codes in data.json: 01 异地就医备案, 02 门诊慢特病申请, 03 医保关系转移, 04 家庭共济,
 * 05 参保证明, 06 参保登记 ("-1" or none = all); chkStas "0".."3" and "-1". Roles (roleType): 0 参保人员, 1 医疗机构人员, 4 稽查人员.
 *
 * Outlets for tests and the start driver (there is no SMS gateway and no one reads the captcha picture):
 *   start(), url(), stop(), smsCode(mobile), captchaCode(uuid), expireToken(accessToken).
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StubServer {

    /** A failed call: answered as {code, message, data:null}. */
    static class Fail extends Exception {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
        Fail(String message) { this(1, message); }
    }

    interface Handler { Object run(JSONObject body, Accounts.Call call) throws Fail; }

    private static final int PUBLIC = 0, SESSION = 1, SESSION_IF_SENT = 2;

    private static class Route {
        final int mode; final Handler handler;
        Route(int mode, Handler handler) { this.mode = mode; this.handler = handler; }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Map<String, Route> routes = new HashMap<>();
    final Accounts accounts;
    final Content content;

    private StubServer() throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        JSONObject data;
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("stub/server/data.json is not on the class path");
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        content = new Content(data, base);
        accounts = new Accounts(data, base);
        routeAll();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a fresh server (fresh state, seeded from data.json) on a free localhost port. */
    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Base URL ending in "/", for ApiConfig.init(url, true). */
    public String url() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The latest SMS code sent to this phone, or null. */
    public synchronized String smsCode(String mobile) { return accounts.smsCode(mobile); }

    /** The code drawn in the captcha picture with this uuid (until it is used), or null. */
    public synchronized String captchaCode(String uuid) { return accounts.captchaCode(uuid); }

    /** Makes this access token expired, so a session endpoint answers 163396. */
    public synchronized void expireToken(String accessToken) { accounts.expireToken(accessToken); }

    private void routeAll() {
        Accounts a = accounts;
        Content c = content;
        String login = "hsa-pss-forward/app/login/forward/";
        post(login + "acct/codeImage", PUBLIC, (b, x) -> a.captcha());
        post(login + "acct/login", PUBLIC, (b, x) -> a.login(b));
        post(login + "acct/loginByFace", PUBLIC, (b, x) -> a.loginByFace(b));
        post(login + "acct/refreshToken", PUBLIC, (b, x) -> a.refresh(b));
        post(login + "login/logout", PUBLIC, (b, x) -> a.logout(x));
        post("hsa-pss-pw-plug/api/psn/queryMainPsnInfo", SESSION, (b, x) -> a.userInfo(x));
        post("hsa-pss-pw-plug/api/psn/identify", SESSION, (b, x) -> a.identify(b, x));
        post("hsa-pss-pw-plug/api/acct/sendRegSms", PUBLIC, (b, x) -> a.sendSms(b, Accounts.SMS_REGISTER));
        post("hsa-pss-pw-plug/api/auth/uniformRegAndLogin", PUBLIC, (b, x) -> a.register(b));
        post("hsa-iep-usc-local/api/sms/sendChangePwdSms", PUBLIC, (b, x) -> a.sendSms(b, Accounts.SMS_FORGOT));
        post("hsa-pss-pw-plug/api/acct/findBackPwdNew", PUBLIC, (b, x) -> a.resetPwd(b));
        post("hsa-pss-pw-plug/api/acct/changePwd", SESSION, (b, x) -> a.changePwd(b, x));
        post("hsa-iep-usc-local/api/sms/sendChangeMobileSms", PUBLIC, (b, x) -> a.sendSms(b, Accounts.SMS_NEW_PHONE));
        post("hsa-pss-pw-plug/api/acct/updateTel", SESSION, (b, x) -> a.changePhone(b, x));
        post("hsa-iep-msc-local/msc/msc/web/insuAdmdvs/inputFor", PUBLIC, (b, x) -> a.saveArea(b));
        post("hsa-pss-pw-plug/api/verify/alipayVerify/getVerifyFaceUrl", PUBLIC, (b, x) -> a.faceUrl(b, x));
        post("hsa-pss-pw-plug/api/verify/alipayVerify/saveFace", SESSION, (b, x) -> a.saveFace(b, x));
        post("hsa-pss-forward/web/pw/locUser/queryLocUser", SESSION_IF_SENT, (b, x) -> a.faceResult(x));
        post("hsa-pss-forward/web/pw/locUser/getEcStatus", SESSION, (b, x) -> a.voucherStatus(x));
        post("hsa-pss-forward/evoucher/getEcAuthUrl", SESSION, (b, x) -> a.voucherAuthUrl(x));
        post("hsa-pss-forward/api/appInfo/queryVersion", PUBLIC, (b, x) -> c.version(b));
        post("hsa-pss-forward/api/menu/selectChannelAllType", PUBLIC, (b, x) -> c.menus(b));
        post("hsa-pss-forward/api/menu/selectSwiperByType", PUBLIC, (b, x) -> c.banners(b));
        post("hsa-pss-forward/iep/web/cms/cmscol/selectCmsColBySearch", PUBLIC, (b, x) -> c.columns(b));
        post("hsa-pss-forward/iep/web/cms/cmscont/selectContBySearchPage", PUBLIC, (b, x) -> c.news(b));
        post("hsa-pss-forward/web/pw/queryInsPsnList", SESSION, (b, x) -> c.insurance(x.account, a.area(x.account)));
        post("app/manage/forward/web/queryUserPsnBizLogByPage", SESSION, (b, x) -> c.bizLogs(b, x.account));
        post("hsa-pss-forward/app/web/forward/msg/getPwWbstList", SESSION, (b, x) -> a.messages(b, x));
        post("app/web/forward/msg/getWbstMsg", SESSION, (b, x) -> a.messages(b, x));
        post("app/msg/editSinglestas", SESSION, (b, x) -> a.readMessage(b, x));
        post("app/helper/forward/helper/insertConsult", SESSION, (b, x) -> a.consult(b, x));
        post("app/helper/forward/helper/insertConsultFile", SESSION, (b, x) -> a.upload(b, x));
    }

    private void post(String path, int mode, Handler handler) {
        routes.put(("/" + path).replaceAll("/{2,}", "/"), new Route(mode, handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            // The request target as sent: "//a/b" must not be read as host "a" with path "/b".
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
            if ("GET".equals(ex.getRequestMethod())) {
                page(ex, path);
                return;
            }
            Route route = routes.get(path);
            if (route == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject answer = new JSONObject(true);
            try {
                JSONObject body = text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
                if (body == null) body = new JSONObject();
                String token = ex.getRequestHeaders().getFirst("accessToken");
                Object data;
                synchronized (this) {
                    boolean check = route.mode == SESSION
                            || (route.mode == SESSION_IF_SENT && token != null && !token.isEmpty());
                    data = route.handler.run(body, accounts.call(token, check));
                }
                answer.put("code", 0);
                answer.put("message", "成功");
                answer.put("data", JSON.toJSONString(data));
            } catch (Fail f) {
                answer.put("code", f.code);
                answer.put("message", f.getMessage());
                answer.put("data", null);
            } catch (RuntimeException e) { // unparsable body or a field of the wrong type
                answer.put("code", 1);
                answer.put("message", "请求参数有误");
                answer.put("data", null);
            }
            send(ex, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void page(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String html = null;
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", solidPng(path.substring(5)));
            return;
        }
        synchronized (this) {
            if (path.startsWith("/page/")) html = content.page(path.substring(6));
            else if (path.equals("/face/verify")) html = accounts.passFace(q.get("certifyId"));
            else if (path.equals("/evoucher/activate")) html = accounts.activateVoucher(q.get("ticket"));
            else if (path.equals("/evoucher/card")) html = accounts.voucherCard(q.get("id"));
        }
        if (html == null) send(ex, 404, "text/html; charset=utf-8", html("未找到", "页面不存在").getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3><p>" + esc(body)
                + "</p></body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 64x64 picture of one colour, the colour taken from the name. */
    static byte[] solidPng(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return png(img);
    }

    // Segments a..g of a seven-segment digit, for the characters a captcha may hold (no font needed).
    private static final String[] SEGMENTS = {
            "2abdeg", "3abcdg", "4bcfg", "5acdfg", "6acdefg", "7abc", "8abcdefg", "9abcdfg",
            "Aabcefg", "Cadef", "Eadefg", "Faefg", "Hbcefg", "Pabefg"};
    static final String CAPTCHA_CHARS = "23456789ACEFHP";

    /** The captcha picture of this code: seven-segment characters on a noisy background. */
    static byte[] captchaPng(String code, Random rnd) {
        BufferedImage img = new BufferedImage(110, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(240, 244, 250));
        g.fillRect(0, 0, 110, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(rnd.nextInt(200), rnd.nextInt(200), rnd.nextInt(200)));
            g.drawLine(rnd.nextInt(110), rnd.nextInt(40), rnd.nextInt(110), rnd.nextInt(40));
        }
        for (int i = 0; i < code.length(); i++) {
            String segs = "";
            for (String s : SEGMENTS) if (s.charAt(0) == code.charAt(i)) segs = s.substring(1);
            int x = 10 + i * 25 + rnd.nextInt(4), y = 6 + rnd.nextInt(4), w = 16, h = 26, t = 3;
            g.setColor(new Color(20 + rnd.nextInt(120), 20 + rnd.nextInt(120), 60 + rnd.nextInt(120)));
            if (segs.indexOf('a') >= 0) g.fillRect(x, y, w, t);
            if (segs.indexOf('b') >= 0) g.fillRect(x + w - t, y, t, h / 2);
            if (segs.indexOf('c') >= 0) g.fillRect(x + w - t, y + h / 2, t, h / 2);
            if (segs.indexOf('d') >= 0) g.fillRect(x, y + h - t, w, t);
            if (segs.indexOf('e') >= 0) g.fillRect(x, y + h / 2, t, h / 2);
            if (segs.indexOf('f') >= 0) g.fillRect(x, y, t, h / 2);
            if (segs.indexOf('g') >= 0) g.fillRect(x, y + h / 2 - t / 2, w, t);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        StubServer server = start();
        System.out.println("stub server at " + server.url());
        Thread.currentThread().join();
    }
}
