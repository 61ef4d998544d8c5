/*
 * An empty Handler subclass that MainActivity passes to the SDK at creation.
 */
package com.rennonix.sdk.base;

import android.os.Handler;

public class YiUSDKMsgHandler extends Handler
{
}
