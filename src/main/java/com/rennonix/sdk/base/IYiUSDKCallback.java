/*
 * Declares the results an SDK adapter reports back to the game: init, network state, payments,
 * recovered and permanent items, video and interstitial ads, exit and Facebook sharing.
 */
package com.rennonix.sdk.base;

public interface IYiUSDKCallback 
{ 
	abstract void onInitResult(int nResultCode);
	
	abstract void onNetStateChanged(boolean bGoodConnected);

	abstract void onPayResult(int nResultCode,String sProductId);  
	
	abstract void onPayRecoveryResult(int nResultCode,String sProductId);  
	
	abstract void onGetPermanentItemResult(String sProductId);  
	
	/**
	 * The IronSource adapter sends 0 when a video cannot be shown, 1 when the reward is granted
	 * and 2 when the video closes.
	 */
	abstract void onViewVideoResult(int nResultCode);
	
	abstract void onExitGameResult(int nResultCode); 
	
	abstract void onPayFailed(); 
	
	abstract void onViewInterstitialsAdsResult(int nResultCode);
	
	abstract void onFacebookShareResult(String sType, int nResultCode);
	
}
