// Stand-in for the Facebook SDK.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse
{
	public GraphResponse(JSONObject object, FacebookException error)
	{
	}
}
