// Stand-in for the ironSource ads SDK.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout
{
	private BannerListener m_listener = null;

	public IronSourceBannerLayout(Activity activity, EBannerSize size)
	{
		super(activity);
		// placeholder art: a 320 x 50 dp banner of one plain colour
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (320 * density));
		setMinimumHeight((int) (50 * density));
		setBackgroundColor(Color.rgb(255, 140, 0));
	}

	public void setBannerListener(BannerListener listener)
	{
		m_listener = listener;
	}

	public BannerListener getBannerListener()
	{
		return m_listener;
	}
}
