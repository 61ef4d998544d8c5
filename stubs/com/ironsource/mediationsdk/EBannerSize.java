// Stand-in for the ironSource ads SDK.
package com.ironsource.mediationsdk;

public enum EBannerSize
{
	BANNER
}
