// Stand-in for the ironSource ads SDK.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface RewardedVideoListener
{
	void onRewardedVideoAdOpened();
	void onRewardedVideoAdShowFailed(IronSourceError error);
	void onRewardedVideoAdRewarded(Placement placement);
	void onRewardedVideoAdClosed();
	void onRewardedVideoAdStarted();
	void onRewardedVideoAdEnded();
	void onRewardedVideoAdClicked(Placement placement);
	void onRewardedVideoAvailabilityChanged(boolean available);
}
