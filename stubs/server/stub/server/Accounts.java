/*
 * Stand-in for the backend's account, session and verification services (user centre, SMS gateway, image
 * captcha, the face sign-in service, e-voucher activation, the message centre and the consultation desk).
 * State lives in memory; the seeded accounts and their messages come from data.json. SMS codes go nowhere:
 * StubServer.smsCode(mobile) is their only outlet. A face check passes when its URL is opened (GET).
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Accounts {

    static final int SMS_REGISTER = 0, SMS_FORGOT = 1, SMS_NEW_PHONE = 2;
    private static final long MINUTE = 60_000L, SMS_LIFE = 10 * MINUTE, CAPTCHA_LIFE = 5 * MINUTE;
    private static final long ACCESS_LIFE = 2 * 60 * MINUTE, REFRESH_LIFE = 7 * 24 * 60 * MINUTE;
    private static final String PHONE = "1[3-9]\\d{9}", HASH = "[0-9a-fA-F]{64}";

    static class Account {
        long id;
        String mobile, certNo, name, pwd, crtfState, certType = "01";
        boolean voucher;
        final Set<String> devices = new LinkedHashSet<>();
    }

    static class Session {
        String access, refresh, certifyId = "";
        Account account;
        long accessUntil, refreshUntil;
        boolean replaced;
    }

    private static class Face {
        String id, certNo, name, device;
        Account login; // set when issued by a login from an unknown device
        boolean passed, used;
    }

    private static class Stamped {
        final String code; final long at;
        Stamped(String code) { this.code = code; this.at = System.currentTimeMillis(); }
    }

    private static class Message {
        String msgId, ttl;
        long acctId, sendTime;
        int readStas, msgType;
    }

    /** One request's caller: its token header and, when the token is live, its session. */
    static class Call {
        final String token; final Session session; final Account account;
        Call(String token, Session session) {
            this.token = token;
            this.session = session;
            this.account = session == null ? null : session.account;
        }
    }

    private final String base;
    private final SecureRandom rnd = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Session> byAccess = new HashMap<>(), byRefresh = new HashMap<>();
    private final Map<Long, Session> current = new HashMap<>();
    private final Map<String, Stamped> sms = new HashMap<>(), captchas = new HashMap<>();
    private final Map<String, Face> faces = new HashMap<>();
    private final Map<String, String> faceByCertNo = new HashMap<>();
    private String anonymousFace;
    private final Map<String, String> areas = new HashMap<>(); // phone -> insured area code (inputFor)
    private final Map<String, Account> voucherTickets = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Long> fileOwners = new HashMap<>();
    final List<JSONObject> consultations = new ArrayList<>();
    private long nextId = 1;

    Accounts(JSONObject data, String base) {
        this.base = base;
        for (Object o : data.getJSONArray("accounts")) {
            JSONObject j = (JSONObject) o;
            Account a = new Account();
            a.id = nextId++;
            a.mobile = j.getString("mobile");
            a.certNo = j.getString("certNo");
            a.name = j.getString("name");
            a.pwd = sha256(j.getString("pwd"));
            a.crtfState = j.getString("crtfState");
            a.voucher = j.getBooleanValue("voucher");
            for (Object d : j.getJSONArray("devices")) a.devices.add((String) d);
            accounts.add(a);
            JSONArray seeded = data.getJSONObject("messages").getJSONArray(a.certNo);
            for (int i = 0; seeded != null && i < seeded.size(); i++) {
                JSONObject m = seeded.getJSONObject(i);
                Message msg = message(a, m.getString("ttl"), m.getLongValue("sendTime"));
                msg.readStas = m.getIntValue("readStas");
                msg.msgType = m.getIntValue("msgType");
            }
        }
    }

    // ---- outlets

    String smsCode(String mobile) { Stamped s = sms.get(mobile); return s == null ? null : s.code; }

    String captchaCode(String uuid) { Stamped s = captchas.get(uuid); return s == null ? null : s.code; }

    void expireToken(String token) { Session s = byAccess.get(token); if (s != null) s.accessUntil = 0; }

    // ---- sessions

    Call call(String token, boolean check) throws StubServer.Fail {
        Session s = token == null ? null : byAccess.get(token);
        if (check) {
            if (s == null) throw new StubServer.Fail(163396, "登录已过期，请重新登录");
            if (s.replaced) throw new StubServer.Fail(600016, "您的账号已在其他设备登录");
            if (s.accessUntil < System.currentTimeMillis()) throw new StubServer.Fail(163396, "登录已过期，请重新登录");
        } else if (s != null && (s.replaced || s.accessUntil < System.currentTimeMillis())) {
            s = null;
        }
        return new Call(token, s);
    }

    /** A new token pair for this account; its earlier session, if any, is replaced (600016 from then on). */
    private JSONObject tokens(Account a) {
        Session old = current.get(a.id);
        if (old != null) {
            old.replaced = true;
            byRefresh.remove(old.refresh);
        }
        Session s = new Session();
        s.account = a;
        s.access = hex(16);
        s.refresh = hex(16);
        s.accessUntil = System.currentTimeMillis() + ACCESS_LIFE;
        s.refreshUntil = System.currentTimeMillis() + REFRESH_LIFE;
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        current.put(a.id, s);
        JSONObject out = new JSONObject(true);
        out.put("accessToken", s.access);
        out.put("refreshToken", s.refresh);
        return out;
    }

    JSONObject captcha() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(StubServer.CAPTCHA_CHARS.charAt(rnd.nextInt(StubServer.CAPTCHA_CHARS.length())));
        String uuid = hex(16);
        captchas.put(uuid, new Stamped(code.toString()));
        JSONObject out = new JSONObject(true);
        out.put("imgCode", "data:image/png;base64,"
                + Base64.getEncoder().encodeToString(StubServer.captchaPng(code.toString(), rnd)));
        out.put("uuid", uuid);
        return out;
    }

    JSONObject login(JSONObject b) throws StubServer.Fail {
        Stamped code = captchas.remove(str(b, "uuid")); // single use
        if (code == null || code.at + CAPTCHA_LIFE < System.currentTimeMillis()
                || !code.code.equalsIgnoreCase(str(b, "imgCode").trim())) {
            throw new StubServer.Fail("图形验证码错误或已失效");
        }
        Account a = find(str(b, "acct"));
        if (a == null || !a.pwd.equalsIgnoreCase(str(b, "pwd"))) throw new StubServer.Fail("账号或密码错误");
        String device = str(b, "deviceId");
        if (!device.isEmpty() && a.devices.contains(device)) return tokens(a);
        Face f = newFace(a.certNo, a.name);
        f.login = a;
        f.device = device;
        anonymousFace = f.id;
        JSONObject out = new JSONObject(true);
        out.put("accessToken", "");
        out.put("refreshToken", "");
        out.put("certifyId", f.id);
        out.put("url", faceUrl(f));
        return out;
    }

    JSONObject loginByFace(JSONObject b) throws StubServer.Fail {
        Face f = faces.get(str(b, "certifyId"));
        if (f == null || f.login == null || f.used) throw new StubServer.Fail("认证信息无效，请重新登录");
        if (!f.passed) throw new StubServer.Fail("人脸认证未通过");
        f.used = true;
        if (!f.device.isEmpty()) f.login.devices.add(f.device);
        message(f.login, "您的账号于" + now() + "在新设备登录，如非本人操作请及时修改密码", System.currentTimeMillis());
        return tokens(f.login);
    }

    JSONObject refresh(JSONObject b) throws StubServer.Fail {
        Session s = byRefresh.remove(str(b, "refreshToken"));
        if (s == null || s.replaced || s.refreshUntil < System.currentTimeMillis()) throw new StubServer.Fail("登录已过期，请重新登录");
        byAccess.remove(s.access);
        current.remove(s.account.id);
        return tokens(s.account);
    }

    Object logout(Call c) {
        // The refresh token stays valid: fingerprint login resumes the session with it.
        if (c.token != null) {
            byAccess.remove(c.token);
        }
        return true;
    }

    JSONObject userInfo(Call c) {
        Account a = c.account;
        JSONObject out = new JSONObject(true);
        out.put("name", a.name);
        out.put("certNo", a.certNo);
        out.put("certType", a.certType);
        out.put("mobile", a.mobile);
        out.put("icon", "");
        out.put("crtfState", a.crtfState);
        JSONObject role = new JSONObject(true);
        role.put("identity", "0");
        role.put("identityname", "参保人员");
        JSONArray list = new JSONArray();
        list.add(role);
        out.put("list", list);
        return out;
    }

    /** Real-name verification: name and ID number must be the account's; crtfState becomes the one sent. */
    Object identify(JSONObject b, Call c) throws StubServer.Fail {
        Account a = c.account;
        if (!a.name.equals(str(b, "name").trim()) || !a.certNo.equalsIgnoreCase(str(b, "certNo").trim())) {
            throw new StubServer.Fail("姓名与证件号不一致");
        }
        String state = str(b, "crtfState");
        if (!state.equals("1") && !state.equals("2")) throw new StubServer.Fail("认证状态有误");
        a.crtfState = state;
        message(a, "您已完成实名认证", System.currentTimeMillis());
        return true;
    }

    // ---- SMS codes, registration, passwords, phone

    Object sendSms(JSONObject b, int purpose) throws StubServer.Fail {
        String mobile = str(b, "mobile");
        if (!mobile.matches(PHONE)) throw new StubServer.Fail("手机号码格式不正确");
        Account owner = find(mobile);
        if (purpose == SMS_REGISTER && owner != null) throw new StubServer.Fail("该手机号已注册");
        if (purpose == SMS_FORGOT && owner == null) throw new StubServer.Fail("该手机号未注册");
        if (purpose == SMS_NEW_PHONE && owner != null) throw new StubServer.Fail("该手机号已被使用");
        sms.put(mobile, new Stamped(String.format("%06d", rnd.nextInt(1_000_000))));
        return true;
    }

    /** Uses up the SMS code last sent to this phone within 10 minutes. */
    private void useSms(String mobile, String code) throws StubServer.Fail {
        Stamped s = sms.get(mobile);
        if (s == null || s.at + SMS_LIFE < System.currentTimeMillis() || !s.code.equals(code.trim())) {
            throw new StubServer.Fail("短信验证码错误或已失效");
        }
        sms.remove(mobile);
    }

    JSONObject register(JSONObject b) throws StubServer.Fail {
        String mobile = str(b, "acct"), certNo = str(b, "certNo").toUpperCase(), name = str(b, "name").trim();
        if (!mobile.matches(PHONE)) throw new StubServer.Fail("手机号码格式不正确");
        if (!validCertNo(certNo)) throw new StubServer.Fail("身份证号码不正确");
        if (name.isEmpty()) throw new StubServer.Fail("请输入真实姓名");
        if (!str(b, "pwd").matches(HASH)) throw new StubServer.Fail("密码格式不正确");
        if (!str(b, "openId").isEmpty() && !str(b, "openId").equalsIgnoreCase(md5(certNo))) throw new StubServer.Fail("请求参数有误");
        if (find(mobile) != null) throw new StubServer.Fail("该手机号已注册");
        if (find(certNo) != null) throw new StubServer.Fail("该身份证号已注册");
        Face f = faces.get(faceByCertNo.get(certNo));
        if (f == null || !f.passed || !f.name.equals(name)) throw new StubServer.Fail("人脸认证未通过");
        useSms(mobile, str(b, "vCode"));
        Account a = new Account();
        a.id = nextId++;
        a.mobile = mobile;
        a.certNo = certNo;
        a.name = name;
        a.pwd = str(b, "pwd").toLowerCase();
        a.crtfState = b.getString("crtfState") == null ? "1" : b.getString("crtfState");
        if (!str(b, "deviceId").isEmpty()) a.devices.add(str(b, "deviceId"));
        accounts.add(a);
        message(a, "欢迎注册医保服务，您的账号已开通", System.currentTimeMillis());
        return tokens(a);
    }

    Object resetPwd(JSONObject b) throws StubServer.Fail {
        Account a = find(str(b, "acct"));
        if (a == null) throw new StubServer.Fail("账号不存在");
        if (!str(b, "newPwd").matches(HASH)) throw new StubServer.Fail("密码格式不正确");
        useSms(a.mobile, str(b, "vCode"));
        a.pwd = str(b, "newPwd").toLowerCase();
        message(a, "您的登录密码已重置", System.currentTimeMillis());
        return true;
    }

    Object changePwd(JSONObject b, Call c) throws StubServer.Fail {
        Account a = c.account;
        if (!a.pwd.equalsIgnoreCase(str(b, "oldPwd"))) throw new StubServer.Fail("原密码错误");
        if (!str(b, "newPwd").matches(HASH)) throw new StubServer.Fail("密码格式不正确");
        if (a.pwd.equalsIgnoreCase(str(b, "newPwd"))) throw new StubServer.Fail("新密码不能与原密码相同");
        a.pwd = str(b, "newPwd").toLowerCase();
        message(a, "您的登录密码已修改", System.currentTimeMillis());
        return true;
    }

    Object changePhone(JSONObject b, Call c) throws StubServer.Fail {
        Account a = c.account;
        String mobile = str(b, "acct");
        if (!mobile.matches(PHONE)) throw new StubServer.Fail("手机号码格式不正确");
        if (find(mobile) != null) throw new StubServer.Fail("该手机号已被使用");
        useSms(mobile, str(b, "verifyCode"));
        String area = areas.remove(a.mobile);
        if (area != null) areas.put(mobile, area);
        a.mobile = mobile;
        message(a, "您的绑定手机号已更换为" + mobile.substring(0, 3) + "****" + mobile.substring(7), System.currentTimeMillis());
        return true;
    }

    Object saveArea(JSONObject b) throws StubServer.Fail {
        if (!str(b, "opterTel").matches(PHONE)) throw new StubServer.Fail("手机号码格式不正确");
        if (!str(b, "insuAdmdvs").matches("\\d{6}")) throw new StubServer.Fail("参保地编码不正确");
        areas.put(str(b, "opterTel"), str(b, "insuAdmdvs"));
        return true;
    }

    String area(Account a) { return areas.get(a.mobile); }

    // ---- face checks and the e-voucher

    private Face newFace(String certNo, String name) {
        Face f = new Face();
        f.id = hex(12);
        f.certNo = certNo;
        f.name = name;
        faces.put(f.id, f);
        return f;
    }

    private String faceUrl(Face f) { return base + "face/verify?certifyId=" + f.id; }

    JSONObject faceUrl(JSONObject b, Call c) throws StubServer.Fail {
        String certNo = str(b, "certNo").toUpperCase(), name = str(b, "name").trim();
        if (name.isEmpty() || !validCertNo(certNo)) throw new StubServer.Fail("姓名或身份证号码不正确");
        Face f = newFace(certNo, name);
        if (c.session != null) {
            c.session.certifyId = f.id;
        } else {
            faceByCertNo.put(certNo, f.id);
            anonymousFace = f.id;
        }
        JSONObject out = new JSONObject(true);
        out.put("bizcode", str(b, "bizCode"));
        out.put("certifyId", f.id);
        out.put("url", faceUrl(f));
        return out;
    }

    /** GET on the face URL: the person finished the check on that page. */
    String passFace(String certifyId) {
        Face f = certifyId == null ? null : faces.get(certifyId);
        if (f == null) return null;
        f.passed = true;
        return StubServer.html("人脸认证", "认证完成，请返回应用继续操作");
    }

    JSONObject faceResult(Call c) throws StubServer.Fail {
        JSONObject out = new JSONObject(true);
        if (c.session != null) {
            Face f = faces.get(c.session.certifyId);
            out.put("certifyId", f != null && f.passed ? f.id : "");
            out.put("linkUrl", c.account.voucher ? base + "evoucher/card?id=" + c.account.id : "");
            return out;
        }
        Face f = anonymousFace == null ? null : faces.get(anonymousFace);
        if (f == null || !f.passed) throw new StubServer.Fail("人脸认证未通过");
        out.put("certifyId", f.id);
        out.put("linkUrl", "");
        return out;
    }

    Object saveFace(JSONObject b, Call c) throws StubServer.Fail {
        Face f = faces.get(str(b, "certifyId"));
        if (f == null || !f.passed) throw new StubServer.Fail("人脸认证未通过");
        if (!f.certNo.equalsIgnoreCase(c.account.certNo)) throw new StubServer.Fail("人脸信息与账号不一致");
        return true;
    }

    JSONObject voucherStatus(Call c) {
        JSONObject out = new JSONObject();
        out.put("ecAuthStatus", c.account.voucher ? "1" : "0");
        return out;
    }

    JSONObject voucherAuthUrl(Call c) {
        String ticket = hex(12);
        voucherTickets.put(ticket, c.account);
        JSONObject out = new JSONObject();
        out.put("linkUrl", base + "evoucher/activate?ticket=" + ticket);
        return out;
    }

    /** GET on the activation URL: that user's e-voucher becomes active. */
    String activateVoucher(String ticket) {
        Account a = ticket == null ? null : voucherTickets.remove(ticket);
        if (a == null) return null;
        if (!a.voucher) message(a, "医保电子凭证已激活，可扫码就医购药", System.currentTimeMillis());
        a.voucher = true;
        return StubServer.html("医保电子凭证", "激活成功");
    }

    String voucherCard(String id) {
        for (Account a : accounts) {
            if (String.valueOf(a.id).equals(id) && a.voucher) {
                return StubServer.html("医保电子凭证", a.name.charAt(0) + "** " + a.certNo.substring(0, 4) + "**********"
                        + a.certNo.substring(14) + " 凭证号 " + md5(a.certNo).substring(0, 16).toUpperCase());
            }
        }
        return null;
    }

    // ---- messages, consultations, uploads

    private Message message(Account a, String ttl, long time) {
        Message m = new Message();
        m.msgId = "M" + (nextId++);
        m.acctId = a.id;
        m.ttl = ttl;
        m.sendTime = time;
        m.msgType = 101;
        messages.add(m);
        return m;
    }

    JSONObject messages(JSONObject b, Call c) {
        List<Message> mine = new ArrayList<>();
        for (Message m : messages) {
            if (m.acctId == c.account.id && (!b.containsKey("msgType") || b.getIntValue("msgType") == m.msgType)) mine.add(m);
        }
        mine.sort((x, y) -> Long.compare(y.sendTime, x.sendTime));
        JSONArray list = new JSONArray();
        for (Message m : Content.page(mine, b)) {
            JSONObject j = new JSONObject(true);
            j.put("msgId", m.msgId);
            j.put("ttl", m.ttl);
            j.put("sendTime", m.sendTime);
            j.put("readStas", m.readStas);
            j.put("msgType", m.msgType);
            list.add(j);
        }
        return Content.paged(mine.size(), list);
    }

    Object readMessage(JSONObject b, Call c) throws StubServer.Fail {
        for (Message m : messages) {
            if (m.acctId == c.account.id && m.msgId.equals(str(b, "msgId"))) {
                m.readStas = 1;
                return true;
            }
        }
        throw new StubServer.Fail("消息不存在");
    }

    Object upload(JSONObject b, Call c) throws StubServer.Fail {
        String text = str(b, "base64String");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(text.substring(text.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) throw new StubServer.Fail("文件内容无效");
        String id = hex(16);
        files.put(id, bytes);
        fileOwners.put(id, c.account.id);
        return id;
    }

    Object consult(JSONObject b, Call c) throws StubServer.Fail {
        if (str(b, "csltCont").trim().isEmpty()) throw new StubServer.Fail("请输入咨询内容");
        for (String id : str(b, "fileIds").split(",")) {
            if (!id.trim().isEmpty() && !Long.valueOf(c.account.id).equals(fileOwners.get(id.trim()))) {
                throw new StubServer.Fail("附件不存在");
            }
        }
        JSONObject record = new JSONObject(true);
        record.putAll(b);
        record.put("csltId", "C" + (nextId++));
        record.put("acctId", c.account.id);
        record.put("crteTime", System.currentTimeMillis());
        consultations.add(record);
        message(c.account, "您的咨询已提交，我们将尽快答复", System.currentTimeMillis());
        return true;
    }

    // ---- helpers

    /** The account with this phone or ID number. */
    private Account find(String acct) {
        for (Account a : accounts) if (a.mobile.equals(acct) || a.certNo.equalsIgnoreCase(acct)) return a;
        return null;
    }

    static String str(JSONObject b, String key) {
        String s = b.getString(key);
        return s == null ? "" : s;
    }

    /** GB 11643: 17 digits and the check character. */
    static boolean validCertNo(String s) {
        if (!s.matches("\\d{17}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == s.charAt(17);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    static String sha256(String s) { return digest("SHA-256", s, 64); }

    static String md5(String s) { return digest("MD5", s, 32); }

    private static String digest(String algorithm, String s, int length) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + length + "x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
