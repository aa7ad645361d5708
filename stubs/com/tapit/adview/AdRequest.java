/*
 * Stand-in for the TapIt ad SDK's AdRequest: ad services are not rebuilt here.
 * The library only declares a field of it.
 */
package com.tapit.adview;

public class AdRequest
{
}
