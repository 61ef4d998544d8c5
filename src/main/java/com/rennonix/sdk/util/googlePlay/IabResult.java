/*
 * Pairs a billing response code with a label. Only code 0 counts as success, and toString gives
 * e.g. "Setup (response 3)".
 */
package com.rennonix.sdk.util.googlePlay;

public class IabResult
{
	private int m_response;
	private String m_message;

	public IabResult(int response, String message)
	{
		m_response = response;
		m_message = message;
	}

	public int getResponse()
	{
		return m_response;
	}

	public boolean isSuccess()
	{
		return m_response == 0;
	}

	public boolean isFailure()
	{
		return !isSuccess();
	}

	@Override
	public String toString()
	{
		return m_message + " (response " + m_response + ")";
	}
}
