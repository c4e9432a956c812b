/* Stand-in for the pay SDK: it takes no payment and answers unpaid, unless a test calls setPaid(true). */
package com.feifan.pay;

import android.content.Context;
import android.os.Handler;

public class SDKManager {
	private static SDKManager instance;
	private static boolean paid = false;

	public static SDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new SDKManager();
		}
		return instance;
	}

	public static void setPaid(boolean paid) {
		SDKManager.paid = paid;
	}

	public void online() {
		System.out.println("SDKManager online");
	}

	public void onlinecheck() {
		System.out.println("SDKManager onlinecheck");
	}

	public void activate(String code, Handler handler, int what, int price, String name, int type) {
		System.out.println("SDKManager activate " + price + " " + name);
		String json = "{\"resultCode\":" + (paid ? 0 : 1) + ",\"desc\":\"" + (paid ? "paid" : "unpaid")
			+ "\",\"money\":" + (paid ? price : 0) + "}";
		handler.sendMessage(handler.obtainMessage(what, json));
	}
}
