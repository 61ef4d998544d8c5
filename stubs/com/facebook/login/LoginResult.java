// Stand-in for the Facebook SDK.
package com.facebook.login;

public class LoginResult
{
}
