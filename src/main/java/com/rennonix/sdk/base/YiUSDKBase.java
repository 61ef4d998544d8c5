/*
 * Defines the contract every ad, billing and social SDK adapter implements: activity lifecycle
 * forwarding, purchases, rewarded videos, interstitials, banners and sharing. defualtInit must run
 * before an adapter's own onInit, because it stores the activity, context, banner view, keys, game
 * callback and message handler that the adapter reads. The activity, context and callback are
 * static, so all adapter instances share them and the last defualtInit call sets them for every
 * instance.
 */
package com.rennonix.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public abstract class YiUSDKBase 
{	
	 public abstract void  onInit();
	 
	 public abstract void  onDoInitQuery();
	 
	 public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);
		 
	 public abstract  boolean  onBackPressed() ;
	 
	 public abstract  void     onPause(); 
	 
	 public abstract void     onResume(); 
	 
	 public abstract void     onStop(); 
	 
	 public abstract void     onDestroy(); 
	 
	 public abstract void     onRestart(); 
	 
	 public abstract boolean  canShowExit();
	 
	 public abstract boolean  onShowExit();
	 
	 public abstract void doPay(String sProductID,int nFunctionID) ;
	 
	 public abstract void doShowVideo (int nFunctionID);
	 
	 public abstract void doShowInterstitialAd(int nFunctionID);
	 
	 public abstract void doShowBanner(boolean bShow);
	
	 public abstract void doIapComment(String url);
	 
	 protected static Context m_Context = null;
	 protected static Activity m_Activity = null;
	 
	 protected static IYiUSDKCallback m_callback = null; 
	 
	 protected View m_bannerView = null;
	 
	 protected YiUSDKMsgHandler m_bdSDKMsgHandler  = null;
	 
	 /**
	  * Both keys hold "0" until defualtInit replaces them, and each adapter decides what they
	  * mean.
	  */
	 protected String m_appId = "0";
	 
     protected String m_appKey = "0";

	 public abstract boolean isMusicEnabled();
	 
     public abstract String getIapSDKName();
     
     public void defualtInit(Activity act,Context paramContext,View bannerView,String appId,String appKey ,IYiUSDKCallback callback,
                             YiUSDKMsgHandler bdSDKMsgHandler)
     {
    	    m_Activity           = act;
    	    m_Context            = paramContext;
    	    m_callback           = callback;
    	    m_bdSDKMsgHandler    = bdSDKMsgHandler;
    	    m_bannerView         = bannerView;
    	    
    	    m_appId = appId;
    	    m_appKey = appKey ;
     }
          
     public abstract void doShareGameLink(String shareLink);
		
     public abstract   void doInviteFriends();
     
     public abstract void DoDebugClearAllItems();
}
