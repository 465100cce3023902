/* Stand-in for the account, agreement, telemetry and file servers that the SDKs talk to. */
package com.prinoria.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the servers the SDKs talk to: the account server (SDKUrl), the agreement server
 * (gluseragreement SDKConst.UrlInfo), the telemetry server (eventlog UrlConfig) and a file host.
 * It runs in-process on a free 127.0.0.1 port on the JDK's HttpServer, keeps everything in memory
 * and computes each answer from the requests it has seen. The SDKs are pointed at it by the system
 * property {@link #URL_PROPERTY}. The rules it follows are listed in README.md.
 */
public class StubServer {

    /** The system property that SDKUrl, SDKConst.UrlInfo and UrlConfig read for their host. */
    public static final String URL_PROPERTY = "sdk.server.url";

    /** Seconds the telemetry answer asks the client to wait before its next heartbeat. */
    static final int NEXT_BEAT_SECONDS = 30;
    private volatile int nextBeatSeconds = NEXT_BEAT_SECONDS;
    /** Emailed codes stay valid this long. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    /** Wrong passwords in a row after which a login needs a captcha answer. */
    static final int CAPTCHA_AFTER_WRONG = 2;
    /** Days between an unbind request and its commit. */
    static final int UNBIND_COOL_DOWN_DAYS = 7;
    /** The Google client id the config gives; Google ID tokens must be meant for it. */
    static final String GOOGLE_CLIENT_ID = "stub-google-client-id";
    /** Days after a password or email change during which game data cannot be deleted. */
    static final int UNBIND_LIMITED_DAYS = 30;
    /** How long an integrity token is accepted after it was made. */
    static final long INTEGRITY_TOKEN_LIFETIME_MS = 5 * 60 * 1000L;
    /** How long a verification (validate_email_code, validate_third_party) covers sensitive requests. */
    static final long VERIFICATION_LIFETIME_MS = 10 * 60 * 1000L;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Object lock = new Object();
    private final Random random = new Random();
    private volatile File fileRoot;

    // State, guarded by lock.
    private final Map<String, Account> accountsByEmail = new HashMap<>();
    private final Map<String, Account> accountsByHgId = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Account> guestTokens = new HashMap<>();
    private final Map<String, Account> oauthCodes = new HashMap<>();
    private final Map<String, Account> thirdPartyIdentities = new HashMap<>();
    private final Map<String, String> issuedChannelTokens = new HashMap<>();
    private final Map<String, String> registerTickets = new HashMap<>();
    private final Map<String, String> guestEmailTickets = new HashMap<>();
    private final Map<String, EmailCode> emailCodes = new HashMap<>();
    private final Map<String, String> mails = new HashMap<>();
    private final Map<String, Integer> wrongPasswords = new HashMap<>();
    private final List<String> captchaChallenges = new ArrayList<>();
    private final Map<String, Integer> agreementVersions = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> acceptedAgreements = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final List<String> nonces = new ArrayList<>();
    private boolean integrityRequired;
    private int nextHgId = 100001;

    static class Device {
        String deviceToken;
        String deviceModel;
        int platform;
        long lastLoginTs;
    }

    static class Account {
        String hgId;
        String email;
        String password;
        String nickName;
        boolean guest;
        String guestToken;
        /** channelId -> third-party identity. */
        final Map<Integer, String> channels = new LinkedHashMap<>();
        final List<Device> devices = new ArrayList<>();
        /** appCode -> commit time of a pending unbind (delete game data) request. */
        final Map<String, Long> unbindRequests = new HashMap<>();
        /** Last validate_email_code or validate_third_party, 0 when none. */
        long verifiedAt;
        /** Last password or email change, 0 when none. */
        long securityChangedAt;
        /** When the whole account was asked to be deleted, 0 when not. */
        long unbindRequestTs;
        long banStartTs;
        long banEndTs;
        String banReason;
        final List<String> dlc = new ArrayList<>();
    }

    static class EmailCode {
        String code;
        long sentAt;
    }

    static class Order {
        String orderId;
        String appCode;
        String productCode;
        Account account;
        /** 101 created, 102 sent to the store, 0 paid and delivered. */
        int state = 101;
        String purchaseToken;
    }

    private StubServer() throws IOException {
        agreementVersions.put("service", 1);
        agreementVersions.put("privacy", 1);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a new server on a free 127.0.0.1 port. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** e.g. "http://127.0.0.1:PORT", no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Files under dir are served at baseUrl() + "/files/" + relative path, honouring Range. */
    public void setFileRoot(File dir) {
        fileRoot = dir;
    }

    /** Text of the last mail "sent" to that address, or null if none. */
    public String lastMail(String email) {
        synchronized (lock) {
            return mails.get(email);
        }
    }

    /** Seconds that later /batch_event answers give as "next" (30 until set). */
    public void setNextBeatSeconds(int seconds) {
        nextBeatSeconds = seconds;
    }

    /** Events decoded from the /batch_event uploads, in arrival order. */
    public List<JSONObject> receivedEvents() {
        synchronized (lock) {
            return new ArrayList<>(events);
        }
    }

    /** Creates an email account, as one registered elsewhere with no device known yet. */
    public void addAccount(String email, String password) {
        synchronized (lock) {
            Account a = newAccount();
            a.email = email;
            a.password = password;
            a.nickName = email.substring(0, Math.max(0, email.indexOf('@')));
            accountsByEmail.put(email, a);
            accept(subjectOf(a));
        }
    }

    /**
     * Gives the account one more known device, as a verification on another device would. From
     * then on a grant without a device token of that account asks for device verification.
     */
    public String addDevice(String email) {
        synchronized (lock) {
            Account a = accountsByEmail.get(email);
            return a == null ? null : newDevice(a, "other-device", 1).deviceToken;
        }
    }

    /**
     * Marks the account as asked to be deleted (as the account website would): basic info answers
     * 8 with deleteRequestTs and deleteCommitTs until cancel_deactivate.
     */
    public void deactivate(String email) {
        synchronized (lock) {
            Account a = accountsByEmail.get(email);
            if (a != null) {
                a.unbindRequestTs = System.currentTimeMillis();
            }
        }
    }

    /** Bans the account until endTs (ms): basic info answers 10 with the ban's times and reason. */
    public void ban(String email, String reason, long endTs) {
        synchronized (lock) {
            Account a = accountsByEmail.get(email);
            if (a != null) {
                a.banStartTs = System.currentTimeMillis();
                a.banEndTs = endTs;
                a.banReason = reason;
            }
        }
    }

    /** Publishes a new version of an agreement ("service" or "privacy"); nobody has accepted it yet. */
    public void publishAgreement(String name) {
        synchronized (lock) {
            agreementVersions.put(name, agreementVersions.getOrDefault(name, 0) + 1);
        }
    }

    /** When true, every account grant answers 107 with a nonce until an app_check passes. */
    public void setIntegrityRequired(boolean required) {
        synchronized (lock) {
            integrityRequired = required;
        }
    }

    /** State of an order: 101 created, 102 sent to the store, 0 paid; null when unknown. */
    public Integer orderState(String orderId) {
        synchronized (lock) {
            Order o = orders.get(orderId);
            return o == null ? null : o.state;
        }
    }

    /** DLC product codes owned (paid) by the account with that email or hgId. */
    public List<String> ownedDlc(String emailOrHgId) {
        synchronized (lock) {
            Account a = accountsByEmail.get(emailOrHgId);
            if (a == null) {
                a = accountsByHgId.get(emailOrHgId);
            }
            return a == null ? new ArrayList<>() : new ArrayList<>(a.dlc);
        }
    }

    // ------------------------------------------------------------------ dispatch

    /** One request as the handlers see it. */
    static class Req {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        JSONObject body = new JSONObject();
        byte[] raw = new byte[0];
        HttpExchange exchange;

        String param(String key) {
            String v = query.get(key);
            if (v == null && body.has(key)) {
                v = body.optString(key);
            }
            return v == null ? "" : v;
        }

        String header(String key) {
            String v = exchange.getRequestHeaders().getFirst(key);
            return v == null ? "" : v;
        }
    }

    /** An answer: HTTP status, content type and body. */
    static class Resp {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        Map<String, String> headers = new HashMap<>();

        static Resp json(String text) {
            Resp r = new Resp();
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Resp html(String text) {
            Resp r = json(text);
            r.type = "text/html; charset=utf-8";
            return r;
        }

        static Resp status(int code, String text) {
            Resp r = json(text);
            r.code = code;
            r.type = "text/plain; charset=utf-8";
            return r;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req();
            req.exchange = ex;
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getRawPath();
            parseQuery(ex.getRequestURI().getRawQuery(), req.query);
            req.raw = readAll(ex.getRequestBody());
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding")) && req.raw.length > 0) {
                try {
                    req.raw = readAll(new GZIPInputStream(new ByteArrayInputStream(req.raw)));
                } catch (IOException e) {
                    send(ex, Resp.status(400, "body is not gzip"));
                    return;
                }
            }
            String text = new String(req.raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    req.body = new JSONObject(text);
                } catch (JSONException e) {
                    send(ex, Resp.status(400, "body is not JSON"));
                    return;
                }
            } else if (!text.isEmpty()) {
                Map<String, String> form = new HashMap<>();
                parseQuery(text, form);
                for (Map.Entry<String, String> e : form.entrySet()) {
                    req.body.put(e.getKey(), e.getValue());
                }
            }
            Resp resp;
            if (req.path.startsWith("/files/")) {
                if ("HEAD".equals(req.method) || "GET".equals(req.method)) {
                    serveFile(ex, req);
                    return;
                }
                resp = Resp.status(405, "method not allowed");
            } else {
                synchronized (lock) {
                    resp = route(req);
                }
            }
            send(ex, resp);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, Resp.status(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private Resp route(Req r) throws JSONException {
        String p = r.path;
        boolean get = "GET".equals(r.method);
        boolean post = "POST".equals(r.method);
        if (get) {
            switch (p) {
                case "/app/v1/config": return config(r);
                case "/user/info/v1/basic": return basic(r);
                case "/third_party/v1/apple_login": return thirdPartyAuthUrl(r, 4);
                case "/third_party/v1/twitter_login": return thirdPartyAuthUrl(r, 5);
                case "/third_party/v1/auth_page": return thirdPartyAuthPage(r);
                case "/third_party/v1/callback": return Resp.html(page("Signed in", "You may close this page."));
                case "/user/info/v1/third_party": return thirdPartyList(r);
                case "/user/info/v1/device_token_list": return deviceTokenList(r);
                case "/pay/order/v1/state": return orderStateAnswer(r);
                case "/user/pay/v1/query_dlc_product": return queryDlc(r);
                case "/u8/user/auth/v1/agreement_version": return agreementVersion(r);
                case "/ipv6": return ipv6(r);
                default:
                    if (p.startsWith("/pages/")) {
                        return Resp.html(page(p.substring("/pages/".length()), "Text of " + p.substring("/pages/".length()) + "."));
                    }
            }
        } else if (post) {
            switch (p) {
                case "/general/v1/send_email_code": return sendEmailCode(r);
                case "/user/auth/v1/register": return register(r);
                case "/user/auth/v1/token_by_email_password": return emailLogin(r);
                case "/user/auth/v1/forget_password": return forgetPassword(r);
                case "/user/auth/v1/token_by_third_party_token": return thirdPartyLogin(r);
                case "/user/oauth2/v2/grant": return grant(r);
                case "/user/oauth2/v1/guest_register": return guestRegister(r);
                case "/user/oauth2/v2/guest_grant": return guestGrant(r);
                case "/user/info/v1/send_email": return sendAccountEmail(r);
                case "/user/info/v1/device_token_by_email": return deviceTokenByEmail(r);
                case "/user/info/v1/check_device_token": return checkDeviceToken(r);
                case "/user/info/v1/logout": return logout(r);
                case "/user/info/v1/update_agreement_version": return updateAgreementVersion(r);
                case "/user/info/v1/cancel_deactivate": return cancelDeactivate(r);
                case "/user/info/v1/app_check": return appCheck(r);
                case "/user/oauth2/v1/cancel_unbind_grant": return cancelUnbindGrant(r);
                case "/user/oauth2/v1/cancel_unbind_guest_grant": return cancelUnbindGuestGrant(r);
                case "/user/info/v1/bind_third_party_login": return bindThirdParty(r, false);
                case "/user/oauth2/v1/guest_bind_third_party": return bindThirdParty(r, true);
                case "/user/info/v1/unbind_third_party_login": return unbindThirdParty(r);
                case "/user/info/v1/validate_third_party": return validateThirdParty(r);
                case "/user/info/v1/reset_other_token": return resetOtherToken(r);
                case "/user/info/v1/bind_email": return bindEmail(r);
                case "/user/info/v1/can_change_email": return canChangeEmail(r);
                case "/user/info/v1/change_password": return changePassword(r);
                case "/user/info/v1/change_email": return changeEmail(r);
                case "/user/info/v1/validate_email_code": return validateEmailCode(r);
                case "/user/info/v1/clear_one_device_token": return clearOneDeviceToken(r);
                case "/user/info/v1/clear_other_device_token": return clearOtherDeviceToken(r);
                case "/user/oauth2/v1/guest_bind_email_check": return guestBindEmailCheck(r);
                case "/user/oauth2/v1/guest_bind_exist_email": return guestBindExistEmail(r);
                case "/user/oauth2/v1/guest_bind_new_email": return guestBindNewEmail(r);
                case "/user/oauth2/v1/can_unbind_grant": return canUnbindGrant(r);
                case "/user/oauth2/v1/request_unbind_grant": return requestUnbindGrant(r);
                case "/user/oauth2/v1/request_unbind_guest_grant": return requestUnbindGuestGrant(r);
                case "/pay/v1/query_app_product_list/googlePlay": return queryProducts(r);
                case "/user/pay/order/v2/create/app_product": return createOrder(r);
                case "/user/pay/order/v2/create/app_product/googlePlay": return createGoogleOrder(r);
                case "/pay/google/v1/check": return googleCheck(r);
                case "/u8/user/auth/v1/update_agreement": return updateAgreement(r);
                case "/batch_event": return batchEvent(r);
                default:
                    break;
            }
        }
        return Resp.status(404, "no such endpoint: " + r.method + " " + p);
    }

    // ------------------------------------------------------------------ envelope

    static Resp ok(Object data) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("status", 0);
        o.put("msg", "success");
        o.put("data", data == null ? new JSONObject() : data);
        return Resp.json(o.toString());
    }

    static Resp fail(int status, String msg) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("status", status);
        o.put("msg", msg);
        return Resp.json(o.toString());
    }

    static Resp fail(int status, String msg, JSONObject data) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("status", status);
        o.put("msg", msg);
        o.put("data", data);
        return Resp.json(o.toString());
    }

    // ------------------------------------------------------------------ helpers

    private Account newAccount() {
        Account a = new Account();
        a.hgId = String.valueOf(nextHgId++);
        accountsByHgId.put(a.hgId, a);
        return a;
    }

    private Device newDevice(Account a, String model, int platform) {
        Device d = new Device();
        d.deviceToken = "dt-" + UUID.randomUUID();
        d.deviceModel = model.isEmpty() ? "unknown" : model;
        d.platform = platform;
        d.lastLoginTs = System.currentTimeMillis();
        a.devices.add(d);
        return d;
    }

    private Device device(Account a, String deviceToken) {
        for (Device d : a.devices) {
            if (d.deviceToken.equals(deviceToken)) {
                return d;
            }
        }
        return null;
    }

    private String newToken(Account a) {
        String t = "tk-" + UUID.randomUUID();
        tokens.put(t, a);
        return t;
    }

    private String code6() {
        return String.format("%06d", random.nextInt(1000000));
    }

    static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** 8 to 30 characters with letters and digits, as the SDK's text tells the user. */
    static boolean isPassword(String s) {
        return s != null && s.matches("(?=.*[A-Za-z])(?=.*\\d).{8,30}");
    }

    /** Prints and keeps a mail with a fresh code for that address. */
    private void mailCode(String email, String purpose) {
        EmailCode c = new EmailCode();
        c.code = code6();
        c.sentAt = System.currentTimeMillis();
        emailCodes.put(email.toLowerCase(), c);
        String text = "To: " + email + "\nSubject: Your verification code\n\n"
                + "Your verification code for " + purpose + " is " + c.code + ".\n"
                + "It is valid for " + (CODE_LIFETIME_MS / 60000) + " minutes.\n";
        mails.put(email, text);
        System.out.println("---- mail ----\n" + text + "--------------");
    }

    /** True and consumed when code is the last unexpired code sent to that address. */
    private boolean takeCode(String email, String code) {
        if (email == null) {
            return false;
        }
        EmailCode c = emailCodes.get(email.toLowerCase());
        if (c == null || !c.code.equals(code) || System.currentTimeMillis() - c.sentAt > CODE_LIFETIME_MS) {
            return false;
        }
        emailCodes.remove(email.toLowerCase());
        return true;
    }

    private Account byToken(Req r) {
        return tokens.get(r.param("token"));
    }

    private Account byGuestToken(String guestToken) {
        return guestTokens.get(guestToken);
    }

    /** True when the account was verified again within VERIFICATION_LIFETIME_MS. */
    static boolean recentlyVerified(Account a) {
        return System.currentTimeMillis() - a.verifiedAt <= VERIFICATION_LIFETIME_MS;
    }

    /** True when the password or email changed within UNBIND_LIMITED_DAYS. */
    static boolean recentSecurityChange(Account a) {
        return a.securityChangedAt != 0
                && System.currentTimeMillis() - a.securityChangedAt < UNBIND_LIMITED_DAYS * 24L * 3600 * 1000;
    }

    static String subjectOf(Account a) {
        return "hg:" + a.hgId;
    }

    private void accept(String subject) {
        acceptedAgreements.put(subject, new HashMap<>(agreementVersions));
    }

    private List<String> outdatedAgreements(String subject) {
        List<String> out = new ArrayList<>();
        Map<String, Integer> accepted = acceptedAgreements.get(subject);
        for (Map.Entry<String, Integer> e : agreementVersions.entrySet()) {
            if (accepted == null || accepted.getOrDefault(e.getKey(), 0) < e.getValue()) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    private boolean isLatest(Account a) {
        return outdatedAgreements(subjectOf(a)).isEmpty();
    }

    private JSONObject loginData(Account a, String token) throws JSONException {
        JSONObject d = new JSONObject();
        d.put("token", token);
        d.put("hgId", a.hgId);
        d.put("email", a.email == null ? "" : a.email);
        d.put("nickName", a.nickName == null ? "" : a.nickName);
        d.put("isLatestUserAgreement", isLatest(a));
        return d;
    }

    static String uid(Account a, String appCode) {
        return "uid-" + appCode + "-" + a.hgId;
    }

    // ------------------------------------------------------------------ account host: init

    private Resp config(Req r) throws JSONException {
        String appCode = r.param("appCode");
        if (appCode.isEmpty() || "null".equals(appCode)) {
            return fail(100, "appCode is missing");
        }
        String base = baseUrl();
        JSONObject app = new JSONObject();
        app.put("enableAutoLogin", true);
        app.put("enablePayment", true);
        app.put("enableGuestRegister", true);
        app.put("googleAndroidClientId", GOOGLE_CLIENT_ID);
        app.put("needShowName", true);
        JSONObject names = new JSONObject();
        names.put("zh-cn", "测试游戏");
        names.put("zh-tw", "測試遊戲");
        names.put("en-us", "Stub Game");
        names.put("ja-jp", "テストゲーム");
        names.put("ko-kr", "테스트 게임");
        app.put("displayName", names);
        app.put("unbindLimitedDays", UNBIND_LIMITED_DAYS);
        app.put("unbindCoolDownDays", UNBIND_COOL_DOWN_DAYS);
        JSONArray unbindAgreement = new JSONArray();
        JSONObject ua = new JSONObject();
        ua.put("url", base + "/pages/{language}/unbind_notice");
        JSONObject uaName = new JSONObject();
        uaName.put("zh-cn", "注销须知");
        uaName.put("zh-tw", "註銷須知");
        uaName.put("en-us", "Deletion notice");
        uaName.put("ja-jp", "削除に関する注意");
        uaName.put("ko-kr", "삭제 안내");
        ua.put("name", uaName);
        unbindAgreement.put(ua);
        app.put("unbindAgreement", unbindAgreement);
        app.put("enableUnbindGrant", true);

        JSONObject data = new JSONObject();
        data.put("app", app);
        data.put("thirdPartyRedirectUrl", base + "/third_party/v1/callback");
        JSONObject agreementUrl = new JSONObject();
        agreementUrl.put("register", base + "/pages/{language}/terms_of_service");
        agreementUrl.put("privacy", base + "/pages/{language}/privacy_policy");
        agreementUrl.put("unbind", base + "/pages/{language}/unbind_agreement");
        data.put("agreementUrl", agreementUrl);
        data.put("customerServiceUrl", base + "/pages/{language}/customer_service");
        data.put("cancelDeactivateUrl", base + "/pages/{language}/cancel_deactivate");
        JSONArray channels = new JSONArray();
        for (int id = 2; id <= 7; id++) {
            JSONObject c = new JSONObject();
            c.put("channelId", id);
            c.put("order", id - 1);
            channels.put(c);
        }
        data.put("loginChannels", channels);
        return ok(data);
    }

    // ------------------------------------------------------------------ account host: email

    private Resp sendEmailCode(Req r) throws JSONException {
        String email = r.param("email").trim();
        int type = r.body.optInt("type");
        if (!isEmail(email)) {
            return fail(107, "email format is wrong");
        }
        boolean registered = accountsByEmail.containsKey(email);
        // 3 register, 1 bind or change to a new address: the address must be free.
        if ((type == 3 || type == 1) && registered) {
            return fail(103, "email is already registered");
        }
        // 7 forgot password: the address must be registered.
        if (type == 7 && !registered) {
            return fail(104, "email is not registered");
        }
        mailCode(email, type == 3 ? "registration" : type == 7 ? "password reset" : "email verification");
        return ok(null);
    }

    private Resp register(Req r) throws JSONException {
        String email = r.param("email").trim();
        String password = r.param("password");
        if (!isEmail(email)) {
            return fail(107, "email format is wrong");
        }
        if (!isPassword(password)) {
            return fail(106, "password format is wrong");
        }
        if (accountsByEmail.containsKey(email)) {
            return fail(103, "email is already registered");
        }
        if (!takeCode(email, r.param("code"))) {
            return fail(102, "verification code is wrong or expired");
        }
        Account a = newAccount();
        a.email = email;
        a.password = password;
        a.nickName = email.substring(0, email.indexOf('@'));
        accountsByEmail.put(email, a);
        accept(subjectOf(a));
        Device d = newDevice(a, r.header("X-DeviceModel"), 1);
        JSONObject data = loginData(a, newToken(a));
        data.put("deviceToken", d.deviceToken);
        return ok(data);
    }

    private Resp emailLogin(Req r) throws JSONException {
        String email = r.param("email").trim();
        if (!isEmail(email)) {
            return fail(107, "email format is wrong");
        }
        int wrong = wrongPasswords.getOrDefault(email, 0);
        if (wrong >= CAPTCHA_AFTER_WRONG) {
            JSONObject answer = r.body.optJSONObject("captcha");
            String challenge = answer == null ? null : answer.optString("challenge", null);
            if (challenge == null || !captchaChallenges.remove(challenge)) {
                String c = "ch-" + UUID.randomUUID();
                captchaChallenges.add(c);
                JSONObject captcha = new JSONObject();
                captcha.put("geetestId", "stub-geetest-id");
                captcha.put("challenge", c);
                captcha.put("riskType", "slide");
                JSONObject data = new JSONObject();
                data.put("captcha", captcha.toString());
                return fail(1, "captcha required", data);
            }
        }
        Account a = accountsByEmail.get(email);
        if (a == null) {
            return fail(105, "email is not registered");
        }
        if (!a.password.equals(r.param("password"))) {
            wrongPasswords.put(email, wrong + 1);
            return fail(104, "email or password is wrong");
        }
        wrongPasswords.remove(email);
        return ok(loginData(a, newToken(a)));
    }

    private Resp forgetPassword(Req r) throws JSONException {
        String email = r.param("email").trim();
        String password = r.param("password");
        if (!isEmail(email)) {
            return fail(107, "email format is wrong");
        }
        Account a = accountsByEmail.get(email);
        if (a == null) {
            return fail(105, "email is not registered");
        }
        if (!isPassword(password)) {
            return fail(106, "password format is wrong");
        }
        if (!takeCode(email, r.param("code"))) {
            return fail(102, "verification code is wrong or expired");
        }
        a.password = password;
        a.securityChangedAt = System.currentTimeMillis();
        wrongPasswords.remove(email);
        return ok(null);
    }

    // ------------------------------------------------------------------ account host: session

    private Resp basic(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        JSONObject d = loginData(a, r.param("token"));
        d.remove("token");
        if (a.banEndTs > System.currentTimeMillis()) {
            d.put("banStartTs", a.banStartTs);
            d.put("banEndTs", a.banEndTs);
            d.put("banReason", a.banReason == null ? "" : a.banReason);
            return fail(10, "the account is banned", d);
        }
        if (a.unbindRequestTs != 0) {
            d.put("deleteRequestTs", a.unbindRequestTs);
            d.put("deleteCommitTs", a.unbindRequestTs + UNBIND_COOL_DOWN_DAYS * 24L * 3600 * 1000);
            return fail(8, "the account is being deleted", d);
        }
        return ok(d);
    }

    private Resp grant(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        String appCode = r.param("appCode");
        Long commit = a.unbindRequests.get(appCode);
        if (commit != null) {
            JSONObject d = new JSONObject();
            d.put("deleteCommitTs", commit);
            return fail(102, "game data deletion is pending", d);
        }
        String deviceToken = r.param("deviceToken");
        if (a.email != null && !a.devices.isEmpty() && device(a, deviceToken) == null) {
            return fail(105, "new device, verify it by email");
        }
        if (integrityRequired) {
            String nonce = "nonce-" + UUID.randomUUID();
            nonces.add(nonce);
            JSONObject d = new JSONObject();
            d.put("nonce", nonce);
            return fail(107, "app integrity check required", d);
        }
        Device d = device(a, deviceToken);
        if (d != null) {
            d.lastLoginTs = System.currentTimeMillis();
        }
        String code = "code-" + UUID.randomUUID();
        oauthCodes.put(code, a);
        JSONObject data = new JSONObject();
        data.put("code", code);
        data.put("uid", uid(a, appCode));
        data.put("token", r.param("token"));
        return ok(data);
    }

    private Resp guestRegister(Req r) throws JSONException {
        Account a = newAccount();
        a.guest = true;
        a.guestToken = "gt-" + UUID.randomUUID();
        guestTokens.put(a.guestToken, a);
        accept(subjectOf(a));
        JSONObject d = new JSONObject();
        d.put("guestToken", a.guestToken);
        return ok(d);
    }

    private Resp guestGrant(Req r) throws JSONException {
        Account a = byGuestToken(r.param("guestToken"));
        if (a == null) {
            return fail(101, "guest token is invalid");
        }
        String appCode = r.param("appCode");
        // A guest account belongs to one game, so any pending request counts.
        if (!a.unbindRequests.isEmpty()) {
            JSONObject d = new JSONObject();
            d.put("deleteCommitTs", a.unbindRequests.values().iterator().next());
            return fail(104, "guest data deletion is pending", d);
        }
        String code = "code-" + UUID.randomUUID();
        oauthCodes.put(code, a);
        JSONObject d = new JSONObject();
        d.put("code", code);
        d.put("uid", uid(a, appCode));
        return ok(d);
    }

    private Resp sendAccountEmail(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        if (a.email == null) {
            return fail(104, "the account has no email");
        }
        mailCode(a.email, r.body.optInt("type") == 2 ? "device verification" : "account verification");
        return ok(null);
    }

    private Resp deviceTokenByEmail(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        if (!takeCode(a.email, r.param("code"))) {
            return fail(104, "verification code is wrong or expired");
        }
        int platform = r.body.optInt("platform", 1);
        Device d = newDevice(a, r.param("deviceModel"), platform);
        JSONObject data = new JSONObject();
        data.put("deviceToken", d.deviceToken);
        return ok(data);
    }

    private Resp checkDeviceToken(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        if (!a.devices.isEmpty() && device(a, r.param("deviceToken")) == null) {
            return fail(109, "device token is not valid");
        }
        return ok(null);
    }

    private Resp logout(Req r) throws JSONException {
        if (tokens.remove(r.param("token")) == null) {
            return fail(3, "token is invalid");
        }
        return ok(null);
    }

    private Resp updateAgreementVersion(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        accept(subjectOf(a));
        return ok(null);
    }

    private Resp cancelDeactivate(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        a.unbindRequestTs = 0;
        return ok(null);
    }

    private Resp appCheck(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            a = byGuestToken(r.param("token"));
        }
        if (a == null) {
            return fail(3, "token is invalid");
        }
        JSONObject in = r.body.optJSONObject("data");
        JSONObject d = new JSONObject();
        d.put("ts", System.currentTimeMillis());
        if (in == null || in.optInt("type", -1) != 0 || !integrityTokenPasses(in.optString("integrityToken"))) {
            return fail(101, "integrity check failed", d);
        }
        integrityRequired = false;
        return ok(d);
    }

    /** A token passes when its request hash is an issued, unused nonce and it is recent. */
    private boolean integrityTokenPasses(String token) {
        try {
            JSONObject details = new JSONObject(new String(Base64.getUrlDecoder().decode(token),
                    StandardCharsets.UTF_8)).getJSONObject("requestDetails");
            long age = System.currentTimeMillis() - details.getLong("timestampMillis");
            return age >= 0 && age < INTEGRITY_TOKEN_LIFETIME_MS && nonces.remove(details.getString("requestHash"));
        } catch (IllegalArgumentException | JSONException e) {
            return false;
        }
    }

    private Resp cancelUnbindGrant(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        a.unbindRequests.remove(r.param("appCode"));
        return ok(null);
    }

    private Resp cancelUnbindGuestGrant(Req r) throws JSONException {
        Account a = byGuestToken(r.param("guestToken"));
        if (a == null) {
            return fail(101, "guest token is invalid");
        }
        a.unbindRequests.clear();
        return ok(null);
    }

    // ------------------------------------------------------------------ account host: third party

    private Resp thirdPartyAuthUrl(Req r, int channelId) throws JSONException {
        JSONObject d = new JSONObject();
        d.put("authURL", baseUrl() + "/third_party/v1/auth_page?channelId=" + channelId);
        return ok(d);
    }

    /** The provider's sign-in page: it signs "stub-user" in and redirects to the callback URL. */
    private Resp thirdPartyAuthPage(Req r) {
        String channelId = r.param("channelId");
        String user = r.param("user").isEmpty() ? "stub-user" : r.param("user");
        String channelToken = "ct-" + UUID.randomUUID();
        issuedChannelTokens.put(channelToken, channelId + ":" + user);
        String target = baseUrl() + "/third_party/v1/callback?token=" + enc(channelToken) + "&status=0";
        Resp resp = Resp.html(page("Signing in", "<a href=\"" + target + "\">Continue</a>")
                .replace("<head>", "<head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\">"));
        resp.code = 302;
        resp.headers.put("Location", target);
        return resp;
    }

    /** The identity behind a third-party channel token, or null when it is not one. */
    private String identity(int channelId, String channelToken) {
        if (channelToken.isEmpty()) {
            return null;
        }
        if (channelId == 4 || channelId == 5) {
            return issuedChannelTokens.get(channelToken);
        }
        try {
            // The SDK sends a Google or Facebook token as Base64 of {"type":1,"token":...}.
            channelToken = new JSONObject(new String(Base64.getDecoder().decode(channelToken), StandardCharsets.UTF_8)).optString("token", channelToken);
        } catch (IllegalArgumentException | JSONException e) {
            // a bare token
        }
        String[] jwt = channelToken.split("\\.", -1);
        if (channelId == 2 && jwt.length != 3) {
            // The SDK sends the ID token wrapped: Base64 of {"type": 1, "token": <ID token>}.
            try {
                String inner = new JSONObject(new String(Base64.getDecoder().decode(channelToken), StandardCharsets.UTF_8)).optString("token");
                jwt = inner.split("\\.", -1);
            } catch (IllegalArgumentException | JSONException e) {
                // not wrapped: the token itself
            }
        }
        if (channelId == 2 && jwt.length == 3) {
            // A Google ID token: its subject is the identity; it must be meant for the config's
            // client id and not expired.
            try {
                JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8));
                if (!GOOGLE_CLIENT_ID.equals(claims.optString("aud"))
                        || claims.optLong("exp") * 1000 < System.currentTimeMillis()
                        || claims.optString("sub").isEmpty()) {
                    return null;
                }
                return channelId + ":" + claims.optString("sub");
            } catch (IllegalArgumentException | JSONException e) {
                return null;
            }
        }
        return channelId + ":" + channelToken;
    }

    private Resp thirdPartyLogin(Req r) throws JSONException {
        int channelId = r.body.optInt("channelId");
        String channelToken = r.param("channelToken");
        if (channelId == 1) {
            // A registration ticket, sent back as Base64 of {"ticket": ...}.
            String ticket;
            try {
                ticket = new JSONObject(new String(Base64.getDecoder().decode(channelToken), StandardCharsets.UTF_8)).optString("ticket");
            } catch (IllegalArgumentException | JSONException e) {
                return fail(102, "third-party token is invalid");
            }
            String id = registerTickets.remove(ticket);
            if (id == null) {
                return fail(102, "ticket is invalid");
            }
            Account a = newAccount();
            a.nickName = "player" + a.hgId;
            a.channels.put(Integer.parseInt(id.substring(0, id.indexOf(':'))), id);
            thirdPartyIdentities.put(id, a);
            accept(subjectOf(a));
            return ok(loginData(a, newToken(a)));
        }
        String id = identity(channelId, channelToken);
        if (id == null) {
            return fail(102, "third-party token is invalid");
        }
        Account a = thirdPartyIdentities.get(id);
        if (a == null) {
            String ticket = "tc-" + UUID.randomUUID();
            registerTickets.put(ticket, id);
            JSONObject d = new JSONObject();
            d.put("ticket", ticket);
            return fail(101, "not registered yet", d);
        }
        return ok(loginData(a, newToken(a)));
    }

    private Resp thirdPartyList(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            a = byGuestToken(r.param("token"));
        }
        if (a == null) {
            return fail(3, "token is invalid");
        }
        JSONArray arr = new JSONArray();
        for (Map.Entry<Integer, String> e : a.channels.entrySet()) {
            JSONObject o = new JSONObject();
            o.put("channelId", e.getKey());
            o.put("name", e.getValue().substring(e.getValue().indexOf(':') + 1));
            arr.put(o);
        }
        JSONObject d = new JSONObject();
        d.put("thirdPartyInfo", arr);
        return ok(d);
    }

    private Resp bindThirdParty(Req r, boolean guest) throws JSONException {
        Account a = guest ? byGuestToken(r.param("guestToken")) : byToken(r);
        if (a == null) {
            return guest ? fail(101, "guest token is invalid") : fail(3, "token is invalid");
        }
        int channelId = r.body.optInt("channelId");
        String id = identity(channelId, r.param("channelToken"));
        if (id == null) {
            return fail(102, "third-party token is invalid");
        }
        Account owner = thirdPartyIdentities.get(id);
        if (owner != null && owner != a) {
            return fail(103, "this third-party account is bound to another account");
        }
        if (a.channels.containsKey(channelId) && !id.equals(a.channels.get(channelId))) {
            return fail(104, "a third-party account of this kind is already bound");
        }
        a.channels.put(channelId, id);
        thirdPartyIdentities.put(id, a);
        JSONObject d;
        if (guest) {
            // The guest becomes a normal account signed in by that channel.
            guestTokens.remove(a.guestToken);
            a.guest = false;
            a.guestToken = null;
            if (a.nickName == null) {
                a.nickName = "player" + a.hgId;
            }
            d = loginData(a, newToken(a));
        } else {
            d = loginData(a, r.param("token"));
        }
        return ok(d);
    }

    private Resp unbindThirdParty(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        int channelId = r.body.optInt("channelId");
        String id = a.channels.get(channelId);
        if (id == null) {
            return fail(104, "no third-party account of this kind is bound");
        }
        if (a.email == null && a.channels.size() == 1) {
            return fail(105, "the last sign-in method cannot be unbound");
        }
        a.channels.remove(channelId);
        thirdPartyIdentities.remove(id);
        return ok(null);
    }

    private Resp validateThirdParty(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        int channelId = r.body.optInt("channelId");
        String id = identity(channelId, r.param("channelToken"));
        if (id == null || !id.equals(a.channels.get(channelId))) {
            return fail(102, "third-party account does not match");
        }
        a.verifiedAt = System.currentTimeMillis();
        return ok(null);
    }

    // ------------------------------------------------------------------ account host: user center

    private Resp resetOtherToken(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        if (!recentlyVerified(a)) {
            return fail(5, "verify the account first");
        }
        // Every other session and device is signed out; this device gets a new device token.
        String keep = r.param("token");
        tokens.entrySet().removeIf(e -> e.getValue() == a && !e.getKey().equals(keep));
        a.devices.clear();
        Device d = newDevice(a, r.header("X-DeviceModel"), 1);
        JSONObject data = new JSONObject();
        data.put("deviceToken", d.deviceToken);
        return ok(data);
    }

    private Resp bindEmail(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        String email = r.param("email").trim();
        if (!isEmail(email)) {
            return fail(107, "email format is wrong");
        }
        if (!isPassword(r.param("password"))) {
            return fail(106, "password format is wrong");
        }
        if (a.email != null) {
            return fail(105, "the account already has an email");
        }
        if (accountsByEmail.containsKey(email)) {
            return fail(103, "email is already registered");
        }
        if (!takeCode(email, r.param("code"))) {
            return fail(102, "verification code is wrong or expired");
        }
        a.email = email;
        a.password = r.param("password");
        accountsByEmail.put(email, a);
        Device d = newDevice(a, r.header("X-DeviceModel"), 1);
        JSONObject data = loginData(a, r.param("token"));
        data.put("deviceToken", d.deviceToken);
        return ok(data);
    }

    private Resp canChangeEmail(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        if (a.email == null) {
            return fail(104, "the account has no email");
        }
        return ok(null);
    }

    private Resp changePassword(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        if (a.email == null) {
            return fail(104, "the account has no email");
        }
        if (!isPassword(r.param("newPassword"))) {
            return fail(106, "password format is wrong");
        }
        a.password = r.param("newPassword");
        a.securityChangedAt = System.currentTimeMillis();
        return ok(null);
    }

    private Resp validateEmailCode(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        if (!takeCode(a.email, r.param("code"))) {
            return fail(104, "verification code is wrong or expired");
        }
        a.verifiedAt = System.currentTimeMillis();
        return ok(null);
    }

    private Resp changeEmail(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        String email = r.param("newEmail").trim();
        if (!isEmail(email)) {
            return fail(107, "email format is wrong");
        }
        if (accountsByEmail.containsKey(email)) {
            return fail(103, "email is already registered");
        }
        if (!recentlyVerified(a)) {
            return fail(5, "verify the current email first");
        }
        if (!takeCode(email, r.param("newCode"))) {
            return fail(102, "verification code is wrong or expired");
        }
        if (a.email != null) {
            accountsByEmail.remove(a.email);
        }
        a.email = email;
        a.securityChangedAt = System.currentTimeMillis();
        accountsByEmail.put(email, a);
        JSONObject d = new JSONObject();
        d.put("email", email);
        return ok(d);
    }

    private Resp deviceTokenList(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        JSONArray arr = new JSONArray();
        for (Device d : a.devices) {
            JSONObject o = new JSONObject();
            o.put("platform", d.platform);
            o.put("deviceToken", d.deviceToken);
            o.put("deviceModel", d.deviceModel);
            o.put("lastLoginTs", d.lastLoginTs);
            arr.put(o);
        }
        JSONObject data = new JSONObject();
        data.put("devices", arr);
        return ok(data);
    }

    private Resp clearOneDeviceToken(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        Device d = device(a, r.param("targetDeviceToken"));
        if (d == null) {
            return fail(104, "no such device");
        }
        a.devices.remove(d);
        return ok(null);
    }

    private Resp clearOtherDeviceToken(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        String keep = r.param("deviceToken");
        a.devices.removeIf(d -> !d.deviceToken.equals(keep));
        return ok(null);
    }

    private Resp guestBindEmailCheck(Req r) throws JSONException {
        String email = r.param("email").trim();
        if (!isEmail(email)) {
            return fail(107, "email format is wrong");
        }
        if (!takeCode(email, r.param("code"))) {
            return fail(104, "verification code is wrong or expired");
        }
        String ticket = "te-" + UUID.randomUUID();
        guestEmailTickets.put(ticket, email);
        JSONObject d = new JSONObject();
        d.put("ticket", ticket);
        d.put("emailExists", accountsByEmail.containsKey(email));
        return ok(d);
    }

    private Resp guestBindExistEmail(Req r) throws JSONException {
        Account guest = byGuestToken(r.param("guestToken"));
        if (guest == null) {
            return fail(101, "guest token is invalid");
        }
        String email = guestEmailTickets.get(r.param("ticket"));
        Account a = email == null ? null : accountsByEmail.get(email);
        if (a == null) {
            return fail(102, "ticket is invalid");
        }
        guestEmailTickets.remove(r.param("ticket"));
        guestTokens.remove(guest.guestToken);
        Device d = newDevice(a, r.header("X-DeviceModel"), 1);
        JSONObject data = loginData(a, newToken(a));
        data.put("deviceToken", d.deviceToken);
        return ok(data);
    }

    private Resp guestBindNewEmail(Req r) throws JSONException {
        Account guest = byGuestToken(r.param("guestToken"));
        if (guest == null) {
            return fail(101, "guest token is invalid");
        }
        String email = guestEmailTickets.get(r.param("ticket"));
        if (email == null) {
            return fail(102, "ticket is invalid");
        }
        if (accountsByEmail.containsKey(email)) {
            return fail(103, "email is already registered");
        }
        if (!isPassword(r.param("password"))) {
            return fail(106, "password format is wrong");
        }
        guestEmailTickets.remove(r.param("ticket"));
        guestTokens.remove(guest.guestToken);
        guest.guest = false;
        guest.guestToken = null;
        guest.email = email;
        guest.password = r.param("password");
        guest.nickName = email.substring(0, email.indexOf('@'));
        accountsByEmail.put(email, guest);
        Device d = newDevice(guest, r.header("X-DeviceModel"), 1);
        JSONObject data = loginData(guest, newToken(guest));
        data.put("deviceToken", d.deviceToken);
        return ok(data);
    }

    private Resp canUnbindGrant(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            a = byGuestToken(r.param("token"));
        }
        if (a == null) {
            return fail(101, "token is invalid");
        }
        if (recentSecurityChange(a)) {
            return fail(104, "unusual activity: deletion is not available now");
        }
        if (a.unbindRequests.containsKey(r.param("appCode"))) {
            return fail(102, "game data deletion is already pending");
        }
        return ok(null);
    }

    private Resp requestUnbindGrant(Req r) throws JSONException {
        Account a = byToken(r);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        if (recentSecurityChange(a)) {
            return fail(104, "unusual activity: deletion is not available now");
        }
        if (!a.unbindRequests.containsKey(r.param("appCode")) && !recentlyVerified(a)) {
            return fail(5, "verify the account first");
        }
        return requestUnbind(a, r.param("appCode"), 102);
    }

    private Resp requestUnbindGuestGrant(Req r) throws JSONException {
        Account a = byGuestToken(r.param("guestToken"));
        if (a == null) {
            return fail(101, "guest token is invalid");
        }
        return requestUnbind(a, r.param("appCode"), 104);
    }

    private Resp requestUnbind(Account a, String appCode, int pendingStatus) throws JSONException {
        JSONObject d = new JSONObject();
        Long pending = a.unbindRequests.get(appCode);
        if (pending != null) {
            d.put("deleteCommitTs", pending);
            return fail(pendingStatus, "game data deletion is already pending", d);
        }
        long now = System.currentTimeMillis();
        long commit = now + UNBIND_COOL_DOWN_DAYS * 24L * 3600 * 1000;
        a.unbindRequests.put(appCode, commit);
        d.put("deleteRequestTs", now);
        d.put("deleteCommitTs", commit);
        return ok(d);
    }

    // ------------------------------------------------------------------ account host: pay

    /** Product codes starting with "dlc" are DLC: bought once, then owned. */
    static boolean isDlc(String productCode) {
        return productCode.startsWith("dlc");
    }

    /** Every product is a store product (type 0) whose Google Play id is its own code. */
    private Resp queryProducts(Req r) throws JSONException {
        if (r.param("appCode").isEmpty()) {
            return fail(100, "appCode is missing");
        }
        JSONObject d = new JSONObject();
        d.put("productCodeList", products(r.body.optJSONArray("productCodeList"), "productCode"));
        d.put("productPaymentList", products(r.body.optJSONArray("productPaymentList"), "productPayment"));
        return ok(d);
    }

    private static JSONArray products(JSONArray codes, String key) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; codes != null && i < codes.length(); i++) {
            JSONObject p = new JSONObject();
            p.put(key, codes.getString(i));
            p.put("type", 0);
            p.put("paymentProductId", codes.getString(i));
            out.put(p);
        }
        return out;
    }

    private Resp createOrder(Req r) throws JSONException {
        String token = r.param("token");
        if (guestTokens.containsKey(token)) {
            return fail(115, "guest accounts must be linked before paying");
        }
        Account a = tokens.get(token);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        String productCode = r.param("productCode");
        if (productCode.isEmpty()) {
            // The game server's signed order data names the product when the SDK sends none.
            productCode = new JSONObject(r.param("signParams").isEmpty() ? "{}" : r.param("signParams")).optString("productCode");
        }
        if (productCode.isEmpty()) {
            return fail(102, "product code is missing");
        }
        if (isDlc(productCode) && a.dlc.contains(productCode)) {
            return fail(116, "already purchased");
        }
        Order o = new Order();
        o.orderId = "ord-" + (orders.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8);
        o.appCode = r.param("appCode");
        o.productCode = productCode;
        o.account = a;
        orders.put(o.orderId, o);
        JSONObject d = new JSONObject();
        d.put("orderId", o.orderId);
        return ok(d);
    }

    private Resp createGoogleOrder(Req r) throws JSONException {
        String token = r.param("token");
        if (guestTokens.containsKey(token)) {
            return fail(115, "guest accounts must be linked before paying");
        }
        Account a = tokens.get(token);
        if (a == null) {
            return fail(3, "token is invalid");
        }
        Order o = orders.get(r.param("orderId"));
        if (o == null || o.account != a) {
            return fail(103, "no such order");
        }
        if (o.state == 0) {
            return fail(116, "already purchased");
        }
        o.state = 102;
        JSONObject ext = new JSONObject();
        ext.put("googlePlayProductId", o.productCode);
        ext.put("developerPayload", o.orderId);
        JSONObject d = new JSONObject();
        d.put("orderId", o.orderId);
        d.put("extension", ext);
        return ok(d);
    }

    /**
     * Each purchase token pays the oldest order sent to the store for one of its products; a token
     * seen before is answered again as it was.
     */
    private Resp googleCheck(Req r) throws JSONException {
        JSONObject map = r.body.optJSONObject("googlePlayOrderMap");
        if (map == null || map.length() == 0) {
            return fail(101, "no purchases");
        }
        JSONArray paid = new JSONArray();
        java.util.Iterator<String> keys = map.keys();
        while (keys.hasNext()) {
            String purchaseToken = keys.next();
            Order done = null;
            for (Order o : orders.values()) {
                if (purchaseToken.equals(o.purchaseToken)) {
                    done = o;
                }
            }
            if (done == null) {
                JSONArray productIds = map.optJSONArray(purchaseToken);
                for (Order o : orders.values()) {
                    if (o.state == 102 && productIds != null && contains(productIds, o.productCode)) {
                        done = o;
                        break;
                    }
                }
                if (done == null) {
                    return fail(102, "no order for this purchase");
                }
                done.state = 0;
                done.purchaseToken = purchaseToken;
                if (isDlc(done.productCode) && !done.account.dlc.contains(done.productCode)) {
                    done.account.dlc.add(done.productCode);
                }
            }
            paid.put(done.orderId);
        }
        JSONObject d = new JSONObject();
        d.put("orderIds", paid);
        return ok(d);
    }

    private static boolean contains(JSONArray arr, String value) {
        for (int i = 0; i < arr.length(); i++) {
            if (value.equals(arr.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private Resp orderStateAnswer(Req r) throws JSONException {
        Order o = orders.get(r.param("orderId"));
        if (o == null) {
            return fail(100, "no such order");
        }
        if (o.state != 0) {
            return fail(o.state, "order is not paid yet");
        }
        JSONObject d = new JSONObject();
        d.put("orderId", o.orderId);
        d.put("productCode", o.productCode);
        return ok(d);
    }

    private Resp queryDlc(Req r) throws JSONException {
        String token = r.param("token");
        Account a = tokens.get(token);
        if (a == null) {
            a = guestTokens.get(token);
        }
        if (a == null) {
            return fail(3, "token is invalid");
        }
        JSONObject d = new JSONObject();
        d.put("productList", new JSONArray(a.dlc));
        return ok(d);
    }

    // ------------------------------------------------------------------ agreement host

    /** The account a token or an OAuth code stands for, else the code itself. */
    private String agreementSubject(String code) {
        Account a = tokens.get(code);
        if (a == null) {
            a = oauthCodes.get(code);
        }
        if (a == null) {
            a = guestTokens.get(code);
        }
        return a != null ? subjectOf(a) : "code:" + code;
    }

    private Resp agreementVersion(Req r) throws JSONException {
        String code = r.param("code");
        if (code.isEmpty()) {
            return fail(101, "code is missing");
        }
        String subject = agreementSubject(code);
        List<String> outdated = outdatedAgreements(subject);
        JSONObject d = new JSONObject();
        JSONObject urls = new JSONObject();
        urls.put("service", baseUrl() + "/pages/{language}/terms_of_service");
        urls.put("privacy", baseUrl() + "/pages/{language}/privacy_policy");
        d.put("agreementUrl", urls);
        d.put("authorized", acceptedAgreements.containsKey(subject));
        d.put("isLatestUserAgreement", outdated.isEmpty());
        d.put("updatedAgreement", new JSONArray(outdated));
        return ok(d);
    }

    private Resp updateAgreement(Req r) throws JSONException {
        String code = r.param("code");
        if (code.isEmpty()) {
            return fail(101, "code is missing");
        }
        accept(agreementSubject(code));
        return ok(null);
    }

    // ------------------------------------------------------------------ telemetry host

    private Resp batchEvent(Req r) throws JSONException {
        JSONArray data = r.body.optJSONArray("data");
        if (data == null) {
            return Resp.status(400, "no data array");
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject e = data.optJSONObject(i);
            if (e != null) {
                events.add(e);
            }
        }
        JSONObject o = new JSONObject();
        o.put("next", nextBeatSeconds);
        return Resp.json(o.toString());
    }

    private Resp ipv6(Req r) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("code", 0);
        o.put("data", r.exchange.getRemoteAddress().getAddress().getHostAddress());
        return Resp.json(o.toString());
    }

    // ------------------------------------------------------------------ files

    private void serveFile(HttpExchange ex, Req r) throws IOException {
        File root = fileRoot;
        String rel = URLDecoder.decode(r.path.substring("/files/".length()), "UTF-8");
        File f = root == null ? null : new File(root, rel);
        if (f == null || !f.isFile() || !f.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            send(ex, Resp.status(404, "no such file"));
            return;
        }
        long length = f.length();
        long from = 0;
        long to = length - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && length > 0 && range.startsWith("bytes=") && !range.contains(",")) {
            String spec = range.substring(6).trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    from = Math.max(0, length - Long.parseLong(spec.substring(1)));
                } else {
                    from = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) {
                        to = Math.min(to, Long.parseLong(spec.substring(dash + 1)));
                    }
                }
            } catch (NumberFormatException e) {
                send(ex, Resp.status(400, "bad range"));
                return;
            }
            if (from >= length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(ex, Resp.status(416, "range not satisfiable"));
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        long count = to - from + 1;
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Last-Modified", "" + f.lastModified());
        if ("HEAD".equals(r.method)) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, count == 0 ? -1 : count);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[64 * 1024];
            long left = count;
            while (left > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    // ------------------------------------------------------------------ plumbing

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>";
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private static void parseQuery(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                out.put(k, v);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, Resp r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        if (r.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        }
    }
}
