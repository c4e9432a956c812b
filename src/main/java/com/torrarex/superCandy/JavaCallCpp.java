/*
 * Static native hooks that pass game data, exit and payment results to native code.
 */
package com.torrarex.superCandy;

public class JavaCallCpp {
	public static native void SetGameData(int data);
	public static native void ExitGame();
	public static native void PayScucess();
	public static native void PayFailed();
}
