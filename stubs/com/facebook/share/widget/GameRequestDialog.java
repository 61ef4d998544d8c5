// Stand-in for the Facebook SDK.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result>
{
	public GameRequestDialog(Activity activity)
	{
		super(activity, 1003, new Result());
	}

	/**
	 * Empty here; SDK's carries request ID, recipients.
	 */
	public static class Result
	{
	}
}
