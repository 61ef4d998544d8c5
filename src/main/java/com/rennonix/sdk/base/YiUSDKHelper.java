/*
 * Tells whether a product id is in a fixed one-item list (remove_ads); any other id, or null,
 * gives false.
 */
package com.rennonix.sdk.base;

import java.util.Arrays;

public class YiUSDKHelper
{
	private static final String[] PERMANENT_ITEMS = { "remove_ads" };

	public static boolean isPermanentItem(String sProductId)
	{
		return Arrays.asList(PERMANENT_ITEMS).contains(sProductId);
	}
}
