package com.rennonix.sdk.base;

public interface IYiUSDKCallback 
{ 
	abstract void onInitResult(int nResultCode);
	
	abstract void onNetStateChanged(boolean bGoodConnected);

	abstract void onPayResult(int nResultCode,String nProductId);  
	
	abstract void onPayRecoveryResult(int nResultCode,String nProductId);  
	
	abstract void onGetPermanentItemResult(String nProductId);  
	
	abstract void onViewVideoResult(int nResultCode);
	
	abstract void onExitGameResult(int nResultCode); 
	
	abstract void onPayFailed(); 
	
	abstract void onViewInterstitialsAdsResult(int nResultCode);
	
	abstract void onFacebookShareResult(String nType, int nResultCode);
	
}
