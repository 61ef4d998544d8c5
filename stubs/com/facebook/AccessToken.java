// Stand-in for the Facebook SDK.
package com.facebook;

import java.util.Date;

public class AccessToken
{
	private static AccessToken m_current = null;

	private final String m_userId;
	private final Date m_expires;

	/**
	 * Holds only a user id and expiry, not the SDK's token string or app id.
	 */
	public AccessToken(String userId, Date expires)
	{
		m_userId = userId;
		m_expires = expires;
	}

	public static AccessToken getCurrentAccessToken()
	{
		return m_current;
	}

	public static void setCurrentAccessToken(AccessToken token)
	{
		m_current = token;
	}

	public String getUserId()
	{
		return m_userId;
	}

	public boolean isExpired()
	{
		return m_expires.before(new Date());
	}
}
