// Stand-in for the Facebook SDK.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager
{
	public static class Factory
	{
		public static CallbackManager create()
		{
			return new CallbackManager();
		}
	}

	private final Map<Integer, FacebookCallback<Object>> m_callbacks = new HashMap<Integer, FacebookCallback<Object>>();
	private final Map<Integer, Object> m_results = new HashMap<Integer, Object>();

	@SuppressWarnings("unchecked")
	public <RESULT> void register(int requestCode, FacebookCallback<RESULT> callback, RESULT success)
	{
		m_callbacks.put(requestCode, (FacebookCallback<Object>) callback);
		m_results.put(requestCode, success);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		FacebookCallback<Object> callback = m_callbacks.get(requestCode);
		if (callback == null)
			return false;
		// Ignores data: OK reports the object fixed at registration, not one parsed from the
		// intent as the SDK does.
		if (resultCode == Activity.RESULT_OK)
			callback.onSuccess(m_results.get(requestCode));
		else if (resultCode == Activity.RESULT_CANCELED)
			callback.onCancel();
		else
			callback.onError(new FacebookException("result code " + resultCode));
		return true;
	}
}
