package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Stand-in for the game's own servers, which are not here: the order server (https://sdk.example),
 * the account server (http://api.example), the notice server (http://api.notice.example) and its
 * images (http://assets.notice.example), on this machine's ports 443 and 80; stubs/hosts points
 * those names here. Notices come from notices.json beside this file, images from images/ there.
 * Each server handles one request at a time on its own dispatcher thread.
 */
public class GameServer {

	private static final String DIR = "stubs/server/gameserver/";
	private static final char[] KEYSTORE_PASSWORD = "gameserver".toCharArray();
	/** The keys that the game's code names: NoticeTicket's app key and secret, autoRegist's sign key. */
	private static final String APP_KEY = "YOUR_APP_KEY", APP_SECRET = "YOUR_APP_SECRET", SIGN_KEY = "YOUR_SIGN_KEY";

	private static boolean started;
	private static final Map<String, String> users = new HashMap<>();
	private static int orders;
	/** The data of the last account request, as the account server read it. */
	public static JSONObject lastAccountData;

	private interface Handler {
		void handle(HttpExchange exchange) throws Exception;
	}

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
		http.createContext("/apimob/fplay", handler(GameServer::fplay));
		http.createContext("/apimob/getSdkNocice", handler(GameServer::notices));
		http.createContext("/images/", handler(GameServer::image));
		http.start();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/server/gameserver.p12")) {
			keyStore.load(in, KEYSTORE_PASSWORD);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, KEYSTORE_PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/SDK2083/getaccesskey", handler(GameServer::order));
		https.start();
		started = true;
	}

	/** The order server: an access key and a new order number for each order that has a billno. */
	private static void order(HttpExchange exchange) throws Exception {
		if (form(exchange).getOrDefault("billno", "").isEmpty()) {
			send(exchange, 200, "{\"respCode\":\"400\",\"respMsg\":\"billno is empty\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String accessKey = UUID.randomUUID().toString().replace("-", "");
		String orderNumber = "VO" + (100000 + ++orders);
		send(exchange, 200, ("{\"respCode\":\"200\",\"accessKey\":\"" + accessKey + "\",\"orderNumber\":\"" + orderNumber + "\"}").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The account server: checks the ticket's signature and the request's sign, registers one user
	 * per device and answers a signed ticket, ticket_sdata just before ticket_sign.
	 */
	private static void fplay(HttpExchange exchange) throws Exception {
		String text = form(exchange).get("ticket");
		JSONObject ticket = new JSONObject(text);
		String cert = md5(APP_KEY + APP_SECRET + ticket.optString("uid"));
		String sdata = text.substring(text.indexOf("\"ticket_sdata\":") + "\"ticket_sdata\":".length(), text.lastIndexOf('}'));
		JSONObject data = ticket.getJSONObject("ticket_sdata").getJSONObject("data");
		lastAccountData = data;
		String mobId = data.optString("mob_id");
		if (!APP_KEY.equals(ticket.optString("app_key")) || !md5(cert + sdata).equals(ticket.optString("ticket_sign"))) {
			answer(exchange, cert, 101, "ticket sign error", "[]");
		} else if (mobId.isEmpty() || !md5(mobId + data.optString("game_code") + SIGN_KEY).equals(data.optString("sign"))) {
			answer(exchange, cert, 102, "sign error", "[]");
		} else {
			String userId = users.computeIfAbsent(data.optString("udid"), udid -> String.valueOf(10001 + users.size()));
			answer(exchange, cert, 0, "ok", new JSONObject().put("user_id", userId).put("sign", md5(userId + SIGN_KEY)).toString());
		}
	}

	private static void answer(HttpExchange exchange, String cert, int code, String msg, String data) throws IOException {
		String sdata = "{\"data\":" + data + "}";
		String ticket = "{\"code\":" + code + ",\"msg\":" + JSONObject.quote(msg) + ",\"ticket_sdata\":" + sdata
				+ ",\"ticket_sign\":\"" + md5(cert + sdata + code + msg) + "\"}";
		send(exchange, 200, ("{\"ticket\":" + ticket + "}").getBytes(StandardCharsets.UTF_8));
	}

	/** The notice server: notices.json's entry for the product and type; code 1 where there is none. */
	private static void notices(HttpExchange exchange) throws Exception {
		Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
		JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "notices.json")), StandardCharsets.UTF_8));
		JSONObject product = all.optJSONObject(query.get("product_id"));
		Object data = product == null ? null : product.opt(query.get("notice_type"));
		JSONObject body = data == null ? new JSONObject().put("code", 1).put("message", "no notice").put("data", "")
				: new JSONObject().put("code", 0).put("message", "ok").put("data", data);
		send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void image(HttpExchange exchange) throws Exception {
		Path file = Paths.get(DIR + exchange.getRequestURI().getPath().substring(1));
		if (Files.isRegularFile(file)) {
			send(exchange, 200, Files.readAllBytes(file));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static HttpHandler handler(Handler handler) {
		return exchange -> {
			try {
				handler.handle(exchange);
			} catch (Exception e) {
				send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		};
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		return decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
	}

	private static Map<String, String> decode(String text) {
		Map<String, String> values = new HashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String md5(String text) throws IOException {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
