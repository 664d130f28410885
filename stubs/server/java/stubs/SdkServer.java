package stubs;

// Stand-in for the SDK's HTTP server, which can't be had here: it answers the fixed URLs of
// ApiRequest (https://api.game-sdk.example/api/...) and the pay-sign URL (https://api.paysdk.example/...)
// when the JVM's proxy properties https.proxyHost=127.0.0.1 / https.proxyPort=tlsPort() point at it
// (a CONNECT tunnel to a TLS server using the JVM's default key store, a certificate the build makes
// for those hosts), and the files and pages it hands out (http://...) through http.proxyPort=port().
// It keeps accounts, SMS codes, balances, orders, roles, messages and gifts in memory and encrypts
// every API reply with AesUtil.encrypt(json, "", ""), as callback/JsonCallback decrypts it.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrario.newsdk.util.AesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

public class SdkServer {

	static final String HOST = "http://api.game-sdk.example";
	static final String SIGN_URL = "https://api.paysdk.example/api/Ipaynowsign/sign.html";
	static final String SESSION = "登录已失效，请重新登录";

	static class Account {
		String name, pwd, phone = "", id, session = "";
		int yhq, djq;
	}

	static class Order {
		String id, userid, kind, name, body, payId, payment, status = "未支付";
		int money;
		long time = System.currentTimeMillis();
	}

	static class Msg {
		int id, status;
		String user, subject, content;
		long time = System.currentTimeMillis();
	}

	static class Gift {
		String snid, name;
		int amount, unused;
		Map<String, String> given = new HashMap<>();
	}

	private final HttpServer server;
	private final HttpsServer tls;
	private final ServerSocket tunnel;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random rnd = new Random();
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Map<String, String>> roles = new HashMap<>();
	private final List<Order> orders = new ArrayList<>();
	private final List<Msg> messages = new ArrayList<>();
	private final List<Gift> gifts = new ArrayList<>();
	private final List<String> failing = new ArrayList<>();
	private final List<String> breaking = new ArrayList<>();
	private String discount = "0", updVersion, updUrl, giftUrl = "";
	private String[] payWays = { "1", "1", "1" };
	private boolean updForced;
	private int seq = 10000;

	private SdkServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(pool);
		server.start();
		try {
			tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
		tls.createContext("/", this::handle);
		tls.setExecutor(pool);
		tls.start();
		tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		pool.execute(this::acceptTunnels);
	}

	/** Each CONNECT the proxy gets is answered, then its bytes are passed both ways to the TLS server. */
	private void acceptTunnels() {
		while (!tunnel.isClosed()) {
			try {
				Socket client = tunnel.accept();
				// Every tunnel leads to this server's own TLS port, whatever host and port the
				// CONNECT names, unlike a real proxy.
				Socket target = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort());
				pool.execute(() -> {
					try (Socket c = client; Socket t = target) {
						// Reads and drops the request head up to its blank line (four CR or LF
						// bytes in a row) without checking that it is a CONNECT.
						for (int b, n = 0; n < 4 && (b = c.getInputStream().read()) != -1;)
							n = b == '\r' || b == '\n' ? n + 1 : 0;
						c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
						pool.execute(() -> pass(t, c));
						pass(c, t);
					} catch (IOException closed) {
						// the other side ended the tunnel
					}
				});
			} catch (IOException closed) {
				return;
			}
		}
	}

	private static void pass(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException closed) {
			// the tunnel was closed
		}
	}

	public static SdkServer start(int port) throws IOException {
		return new SdkServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public int tlsPort() {
		return tunnel.getLocalPort();
	}

	public void stop() {
		server.stop(0);
		tls.stop(0);
		try {
			tunnel.close();
		} catch (IOException e) {
			// already closed
		}
		pool.shutdownNow();
	}

	// ---- test controls ----

	public synchronized String smsCode(String phone) {
		return codes.get(phone);
	}

	public synchronized Map<String, String> role(String userid) {
		return roles.get(userid);
	}

	/** An account made outside the program (as by another game of the same SDK). */
	public synchronized void addAccount(String username, String password) {
		newAccount(username, password);
	}

	public synchronized void credit(String username, int yhq, int djq) {
		Account a = accounts.get(username);
		if (a == null)
			throw new IllegalArgumentException("no account " + username);
		a.yhq += yhq;
		a.djq += djq;
	}

	public synchronized void setUpdate(String version, String url, boolean forced) {
		updVersion = version;
		updUrl = url == null ? HOST + "/files/update.apk" : url;
		updForced = forced;
	}

	public synchronized void setDiscount(String rate) {
		discount = rate;
	}

	public synchronized void addMessage(String username, String subject, String content) {
		Msg m = new Msg();
		m.id = ++seq;
		m.user = username;
		m.subject = subject;
		m.content = content;
		messages.add(m);
	}

	public synchronized void addGift(String name, int amount) {
		Gift g = new Gift();
		g.snid = String.valueOf(++seq);
		g.name = name;
		g.amount = g.unused = amount;
		gifts.add(g);
	}

	/** Gifts then send the user to the companion app (or its download) instead of claiming. */
	public synchronized void setGiftDownload(boolean on) {
		giftUrl = on ? HOST + "/files/companion.apk" : "";
	}

	public synchronized void setPayWays(boolean alipay, boolean weixin, boolean yinlian) {
		payWays = new String[] { alipay ? "1" : "0", weixin ? "1" : "0", yinlian ? "1" : "0" };
	}

	public synchronized void failNext(String pathSuffix) {
		failing.add(pathSuffix);
	}

	/** The next request to this path gets no answer but an HTTP error (503). */
	public synchronized void breakNext(String pathSuffix) {
		breaking.add(pathSuffix);
	}

	/** Takes the first suffix in the list that ends the path or the API name; tells whether there was one. */
	private synchronized boolean takeNext(List<String> suffixes, String path, String name) {
		for (Iterator<String> it = suffixes.iterator(); it.hasNext();) {
			String s = it.next();
			if (path.endsWith(s) || name.endsWith(s)) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		// Only the path is read, so every host a proxied request names gets the same answers.
		String path = ex.getRequestURI().getPath();
		System.out.println("[server] " + path);
		// the API takes calls only over TLS, as accounts, passwords and codes travel in them
		boolean plainApi = path.startsWith("/api/") && !(ex instanceof HttpsExchange);
		if (plainApi || takeNext(breaking, path, path.replace(".html", ""))) {
			ex.sendResponseHeaders(plainApi ? 403 : 503, -1);
			ex.close();
			return;
		}
		byte[] out;
		String type = "text/plain;charset=UTF-8";
		try {
			Map<String, String> p = params(ex);
			if (path.endsWith("/Ipaynowsign/sign.html")) {
				out = ("mhtSignType=MD5&mhtSignature=" + md5(p(p, "paydata"))).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/api/")) {
				String name = path.substring(5).replace(".html", "");
				out = AesUtil.encrypt(gson.toJson(reply(path, name, p)), "", "").getBytes(StandardCharsets.UTF_8);
			} else if (path.endsWith(".png")) {
				out = png();
				type = "image/png";
			} else if (path.endsWith(".apk")) {
				// Each .apk is random bytes, 1536 * 1024 = 1,572,864 for update.apk and 48 * 1024
				// = 49,152 otherwise, so Android's package installer cannot parse it.
				out = new byte[path.endsWith("/update.apk") ? 1536 * 1024 : 48 * 1024];
				rnd.nextBytes(out);
				type = "application/vnd.android.package-archive";
			} else if (path.endsWith(".html")) {
				out = ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
				type = "text/html;charset=UTF-8";
			} else {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		// The body is read as UTF-8 text and split on the boundary, so only text parts come
		// through intact; a part holding raw bytes can be altered.
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct == null ? "" : ct);
		if (ct != null && ct.startsWith("multipart/") && b.find()) {
			for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
				int i = part.indexOf("\r\n\r\n");
				Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
				if (i > 0 && n.find()) {
					String v = part.substring(i + 4);
					p.put(n.group(1), v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v);
				}
			}
		} else {
			form(body, p);
		}
		return p;
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private synchronized Object reply(String path, String name, Map<String, String> p) {
		if (takeNext(failing, path, name)) {
			return fail("服务器繁忙，请稍后再试");
		}
		switch (name) {
			case "Other/init":
				return m("debug_status", 0, "dabao_status", 0);
			case "Mber/register":
				return register(p);
			case "Mber/mobileRegister":
				return mobileRegister(p);
			case "Mber/login":
				return login(p);
			case "Mber/lookPassword":
				return lookPassword(p);
			case "Mber/mobile_sendMsg":
				return sendMsg(p);
			case "Other/kefu":
				return m("result", 1,
						"arr", m("qq", "800000001", "showqq", "4000000001", "tel", "400-000-0001", "type", "0",
								"weixin", "sgz_service", "url", HOST + "/files/companion.apk"),
						"payinfo", m("alipay_status", payWays[0], "jh_id", "1400000001", "jh_weixin_status", payWays[1],
								"jh_yinglian_status", payWays[2], "notice_url", "http://api.paysdk.example/api/Ipaynowsign/notify.html",
								"sign_url", SIGN_URL));
			case "Pay/payactive":
				return m("result", 1, "data", discount);
			case "Other/upgrade":
				if (updVersion != null && newer(updVersion, p(p, "version")))
					return m("result", 1, "info", m("content", "发现新版本 " + updVersion + "，请更新后进入游戏",
							"durl", updUrl, "special", p(p, "appid"), "ustatus", updForced ? 1 : 0));
				return fail("已是最新版本");
			case "Other/getPicInfo":
				return m("result", 1, "info", m("url", HOST + "/files/companion.apk", "thumb", HOST + "/files/exit_ad.png",
						"murl", HOST + "/pages/exit_ad.html", "content", "更多精彩游戏，尽在游戏中心"));
			case "Other/announce":
				return m("result", 1, "data", m("content", "新服今日10:00开启，欢迎各位主公！", "url", HOST + "/pages/announce.html"));
			case "Other/point":
				return m("result", 1, "info", m("url", HOST + "/pages/notice.html", "type", "2", "thumb",
						HOST + "/files/notice.png", "title", "登录公告", "content", "<p>欢迎回到游戏，祝您游戏愉快！</p>"));
			case "Other/getSendnumber":
				return gifts();
			case "Other/spreadGame":
				List<Object> games = new ArrayList<>();
				String[][] list = { { "游戏中心", "com.tiegu.shouchong9665", "companion" },
						{ "西游降魔", "com.example.xiyou", "xiyou" }, { "水浒英雄", "com.example.shuihu", "shuihu" } };
				for (String[] g : list)
					games.add(m("name", g[0], "icon", HOST + "/files/" + g[2] + ".png", "url", HOST + "/files/" + g[2] + ".apk",
							"packagename", g[1]));
				return m("result", 1, "list", games);
			case "Other/kaifuactive":
				return m("result", 1, "curl", HOST + "/pages/faq.html", "kurl", HOST + "/pages/kaifu.html",
						"hurl", HOST + "/pages/activity.html", "lurl", "暂未开通", "gurl", HOST + "/pages/guide.html");
		}
		Account a = auth(p);
		if (a == null)
			return fail(SESSION);
		return session(name, a, p);
	}

	private Object session(String name, Account a, Map<String, String> p) {
		switch (name) {
			case "Mber/modifyPassword":
				if (!a.pwd.equals(p(p, "password")))
					return fail("原密码错误");
				if (p(p, "newpwd").isEmpty() || !p(p, "newpwd").equals(p(p, "renewpwd")))
					return fail("两次输入的新密码不一致");
				a.pwd = p(p, "newpwd");
				return ok();
			case "Mber/mobilechange":
				return mobileChange(a, p);
			case "Mber/getmoney":
				return m("result", 1, "data", m("djq", "" + a.djq, "userid", a.id, "username", a.name, "yhq", "" + a.yhq));
			case "Mber/roleinfo":
				Map<String, String> role = new HashMap<>(p);
				role.remove("sessionid");
				roles.put(a.id, role);
				return ok();
			case "Pay/createOrder":
			case "Pay/createKwbOrder":
				int money = num(p(p, "money"));
				if (money <= 0)
					return fail("订单金额错误");
				boolean kwb = name.contains("Kwb");
				Order o = order(a, kwb ? "cz" : "xf", kwb ? "快玩币充值" : "游戏消费", money, p(p, "pay_id"));
				o.body = kwb ? "充值" + money + "元快玩币" : "游戏订单" + p(p, "orderId");
				return m("result", 1, "userinfo", m("id", o.id, "price", "" + money, "order_time",
						new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.time)), "body", o.body));
			case "Pay/alipaysign":
				for (Order x : orders) {
					if (x.id.equals(p(p, "orderNumber")) && x.userid.equals(a.id)) {
						String s = "partner=\"2088000000000001\"&out_trade_no=\"" + x.id + "\"&subject=\"" + p(p, "cpPayName")
								+ "\"&body=\"" + p(p, "cpPayBoby") + "\"&total_fee=\"" + p(p, "cpPrice")
								+ "\"&notify_url=\"http://api.paysdk.example/api/Alipay/notify.html\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
						return m("result", 1, "str", s + "&sign=\"" + md5(s) + "\"&sign_type=\"MD5\"");
					}
				}
				return fail("订单不存在");
			case "Pay/p_pay":
				int price = num(p(p, "value"));
				boolean coupon = "1".equals(p(p, "type"));
				if (price <= 0)
					return fail("订单金额错误");
				if ((coupon ? a.yhq : a.djq) < price)
					return fail(coupon ? "优惠券余额不足" : "代金券余额不足");
				if (coupon)
					a.yhq -= price;
				else
					a.djq -= price;
				Order paid = order(a, "xf", "游戏消费", price, coupon ? "1" : "0");
				paid.body = "游戏订单" + p(p, "orderId");
				paid.status = "已支付";
				return ok();
			case "Pay/paylist":
			case "Pay/orderList":
				List<Object> data = new ArrayList<>();
				String kind = name.equals("Pay/paylist") ? "cz" : "xf";
				for (int i = orders.size() - 1; i >= 0; i--) {
					Order x = orders.get(i);
					if (x.userid.equals(a.id) && x.kind.equals(kind))
						data.add(m("contactname", x.name, "pay_id", x.payId, "money", "" + x.money, "trade_sn", x.id,
								"addtime", "" + x.time / 1000, "payment", x.payment, "status", x.status));
				}
				return m("result", 1, "data", data);
			case "Other/messages":
				List<Object> list = new ArrayList<>();
				int count = Math.max(1, num(p(p, "count"))), skip = (Math.max(1, num(p(p, "page"))) - 1) * count;
				for (int i = messages.size() - 1; i >= 0 && list.size() < count; i--) {
					Msg x = messages.get(i);
					if (x.user.equals(a.name) && skip-- <= 0)
						list.add(m("id", "" + x.id, "status", x.status, "subject", x.subject, "content", x.content,
								"inputtime", "" + x.time / 1000));
				}
				return m("result", 1, "list", list);
			case "Other/check_messages":
			case "Other/del_messages":
				boolean del = name.endsWith("del_messages");
				for (Msg x : messages) {
					if (x.user.equals(a.name) && (del ? "m" + x.id : "" + x.id).equals(p(p, del ? "id" : "mid"))) {
						if (del) {
							messages.remove(x);
							return ok();
						}
						x.status = 1;
						return m("result", 1, "mesid", "m" + x.id);
					}
				}
				return fail("消息不存在");
			case "Other/getCardnumber":
				for (Gift g : gifts) {
					if (!g.snid.equals(p(p, "snid")))
						continue;
					String code = g.given.get(a.id);
					if (code != null)
						return m("result", 2, "data", m("cardid", g.snid, "cardnumber", code));
					if (g.unused <= 0)
						return fail("礼包已领完");
					code = Long.toString(Math.abs(rnd.nextLong()), 36).toUpperCase();
					g.given.put(a.id, code);
					g.unused--;
					return m("result", 1, "data", m("cardid", g.snid, "cardnumber", code));
				}
				return fail("礼包不存在");
		}
		return fail("接口不存在");
	}

	// ---- accounts ----

	private Object register(Map<String, String> p) {
		String name = p(p, "username"), pwd = p(p, "password");
		if (name.isEmpty() || pwd.isEmpty())
			return fail("用户名和密码不能为空");
		if (accounts.containsKey(name) || byPhone(name) != null)
			return fail("该用户名已被注册");
		Account a = newAccount(name, pwd);
		return m("result", 1, "userinfo", userinfo(a));
	}

	private Object mobileRegister(Map<String, String> p) {
		String mobile = p(p, "mobile");
		if (byPhone(mobile) != null)
			return fail("该手机号已被注册");
		if (!useCode(mobile, p(p, "encrypt")))
			return fail("验证码错误");
		String name;
		do {
			name = "kw" + (100000 + rnd.nextInt(900000));
		} while (accounts.containsKey(name));
		Account a = newAccount(name, Long.toString(Math.abs(rnd.nextLong()), 36).substring(0, 8));
		a.phone = mobile;
		Map<String, Object> info = userinfo(a);
		info.put("password", a.pwd);
		return m("result", 1, "userinfo", info);
	}

	private Object login(Map<String, String> p) {
		String name = p(p, "username");
		Account a = accounts.containsKey(name) ? accounts.get(name) : byPhone(name);
		if (a == null)
			return fail("用户不存在");
		if (!a.pwd.equals(p(p, "password")))
			return fail("密码错误");
		a.session = UUID.randomUUID().toString().replace("-", "");
		return m("result", 1, "userinfo", userinfo(a));
	}

	private Object lookPassword(Map<String, String> p) {
		String mobile = p(p, "mobile");
		Account a = byPhone(mobile);
		if (a == null)
			return fail("该手机号未绑定账号");
		if (!useCode(mobile, p(p, "encrypt")))
			return fail("验证码错误");
		if (p(p, "newpwd").isEmpty())
			return fail("新密码不能为空");
		a.pwd = p(p, "newpwd");
		return m("result", 1, "username", a.name);
	}

	private Object sendMsg(Map<String, String> p) {
		String mobile = p(p, "mobile"), type = p(p, "type");
		if (!md5("YOUR_SMS_SIGN_KEY+" + mobile).equals(p(p, "sign_mobile")))
			return fail("签名错误");
		Account bound = byPhone(mobile);
		if (("2".equals(type) || "4".equals(type)) && bound != null)
			return fail("该手机号已被绑定");
		if ("1".equals(type) && bound == null)
			return fail("该手机号未绑定账号");
		if ("2".equals(type) || "3".equals(type)) {
			Account a = auth(p);
			if (a == null)
				return fail(SESSION);
			if ("3".equals(type) && !mobile.equals(a.phone))
				return fail("与已绑定的手机号不一致");
		}
		String code = String.format("%06d", rnd.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("[server] SMS to " + mobile + ": " + code);
		return ok();
	}

	private Object mobileChange(Account a, Map<String, String> p) {
		String mobile = p(p, "mobile"), newMobile = p(p, "newmobile");
		String target = newMobile.isEmpty() ? mobile : newMobile;
		if (!newMobile.isEmpty() && !mobile.equals(a.phone))
			return fail("与已绑定的手机号不一致");
		Account other = byPhone(target);
		if (other != null && other != a)
			return fail("该手机号已被绑定");
		if (!useCode(mobile, p(p, "encrypt")))
			return fail("验证码错误");
		a.phone = target;
		return ok();
	}

	private Account newAccount(String name, String pwd) {
		Account a = new Account();
		a.name = name;
		a.pwd = pwd;
		a.id = String.valueOf(++seq);
		a.session = UUID.randomUUID().toString().replace("-", "");
		accounts.put(name, a);
		return a;
	}

	private Map<String, Object> userinfo(Account a) {
		return m("username", a.name, "userid", a.id, "sessionid", a.session, "djq", "" + a.djq, "yhq", "" + a.yhq,
				"mobile", a.phone, "j_username", "");
	}

	private Account auth(Map<String, String> p) {
		for (Account a : accounts.values())
			if (a.id.equals(p(p, "userid")) && a.session.equals(p(p, "sessionid")) && !a.session.isEmpty())
				return a;
		return null;
	}

	private Account byPhone(String phone) {
		for (Account a : accounts.values())
			if (!phone.isEmpty() && phone.equals(a.phone))
				return a;
		return null;
	}

	private boolean useCode(String mobile, String code) {
		if (code.isEmpty() || !code.equals(codes.get(mobile)))
			return false;
		codes.remove(mobile);
		return true;
	}

	private Order order(Account a, String kind, String name, int money, String payId) {
		Order o = new Order();
		o.id = "KW" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.time)) + (++seq);
		o.userid = a.id;
		o.kind = kind;
		o.name = name;
		o.money = money;
		o.payId = payId;
		o.payment = Map.of("0", "快玩币", "1", "优惠券", "14", "微信", "17", "银联", "20", "支付宝").getOrDefault(payId, "其他");
		orders.add(o);
		return o;
	}

	private Object gifts() {
		if (gifts.isEmpty())
			return fail("暂无礼包");
		List<Object> data = new ArrayList<>();
		for (Gift g : gifts)
			data.add(m("snid", g.snid, "name", g.name, "unused", g.unused, "amount", g.amount,
					"description", "共" + g.amount + "份，剩余" + g.unused + "份，先到先得"));
		return m("result", 1, "count", "" + gifts.size(), "sthumb", HOST + "/files/icon.png", "url", giftUrl, "data", data);
	}

	// ---- helpers ----

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> ok() {
		return m("result", 1);
	}

	private static Map<String, Object> fail(String error) {
		return m("result", 0, "error", error);
	}

	private static String p(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null || "null".equals(v) ? "" : v.trim();
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static boolean newer(String a, String b) {
		String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
			if (d != 0)
				return d > 0;
		}
		return false;
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] png() throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xD8, 0x5A, 0x1E));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
