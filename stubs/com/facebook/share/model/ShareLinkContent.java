// Stand-in for the Facebook SDK.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent
{
	private Uri m_contentUrl = null;

	@Override
	public String toString()
	{
		return String.valueOf(m_contentUrl);
	}

	public static class Builder
	{
		private final ShareLinkContent m_content = new ShareLinkContent();

		public Builder setContentUrl(Uri contentUrl)
		{
			m_content.m_contentUrl = contentUrl;
			return this;
		}

		public ShareLinkContent build()
		{
			// Returns the same instance each call, unlike the SDK.
			return m_content;
		}
	}
}
