/*
 * Stand-in for the app's API server, which can't be had: a small HTTP server on 127.0.0.1:8086
 * (the app's api_url) that answers the app's requests from its users file and the request.
 *
 *   java stubs/ApiServer.java [version [users file]]
 *
 * version: the app version that home/index reports (1 by default; above the app's versionCode the
 * app offers its update). The users file (stubs/users.txt by default) holds one user a line.
 * Logins, sent codes, new passwords and loans are kept in memory until the server stops.
 * Replies are {"code":0,"msg":"…","data":{…}}; a refused request has code 1 and a message.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer {

    static final String BASE = "http://127.0.0.1:8086/";
    static final String TEL = "4008001234";
    static final int DAYS = 14;
    static final int STEP = 500;
    static final double DAILY_RATE = 0.0005;
    static final double MANAGE_RATE = 0.1;
    static final String FORMULA = "利息=借款金额×0.05%×14天，服务费=借款金额×10%，到账金额=借款金额-服务费";

    /** A user: the fields of one line of the users file, in its order. */
    static class User {
        String mobile, password, name, creditLimit, vStatus, isApplyBorrow, vEmergencyStatus;
        String bankName, bankCard, addTime, cardStatus, failReason;
        int canBorrow;
    }

    static int version;
    static final Map<String, User> users = new HashMap<>();
    static final Map<String, User> tokens = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        version = args.length > 0 ? Integer.parseInt(args[0]) : 1;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/users.txt");
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            User u = new User();
            u.mobile = f[0]; u.password = f[1]; u.name = f[2]; u.creditLimit = f[3];
            u.canBorrow = Integer.parseInt(f[4]); u.vStatus = f[5]; u.isApplyBorrow = f[6];
            u.vEmergencyStatus = f[7]; u.bankName = f[8]; u.bankCard = f[9]; u.addTime = f[10];
            u.cardStatus = f[11]; u.failReason = f[12];
            users.put(u.mobile, u);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8086), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("ApiServer listening on " + BASE + ", version " + version + ", " + users.size() + " users");
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        System.out.println("GET /" + path);
        try {
            switch (path) {
                case "page/fee":
                    send(exchange, "text/html; charset=utf-8", page("费率说明", "借款期限" + DAYS + "天。" + FORMULA + "。"));
                    return;
                case "page/contract":
                    send(exchange, "text/html; charset=utf-8", page("借款合同", "借款期限" + DAYS + "天，到期一次还本付息。" + FORMULA + "。"));
                    return;
                case "page/secret":
                case "page/privacy":
                    send(exchange, "text/html; charset=utf-8", page("隐私政策", "您的信息仅用于借款审核。"));
                    return;
                case "apk/huafr.apk":
                    send(exchange, "application/vnd.android.package-archive", apk());
                    return;
                default:
                    send(exchange, "application/json; charset=utf-8", api(path, q).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    static String api(String path, Map<String, String> q) {
        switch (path) {
            case "home/index":
                return ok(json("version", version, "download_url", BASE + "apk/huafr.apk",
                        "update_msg", "新版本" + version + "已发布，请更新。", "tel", TEL,
                        "urls", json("fee", BASE + "page/fee", "contract", BASE + "page/contract",
                                "secret", BASE + "page/secret", "privacy", BASE + "page/privacy")));
            case "user/login": {
                User u = users.get(q.getOrDefault("mobile", ""));
                if (u == null || !u.password.equals(q.get("password"))) return error("手机号或密码错误");
                String token = UUID.randomUUID().toString();
                tokens.put(token, u);
                return ok(json("phone_token", token));
            }
            case "sms/send": {
                String mobile = q.getOrDefault("mobile", "");
                if (!users.containsKey(mobile)) return error("该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("SMS to " + mobile + ": 验证码 " + code);
                return ok(json());
            }
            case "user/forget_pass": {
                String mobile = q.getOrDefault("mobile", "");
                String password = q.getOrDefault("password", "");
                if (!users.containsKey(mobile)) return error("该手机号未注册");
                if (!q.getOrDefault("code", "").equals(codes.get(mobile))) return error("验证码错误");
                if (password.isEmpty()) return error("请输入新密码");
                codes.remove(mobile);
                users.get(mobile).password = password;
                return ok(json());
            }
        }
        User u = tokens.get(q.getOrDefault("token", ""));
        if (u == null) return error("请先登录");
        switch (path) {
            case "user/get_info":
                return ok(json("mobile", u.mobile, "name", u.name, "credit_limit", u.creditLimit,
                        "can_borrow_amount", String.valueOf(u.canBorrow), "v_status", u.vStatus,
                        "is_apply_borrow", u.isApplyBorrow));
            case "verify/bankcard_info":
                return ok(json("bankname", u.bankName, "realname", u.name, "bankcard", u.bankCard,
                        "addtime", u.addTime, "status", u.cardStatus, "fail_reason", u.failReason));
            case "borrow/apply_init": {
                List<String> amounts = new ArrayList<>();
                for (int a = STEP; a <= u.canBorrow; a += STEP) amounts.add(String.valueOf(a));
                if (amounts.isEmpty()) return error("您的额度已用完，请先还款。");
                // The terms of the whole amount still open; the app then asks the fees of the one it offers.
                String card = u.bankCard.substring(Math.max(0, u.bankCard.length() - 4));
                Object[] terms = {"bankcard_name", u.bankName + "(尾号" + card + ")", "formula", FORMULA,
                        "v_emergency_status", u.vEmergencyStatus, "borrow_amount_list", amounts};
                return ok(json(Stream.concat(Arrays.stream(fees(u.canBorrow)), Arrays.stream(terms)).toArray()));
            }
            case "borrow/fee":
            case "borrow/apply": {
                int amount;
                try {
                    amount = Integer.parseInt(q.getOrDefault("amount", ""));
                } catch (NumberFormatException e) {
                    return error("请选择借款金额");
                }
                if (amount < STEP || amount % STEP != 0 || amount > u.canBorrow) return error("借款金额超出可借额度");
                if (path.equals("borrow/fee")) return ok(json(fees(amount)));
                u.canBorrow -= amount;
                System.out.println("Loan of " + amount + " to " + u.mobile + ", " + u.canBorrow + " left");
                return ok(json("borrow_amount", String.valueOf(amount), "can_borrow_amount", String.valueOf(u.canBorrow)));
            }
        }
        return error("未知接口");
    }

    /** The terms of a loan of amount, as key, value pairs. */
    static Object[] fees(int amount) {
        double manage = amount * MANAGE_RATE;
        return new Object[]{"borrow_amount", String.valueOf(amount), "borrow_days", String.valueOf(DAYS),
                "interest_fee", String.format("%.2f", amount * DAILY_RATE * DAYS),
                "manage_fee", String.format("%.2f", manage),
                "transferred_amount", String.format("%.2f", amount - manage)};
    }

    static String ok(CharSequence data) {
        return json("code", 0, "msg", "成功", "data", data).toString();
    }

    static String error(String msg) {
        return json("code", 1, "msg", msg, "data", json()).toString();
    }

    /**
     * A JSON object of key, value pairs. A String value is quoted, a List becomes an array of
     * strings, a number or an object built here (a StringBuilder) is written as it is.
     */
    static StringBuilder json(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) sb.append(',');
            sb.append(quote((String) kv[i])).append(':');
            Object v = kv[i + 1];
            if (v instanceof String) {
                sb.append(quote((String) v));
            } else if (v instanceof List) {
                List<String> items = new ArrayList<>();
                for (Object item : (List<?>) v) items.add(quote(String.valueOf(item)));
                sb.append('[').append(String.join(",", items)).append(']');
            } else {
                sb.append(v);
            }
        }
        return sb.append('}');
    }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static byte[] page(String title, String text) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The update package: a zip that names the version it stands for. */
    static byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(String.valueOf(version).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
