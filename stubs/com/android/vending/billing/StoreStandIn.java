// Stand-in for Google Play's billing service: it answers unpaid until a test's own call sets it to paid,
// signs nothing and uses the product id as the purchase token.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreStandIn extends IInAppBillingService.Stub
{
	private final Context m_context;
	private final Map<String, String> m_owned = new LinkedHashMap<String, String>();
	private boolean m_paid = false;

	public StoreStandIn(Context context)
	{
		m_context = context;
	}

	public void setPaid(boolean paid)
	{
		m_paid = paid;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle answer = new Bundle();
		// apiVersion, packageName and type are ignored here.
		int response = m_owned.containsKey(sku) ? 7 : m_paid ? 0 : 1;
		answer.putInt("RESPONSE_CODE", response);
		if (response != 0)
			return answer;
		try
		{
			String json = new JSONObject().put("productId", sku).put("purchaseToken", sku).put("developerPayload", developerPayload).toString();
			m_owned.put(sku, json);
			Intent screen = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", "");
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(m_context, 0, screen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		}
		catch (JSONException e)
		{
			answer.putInt("RESPONSE_CODE", 6);
		}
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		// Returns only the data list, with no item or signature lists and no continuation token as
		// the Play service gives; type and token arguments are ignored.
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(m_owned.values()));
		return answer;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return m_owned.remove(purchaseToken) != null ? 0 : 8;
	}
}
