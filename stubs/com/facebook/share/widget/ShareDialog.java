// Stand-in for the Facebook SDK.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog extends FacebookDialogBase<ShareLinkContent, Sharer.Result>
{
	public ShareDialog(Activity activity)
	{
		super(activity, 1002, new Sharer.Result());
	}

	public static boolean canShow(Class<?> contentType)
	{
		// Only link content can show; the SDK also accepts other content types.
		return contentType == ShareLinkContent.class;
	}
}
