/*
 * Exercises LemonGame's account requests and NoticeTicket against the local GameServer, plus a
 * local HttpServer whose answers the test shapes. Each listener outcome becomes one line in
 * answers: code, message and data joined by spaces, or a fixed word for a transport failure. next
 * waits up to five seconds, so a missing answer gives null and a failed assertion rather than a
 * hang. The private key pairs with LemonGameRsa's public key, so the test can read what was sent.
 */
package com.bh.sdk.betaview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.util.Base64;

import com.eltelio.notice.NoticeTicket;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LemonGameTest {

	private static final String FPLAY = "http://api.example/apimob/fplay";
	/** The account server's private key, the pair of LemonGameRsa's public key. */
	private static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCuQmeAK2cNAbl7PpwliYArZzMvwH0+IQLwn2dDqEUakxHm0XEX2VD+kcbNovYIlxgE+DKfrBQ3+WsZSj1jP64Cptrpng781akvl4Nngepa+hagGpGdFLisdFpumqBZLE1qmKFDbQ+zD9gxl9TAFwo3sTcd3B/vBThh/xEvvO3XjgB5+TMUzAfH61cio2k/dhkNIWqlonSy98pyD16yUAMJkQ9lLFbp14bePv/5MkVCmvvojzVHeJXfCOI67Ws6RYeH5ujBAH7cuGfRVFIxhP1vx7hcvgUr10+i7+5Hv1ibYgLLFkEV2EL5ppm6lw7PAfiR3qN2jpcgt4cB2lv84w4xWgAKUAGMgcYYIUXZhNChuO2pqNlm/oEhXu+16I55t4pu0r3BMW3O9x+tN7ypBgiBKTa6s3Bz7HZ6HDctREXLQ2J+DTNfjR+aaVxMJXtKdm/ZijCMLM5d7iSjgU04rYHHGJlQjP2AxkRfaAjdNkrYnlu8G1CVffjLzk+0i+WxV0Tsemttoic5s0EodHrcXk3z2h+QcPEqc1VqHbiTSq+TRGa3osOREXxPX717zSzo5yQ2KXC1dBXJbs/O+Za4AOthYrgrwWrgxDGh/Tt4UIUgOr0hkNkaOEPC82TkM/5PNKUwpYhhlt2hbBZIEUqPwSoj1RAUN6JT8+V7xJ07rcWOqiwky/oK0kduLUJJjPTbsb1hzOuEf2S0df7Js069sHxDlPIbQQvpNRey4CRRj8a6GUqJx019YWU3uWursv7kKU0JWQGr5rlgtn9YV2pN+RvgDnuKHP+5KgQ0jdIeAyWoVzIrJ0uMWUATWj+lFQax1FtyIU16187c7rd/+ixejeeCI74qvQoizc4t6nKxEUOMcKI3w4GdHBsQgKYqjwh+5G680YFkC5ygtVO6k+HMoWG+0Oo/MdTvhDt3SpR3hQXTCrrPljzy/nK1fzd6vh5ir90u67aV5Mrw4dy0Apjm46PCFpp2fg9/G+xVMoPH1b6RD1t3qmuL5QKlQa1xGEIeTngHHabT5OTfsCF+ClHav7mtwbTGrEH35GBB5BOyK1ELCg5cSvHzkwO4ps2v1pFZfoxH2l3KLd+VK4BW5Mqvhy5lf7mtSG5hQzSpCjp/ZT9dqkW/BgQkRRUkiajdOl68a4Jvg/8KOiT7mv+noQp/C42cMEB+8LjPoMJsiFQC6Imv3619f8q0xuBzbt2ag0hH/sAEWEfCEoBKVsodwMkGmWn7WPg/430EYNSPgHNi1OWwCeVNieVXgIcjybqJAEoCbU3nmfDEKEdUsVUo3PrgoyhE3j0obVRp/tTJu8FUgODJccCRD4iKa7IH6S+QOu/JcPxWpa/8U/E238/y+ulYtac56mv51k0nuP3ua8nIjFqtCRw1TDY+7X3TtUAYnj8QOoMLrMCAYjodXwepACY3NUoCjvQ3RMLuJ/+MyiiyF4PV/1iVQqdbzoVvPCVR/qzI8orswx8N1loeyQgiyV8vicqbVGqSd1fAaksVR5Vp6mcipztSGYsTDkBaVmji/GCeNTkzUYmkVqWCI2Pz2C6kLOYbsnVsmLUyZd9iGlo=";

	/**
	 * Filled on request threads and read on the test thread; the blocking queue carries the
	 * handoff.
	 */
	private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
	private final LemonGame.IRequestListener listener = new LemonGame.IRequestListener() {
		public void onComplete(int code, String message, String data) {
			answers.add(code + " " + message + " " + data);
		}

		public void onIOException(IOException e) {
			answers.add("io");
		}

		public void onFileNotFoundException(FileNotFoundException e) {
			answers.add("not found");
		}

		public void onMalformedURLException(MalformedURLException e) {
			answers.add("malformed");
		}
	};
	private Application app;

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private String next() throws InterruptedException {
		return answers.poll(5, TimeUnit.SECONDS);
	}

	private String register(String mobId) throws InterruptedException {
		LemonGame.autoRegist(app, mobId, (code, message, data) -> answers.add(code + " " + message + " " + data));
		return next();
	}

	@Test
	public void autoRegistGivesAUserAndTheSameDeviceTheSameUser() throws Exception {
		String first = register("mob-1");
		// A user id of digits and a 32-digit hex sign; a second mob id on the same device must
		// give the identical line, sign included.
		assertTrue(first, first.matches("0 ok \\{\"user_id\":\"\\d+\",\"sign\":\"[0-9a-f]{32}\"\\}"));
		assertEquals(first, register("mob-2"));
	}

	@Test
	public void anEmptyMobIdIsRefused() throws Exception {
		// Data is empty here, which leaves the trailing space after the message.
		assertEquals("102 sign error ", register(""));
	}

	@Test
	public void aPasswordReachesTheServerEncrypted() throws Exception {
		Bundle params = new Bundle();
		params.putString("password", "s3cret!");
		LemonGame.asyncRequest(FPLAY, params, "POST", listener);
		// The request carries no sign, so the server refuses it, but it still records the password
		// as it arrived.
		assertEquals("102 sign error ", next());
		String sent = GameServer.lastAccountData.getString("password");
		assertNotEquals("s3cret!", sent);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// Decrypting with the matching private key yields the plain text, so asyncRequest sent the
		// password RSA-encrypted, not in the clear.
		cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT))));
		assertEquals("s3cret!", new String(cipher.doFinal(Base64.decode(sent, Base64.DEFAULT)), StandardCharsets.UTF_8));
	}

	@Test
	public void theSignatureIsCheckedOverTheAnswersExactTextButCode130PassesUnchecked() throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress.
		HttpServer forger = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		forger.createContext("/", exchange -> {
			// The path picks the answer: /0 and /130 send that code with sign 0, while /signed
			// sends code 0 with a real sign.
			String path = exchange.getRequestURI().getPath().substring(1);
			boolean signed = path.equals("signed");
			String code = signed ? "0" : path;
			// The newline after "data": means the sign matches only when it is computed over the
			// exact text received, not over re-serialised JSON.
			String sdata = signed ? "{\"data\":\n{\"user_id\":\"1\"}}" : "{\"data\":{\"user_id\":\"1\"}}";
			// The sign is the MD5 of NoticeTicket's cert, the raw sdata text, the code and the
			// message in that order; for /signed that is cert + sdata + "0" + "ok".
			String sign = signed ? LemonGameUtil.md5(new NoticeTicket().cert + sdata + code + "ok") : "0";
			byte[] body = ("{\"ticket\":{\"code\":" + code + ",\"msg\":\"ok\",\"ticket_sdata\":" + sdata + ",\"ticket_sign\":\"" + sign + "\"}}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		forger.start();
		String url = "http://localhost:" + forger.getAddress().getPort() + "/";
		LemonGame.asyncRequest(url + "0", new Bundle(), "POST", listener);
		// Code 0 with a wrong sign comes back as -1, with the failure message and no data.
		assertEquals("-1 验证签名失败 ", next());
		LemonGame.asyncRequest(url + "130", new Bundle(), "POST", listener);
		// Code 130 passes unchecked, and its data is the whole ticket_sdata text, outer data
		// object included.
		assertEquals("130 ok {\"data\":{\"user_id\":\"1\"}}", next());
		LemonGame.asyncRequest(url + "signed", new Bundle(), "POST", listener);
		// A good sign yields code 0 and only the inner data object, serialised without the
		// newline.
		assertEquals("0 ok {\"user_id\":\"1\"}", next());
		forger.stop(0);
	}

	@Test
	public void transportFailuresReachTheirListenerMethods() throws Exception {
		// A path the server lacks answers 404, a URL without a scheme fails to parse, and an
		// unknown host fails as an IOException; each outcome reaches its own listener method.
		LemonGame.asyncRequest("http://api.example/apimob/nothing", null, "POST", listener);
		assertEquals("not found", next());
		LemonGame.asyncRequest("api.example/apimob/fplay", null, "POST", listener);
		assertEquals("malformed", next());
		LemonGame.asyncRequest("http://unknown.example/", null, "POST", listener);
		assertEquals("io", next());
	}

	@Test
	public void sendTicketHandsBackTheCheckedTicket() throws Exception {
		Bundle params = new Bundle();
		params.putString("mob_id", "mob-3");
		params.putString("game_code", "g");
		params.putString("udid", "device-3");
		// The sign is the MD5 of mob_id, game_code and the sign key joined with no separators:
		// mob-3, then g, then the key.
		params.putString("sign", LemonGameUtil.md5("mob-3gYOUR_SIGN_KEY"));
		BlockingQueue<NoticeTicket> tickets = new LinkedBlockingQueue<>();
		// The failure methods do nothing, so a failed request leaves the queue empty; poll then
		// returns null after five seconds and the test fails at getCode.
		NoticeTicket.sendTicket(FPLAY, params, "POST", new NoticeTicket.ITicketRequestListener() {
			public void onComplete(NoticeTicket ticket) {
				tickets.add(ticket);
			}

			public void onIOException(IOException e) {
			}

			public void onJSONException(JSONException e) {
			}

			public void onFileNotFoundException(FileNotFoundException e) {
			}

			public void onMalformedURLException(MalformedURLException e) {
			}
		});
		NoticeTicket ticket = tickets.poll(5, TimeUnit.SECONDS);
		assertEquals(0, ticket.getCode());
		assertEquals("ok", ticket.getMessage());
		assertTrue(new JSONObject(ticket.getSData()).getJSONObject("data").has("user_id"));
		// An MD5 hex sign is 32 characters long.
		assertEquals(32, ticket.getSign().length());
	}
}
