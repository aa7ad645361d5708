/*
 * Counts calls in a static counter and returns true when its remainder modulo a fixed fraction
 * reaches one.
 */
package com.ralrotra.genderbali;

public class SessionInfo
{
	private static final float mPercentaje = 1.0526316F;
	private static float mAdTurn = -1.0f;

	public static Boolean isTappxTurn()
	{
		mAdTurn++;
		return !(mAdTurn % mPercentaje < 1);
	}
}
