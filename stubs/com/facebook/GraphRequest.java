// Stand-in for the Facebook SDK.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest
{
	public interface GraphJSONObjectCallback
	{
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken m_token;
	private final GraphJSONObjectCallback m_callback;
	private Bundle m_parameters = new Bundle();

	private GraphRequest(AccessToken token, GraphJSONObjectCallback callback)
	{
		m_token = token;
		m_callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback)
	{
		return new GraphRequest(token, callback);
	}

	public void setParameters(Bundle parameters)
	{
		m_parameters = parameters;
	}

	public void executeAsync()
	{
		// Answers from the token on the main looper with no network call, unlike the SDK, which
		// queries the Graph API.
		new Handler(Looper.getMainLooper()).post(() ->
		{
			JSONObject me = null;
			try
			{
				me = me();
			}
			catch (JSONException e)
			{
			}
			m_callback.onCompleted(me, new GraphResponse(me, me == null ? new FacebookException("no valid access token") : null));
		});
	}

	// the stand-in knows only the user's id, and the picture URL made from it
	private JSONObject me() throws JSONException
	{
		if (m_token == null || m_token.isExpired())
			return null;
		String id = m_token.getUserId();
		String fields = "," + m_parameters.getString("fields", "id") + ",";
		JSONObject me = new JSONObject();
		if (fields.contains(",id,"))
			me.put("id", id);
		if (fields.contains(",picture,"))
			me.put("picture", new JSONObject().put("data", new JSONObject().put("url", "https://graph.facebook.com/" + id + "/picture")));
		return me;
	}
}
