// Stand-in for the ironSource ads SDK.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;
import java.util.Set;

public class IronSource
{
	public enum AD_UNIT
	{
		REWARDED_VIDEO, INTERSTITIAL, BANNER
	}

	private static final String TAG = "IronSource";
	private static final Set<AD_UNIT> m_started = EnumSet.noneOf(AD_UNIT.class);
	private static RewardedVideoListener m_videoListener = null;
	private static InterstitialListener m_interstitialListener = null;
	private static boolean m_interstitialReady = false;
	public static boolean m_noFill = false;

	public static void init(Activity activity, String appKey, AD_UNIT adUnit)
	{
		m_started.add(adUnit);
		Log.d(TAG, "init " + adUnit);
	}

	public static void onPause(Activity activity)
	{
		Log.d(TAG, "onPause");
	}

	public static void onResume(Activity activity)
	{
		Log.d(TAG, "onResume");
	}

	public static void setRewardedVideoListener(RewardedVideoListener listener)
	{
		m_videoListener = listener;
	}

	/**
	 * True as soon as rewarded video is initialised, with no ad loading as in the SDK.
	 */
	public static boolean isRewardedVideoAvailable()
	{
		return m_started.contains(AD_UNIT.REWARDED_VIDEO);
	}

	public static void showRewardedVideo()
	{
		// Fires the whole open-to-close sequence at once with a reward; the SDK reports these
		// asynchronously as the ad plays.
		m_videoListener.onRewardedVideoAdOpened();
		m_videoListener.onRewardedVideoAdStarted();
		m_videoListener.onRewardedVideoAdEnded();
		m_videoListener.onRewardedVideoAdRewarded(new Placement());
		m_videoListener.onRewardedVideoAdClosed();
	}

	public static void setInterstitialListener(InterstitialListener listener)
	{
		m_interstitialListener = listener;
	}

	public static void loadInterstitial()
	{
		m_interstitialReady = m_started.contains(AD_UNIT.INTERSTITIAL);
		if (m_interstitialReady)
			m_interstitialListener.onInterstitialAdReady();
		else
			m_interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(510, "interstitial not started"));
	}

	public static boolean isInterstitialReady()
	{
		return m_interstitialReady;
	}

	public static void showInterstitial()
	{
		m_interstitialReady = false;
		Log.d(TAG, "interstitial shown");
		m_interstitialListener.onInterstitialAdOpened();
		m_interstitialListener.onInterstitialAdShowSucceeded();
		m_interstitialListener.onInterstitialAdClosed();
	}

	public static IronSourceBannerLayout createBanner(Activity activity, EBannerSize size)
	{
		return new IronSourceBannerLayout(activity, size);
	}

	public static void loadBanner(IronSourceBannerLayout banner)
	{
		// Answers at once, failing only when BANNER was not initialised or m_noFill is set, unlike
		// the SDK's network fill.
		if (m_started.contains(AD_UNIT.BANNER) && !m_noFill)
			banner.getBannerListener().onBannerAdLoaded();
		else
			banner.getBannerListener().onBannerAdLoadFailed(new IronSourceError(606, "no banner"));
	}
}
