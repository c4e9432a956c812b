/* Stand-in for the analytics SDK: it sends nothing and says each call on System.out. */
package com.dataeye;

import android.content.Context;

public class DCAgent {
	public static void onPause(Context context) {
		System.out.println("DCAgent onPause");
	}

	public static void onResume(Context context) {
		System.out.println("DCAgent onResume");
	}
}
