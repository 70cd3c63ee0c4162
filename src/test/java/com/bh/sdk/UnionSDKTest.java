/*
 * Checks the UnionSDKUserInterface facade end to end under Robolectric: start, login, both logout
 * paths, the exit buttons, role forwarding and the yes/no queries. Results are read from
 * GameListener.events and VivoUnionSDK's public fields. setUp nulls the instance fields of
 * UnionSDKUserInterface and PlatformSDK by reflection and clears accountCallback, so no test sees
 * another's started state. UnionSDKInterface and LTUnionSDK keep their instances, and the listener
 * is replaced each time.
 */
package com.bh.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.components.UnionSDKUserInterface;
import com.eltelio.tera.vivo.GameListener;
import com.platform.sdk.PlatformSDK;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnionSDKTest {

	private final GameListener game = new GameListener();
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Setting a static field by reflection takes null as the object; both classes must declare
		// a field named instance, or getDeclaredField throws.
		for (Class<?> singleton : Arrays.asList(UnionSDKUserInterface.class, PlatformSDK.class)) {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		VivoUnionSDK.accountCallback = null;
		LTUnionSDK.getInstance().setListener(game);
		activity = Robolectric.setupActivity(Activity.class);
	}

	private UnionSDKUserInterface start() {
		UnionSDKInterface.getInstance().UnionSDKInit(activity);
		return UnionSDKUserInterface.getInstance();
	}

	@Test
	public void appStartInitialisesVivoWithTheConfiguredAppId() {
		// No start call is made here, so the app id must already be set while Robolectric creates
		// the application, before the test body runs.
		assertEquals("YOUR_VIVO_APP_ID", VivoUnionSDK.appId);
	}

	@Test
	public void sdkStartRegistersTheAccountCallbackAndReportsInit() {
		start();
		assertTrue(VivoUnionSDK.accountCallback != null);
		assertEquals(Collections.singletonList("init 1"), game.events);
	}

	@Test
	public void loginAndBothLogoutsReachTheGame() {
		UnionSDKUserInterface user = start();
		user.UnionSDKShowLoginView();
		// Event 0 is the init; the login line must carry code 4 and an authtoken of 36 hex digits
		// and dashes, the shape of a UUID string.
		assertTrue(game.events.get(1), game.events.get(1).matches("login 4 \\[authtoken=[0-9a-f-]{36}\\]"));
		user.UnionSDKLogout();
		// Drives the logout that begins on the channel side, through the callback registered at
		// start.
		VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
		assertEquals(Arrays.asList("logout 9", "logout 9"), game.events.subList(2, 4));
	}

	@Test
	public void exitConfirmAndCancelAreReportedAsExitGame() {
		UnionSDKUserInterface user = start();
		for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			user.UnionSDKShowExitgame();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
			// Idling the main looper lets the work the button posted run before the next round
			// opens a new dialog.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Confirm is reported as 14 and cancel as 15, both through the exit callback.
		assertEquals(Arrays.asList("init 1", "exit 14", "exit 15"), game.events);
	}

	@Test
	public void roleInfoReachesVivo() {
		RoleInfo role = new RoleInfo();
		role.setPlayerid("p-7");
		role.setRolelevel("32");
		role.setRolename("Aria");
		role.setServerid("s3");
		role.setServername("晨曦");
		start().UnionSDKRoleInfo(role, new LTEntity());
		assertEquals(Arrays.asList("p-7", "32", "Aria", "s3", "晨曦"), Arrays.asList(VivoUnionSDK.roleInfo.roleId,
				VivoUnionSDK.roleInfo.roleLevel, VivoUnionSDK.roleInfo.roleName, VivoUnionSDK.roleInfo.serviceAreaId,
				VivoUnionSDK.roleInfo.serviceAreaName));
	}

	@Test
	public void theChannelAnswersOnceStarted() {
		UnionSDKUserInterface user = start();
		user.UnionSDKShowUserCenter();
		user.UnionSDKShowWindowManager(true);
		user.UnionSDKMoreGames();
		assertTrue(user.UnionSDKIsLTExitGame());
		assertEquals(2, user.UnionSDKIsMusic());
		// Music answers 2 both before and after the start, while more-games changes from true to
		// false once the SDK is started.
		assertFalse(user.UnionSDKIsShowMoreGames());
		assertEquals("", user.UnionSDKExtension());
	}

	@Test
	public void beforeTheStartTheFacadeAnswersItsDefaultsAndCallsNothing() {
		UnionSDKUserInterface sdk = UnionSDKUserInterface.getInstance();
		sdk.UnionSDKShowLoginView();
		sdk.UnionSDKShowExitgame();
		assertTrue(sdk.UnionSDKIsShowMoreGames());
		assertEquals(2, sdk.UnionSDKIsMusic());
		assertTrue(sdk.UnionSDKIsLTExitGame());
		// No dialog and no event show that the unstarted facade called nothing.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(game.events.isEmpty());
	}
}
