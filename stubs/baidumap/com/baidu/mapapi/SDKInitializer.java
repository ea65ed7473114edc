/* Stand-in for the Baidu Map SDK (not served here; renders with native libraries): keeps what the app gives it, draws nothing. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
