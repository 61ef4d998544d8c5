// Stand-in for the Facebook SDK.
package com.facebook.share.model;

public class GameRequestContent
{
	private String m_message = null;

	@Override
	public String toString()
	{
		return m_message;
	}

	public static class Builder
	{
		private final GameRequestContent m_content = new GameRequestContent();

		public Builder setMessage(String message)
		{
			m_content.m_message = message;
			return this;
		}

		public GameRequestContent build()
		{
			// Reuses one instance, unlike the SDK's new object.
			return m_content;
		}
	}
}
