/*
 * Drives one whole session the way a game would and prints each result. It starts the local
 * GameServer and sets an LTUnionSDK listener that prints and records every callback. It then
 * initialises the SDK on a Robolectric activity and logs in, sends a role, pays, walks two notice
 * dialogs, auto-registers and exits. Order matters: the listener is set before UnionSDKInit so the
 * init result reaches it, and the pay wait reads the calls that callback fills.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.betaview.LemonGame;
import com.bh.sdk.components.UnionSDKUserInterface;
import com.eltelio.notice.ShowNoticeView;
import com.eltelio.tera.vivo.GameListener;
import com.eltelio.tera.vivo.R;
import com.platform.sdk.PlatformSDK;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import gameserver.GameServer;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start's example: plays the game's part against the SDK and prints what reaches the game. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	/**
	 * Every callback's text, one per line; play searches it with indexOf, so any recorded line
	 * containing "pay" ends the pay wait.
	 */
	private final StringBuilder calls = new StringBuilder();

	private void callback(String call) {
		System.out.println("game got: " + call);
		calls.append(call).append('\n');
	}

	/**
	 * Prints the dialog's title and, for its WebView, the data of the last loadDataWithBaseURL
	 * call when there was one, otherwise the last loaded URL.
	 */
	private static void show(Dialog dialog) {
		WebView content = dialog.findViewById(R.id.notice_content);
		System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.notice_title)).getText() + " | "
				+ (shadowOf(content).getLastLoadDataWithBaseURL() != null ? shadowOf(content).getLastLoadDataWithBaseURL().data : shadowOf(content).getLastLoadedUrl()));
	}

	/**
	 * Hands GameListener.idleUntil the test that a newest dialog exists and is showing, with 5000,
	 * then returns that dialog; a dialog left over from an earlier step would pass the test too,
	 * hence the reset before the board.
	 */
	private static Dialog waitForDialog() throws InterruptedException {
		GameListener.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void play() throws Exception {
		GameServer.start();
		System.out.println("app started: vivo initialised with APP_ID " + VivoUnionSDK.appId);
		// Set before UnionSDKInit below, so the init result already has a listener to reach.
		LTUnionSDK.getInstance().setListener(new LTUnionSDK.LTUnionSDKListener() {
			public void onInit(int code, String msg) { callback("init " + code); }
			public void onLogin(int code, String msg, List<NameValuePair> params) { callback("login " + code + " " + params); }
			public void onLogout(int code, String msg) { callback("logout " + code); }
			public void onPay(int code, String msg) { callback("pay " + code); }
			public void onExitgame(int code, String msg) { callback("exit game " + code); }
		});
		Activity game = Robolectric.setupActivity(Activity.class);
		UnionSDKInterface.getInstance().UnionSDKInit(game);
		UnionSDKUserInterface sdk = UnionSDKUserInterface.getInstance();
		sdk.UnionSDKShowLoginView();

		RoleInfo role = new RoleInfo();
		role.setPlayerid("p-7");
		role.setRolename("Aria");
		role.setRolelevel("32");
		role.setViplevel("3");
		role.setServerid("s3");
		role.setServername("晨曦");
		sdk.UnionSDKRoleInfo(role, new LTEntity());
		System.out.println("vivo got role: " + VivoUnionSDK.roleInfo.roleName + " level " + VivoUnionSDK.roleInfo.roleLevel + " on " + VivoUnionSDK.roleInfo.serviceAreaName);

		LTProduct product = new LTProduct();
		product.setProductId("gem60");
		product.setProductName("60 gems");
		product.setProductDesc("60 gems for 6 yuan");
		product.setOrderId("G-" + System.currentTimeMillis());
		product.setPrice(6);
		PlatformSDK.getInstance().pay(game, product);
		// The pay result arrives through the listener, so this waits for a recorded pay line
		// before reading VivoUnionSDK.payInfo.
		GameListener.idleUntil(() -> calls.indexOf("pay") >= 0, 5000);
		VivoPayInfo pay = VivoUnionSDK.payInfo;
		System.out.println("vivo pay opened: order " + pay.transNo + ", price " + pay.productPrice + " fen, openId " + pay.uid);

		ShowNoticeView.showNoticeView(game, "1001", "1");
		Dialog notice = waitForDialog();
		show(notice);
		notice.findViewById(R.id.iv_dialog_close).performClick();
		// The latest dialog is read again after each tap, so what gets printed is whichever dialog
		// is newest then, not necessarily the one tapped.
		notice = ShadowDialog.getLatestDialog();
		show(notice);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same instant at (0, 0) go through the button's touch handling,
		// which performClick would bypass.
		notice.findViewById(R.id.btn_sure).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		notice.findViewById(R.id.btn_sure).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		notice = ShadowDialog.getLatestDialog();
		show(notice);
		notice.findViewById(R.id.iv_dialog_close_ll).performClick();
		// Clears the newest-dialog record so waitForDialog below cannot return one of the closed
		// notice dialogs.
		ShadowDialog.reset();

		ShowNoticeView.showNoticeView(game, "1001", "4");
		Dialog board = waitForDialog();
		ListView columns = board.findViewById(R.id.lv_notice);
		for (int i = 0; i < columns.getAdapter().getCount(); i++) {
			System.out.println("board column: " + ((TextView) columns.getAdapter().getView(i, null, columns)).getText());
		}
		show(board);
		// Position 1 with id 1, that is the second column of the list.
		columns.performItemClick(null, 1, 1);
		System.out.println("column 2 tapped, the board loads " + shadowOf((WebView) board.findViewById(R.id.notice_content)).getLastLoadedUrl());
		board.findViewById(R.id.iv_dialog_close).performClick();

		CountDownLatch registered = new CountDownLatch(1);
		LemonGame.autoRegist(game, "mob-example", (code, message, data) -> {
			System.out.println("auto-register: " + code + " " + message + " " + data);
			registered.countDown();
		});
		// The result of await is not checked, so play goes on after five seconds whether or not
		// the register answer came.
		registered.await(5, TimeUnit.SECONDS);

		sdk.UnionSDKShowExitgame();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		System.out.println("vivo exit dialog: " + shadowOf(exit).getMessage());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's queued work so whatever the exit button posted takes effect
		// before the test ends.
		shadowOf(game.getMainLooper()).idle();
	}
}
