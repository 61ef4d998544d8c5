/*
 * Turns each broadcast it receives into one call on the listener given at construction, ignoring
 * the intent's contents. Which broadcasts arrive depends on the filter it is registered with.
 */
package com.rennonix.sdk.util.googlePlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver
{
	public interface IabBroadcastListener
	{
		void receivedBroadcast();
	}

	private final IabBroadcastListener m_listener;

	public IabBroadcastReceiver(IabBroadcastListener listener)
	{
		m_listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		m_listener.receivedBroadcast();
	}
}
