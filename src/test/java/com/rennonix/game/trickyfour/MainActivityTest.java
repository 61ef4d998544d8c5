/*
 * Robolectric tests that drive MainActivity through its SDK object. They check outcomes through
 * the log lines written by MainActivity and the ironSource classes, and through started intents,
 * view visibility and toasts. start can register m_store as the service bound for the billing
 * intent before the activity is built; without it, no billing service is available. Tests call SDK
 * methods, feed activity results back by hand and idle the main looper so posted callbacks run
 * before the asserts.
 */
package com.rennonix.game.trickyfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.StoreStandIn;
import com.facebook.AccessToken;
import com.ironsource.mediationsdk.IronSource;
import com.rennonix.sdk.impl.YiUSDKImpl_IronSource;

import java.time.Duration;
import java.util.Date;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final Application m_app = RuntimeEnvironment.getApplication();
	/**
	 * Keeps owned items for the whole test, so a buy that is not consumed still blocks later buys
	 * of the same sku.
	 */
	private final StoreStandIn m_store = new StoreStandIn(m_app);
	private ActivityController<MainActivity> m_controller;
	private MainActivity m_activity;
	private YiUSDKImpl_IronSource m_sdk;

	private void start(boolean bStore)
	{
		// Registered before the activity is built, so that any billing bind made while it starts
		// finds m_store.
		if (bStore)
			shadowOf(m_app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.android.vending.billing.InAppBillingService.BIND")
					.setPackage("com.android.vending"), new ComponentName("com.android.vending", "Store"), m_store);
		// setup() runs create, start, postCreate, resume and visible, so onResume has already been
		// forwarded when a test begins.
		m_controller = Robolectric.buildActivity(MainActivity.class).setup();
		m_activity = m_controller.get();
		m_sdk = m_activity.m_sdk;
		idle();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String log(String tag)
	{
		// Joins one tag's messages with ", " in logging order, which is the format every log
		// assertion expects.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining(", "));
	}

	private String started()
	{
		// Takes the next started activity off the queue; throws NullPointerException if none was
		// started.
		return shadowOf(m_app).getNextStartedActivity().getDataString();
	}

	// the store's purchase screen answers through the activity result
	private void pay(String sku)
	{
		// The faked result is accepted only if 10001 equals the request code given to
		// launchPurchaseFlow.
		m_sdk.doPay(sku, 0);
		Intent screen = shadowOf(m_app).getNextStartedActivity();
		// No screen is queued when getBuyIntent refused the buy, so a result is only faked for a
		// real buy intent.
		if (screen != null)
			m_activity.onActivityResult(10001, Activity.RESULT_OK, screen);
		// Lets posted consume and query callbacks finish before the next pay.
		idle();
	}

	@Test
	public void startsWithHiddenBannerAndForwardsLifecycle()
	{
		start(true);
		View banner = ((ViewGroup) m_activity.findViewById(R.id.banner_container)).getChildAt(0);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		m_controller.pause().stop().restart().destroy();
		// Only pause and resume write to the IronSource log; stop, restart and destroy leave no
		// line there.
		assertEquals("init REWARDED_VIDEO, init INTERSTITIAL, init BANNER, onResume, onPause", log("IronSource"));
		// One unbound connection shows that the billing service bound at start was released by
		// destroy.
		assertEquals(1, shadowOf(m_app).getUnboundServiceConnections().size());
	}

	@Test
	public void opensStorePageOrUrl()
	{
		// With activity checks off, every started intent is recorded. An empty argument opens the
		// market details URI for this package, and a URL opens itself.
		start(false);
		m_sdk.doIapComment("");
		assertEquals("market://details?id=com.rennonix.game.trickyfour", started());
		m_sdk.doIapComment("https://example.com/");
		assertEquals("https://example.com/", started());
		String page = "https://play.google.com/store/apps/details?id=com.rennonix.game.trickyfour";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		shadowOf(m_app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		// With checks on, starting an intent that nothing resolves throws
		// ActivityNotFoundException; only the web page resolves, so it is the expected data.
		shadowOf(m_app).checkActivities(true);
		m_sdk.doIapComment("");
		assertEquals(page, started());
	}

	@Test
	public void paysConsumablesAndPermanentItems()
	{
		start(true);
		// The first buy happens while the store is unpaid: it answers 1, no screen opens, and the
		// first log entry is onPayFailed.
		pay("coins");
		m_store.setPaid(true);
		pay("coins");
		// Both paid coins buys log onPayResult 1, so the first must have been consumed; otherwise
		// the store would answer 7 to the second.
		pay("coins");
		pay("remove_ads");
		// remove_ads logs onGetPermanentItemResult both times, never onPayResult.
		pay("remove_ads");
		m_sdk.doPay("gems", 0);
		// The screen's intent carries RESPONSE_CODE 0, so RESULT_CANCELED is turned into 1 by
		// handleActivityResult and ends in onPayFailed.
		m_activity.onActivityResult(10001, Activity.RESULT_CANCELED, shadowOf(m_app).getNextStartedActivity());
		assertEquals("onPayFailed, onPayResult 1 coins, onPayResult 1 coins, onGetPermanentItemResult remove_ads, onGetPermanentItemResult remove_ads, onPayFailed",
				log("TrickyFour"));
	}

	@Test
	public void restoresOnQueryAndBroadcastThenClearsAll()
	{
		start(true);
		m_store.setPaid(true);
		for (String sku : new String[] { "remove_ads", "coins", "gems" })
			m_store.getBuyIntent(3, "", sku, "inapp", "");
		// The query reports remove_ads as a permanent item and the two consumables as recovered
		// purchases, in the store's insertion order.
		m_sdk.onDoInitQuery();
		idle();
		m_store.getBuyIntent(3, "", "coins", "inapp", "");
		// The broadcast leads to another query, which finds remove_ads still owned and coins
		// bought again; gems, consumed earlier, is gone.
		m_app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
		idle();
		// At this point only remove_ads is owned, and the expected last entry reports it through
		// onPayRecoveryResult.
		m_sdk.DoDebugClearAllItems();
		idle();
		assertEquals("onGetPermanentItemResult remove_ads, onPayRecoveryResult 1 coins, onPayRecoveryResult 1 gems, "
				+ "onGetPermanentItemResult remove_ads, onPayRecoveryResult 1 coins, onPayRecoveryResult 1 remove_ads", log("TrickyFour"));
	}

	@Test
	public void payWithoutStoreDoesNothing()
	{
		start(false);
		// With no billing service bound, doPay logs no callback at all, not even onPayFailed.
		pay("coins");
		assertEquals("", log("TrickyFour"));
	}

	@Test
	public void showsVideoAndInterstitialOnce()
	{
		start(false);
		// IronSource.showRewardedVideo runs the whole sequence with a reward, and the first log
		// entry is onViewVideoResult 1.
		m_sdk.doShowVideo(0);
		m_sdk.doShowInterstitialAd(0);
		m_sdk.doShowInterstitialAd(0);
		m_sdk.doFetchInterstitialAd();
		m_sdk.doShowInterstitialAd(0);
		assertEquals("onViewVideoResult 1, onViewVideoResult 2", log("TrickyFour"));
		// showInterstitial clears the ready flag, so each show needs a load before it; two of the
		// three shows reach it, and the fetch between the last two supplies a fresh load.
		assertTrue(log("IronSource").endsWith("onResume, interstitial shown, interstitial shown"));
	}

	@Test
	public void loadsBannerAfterTwentySecondsThenShowsAndHidesIt()
	{
		start(false);
		View banner = ((ViewGroup) m_activity.findViewById(R.id.banner_container)).getChildAt(0);
		// Advances the main looper by 21 seconds so that delayed work posted at start runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		// m_noFill makes loadBanner fail even though BANNER was initialised.
		IronSource.m_noFill = true;
		m_sdk.doShowBanner(true);
		IronSource.m_noFill = false;
		m_sdk.doShowBanner(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		m_sdk.doShowBanner(true);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		m_sdk.doShowBanner(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		m_sdk.doShowBanner(false);
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void sharesInvitesAndShowsProfile()
	{
		start(false);
		m_sdk.doShareGameLink("https://example.com/game");
		// The dialog starts an activity for result that carries the content's toString under
		// "content".
		var share = shadowOf(m_activity).getNextStartedActivityForResult();
		assertEquals("https://example.com/game", share.intent.getStringExtra("content"));
		m_activity.onActivityResult(share.requestCode, Activity.RESULT_OK, null);
		m_activity.onActivityResult(share.requestCode, Activity.RESULT_CANCELED, null);
		// OK, CANCELED and an arbitrary 5 go to onSuccess, onCancel and onError, logged as share
		// results 1, -1 and 0.
		m_activity.onActivityResult(share.requestCode, 5, null);
		m_sdk.doInviteFriends();
		m_activity.onActivityResult(shadowOf(m_activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK, null);
		assertEquals("onFacebookShareResult share 1, onFacebookShareResult share -1, onFacebookShareResult share 0, onFacebookShareResult invite 1",
				log("TrickyFour"));
		// The token expires at Long.MAX_VALUE, so it is never expired. The Graph request is
		// posted, so idle() must run before the toast holds the returned id.
		m_sdk.getLoginInfo(new AccessToken("4242", new Date(Long.MAX_VALUE)));
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("\"id\":\"4242\""));
	}
}
