// Stand-in for the ironSource ads SDK.
package com.ironsource.mediationsdk.logger;

public class IronSourceError
{
	public IronSourceError(int code, String message)
	{
	}
}
