/*
 * Stand-in for the shop's backend server, which can't be had: a small working replacement
 * that keeps what the app sends in memory and computes every answer from it.
 *
 * It speaks the app's wire format: every *.action call is a GET whose repeated b= query values
 * are the arguments (the voice upload is a multipart POST), and every reply is
 * {"result": code, "a": [a0..a6]} with rows of strings, written as pure ASCII JSON.
 * Besides the actions it serves the unread-message counts, generated product pictures,
 * the uploaded voice files and an update package. Nothing is kept on disk.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ShopServer {
    private static final Pattern PHONE = Pattern.compile("^1[3-9][0-9]{9}$");
    private static final Pattern IMAGE = Pattern.compile("^/img/([^/]+)/([^/]+)\\.jpg$");
    private static final Pattern COUNT = Pattern.compile("^/files/msg/([^/]+)/message-num\\.xml$");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /* Result codes. */
    private static final int OK = 1, BAD = -1, TAKEN = -2, REFUSED = -3, NO_VOICE = -5,
            BAD_ADDRESS = -9, BAD_QUANTITY = -10, BAD_PHONE = -11, BAD_NAME = -12;

    /* Field positions in an order row (18 fields, the row layout of a[4]). */
    private static final int OR_ID = 0, OR_USERID = 9, OR_BAK = 13, OR_STATUS = 16;
    /* Field positions in a message row (11 fields, the row layout of a[6]). */
    private static final int M_CID = 0, M_TIME = 3, M_FUID = 9, M_TUID = 10;

    private static ShopServer running;

    private static final class User {
        final String id, phone, password, role;
        String name = "", address = "";

        User(String id, String phone, String password, String role) {
            this.id = id;
            this.phone = phone;
            this.password = password;
            this.role = role;
        }

        boolean staff() {
            return role.equals("1");
        }
    }

    private static final class Message {
        final String[] row;
        final long millis;
        boolean read;

        Message(String[] row, long millis) {
            this.row = row;
            this.millis = millis;
        }

        int cid() {
            return Integer.parseInt(row[M_CID]);
        }

        boolean in(String conversation) {
            return row[M_FUID].equals(conversation) || row[M_TUID].equals(conversation);
        }
    }

    /** What a request carries: the b arguments and, for a multipart upload, the file. */
    private record Request(List<String> b, boolean multipart, String fileName, byte[] file) {}

    /** A reply under construction: a result code and the lists a1..a6 (a0 is added when written). */
    private static final class Reply {
        final int code;
        final List<List<String[]>> a = new ArrayList<>();

        Reply(int code) {
            this.code = code;
            for (int i = 0; i < 7; i++) a.add(new ArrayList<>());
        }

        Reply row(int list, String... cells) {
            a.get(list).add(cells.clone());
            return this;
        }

        byte[] json(String version, String updateUrl) {
            a.set(0, List.<String[]>of(new String[] {"v", version, updateUrl}));
            StringBuilder s = new StringBuilder("{\"result\": ").append(code).append(", \"a\": [");
            for (int i = 0; i < a.size(); i++) {
                s.append(i == 0 ? "[" : ", [");
                List<String[]> rows = a.get(i);
                for (int r = 0; r < rows.size(); r++) {
                    s.append(r == 0 ? "[" : ", [");
                    String[] cells = rows.get(r);
                    for (int c = 0; c < cells.length; c++) quote(c == 0 ? s : s.append(", "), cells[c]);
                    s.append(']');
                }
                s.append(']');
            }
            return s.append("]}").toString().getBytes(US_ASCII);
        }

        private static void quote(StringBuilder s, String value) {
            s.append('"');
            for (char ch : value.toCharArray()) {
                if (ch == '"' || ch == '\\') s.append('\\').append(ch);
                else if (ch < 0x20 || ch > 0x7e) s.append(String.format("\\u%04x", (int) ch));
                else s.append(ch);
            }
            s.append('"');
        }
    }

    private final String version, updateUrl;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<User> users = new ArrayList<>();
    private final List<String[]> orders = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private boolean stopped;

    private ShopServer(Properties settings) throws IOException {
        version = settings.getProperty("version", "1");
        updateUrl = settings.getProperty("updateUrl", "");
        String[] staff = settings.getProperty("staff", "13900000000:123456").split(":", 2);
        users.add(new User("1", staff[0], staff.length > 1 ? staff[1] : "", "1"));
        int port = Integer.parseInt(settings.getProperty("port", "8080").trim());
        http = HttpServer.create(new InetSocketAddress("0.0.0.0", port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    public static synchronized ShopServer start(Properties settings) {
        System.setProperty("java.awt.headless", "true");
        if (running != null) running.stop();
        running = null;
        try {
            running = new ShopServer(settings == null ? new Properties() : settings);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return running;
    }

    public synchronized void stop() {
        if (stopped) return;
        stopped = true;
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        Properties settings = new Properties();
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("shop.")) settings.setProperty(key.substring(5), System.getProperty(key));
        }
        ShopServer server = start(settings);
        System.out.println("ShopServer on port " + server.http.getAddress().getPort());
        Thread.currentThread().join();
    }

    /* ---------------------------------------------------------------- HTTP */

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Matcher image = IMAGE.matcher(path), count = COUNT.matcher(path);
            byte[] reply;
            if (path.endsWith(".action") && (reply = action(path, request(ex, body))) != null) {
                send(ex, 200, "application/json; charset=utf-8", reply);
            } else if (image.matches()) {
                send(ex, 200, "image/jpeg", image(image.group(1), image.group(2)));
            } else if (count.matches()) {
                send(ex, 200, "text/plain; charset=utf-8", (unread(count.group(1)) + "\n").getBytes(UTF_8));
            } else if (path.startsWith("/files/upload/") && (reply = upload(path.substring(14))) != null) {
                send(ex, 200, "application/octet-stream", reply);
            } else if (path.startsWith("/files/version/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", updatePackage());
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path + "\n").getBytes(UTF_8));
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
            } catch (IOException | RuntimeException ignored) {
                // headers already sent; nothing more to say
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length); // -1: "Content-Length: 0"
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static Request request(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) return multipart(type, body);
        List<String> b = new ArrayList<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("b=")) b.add(decode(pair.substring(2)));
        }
        return new Request(b, false, null, null);
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    /** Splits a multipart body into its parts: the b values in order and the file part. */
    private static Request multipart(String contentType, byte[] body) {
        List<String> b = new ArrayList<>();
        String fileName = null;
        byte[] file = null;
        Matcher m = BOUNDARY.matcher(contentType);
        if (m.find()) {
            byte[] first = ("--" + m.group(1)).getBytes(ISO_8859_1);
            byte[] next = ("\r\n--" + m.group(1)).getBytes(ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(ISO_8859_1);
            int pos = indexOf(body, first, 0);
            while (pos >= 0) {
                pos += first.length;
                if (pos + 1 >= body.length || body[pos] == '-' && body[pos + 1] == '-') break;
                int headEnd = indexOf(body, blank, pos);
                int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
                if (end < 0) break;
                String head = new String(body, pos, headEnd - pos, UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
                String name = attribute(head, "name");
                if ("b".equals(name)) b.add(new String(data, UTF_8));
                else if ("file".equals(name)) {
                    fileName = attribute(head, "filename");
                    file = data;
                }
                pos = end + 2;
            }
        }
        return new Request(b, true, fileName, file);
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /* ------------------------------------------------------------- actions */

    /** Answers one *.action call, or null when there is no such action. */
    private synchronized byte[] action(String path, Request q) {
        List<String> b = q.b();
        Reply reply = switch (path) {
            case "/register.action" -> register(b);
            case "/login.action" -> login(b);
            case "/order.action" -> order(b);
            case "/order-list.action" -> orderList(b);
            case "/order-pass.action" -> setStatus(b, "2");
            case "/order-close.action" -> setStatus(b, "5");
            case "/comment.action" -> comment(q);
            case "/message.action" -> messages(b);
            case "/message-user.action" -> messageUsers(b);
            default -> null;
        };
        return reply == null ? null : reply.json(version, updateUrl);
    }

    private Reply register(List<String> b) {
        if (b.size() < 2 || !PHONE.matcher(b.get(0)).matches() || !goodPassword(b.get(1))) return new Reply(BAD);
        if (userByPhone(b.get(0)) != null) return new Reply(TAKEN);
        User u = new User(String.valueOf(users.size() + 1), b.get(0), b.get(1), "0");
        users.add(u);
        return new Reply(OK).row(1, u.id, u.role);
    }

    private Reply login(List<String> b) {
        if (b.size() < 2 || !PHONE.matcher(b.get(0)).matches() || !goodPassword(b.get(1))) return new Reply(BAD);
        User u = userByPhone(b.get(0));
        if (u == null || !u.password.equals(b.get(1))) return new Reply(REFUSED);
        return new Reply(OK).row(1, u.id, u.role, u.name, u.address, "");
    }

    /* b = [userId, goodsId, goodsCode, title, unitPrice, quantity, realName, phone, address, note] */
    private Reply order(List<String> b) {
        if (b.size() < 10) return new Reply(BAD);
        User u = user(b.get(0));
        String quantity = b.get(5), realName = b.get(6), phone = b.get(7), address = b.get(8);
        if (u == null) return new Reply(REFUSED);
        if (!quantity.matches("[0-9]{1,3}") || Integer.parseInt(quantity) < 1) return new Reply(BAD_QUANTITY);
        if (realName.isBlank()) return new Reply(BAD_NAME);
        if (!PHONE.matcher(phone).matches()) return new Reply(BAD_PHONE);
        if (address.isBlank()) return new Reply(BAD_ADDRESS);
        BigDecimal price;
        try {
            price = new BigDecimal(b.get(4).trim());
        } catch (NumberFormatException e) {
            return new Reply(BAD);
        }
        int n = Integer.parseInt(quantity), id = orders.size() + 1;
        long now = System.currentTimeMillis();
        String sn = local(now).format(DAY) + String.format("%04d", id);
        String total = price.multiply(BigDecimal.valueOf(n)).setScale(2, RoundingMode.HALF_UP).toPlainString();
        orders.add(new String[] {String.valueOf(id), sn, b.get(3), b.get(1), b.get(2), total, String.valueOf(n),
                b.get(4), phone, u.id, u.phone, address, time(now), b.get(9), "", realName, "1", String.valueOf(now)});
        u.name = realName;
        u.address = address;
        return new Reply(OK).row(3, sn);
    }

    private Reply orderList(List<String> b) {
        if (b.size() < 2) return new Reply(BAD);
        User u = user(b.get(0));
        if (u == null) return new Reply(REFUSED);
        Reply reply = new Reply(OK);
        if (!b.get(1).equals("0")) return reply;
        for (int i = orders.size() - 1; i >= 0; i--) {
            String[] o = orders.get(i);
            if (u.staff() || o[OR_USERID].equals(u.id)) reply.row(4, o);
        }
        return reply;
    }

    private Reply setStatus(List<String> b, String status) {
        if (b.size() < 2) return new Reply(BAD);
        User u = user(b.get(0));
        String[] o = orders.stream().filter(x -> x[OR_ID].equals(b.get(1))).findFirst().orElse(null);
        if (u == null || !u.staff() || o == null) return new Reply(REFUSED);
        o[OR_STATUS] = status;
        return new Reply(OK);
    }

    /* b = [uid, friendId, seconds, content, "0", "0", contactId, clientId, brand, system, version, userName, appId] */
    private Reply comment(Request q) {
        List<String> b = q.b();
        if (b.size() < 13) return new Reply(BAD);
        User u = user(b.get(0));
        if (u == null) return new Reply(REFUSED);
        String cid = String.valueOf(messages.size() + 1), filePath = "";
        if (q.multipart()) {
            if (q.file() == null || q.file().length == 0 || !b.get(2).matches("[0-9]{1,9}")
                    || Integer.parseInt(b.get(2)) < 1) return new Reply(NO_VOICE);
            String name = q.fileName() == null ? "" : q.fileName().replaceAll(".*[/\\\\]", "");
            filePath = u.id + "/" + (name.isBlank() ? cid + ".amr" : name);
            uploads.put(filePath, q.file());
        } else if (b.get(3).isBlank()) {
            return new Reply(BAD);
        }
        long now = System.currentTimeMillis();
        messages.add(new Message(new String[] {cid, b.get(6), b.get(11), time(now), q.multipart() ? "1" : "0",
                q.multipart() ? "" : b.get(3), filePath, b.get(2), u.staff() ? u.id : "", u.id, b.get(1)}, now));
        return new Reply(OK).row(6, cid);
    }

    /* b = [userId, "0", lastId, friendId] */
    private Reply messages(List<String> b) {
        if (b.size() < 4) return new Reply(BAD);
        String friend = b.get(3), key = friend.equals("0") ? b.get(0) : friend;
        String readBy = friend.equals("0") ? b.get(0) : "0";
        int last = toInt(b.get(2), 0);
        Reply reply = new Reply(OK);
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (!m.in(key)) continue;
            if (m.row[M_TUID].equals(readBy)) m.read = true;
            if (m.cid() > last) reply.row(6, m.row);
        }
        return reply;
    }

    /* b = [userId, "0"] (list of customers) or [userId, page, lastCid] (page of conversations) */
    private Reply messageUsers(List<String> b) {
        User requester = b.isEmpty() ? null : user(b.get(0));
        if (requester == null || !requester.staff()) return new Reply(REFUSED);
        if (b.size() != 2 && b.size() != 3) return new Reply(BAD);
        List<User> writers = new ArrayList<>();
        for (User u : users) {
            if (messages.stream().anyMatch(m -> m.row[M_FUID].equals(u.id) && m.row[M_TUID].equals("0"))) writers.add(u);
        }
        writers.sort(Comparator.comparingInt((User u) -> newest(u.id).cid()).reversed());
        Reply reply = new Reply(OK);
        if (b.size() == 2) {
            for (User u : writers) reply.row(5, u.id, u.phone, u.address, u.name);
            return reply;
        }
        int page = toInt(b.get(1), -1);
        if (page < 0) return new Reply(BAD);
        int from = (int) Math.min(page * 10L, writers.size());
        for (User u : writers.subList(from, Math.min(from + 10, writers.size()))) {
            Message top = newest(u.id);
            String[] order = latestOrder(u.id);
            long count = messages.stream().filter(m -> m.in(u.id)).count();
            reply.row(5, u.id, u.phone, top.row[M_TIME], u.address, order == null ? "" : order[OR_BAK],
                    order == null ? "0" : order[OR_STATUS], "", String.valueOf(count), top.row[M_CID], u.name,
                    String.valueOf(top.millis));
        }
        return reply;
    }

    /* --------------------------------------------------------------- files */

    private synchronized int unread(String userId) {
        return (int) messages.stream().filter(m -> !m.read && m.row[M_TUID].equals(userId)).count();
    }

    private synchronized byte[] upload(String key) {
        return uploads.get(key);
    }

    /** A 240x240 picture: background hue from the id, a lighter disc shaded by n, and the text "id-n". */
    private static byte[] image(String id, String n) throws IOException {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        float hue = Math.floorMod(id.hashCode() * 47, 360) / 360f;
        g.setColor(Color.getHSBColor(hue, 0.65f, 0.6f));
        g.fillRect(0, 0, 240, 240);
        g.setColor(Color.getHSBColor(hue, 0.25f, 0.7f + Math.floorMod(n.hashCode(), 4) * 0.1f));
        g.fillOval(40, 40, 160, 160);
        String text = id + "-" + n;
        int size = 36;
        FontMetrics fm;
        do {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
            fm = g.getFontMetrics();
        } while (fm.stringWidth(text) > 220 && (size -= 2) > 8);
        g.setColor(Color.getHSBColor(hue, 0.9f, 0.2f));
        g.drawString(text, (240 - fm.stringWidth(text)) / 2, 120 + (fm.getAscent() - fm.getDescent()) / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** The update package: a ZIP holding version.txt with the offered version code. */
    private byte[] updatePackage() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.getBytes(UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /* ------------------------------------------------------------- helpers */

    private User user(String id) {
        return users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    private User userByPhone(String phone) {
        return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    private Message newest(String conversation) {
        for (int i = messages.size() - 1; i >= 0; i--) if (messages.get(i).in(conversation)) return messages.get(i);
        return null;
    }

    private String[] latestOrder(String userId) {
        for (int i = orders.size() - 1; i >= 0; i--) if (orders.get(i)[OR_USERID].equals(userId)) return orders.get(i);
        return null;
    }

    private static boolean goodPassword(String password) {
        return password.length() >= 6 && password.length() <= 20;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static LocalDateTime local(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    private static String time(long millis) {
        return local(millis).format(TIME);
    }
}
