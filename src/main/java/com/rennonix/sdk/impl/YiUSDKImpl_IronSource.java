/*
 * Connects the game's SDK contract to IronSource ads, Google Play billing through IabHelper, and
 * Facebook login, sharing and game requests, reporting outcomes through the shared
 * IYiUSDKCallback. onInit must run after defualtInit, since it reads the activity, banner view and
 * keys stored there; it then sets up the banner, the three ad units, billing and Facebook in turn.
 * Billing calls are gated by m_iapHelper being non-null and m_bInitOk, which only a successful
 * asynchronous setup sets, and onDestroy nulls the helper so that late billing callbacks return
 * early. Purchases go from doPay to the purchase listener and then either straight to the game,
 * for permanent items, or through a consume step. Unconsumed purchases that a later inventory
 * query finds are consumed and reported as recoveries.
 */
package com.rennonix.sdk.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.ironsource.mediationsdk.EBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.rennonix.game.trickyfour.R;
import com.rennonix.sdk.base.YiUSDKBase;
import com.rennonix.sdk.base.YiUSDKHelper;
import com.rennonix.sdk.util.googlePlay.IabBroadcastReceiver;
import com.rennonix.sdk.util.googlePlay.IabHelper;
import com.rennonix.sdk.util.googlePlay.IabResult;
import com.rennonix.sdk.util.googlePlay.Inventory;
import com.rennonix.sdk.util.googlePlay.Purchase;

import java.util.List;

import org.json.JSONObject;

public class YiUSDKImpl_IronSource extends YiUSDKBase implements IabBroadcastReceiver.IabBroadcastListener
{
	private IabHelper m_iapHelper = null;
	private IabBroadcastReceiver mBroadcastReceiver = null;
	/**
	 * Becomes true only after IabHelper setup succeeds; every billing entry point and listener
	 * checks it together with m_iapHelper.
	 */
	private boolean m_bInitOk = false;
	private boolean m_bIsFetchingVideo = false;
	private boolean m_bIsFetchingInterstitialAd = false;
	private boolean m_bBanerLoadedOk = false;
	/**
	 * Set by DoDebugClearAllItems and never cleared in this class; while it is set, permanent
	 * items are consumed like any other purchase instead of being reported as owned.
	 */
	private boolean m_bDebugClearAllItems = false;
	private IronSourceBannerLayout mIronSourceBannerLayout = null;
	/**
	 * Timestamp in milliseconds that starts the 20 second wait in doShowBanner before the first
	 * banner load; a load failure resets it to almost the current time, so the next attempt waits
	 * another 20 seconds.
	 */
	private long mInitSDKTime = 0;
	/**
	 * Becomes true either when a banner loads or when doShowBanner starts a load; until then
	 * doShowBanner never changes the banner's visibility.
	 */
	private boolean mBannerLoaded = false;
	ShareDialog shareDialog;

	@Override
	public void onInit() {
		
		// initBanner runs first and needs the m_bannerView stored by defualtInit to hold the
		// banner layout.
		initBanner();
		// One init call is made per ad unit, each with m_appId as the IronSource app key.
		IronSource.init(m_Activity, m_appId,IronSource.AD_UNIT.REWARDED_VIDEO);
		IronSource.init(m_Activity, m_appId,IronSource.AD_UNIT.INTERSTITIAL);
		IronSource.init(m_Activity, m_appId,IronSource.AD_UNIT.BANNER);

		doFetchVideoAd();
		
		doFetchInterstitialAd();
		doInitIapHelper();
		
		// Recorded at this point so the banner load delay counts from the end of initialization.
		mInitSDKTime = System.currentTimeMillis();

		doInitFacebook();
	}
	
	public void doInitIapHelper()
	{
		// m_appKey is passed to the helper here as its key; setup then finishes asynchronously in
		// the listener below.
		m_iapHelper = new IabHelper(m_Context, m_appKey);
		m_iapHelper.enableDebugLogging(false);
	
		m_iapHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
		{
			public void onIabSetupFinished(IabResult result) 
			{	
				// onDestroy may already have disposed the helper before setup finished.
				if(m_iapHelper == null)
				return;
				
				if (!result.isSuccess())
					return;
										
				// Billing calls are enabled, and the purchase-update receiver is registered, only
				// when setup succeeds; this is why onDestroy checks the receiver for null.
				m_bInitOk = true;
				mBroadcastReceiver = new IabBroadcastReceiver(YiUSDKImpl_IronSource.this);
				IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				m_Context.registerReceiver(mBroadcastReceiver, broadcastFilter);
			}
		});
	}

	public void doInitFacebook(){
		// The login callback, the game request dialog and the share dialogs all share this
		// manager, and onActivityResult feeds it.
		mCallbackManager = CallbackManager.Factory.create();

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
		if(isLoggedIn){
		}
		LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				Log.d("---Facebook-login--","onSuccess");
			}

			@Override
			public void onCancel() {
				Log.d("---Facebook-login--","onCacel");
			}

			@Override
			public void onError(FacebookException error) {
				Log.d("---Facebook--login-","onError");
			}
		});

		requestDialog =new GameRequestDialog(m_Activity);
		requestDialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				// Invite results reach the game as 1 for success, -1 for cancel and 0 for error,
				// the same codes the share dialog uses.
				m_callback.onFacebookShareResult("invite",1);
			}

			@Override
			public void onCancel() {
				m_callback.onFacebookShareResult("invite",-1);
			}

			@Override
			public void onError(FacebookException error) {
				m_callback.onFacebookShareResult("invite",0);
			}
		});
	}

	@Override
	public void onDoInitQuery()
	{
		// Does nothing at all until billing setup has succeeded.
		if(m_iapHelper != null&& m_bInitOk )
		{    	
			try
    		{
				m_iapHelper.queryInventoryAsync(mGotInventoryListener); 			
    		} 
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}
		}
	}
	
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{	
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{	
			// Guards against callbacks that arrive after onDestroy has disposed the helper.
			if(m_iapHelper == null || m_bInitOk == false)
				return;
			
			if(result.isFailure()||inventory == null)
				return;
			
			List<Purchase> purchaseList = inventory.getAllPurchases();
			if(purchaseList == null)
				return;
			
			for(int i = 0;i<purchaseList.size();i++)
			{
				Purchase purchase = purchaseList.get(i);
			    if(purchase == null)
			    	continue;
			
			    // Exceptions are caught one purchase at a time, so a failing item does not stop
			    // the remaining ones.
			    try
			    {
					
					// Permanent items stay owned and are announced to the game on every query. All
					// other purchases are consumed and reported through mConsumeRecoveryListener
					// as recoveries. While the debug flag is set, permanent items are consumed as
					// well.
					if (!m_bDebugClearAllItems && YiUSDKHelper .isPermanentItem(purchase.getSku()))
					{
						if(m_callback != null)
						{
							m_callback.onGetPermanentItemResult(purchase.getSku());
						}
						
						continue;
					}
			    	
					m_iapHelper.consumeAsync(purchaseList.get(i), mConsumeRecoveryListener);
			    }
			    catch(Exception e)
    		    {
    		    	e.printStackTrace();
    		    }
			    
			}    		    								
		}
	};
	
	 /**
	  * Request code passed with each purchase flow; the matching activity result is handed to the
	  * helper from onActivityResult.
	  */
	 static final int RC_REQUEST = 10001;
	
	 IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	 {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
			{
				if(m_iapHelper == null || m_bInitOk == false)
					return;
				
			if (!result.isFailure())
			{
				// A successful purchase of a permanent item is reported as owned without being
				// consumed; any other product is consumed first and reaches the game only after
				// the consume succeeds.
				if (!m_bDebugClearAllItems && YiUSDKHelper .isPermanentItem(purchase.getSku()))
				{
					if(m_callback != null)
					{
						m_callback.onGetPermanentItemResult(purchase.getSku());
					}
					return;
				}
				
				m_iapHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
			else  // handle error
			{
				// Response 7 starts an inventory query instead of a failure report, so that path
				// picks up the product; every other failure ends in onPayFailed.
				if(result.getResponse() == 7)
				{
					m_iapHelper.queryInventoryAsync(mGotInventoryListener);
				}
				else
				{
				m_iapHelper.flagEndAsync();
				if(m_callback != null)
					m_callback.onPayFailed();
			    }
			}
		}
	};
		
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
	{
		public void onConsumeFinished(Purchase purchase, IabResult result) 
		{
			if(m_iapHelper == null || m_bInitOk == false)
				return;
			
			// Only a successful consume reaches the game, as onPayResult with code 1; a failed
			// consume produces no callback at all.
			if (!result.isFailure()) 
			{
				if(m_callback != null)
				m_callback.onPayResult(1, purchase.getSku());
			}
		}
	};
	
	IabHelper.OnConsumeFinishedListener mConsumeRecoveryListener = new IabHelper.OnConsumeFinishedListener()
	{
		public void onConsumeFinished(Purchase purchase, IabResult result) 
		{
			if(m_iapHelper == null || m_bInitOk == false)
			return;
			
			// Works like the purchase consume listener but reports through onPayRecoveryResult,
			// which keeps recovered purchases apart from fresh ones.
			if (!result.isFailure()) 
			{
				if(m_callback != null)
				m_callback.onPayRecoveryResult(1, purchase.getSku());
			}
		}
	};
	
	private void initBanner() 
	{		
		// The banner starts out unloaded and invisible, and doShowBanner later decides when to
		// load it.
		mIronSourceBannerLayout = IronSource.createBanner(m_Activity, EBannerSize.BANNER);
		mIronSourceBannerLayout.setBannerListener(new BannerListener() 
		{
		    @Override
		    public void onBannerAdLoaded() 
		    {
		    	mBannerLoaded = true;

		    }
		    @Override
		    public void onBannerAdLoadFailed(IronSourceError error) 
		    {
		    	// Clearing the flag lets doShowBanner attempt another load.
		    	mBannerLoaded = false;
		    	// Moving the timestamp to the time of the failure restarts the 20 second wait: a
		    	// failure at 30 s lets the next doShowBanner call retry at about 50 s.
		    	mInitSDKTime = System.currentTimeMillis()-10;
		    }
		    @Override
		    public void onBannerAdClicked() 
		    {
		    }
		    @Override			
		    public void onBannerAdScreenPresented() 
		    {
		    }
		    @Override
		    public void onBannerAdScreenDismissed() 
		    {
		    }
		    @Override
		    public void onBannerAdLeftApplication() 
		    {
		    }
		});
		
		// m_bannerView must contain a view with id banner_container; the banner is added to it as
		// its first child.
		LinearLayout banner_container = m_bannerView.findViewById(R.id.banner_container);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.FILL_PARENT);
		banner_container.addView(mIronSourceBannerLayout, 0, layoutParams);
		mIronSourceBannerLayout.setVisibility(View.INVISIBLE);
	}
	
	private void loadBanner() 
	{
		IronSource.loadBanner(mIronSourceBannerLayout);
	}

	private void destroyBanner() 
	{
		
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		// Facebook results are forwarded first, on every call and before the billing check, so
		// onInit must already have created mCallbackManager.
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
		
		if(m_iapHelper == null || m_bInitOk == false)
		{
		 return false;
		}
		
		// Returns true only when the billing helper reports that it handled the result.
		if( m_iapHelper.handleActivityResult(requestCode, resultCode, data) )
		{
			return true;
		}
		
		return false;
	}

	@Override
	public boolean onBackPressed()
	{	
		return false;
	}

	@Override
	public void onPause()
	{ 
		// Exceptions from the IronSource lifecycle call are swallowed, so pausing never fails in
		// this method.
		try {
			IronSource.onPause(m_Activity);
		}catch (Exception e){

		}

	}

	@Override
	public void onResume() 
	{	
		try {
			IronSource.onResume(m_Activity);
		}catch (Exception e){

		}
	}

	@Override
	public void onStop()
	{		
	}

	@Override
	public void onDestroy() 
	{
		destroyBanner();
		
		// The receiver only exists if billing setup succeeded, so it is unregistered only in that
		// case.
		if(mBroadcastReceiver != null)
			m_Context.unregisterReceiver(mBroadcastReceiver);
		
		if(m_iapHelper != null)
		{
			m_iapHelper.dispose();
		}
		
		// Nulling the helper makes every pending billing listener return early.
		m_iapHelper = null;
	}
	
	@Override
	public void onRestart() 
	{
	
	}
	
	@Override
	public boolean canShowExit() 
	{		
		return  false;
	}

	@Override
	public boolean onShowExit() 
	{		
		return false;
	}
	
	@Override
	public boolean isMusicEnabled() 
	{		
		return false;
	}

	@Override
	public void doPay(String sProductID,int nFunctionID) 
	{
		// A purchase requested before billing setup succeeds is dropped without any callback.
		if(m_iapHelper == null || m_bInitOk == false)
			return;
		
		try
		{
			// mPurchaseFinishedListener receives the outcome of the flow.
			m_iapHelper.launchPurchaseFlow(m_Activity, sProductID, RC_REQUEST,mPurchaseFinishedListener, sProductID);
		}
		catch(Exception ex)
		{
			// If the launch throws, flagEndAsync is called on the helper and the launch is tried
			// once more outside the try, so a second exception reaches the caller.
			ex.printStackTrace();  
			m_iapHelper.flagEndAsync();
			m_iapHelper.launchPurchaseFlow(m_Activity, sProductID, RC_REQUEST,mPurchaseFinishedListener, sProductID);
			return;
		}
	}

	@Override
	public void doIapComment(String sUrl) 
	{
		if(m_Context != null)
    	{
    		// An empty URL opens this app's store page, first through the market scheme and, if no
    		// activity handles that, through the Play Store web page; any other URL is opened as
    		// given.
    		if(sUrl.equals(""))
    		{
    			String appPackageName = m_Context.getPackageName();
    			
    		    try 
    		    {
    		    	m_Activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    		    } 
    		    catch (ActivityNotFoundException anfe) 
    		    {
    		    	m_Activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    		    }
   		    
    		}
    		else
    		{
    			m_Activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl)));
    		}
    	}
	}
	
	public void doFetchVideoAd()
	{
		// Codes sent to the game are 0 when showing fails, 1 when the reward is granted and 2 when
		// the video closes.
		IronSource.setRewardedVideoListener(new RewardedVideoListener() {
	
			@Override
			public void onRewardedVideoAdOpened() {
			
			}
			@Override
			public void onRewardedVideoAdShowFailed(IronSourceError error) {
				if(m_callback != null)
					m_callback.onViewVideoResult(0);
			}
			@Override
			public void onRewardedVideoAdRewarded(Placement placement) {
				if(m_callback != null)
					m_callback.onViewVideoResult(1);
			}
			@Override
			public void onRewardedVideoAdClosed() {
				if(m_callback != null)
					m_callback.onViewVideoResult(2);
			}
			@Override
			public void onRewardedVideoAdStarted() {
			}
			@Override
			public void onRewardedVideoAdEnded() {
			}
			@Override
			public void onRewardedVideoAdClicked(Placement placement) {
			}
			@Override
			public void onRewardedVideoAvailabilityChanged(boolean b) {
			}
		});
	}

	   @Override
	public void receivedBroadcast() 
	{
		if(m_iapHelper != null&& m_bInitOk )
		{
			try
			{
				m_iapHelper.queryInventoryAsync(mGotInventoryListener);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	   
	public void doFetchInterstitialAd() 
	{
		// Every interstitial event is ignored, so the game gets no result callback for
		// interstitials.
		IronSource.setInterstitialListener(new InterstitialListener() 
		{	     
			@Override
			public void onInterstitialAdReady() 
			{
			}
			@Override
			public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
			}
			@Override
			public void onInterstitialAdOpened() 
			{
			}
			@Override
			public void onInterstitialAdClosed() 
			{
			}
			@Override
			public void onInterstitialAdShowSucceeded() 
			{
			}
			@Override
			public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
			}
			@Override
			public void onInterstitialAdClicked() 
			{
			}
		});

    	IronSource.loadInterstitial();
    }
    
    @Override
	public void doShowVideo(int nFunctionID) {

    	// When no video is ready, the game gets 0 straight away, the same code as a failed show.
    	if (IronSource.isRewardedVideoAvailable()) 
        {
    		IronSource.showRewardedVideo();
        } 
        else 
		{
			if(m_callback != null)
				m_callback.onViewVideoResult(0);
        }
    }

    @Override
	public void doShowInterstitialAd(int nFunctionID) 
	{
    	// Does nothing when no interstitial is ready.
    	if (IronSource.isInterstitialReady()) 
        {
    		IronSource.showInterstitial();
        } 
    }
    
    @Override
	public void doShowBanner(boolean bShow)
    {
		// Until a banner is marked loaded, a call can only start a load, and only once 20 seconds
		// have passed since mInitSDKTime; it never changes visibility. For example, with init at 0
		// s, a call at 5 s returns at once, a call at 21 s starts loadBanner and returns, and the
		// next call shows or hides the banner.
		if (!mBannerLoaded){
			if (mInitSDKTime + 20*1000 < System.currentTimeMillis()){
				// Set before the load starts so later calls do not start a second load; a load
				// failure clears it again.
				mBannerLoaded = true;
				loadBanner();
			}
			return;
		}
    	if(bShow)
    	{
			// Both the outer banner view and the IronSource layout are toggled, because initBanner
			// creates the layout invisible.
			m_bannerView.setVisibility(View.VISIBLE);
    		mIronSourceBannerLayout.setVisibility(View.VISIBLE);
            m_bannerView.bringToFront();
            mIronSourceBannerLayout.bringToFront();
	    }
    	else
    	{
    		
    		m_bannerView.setVisibility(View.INVISIBLE);
    		mIronSourceBannerLayout.setVisibility(View.INVISIBLE);
    	}
    	
    }
    
	@Override
	public String getIapSDKName()
	{
		return null;
	}

    private CallbackManager mCallbackManager = null;
    private GameRequestDialog requestDialog = null;
    /**
     * Shares the given link through the Facebook share dialog
     */
    @Override
    public void doShareGameLink(String shareLink) {
        // When the share dialog cannot show link content, nothing is shown and no result is
        // reported.
        if (ShareDialog.canShow(ShareLinkContent.class)){
            // Each call builds a new dialog registered with the shared callback manager; results
            // reach the game as "share" with 1, -1 or 0.
            ShareDialog shareDialog = new ShareDialog(m_Activity);
            shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    m_callback.onFacebookShareResult("share",1);
                }

                @Override
                public void onCancel() {
                    m_callback.onFacebookShareResult("share",-1);
                }

                @Override
                public void onError(FacebookException error) {
                    m_callback.onFacebookShareResult("share",0);
                }
            });
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareLink))
                    .build();
            shareDialog.show(content);
        }


    }

    @Override
    public void DoDebugClearAllItems()
	{
		// The flag stays set, so this query and every later inventory query also consume permanent
		// items.
		m_bDebugClearAllItems = true;
		onDoInitQuery();
	}


    public void getLoginInfo(AccessToken accessToken) {
        // Requests the logged-in user's profile for the given token and shows the raw returned
        // JSON in a short toast.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    String id = object.optString("id");
                    // 用戶的稱呼
                    String name = object.optString("name");

                    String gender = object.optString("gender");
                    // 用戶綁定的e-mail
                    String email = object.optString("email");

                    String image = object.optJSONObject("picture").optJSONObject("data").optString("url");
                    String locale = object.optString("locale");
                    Toast.makeText(m_Activity, object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        Bundle parameters = new Bundle();
        // 若要拿用戶其他資料，需在這裡新增fields(以逗號分割)
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void doInviteFriends()
    {
        // Uses the requestDialog created in doInitFacebook, so onInit must have run; the result
        // arrives through the invite callback registered there.
        GameRequestContent content =new GameRequestContent.Builder()
                .setMessage("Come play this level with me")
                .build();
        requestDialog.show(content);
    }

}
