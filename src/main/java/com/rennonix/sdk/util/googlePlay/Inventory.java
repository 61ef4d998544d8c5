/*
 * Holds the purchases filled in by IabHelper's inventory query; getAllPurchases returns the live
 * list itself.
 */
package com.rennonix.sdk.util.googlePlay;

import java.util.ArrayList;
import java.util.List;

public class Inventory
{
	final List<Purchase> m_purchases = new ArrayList<Purchase>();

	public List<Purchase> getAllPurchases()
	{
		return m_purchases;
	}
}
