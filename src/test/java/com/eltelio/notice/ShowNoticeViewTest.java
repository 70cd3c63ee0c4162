/*
 * Drives ShowNoticeView.showNoticeView under Robolectric against the local GameServer and checks
 * the dialogs it opens: the chain of popup notices for type "1", the don't-show-again tick kept
 * through UtiUtils, and the column board for type "4". Each test opens notices through show, which
 * runs the main looper until a dialog is up. It then reads views by id, their text, what the
 * WebView loaded and the colour of a drawable's top-left pixel. ShadowDialog.getLatestDialog
 * always gives the newest dialog, so after a close or confirm the next notice is read from it.
 */
package com.eltelio.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltelio.tera.vivo.GameListener;
import com.eltelio.tera.vivo.R;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowNoticeViewTest {

	/**
	 * Built afresh in setUp; it is both the dialogs' host and the context that UtiUtils reads and
	 * writes.
	 */
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// The notice requests that showNoticeView makes go to this server, so it must be running
		// before any dialog is asked for.
		GameServer.start();
		activity = Robolectric.setupActivity(Activity.class);
	}

	/**
	 * Waits up to 3000 ms for the newest dialog to be showing, then returns it whether or not the
	 * wait succeeded; with no dialog made since the last reset this is null, which
	 * anUnknownProductOpensNothing relies on.
	 */
	private Dialog show(String productId, String type) throws InterruptedException {
		ShowNoticeView.showNoticeView(activity, productId, type);
		GameListener.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
		return ShadowDialog.getLatestDialog();
	}

	private static String title(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.notice_title)).getText().toString();
	}

	/**
	 * Throws ClassCastException unless the drawable is a BitmapDrawable, so every colour check
	 * assumes the view's image or background is a bitmap.
	 */
	private static int pixel(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
	}

	/**
	 * Sends a down and an up at (0, 0) with the same timestamp, so the view goes through
	 * dispatchTouchEvent rather than a performClick call; btn_sure is always pressed this way.
	 */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void popupsShowEachNoticeInTurnAndCloseOrConfirmMovesOn() throws Exception {
		// Product 1001 with type "1" gives a chain of popups; the first has a coloured title and
		// inline HTML content.
		Dialog first = show("1001", "1");
		assertEquals("停服维护公告", title(first));
		assertEquals(Color.parseColor("#C0392B"), ((TextView) first.findViewById(R.id.notice_title)).getCurrentTextColor());
		assertTrue(shadowOf((WebView) first.findViewById(R.id.notice_content)).getLastLoadDataWithBaseURL().data.contains("停服维护"));
		ImageView tick = first.findViewById(R.id.btn_notice);
		assertEquals(Color.rgb(225, 225, 225), pixel(tick.getDrawable()));
		assertEquals(Color.rgb(255, 250, 230), pixel(first.findViewById(R.id.re_notice).getBackground()));
		// Closing moves the chain on, so the latest dialog is now the second notice.
		first.findViewById(R.id.iv_dialog_close).performClick();

		Dialog second = ShadowDialog.getLatestDialog();
		assertFalse(first.isShowing());
		assertEquals("新版本介绍", title(second));
		// Unlike the first, this notice's content is loaded from a URL, not from inline data.
		assertEquals("http://assets.notice.example/images/news.html", shadowOf((WebView) second.findViewById(R.id.notice_content)).getLastLoadedUrl());
		assertEquals(View.GONE, second.findViewById(R.id.iv_dialog_close).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.btn_notice).getVisibility());
		// Confirming moves on to the third notice.
		tap(second.findViewById(R.id.btn_sure));

		Dialog third = ShadowDialog.getLatestDialog();
		assertEquals("防沉迷提示", title(third));
		assertEquals(View.GONE, third.findViewById(R.id.btn_notice).getVisibility());
		assertEquals(View.GONE, third.findViewById(R.id.btn_sure).getVisibility());
		// The third has neither tick nor confirm, and closing it ends the chain: no new dialog
		// appears, so the latest is still the third.
		third.findViewById(R.id.iv_dialog_close_ll).performClick();
		assertFalse(third.isShowing());
		assertEquals(third, ShadowDialog.getLatestDialog());
	}

	@Test
	public void dontShowAgainIsKeptAndUndoneWithTheDrawablesForTickedAndAZeroDurationEndsAtMidnight() throws Exception {
		Dialog first = show("1001", "1");
		first.findViewById(R.id.iv_dialog_close).performClick();
		Dialog second = ShadowDialog.getLatestDialog();
		ImageView tick = second.findViewById(R.id.btn_notice);
		assertEquals(Color.rgb(235, 235, 235), pixel(tick.getDrawable()));
		// Ticking stores "102" under "NoticeDiaplay102" and swaps to the ticked drawable; a second
		// click removes the key again.
		tick.performClick();
		assertEquals("102", UtiUtils.getString(activity, "NoticeDiaplay102"));
		assertEquals(Color.rgb(40, 170, 70), pixel(tick.getDrawable()));
		tick.performClick();
		assertNull(UtiUtils.getString(activity, "NoticeDiaplay102"));
		// Ticked once more before confirming, so notice 102 stays hidden for the later runs.
		tick.performClick();
		tap(second.findViewById(R.id.btn_sure));
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_close).performClick();
		// Clears the latest dialog so that the next show waits for a new one instead of returning
		// this one.
		ShadowDialog.reset();

		assertEquals("停服维护公告", title(show("1001", "1")));
		// The first notice is ticked too, and after its close the chain skips the hidden 102 and
		// goes straight to the third.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_notice).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_close).performClick();
		assertEquals("防沉迷提示", title(ShadowDialog.getLatestDialog()));
		ShadowDialog.reset();

		// Setting "time2" to just before now makes 102's hiding lapse, so the chain now starts
		// with it, while the first notice, ticked above, stays hidden.
		UtiUtils.putLong(activity, "time2", System.currentTimeMillis() - 1);
		assertEquals("新版本介绍", title(show("1001", "1")));
	}

	@Test
	public void theColumnBoardShowsTheColumnsAndATapLoadsOne() throws Exception {
		// Type "4" is the column board: one dialog with a list of columns and a WebView that shows
		// the selected one.
		Dialog board = show("1001", "4");
		assertEquals("游戏公告", title(board));
		assertEquals(Color.rgb(215, 230, 245), pixel(board.findViewById(R.id.re_notice).getBackground()));
		WebView content = board.findViewById(R.id.notice_content);
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("双倍经验"));
		ListView columns = board.findViewById(R.id.lv_notice);
		assertEquals(2, columns.getAdapter().getCount());
		// A null convertView makes the adapter build each row afresh; row 0 starts selected with
		// its own background, and row 1 has a plain one.
		View selected = columns.getAdapter().getView(0, null, columns);
		assertEquals("活动", ((TextView) selected.findViewById(R.id.tv_notice_title)).getText().toString());
		assertEquals(Color.rgb(255, 200, 90), pixel(selected.getBackground()));
		assertEquals(Color.rgb(245, 245, 245), pixel(columns.getAdapter().getView(1, null, columns).getBackground()));

		// Selecting position 1 loads that column's URL into the same WebView and changes row 1's
		// background.
		columns.performItemClick(null, 1, 1);
		assertEquals("http://assets.notice.example/images/news.html", shadowOf(content).getLastLoadedUrl());
		assertEquals(Color.rgb(150, 150, 150), pixel(columns.getAdapter().getView(1, null, columns).getBackground()));
	}

	@Test
	public void anUnknownProductOpensNothing() throws Exception {
		// No notice exists for product 9999, so no dialog is made and show gives null after its
		// 3000 ms wait.
		assertNull(show("9999", "1"));
	}
}
