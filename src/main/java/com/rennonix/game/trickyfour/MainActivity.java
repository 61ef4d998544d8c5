/*
 * Runs the game as an Android activity that builds one YiUSDKImpl_IronSource in onCreate and
 * passes it the banner container, two string resources and itself as callback. Pause, resume,
 * stop, restart and destroy are passed on to that object. Activity results and back presses go to
 * it first; the platform default runs only when it returns false. The IYiUSDKCallback methods only
 * write log lines under TAG, and the tests read those lines back to see what the SDK reported.
 */
package com.rennonix.game.trickyfour;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.rennonix.sdk.base.IYiUSDKCallback;
import com.rennonix.sdk.base.YiUSDKMsgHandler;
import com.rennonix.sdk.impl.YiUSDKImpl_IronSource;

public class MainActivity extends Activity implements IYiUSDKCallback
{
	static final String TAG = "TrickyFour";

	// the game side calls the SDK on this
	public YiUSDKImpl_IronSource m_sdk = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or the banner container handed to
		// defualtInit would be null.
		setContentView(R.layout.banner);
		m_sdk = new YiUSDKImpl_IronSource();
		m_sdk.defualtInit(this, this, findViewById(R.id.banner_container), getString(R.string.iron_source_app_key),
				getString(R.string.store_public_key), this, new YiUSDKMsgHandler());
		m_sdk.onInit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only when the SDK returns false, meaning it did not handle this request code, does the
		// platform's own handling run.
		if (!m_sdk.onActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		// Back press reaches the default, which finishes the activity, only when the SDK returns
		// false.
		if (!m_sdk.onBackPressed())
			super.onBackPressed();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		m_sdk.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_sdk.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		m_sdk.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// Unlike the other hooks, the SDK is torn down before super runs, while the activity is
		// still fully alive.
		m_sdk.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		m_sdk.onRestart();
	}

	/**
	 * Each callback only logs under TAG, and the tests compare these exact strings, e.g. a paid
	 * consumable appears as "onPayResult 1 coins".
	 */
	public void onInitResult(int nResultCode)
	{
		Log.d(TAG, "onInitResult " + nResultCode);
	}

	public void onNetStateChanged(boolean bGoodConnected)
	{
		Log.d(TAG, "onNetStateChanged " + bGoodConnected);
	}

	public void onPayResult(int nResultCode, String sProductId)
	{
		Log.d(TAG, "onPayResult " + nResultCode + " " + sProductId);
	}

	public void onPayRecoveryResult(int nResultCode, String sProductId)
	{
		Log.d(TAG, "onPayRecoveryResult " + nResultCode + " " + sProductId);
	}

	public void onGetPermanentItemResult(String sProductId)
	{
		Log.d(TAG, "onGetPermanentItemResult " + sProductId);
	}

	public void onViewVideoResult(int nResultCode)
	{
		Log.d(TAG, "onViewVideoResult " + nResultCode);
	}

	public void onExitGameResult(int nResultCode)
	{
		Log.d(TAG, "onExitGameResult " + nResultCode);
	}

	public void onPayFailed()
	{
		Log.d(TAG, "onPayFailed");
	}

	public void onViewInterstitialsAdsResult(int nResultCode)
	{
		Log.d(TAG, "onViewInterstitialsAdsResult " + nResultCode);
	}

	public void onFacebookShareResult(String sType, int nResultCode)
	{
		Log.d(TAG, "onFacebookShareResult " + sType + " " + nResultCode);
	}
}
