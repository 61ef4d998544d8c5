// Stand-in for the Facebook SDK.
package com.facebook.login;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager
{
	private static final int REQUEST_CODE = 1001;
	private static final LoginManager m_instance = new LoginManager();

	public static LoginManager getInstance()
	{
		return m_instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback)
	{
		// Success always yields an empty LoginResult with no token.
		callbackManager.register(REQUEST_CODE, callback, new LoginResult());
	}
}
