/*
 * Reads productId and purchaseToken from a purchase JSON string. Missing keys give empty strings;
 * text that is not a JSON object throws JSONException.
 */
package com.rennonix.sdk.util.googlePlay;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
	private String m_sku;
	private String m_token;

	public Purchase(String json) throws JSONException
	{
		JSONObject o = new JSONObject(json);
		m_sku = o.optString("productId");
		m_token = o.optString("purchaseToken");
	}

	public String getSku()
	{
		return m_sku;
	}

	public String getToken()
	{
		return m_token;
	}
}
