/*
 * Checks PlatformSDK.pay under Robolectric. Before each test, logIn signs in through the union SDK
 * and reports a role, then a pay call hands a VivoPayInfo to the vivo stub, whose answer reaches
 * GameListener as a pay event. A paid result gives code 11 and an unpaid one gives code 12. With
 * an empty order id, no pay event comes within the wait and vivo gets no order. The WeChat test
 * checks that WXPayEntryActivity passes the intent's errCode on and finishes.
 */
package com.platform.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.components.UnionSDKUserInterface;
import com.eltelio.tera.vivo.GameListener;
import com.eltelio.tera.vivo.wxapi.WXPayEntryActivity;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoPayUtils;
import com.vivo.unionsdk.open.VivoUnionSDK;

import gameserver.GameServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	private final GameListener game = new GameListener();
	private Activity activity;

	@Before
	public void logIn() throws Exception {
		GameServer.start();
		LTUnionSDK.getInstance().setListener(game);
		activity = Robolectric.setupActivity(Activity.class);
		UnionSDKInterface.getInstance().UnionSDKInit(activity);
		UnionSDKUserInterface.getInstance().UnionSDKShowLoginView();
		RoleInfo role = new RoleInfo();
		role.setPlayerid("p-7");
		role.setRolename("Aria");
		UnionSDKUserInterface.getInstance().UnionSDKRoleInfo(role, new LTEntity());
		// payInfo is static and outlives a test, so it is cleared here to tell whether this test's
		// pay reached vivo.
		VivoUnionSDK.payInfo = null;
	}

	@After
	public void unpaid() {
		// paid is static too; resetting it keeps aPaidOrderGives11 from turning later payments
		// paid.
		VivoUnionSDK.setPaid(false);
	}

	private boolean pay(String orderId) throws InterruptedException {
		LTProduct product = new LTProduct();
		product.setProductId("gem60");
		product.setProductName("60 gems");
		product.setPrice(6);
		product.setOrderId(orderId);
		PlatformSDK.getInstance().pay(activity, product);
		// Waits up to 3000 ms for the newest event to be a pay event; false means none arrived.
		return GameListener.idleUntil(() -> game.events.get(game.events.size() - 1).startsWith("pay"), 3000);
	}

	@Test
	public void anUnpaidOrderGives12AndVivoGetsTheOrder() throws Exception {
		assertTrue(pay("G-1"));
		assertEquals("pay 12", game.events.get(game.events.size() - 1));
		VivoPayInfo info = VivoUnionSDK.payInfo;
		// The price 6 arrives as "600", a hundredfold; the order id G-1 is passed as extInfo and
		// player p-7 as roleId.
		assertEquals(Arrays.asList("600", "YOUR_VIVO_APP_ID", "vivo_open_id", "p-7", "G-1"),
				Arrays.asList(info.productPrice, info.appId, info.uid, info.roleId, info.extInfo));
		assertTrue(info.transNo.startsWith("VO"));
		assertEquals(32, info.accessKey.length());
	}

	@Test
	public void aPaidOrderGives11() throws Exception {
		VivoUnionSDK.setPaid(true);
		assertTrue(pay("G-3"));
		assertEquals("pay 11", game.events.get(game.events.size() - 1));
	}

	@Test
	public void anOrderTheServerRefusesOpensNoVivoPay() throws Exception {
		// The order with an empty id gets no pay event, and payInfo staying null shows vivo's pay
		// was never called.
		assertFalse(pay(""));
		assertNull(VivoUnionSDK.payInfo);
	}

	@Test
	public void weChatsPayResultReachesVivo() {
		// The extra errCode 0 is what the stub's weiXinPayInit reads as WeChat's result.
		Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", 0)).setup().get();
		assertEquals(0, VivoPayUtils.response.errCode);
		assertTrue(entry.isFinishing());
	}
}
