// Stand-in for the zz account server (the game's channel account server, not rebuilt): a small HTTP
// server on loopback that answers the zz SDK's form posts from what it is sent. It keeps the accounts
// that were registered (by phone and SMS code, then a password), the SMS codes and captchas it sent,
// the login tokens it gave out, the roles it was told of, and the pay orders it made (unpaid unless a test
// sets their state, or pays them from a balance that a test gives). Answers are JSON with "result" (0 is
// success) and "message"; sdkImg/index answers the account's picture (PNG) for the game's app key.
// start() returns the base URL for the setting "zz.server".
package server.zz;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zz.crypto.AesCrypto;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

public class ZzServer implements HttpHandler {

    static class Account {
        String uid, loginName, password, phone, realName, idCard;
    }

    static class Order {
        String number, cpOrder;
        Account account;
        int amount, payType, state;
    }

    private final List<Account> accounts = new ArrayList<Account>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Set<String> captchas = new HashSet<String>();
    private final Map<String, Account> tokens = new HashMap<String, Account>();
    /** Roles posted by the game, "gameId,uid" each. */
    public final List<String> roles = new ArrayList<String>();
    private final Map<String, Order> orders = new HashMap<String, Order>();
    /** Balances (fen) of the accounts' zz coins, by login name. */
    private final Map<String, Integer> balances = new HashMap<String, Integer>();
    private final Random random = new Random();
    private final String appKey;
    private HttpServer server;

    /** A server for the game with that app key. */
    public ZzServer(String appKey) {
        this.appKey = appKey;
    }

    /** Starts on a free loopback port; returns the base URL, ending in "/". */
    public String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to this phone (for tests: it stands for the phone's inbox). */
    public synchronized String codeSentTo(String phone) {
        return codes.get(phone);
    }

    /** For tests: the state of the order with that number (1 paid), as the channel's payment sets it. */
    public synchronized void setOrderState(String number, int state) {
        orders.get(number).state = state;
    }

    /** For tests: the zz coin balance (fen) of the account with that login name. */
    public synchronized void setBalance(String loginName, int fen) {
        balances.put(loginName, fen);
    }

    public void handle(HttpExchange exchange) {
        try {
            Map<String, String> in = form(exchange);
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body;
            synchronized (this) {
                body = path.equals("sdkImg/index") ? picture(in) : answer(path, in).toString().getBytes("UTF-8");
            }
            if (body == null) {
                exchange.sendResponseHeaders(403, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", path.equals("sdkImg/index") ? "image/png" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private JSONObject answer(String path, Map<String, String> in) throws Exception {
        String phone = in.get("phone");
        Account account;
        if (path.equals("captcha")) {
            String captcha = String.valueOf(1000 + random.nextInt(9000));
            captchas.add(captcha);
            return ok().put("code", java.util.Base64.getEncoder().encodeToString(captcha.getBytes("UTF-8")));
        } else if (path.equals("code/send") || path.equals("realname/code")) {
            if (empty(phone)) {
                return fail(1, "手机号为空");
            }
            codes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
            return ok();
        } else if (path.equals("login")) {
            if (!captchas.remove(String.valueOf(in.get("code")))) {
                return fail(1, "验证码错误");
            }
            return login(byName(in.get("account")), in.get("password"));
        } else if (path.equals("bind")) {
            return login(byName(in.get("account")), in.get("password"));
        } else if (path.equals("login/phone") || path.equals("phone/bind")) {
            if (empty(phone) || !in.get("code").equals(codes.get(phone))) {
                return fail(1, "短信验证码错误");
            }
            codes.remove(phone);
            account = byPhone(phone);
            if (account == null) {
                account = new Account();
                account.uid = String.valueOf(10000 + accounts.size());
                account.phone = phone;
                accounts.add(account);
            }
            if (path.equals("phone/bind")) {
                return ok().put("token", token(account));
            }
            account.loginName = phone;
            account.password = in.get("password");
            return user(account);
        } else if (path.equals("register")) {
            account = tokens.get(in.get("token"));
            if (account == null) {
                return fail(1, "未登录");
            }
            if (byName(in.get("account")) != null && byName(in.get("account")) != account) {
                return fail(2, "用户名已经存在");
            }
            account.loginName = in.get("account");
            account.password = in.get("password");
            return user(account);
        } else if (path.equals("password/reset")) {
            account = empty(phone) ? byName(in.get("account")) : byPhone(phone);
            if (account == null) {
                return fail(1, "用户不存在");
            }
            if (in.containsKey("code") && !in.get("code").equals(codes.get(account.phone))) {
                return fail(2, "短信验证码错误");
            }
            account.password = in.get("password");
            return user(account);
        } else if (path.equals("user/check")) {
            account = byUid(in.get("auth_code"));
            if (account == null) {
                account = tokens.get(in.get("auth_code"));
            }
            if (account == null) {
                return fail(1, "auth code unknown");
            }
            return user(account).put("access_token", token(account));
        } else if (path.equals("realname/bind") || path.equals("realname/verify")) {
            account = in.containsKey("uid") ? byUid(in.get("uid")) : byName(in.get("loginName"));
            if (account == null) {
                return fail(1, "用户不存在");
            }
            // the binding of an account with a name takes its password; an ID card takes a code that
            // was sent (when checked by name and ID card, a code only if one is given)
            String idCard = in.get("idcard");
            String code = in.get("code");
            if (in.containsKey("password") && !in.get("password").equals(account.password)) {
                return fail(2, "账号或密码错误");
            }
            if (!empty(idCard) || path.equals("realname/verify")) {
                if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
                    return fail(3, "身份证号码错误");
                }
                if ((path.equals("realname/bind") || !empty(code)) && !codes.containsValue(code)) {
                    return fail(4, "验证码错误");
                }
                account.idCard = idCard;
                account.realName = in.get("realName");
            }
            if (!empty(phone)) {
                account.phone = phone;
            }
            int born = empty(idCard) ? 9999 : Integer.parseInt(idCard.substring(6, 10));
            return ok().put("isAdult", java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - born > 18 ? 1 : 0).put("roleUpdate", 1);
        } else if (path.equals("query")) {
            account = byUid(in.get("uid"));
            return account == null ? fail(1, "用户不存在") : ok().put("value", "1".equals(in.get("type")) ? account.phone : account.loginName);
        } else if (path.equals("buoy")) {
            account = byUid(in.get("uid"));
            return ok().put("buoy", 1).put("idStat", account != null && account.idCard != null ? 1 : 0);
        } else if (path.equals("role")) {
            account = tokens.get(in.get("token"));
            if (account == null) {
                return fail(1, "未登录");
            }
            roles.add(in.get("game_id") + "," + account.uid);
            return ok();
        } else if (path.equals("order")) {
            account = tokens.get(in.get("token"));
            if (account == null) {
                return fail(1, "未登录");
            }
            // the game's order has one zz order: an unpaid one is paid anew, a paid one is refused
            Order o = null;
            for (Order each : orders.values()) {
                if (each.cpOrder.equals(in.get("cp_order"))) {
                    o = each;
                }
            }
            if (o != null && o.state != 0) {
                return order(fail(1011, "订单已存在"), o);
            } else if (o == null) {
                o = new Order();
                o.number = "ZZ" + (100000 + orders.size());
                o.cpOrder = in.get("cp_order");
            }
            o.account = account;
            o.amount = Integer.parseInt(in.get("amount"));
            o.payType = Integer.parseInt(in.get("pay_type"));
            orders.put(o.number, o);
            return order(ok(), o);
        } else if (path.equals("order/state") || path.equals("order/exchange")) {
            Order o = orders.get(in.get("order"));
            if (o == null || (path.equals("order/exchange") && o.account != tokens.get(in.get("token")))) {
                return fail(1, "订单不存在");
            }
            if (path.equals("order/exchange") && o.state == 0) {
                Integer balance = balances.get(o.account.loginName);
                if (balance == null || balance < o.amount) {
                    return order(fail(2, "余额不足"), o);
                }
                balances.put(o.account.loginName, balance - o.amount);
                o.state = 1;
            }
            return order(ok(), o);
        } else if (path.equals("login/report")) {
            return byUid(in.get("uid")) == null ? fail(1, "用户不存在") : ok();
        }
        return fail(404, "no such call: " + path);
    }

    /** The picture of the account that the app key, name, uid and password (encrypted as the SDK does) name; null if none. */
    private byte[] picture(Map<String, String> in) throws Exception {
        Account account = byUid(in.get("uid"));
        if (!appKey.equals(in.get("appkey")) || account == null || !Objects.equals(account.loginName, in.get("username"))
                || !Objects.equals(AesCrypto.encrypt("", account.password), in.get("password"))) {
            return null;
        }
        return picture(account.loginName, account.uid);
    }

    /** A PNG of the name and uid: a column for each of their bytes, a dark pixel for each set bit, on white. */
    public static byte[] picture(String loginName, String uid) throws Exception {
        byte[] data = (loginName + " " + uid).getBytes("UTF-8");
        BufferedImage image = new BufferedImage(data.length, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < data.length; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, (data[x] >> y & 1) == 0 ? 0xFFFFFF : 0x202020);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private JSONObject login(Account account, String password) throws Exception {
        if (account == null || account.password == null || !account.password.equals(password)) {
            return fail(2, "账号或密码错误");
        }
        return user(account);
    }

    private JSONObject user(Account account) throws Exception {
        return ok().put("loginName", account.loginName).put("sdkuserid", account.uid);
    }

    private static JSONObject order(JSONObject out, Order o) throws Exception {
        return out.put("cmgeOrderNum", o.number).put("status", String.valueOf(o.state)).put("type", String.valueOf(o.payType))
                .put("submitAmount", String.valueOf(o.amount)).put("msg", "out_trade_no=" + o.number + "&total_fee=" + o.amount);
    }

    private String token(Account account) {
        String token = Long.toHexString(random.nextLong());
        tokens.put(token, account);
        return token;
    }

    private Account byName(String name) {
        for (Account a : accounts) {
            if (a.loginName != null && a.loginName.equals(name)) {
                return a;
            }
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private Account byUid(String uid) {
        for (Account a : accounts) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("result", 0).put("message", "成功");
    }

    private static JSONObject fail(int result, String message) throws Exception {
        return new JSONObject().put("result", result).put("message", message);
    }

    private static Map<String, String> form(HttpExchange exchange) throws Exception {
        InputStream is = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = is.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
