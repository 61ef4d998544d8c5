// Stand-in for the ironSource ads SDK.
package com.ironsource.mediationsdk.model;

public class Placement
{
}
