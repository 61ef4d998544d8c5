/*
 * Wraps a bound Google Play in-app billing service. startSetup binds it and reports support
 * through a listener; after that, launchPurchaseFlow, queryInventoryAsync and consumeAsync call it
 * directly and report IabResult codes, where 0 is success and any thrown exception becomes 6. A
 * purchase and an inventory query share the m_asyncOperation flag, so only one of them runs at a
 * time. A purchase stays open until handleActivityResult sees its request code, while queries and
 * consumes answer through a main-looper post. After dispose, or before the service connects, the
 * service field is null, so these calls report 6.
 */
package com.rennonix.sdk.util.googlePlay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

public class IabHelper
{
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private Context m_context;
	private String m_publicKey;
	private boolean m_debugLog = false;
	/**
	 * Set when the service connects and cleared on disconnect or dispose; a null here reaches
	 * listeners as response 6 through the caught exception.
	 */
	private IInAppBillingService m_service = null;
	private ServiceConnection m_connection = null;
	/**
	 * Name of the open purchase or inventory query, or null when idle; flagStartAsync throws while
	 * it is set.
	 */
	private String m_asyncOperation = null;
	private int m_requestCode;
	/**
	 * Set only by a purchase whose buy intent was launched; a non-null listener marks a purchase
	 * as pending, and the request code tells its result apart in handleActivityResult.
	 */
	private OnIabPurchaseFinishedListener m_purchaseListener = null;
	/**
	 * Query and consume results are posted here, so their listeners run on the main thread after
	 * the calling method returns.
	 */
	private final Handler m_handler = new Handler(Looper.getMainLooper());

	public IabHelper(Context ctx, String base64PublicKey)
	{
		m_context = ctx;
		m_publicKey = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable)
	{
		m_debugLog = enable;
	}

	private void logDebug(String msg)
	{
		if (m_debugLog)
			Log.d("IabHelper", msg);
	}

	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		m_connection = new ServiceConnection()
		{
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				m_service = IInAppBillingService.Stub.asInterface(service);
				// Stays 3 when asInterface gives null; a call that throws gives 6 instead.
				int response = 3;
				try
				{
					if (m_service != null)
						response = m_service.isBillingSupported(3, m_context.getPackageName(), "inapp");
				}
				catch (Exception e)
				{
					response = 6;
				}
				IabResult result = new IabResult(response, "Setup");
				logDebug(result.toString());
				listener.onIabSetupFinished(result);
			}

			public void onServiceDisconnected(ComponentName name)
			{
				m_service = null;
			}
		};
		// The explicit package lets only the Play Store's billing service match. If binding fails,
		// the listener hears code 3 at once and no onServiceConnected follows.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		if (!m_context.bindService(intent, m_connection, Context.BIND_AUTO_CREATE))
			listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable"));
	}

	public void dispose()
	{
		// Clearing both fields afterwards lets a second dispose pass without unbinding again.
		if (m_connection != null)
			m_context.unbindService(m_connection);
		m_connection = null;
		m_service = null;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
	{
		// Throws IllegalStateException before any service call if a purchase or inventory query is
		// still open.
		flagStartAsync("launchPurchaseFlow");
		int response;
		try
		{
			Bundle buy = m_service.getBuyIntent(3, m_context.getPackageName(), sku, "inapp", extraData);
			response = buy.getInt("RESPONSE_CODE");
			// On success the flow stays open: the async flag is cleared later, in
			// handleActivityResult, when the store's screen returns with this request code.
			if (response == 0)
			{
				m_requestCode = requestCode;
				m_purchaseListener = listener;
				PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
				act.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
		}
		catch (Exception e)
		{
			response = 6;
		}
		// A non-zero store code or an exception closes the flow at once with a null purchase; e.g.
		// a store answer of 1 reaches the listener as response 1.
		flagEndAsync();
		listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		OnIabPurchaseFinishedListener listener = m_purchaseListener;
		// Returning false when no purchase is pending or the code differs lets the caller pass the
		// result on.
		if (listener == null || requestCode != m_requestCode)
			return false;
		m_purchaseListener = null;
		flagEndAsync();
		// A missing data intent counts as 6; a data intent without RESPONSE_CODE counts as 0.
		int response = data == null ? 6 : data.getIntExtra("RESPONSE_CODE", 0);
		Purchase purchase = null;
		// A cancelled screen that still says 0 becomes 1, so the listener sees a failure with no
		// purchase; with a non-zero code, no purchase is parsed either.
		if (resultCode != Activity.RESULT_OK && response == 0)
			response = 1;
		else if (response == 0)
		{
			try
			{
				// Malformed purchase JSON turns the success into 6 with a null purchase.
				purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
			}
			catch (JSONException e)
			{
				response = 6;
			}
		}
		listener.onIabPurchaseFinished(new IabResult(response, "Purchase"), purchase);
		return true;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
	{
		// The query itself runs synchronously on the calling thread, but the flag stays set until
		// the posted callback, so a purchase started in between throws.
		flagStartAsync("queryInventory");
		final Inventory inventory = new Inventory();
		int response;
		try
		{
			Bundle owned = m_service.getPurchases(3, m_context.getPackageName(), "inapp", null);
			response = owned.getInt("RESPONSE_CODE");
			// A non-zero code leaves the inventory empty; one malformed JSON entry ends the loop
			// with 6 and keeps the purchases parsed before it.
			if (response == 0)
				for (String json : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST"))
					inventory.m_purchases.add(new Purchase(json));
		}
		catch (Exception e)
		{
			response = 6;
		}
		final IabResult result = new IabResult(response, "Inventory");
		m_handler.post(() ->
		{
			// Cleared inside the post, just before the listener runs, so the listener may itself
			// start a new purchase or query.
			flagEndAsync();
			listener.onQueryInventoryFinished(result, inventory);
		});
	}

	/**
	 * Takes no async flag, so it can overlap a purchase or query; the service call is synchronous
	 * and only the listener is deferred.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
	{
		int response;
		try
		{
			response = m_service.consumePurchase(3, m_context.getPackageName(), purchase.getToken());
		}
		catch (Exception e)
		{
			response = 6;
		}
		final IabResult result = new IabResult(response, "Consume " + purchase.getSku());
		m_handler.post(() -> listener.onConsumeFinished(purchase, result));
	}

	private void flagStartAsync(String operation)
	{
		if (m_asyncOperation != null)
			throw new IllegalStateException("Can't start " + operation + " while " + m_asyncOperation + " is in progress");
		m_asyncOperation = operation;
		logDebug("Starting " + operation);
	}

	/**
	 * Being public, it can be called from outside; it clears only the operation name and leaves
	 * any pending purchase listener and request code in place.
	 */
	public void flagEndAsync()
	{
		logDebug("Ending " + m_asyncOperation);
		m_asyncOperation = null;
	}
}
