// Stand-in for the Facebook SDK.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public abstract class FacebookDialogBase<CONTENT, RESULT>
{
	private final Activity m_activity;
	private final int m_requestCode;
	private final RESULT m_success;

	protected FacebookDialogBase(Activity activity, int requestCode, RESULT success)
	{
		m_activity = activity;
		m_requestCode = requestCode;
		m_success = success;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback)
	{
		callbackManager.register(m_requestCode, callback, m_success);
	}

	// starts the dialog's screen; its result comes back through the activity's onActivityResult
	public void show(CONTENT content)
	{
		// Sends only content.toString() under "content", in an intent named after this class,
		// unlike the SDK's dialogs.
		m_activity.startActivityForResult(new Intent(getClass().getName()).putExtra("content", content.toString()), m_requestCode);
	}
}
