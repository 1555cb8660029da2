/*
 * Tests for ServicePlay1's Messenger protocol, the sign-in flow started from the account dialog,
 * and the more-apps screen. register() creates a service and sends it message 1 with a reply
 * Messenger that records each reply's arg1. send() sends further messages, such as 2, which stops
 * the replies. The static service field links these helpers, so register() must run before send().
 */
package com.mellavo.topmusictube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.facebook.Session;
import com.mellavo.topmusictube.activity.LoginActivity;
import com.mellavo.topmusictube.activity.MainActivity;
import com.mellavo.topmusictube.activity.MoreAppActivity;
import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.playtime.ServicePlay1;
import com.mellavo.topmusictube.utils.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	/**
	 * Set by register(). send() binds to whichever service was created last.
	 */
	static ServiceController<ServicePlay1> service;

	/** Registers with a new play service a client whose ticks go into ticks; the client's Messenger. */
	static Messenger register(final List<Integer> ticks) throws Exception {
		service = Robolectric.buildService(ServicePlay1.class).create();
		// The handler runs on the main looper, so replies arrive only as the looper is idled. Each
		// reply adds its arg1 to ticks.
		Messenger reply = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				ticks.add(m.arg1);
			}
		});
		send(1, reply);
		return reply;
	}

	static void send(int what, Messenger reply) throws Exception {
		Message m = Message.obtain(null, what);
		m.replyTo = reply;
		// Wraps the binder returned by onBind in a new Messenger for every send. replyTo tells the
		// service where to answer.
		new Messenger(service.get().onBind(null)).send(m);
		Host.idle();
	}

	@Test
	public void playServiceTicksCountsDownSleepAndUnregisters() throws Exception {
		List<Integer> ticks = new ArrayList<Integer>();
		Messenger reply = register(ticks);
		assertTrue(ServicePlay1.isEnabled());
		ServicePlay1.setSleepTime(2);
		// With a sleep time of 2, three seconds produce exactly the replies 1, -1 and 3, in that
		// order.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(Arrays.asList(1, -1, 3), ticks);
		// After message 2, three more seconds add no replies.
		send(2, reply);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(3, ticks.size());
		service.destroy();
		assertFalse(ServicePlay1.isEnabled());
	}

	@Test
	public void signInFromTheAccountDialogOpensTheSectionAndClosedOrFailedSignsOut() throws Exception {
		MainActivity m = Host.startMain();
		ListView drawer = (ListView) m.findViewById(R.id.listview_drawer);
		// Row 7 needs an account, so signed out it shows the dialog whose positive button opens
		// LoginActivity.
		drawer.performItemClick(null, 7, 7);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		Intent login = shadowOf(m).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		SettingsManager settings = SettingsManager.getInstance(a);
		// Signing in through the active session saves the account name, shows the signed-in toast
		// and finishes LoginActivity.
		Session.getActiveSession().signIn("Ann");
		assertEquals("Ann", settings.getAccount().getName());
		assertEquals(a.getString(R.string.signed_in, "Ann"), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		drawer.performItemClick(null, 7, 7);
		assertEquals(m.getString(R.string.gxtprbpnl0szunjh1gdf564p2ruwvi97dk_oix_2_, "Ann"), m.getSupportActionBar().getTitle().toString());
		// Closing the session signs the account out.
		Session.getActiveSession().closeAndClearTokenInformation();
		assertFalse(settings.isLoggedIn());
		Robolectric.buildActivity(LoginActivity.class).setup();
		Session.getActiveSession().signIn("Bo");
		// A sign-in that then fails leaves no account and shows the cancelled message.
		Session.getActiveSession().fail(new Exception("refused"));
		assertFalse(settings.isLoggedIn());
		assertEquals(a.getString(R.string.facebook_cancelled_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreAppsFromTheMenuListAndClickOpensUrl() throws Exception {
		MainActivity m = Host.startMain();
		MenuBuilder menu = new MenuBuilder(m);
		m.onCreateOptionsMenu(menu);
		m.onOptionsItemSelected(menu.findItem(R.id.actionOtherApp));
		MoreAppActivity a = Robolectric.buildActivity(MoreAppActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
		Host.idle();
		ListView list = (ListView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// Expects 20 entries, with "Game 2" at position 1.
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("Game 2", list.getAdapter().getItem(1));
		shadowOf(list).performItemClick(1);
		// The clicked position is appended to MORE_APPS_URL as &start=, here 1.
		assertEquals(AppConfig.MORE_APPS_URL + "&start=1", shadowOf(a).getNextStartedActivity().getDataString());
	}
}
