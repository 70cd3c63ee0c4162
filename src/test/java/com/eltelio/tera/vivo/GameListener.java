package com.eltelio.tera.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bh.sdk.Interface.LTUnionSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;

/** Plays the game's part in tests: records each callback that reaches the game. */
public class GameListener implements LTUnionSDK.LTUnionSDKListener {

	/**
	 * A copy-on-write list lets a test read it while a callback on another thread adds to it.
	 */
	public final List<String> events = new CopyOnWriteArrayList<>();

	public void onInit(int code, String msg) {
		events.add("init " + code);
	}

	public void onLogin(int code, String msg, List<NameValuePair> params) {
		events.add("login " + code + " " + params);
	}

	public void onLogout(int code, String msg) {
		events.add("logout " + code);
	}

	public void onPay(int code, String msg) {
		events.add("pay " + code);
	}

	public void onExitgame(int code, String msg) {
		events.add("exit " + code);
	}

	/** Runs the main looper until done holds or the time is up; says whether it held. */
	public static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
		// The looper is idled before every check, so a posted callback runs first. Done is tested
		// at least once, even when millis is 0. The 20 ms sleep gives background threads time to
		// post.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}
}
