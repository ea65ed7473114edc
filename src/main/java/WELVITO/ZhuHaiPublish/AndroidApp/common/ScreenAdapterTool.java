/*
 * Scales a size written for a 480 dpi screen to the current density, so 30 at 240 dpi gives 15.0.
 */
package welvito.zhuhaipublish.androidapp.common;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AppParameters;

/** 屏幕适配工具 */
public class ScreenAdapterTool {
	public static float ConvertSuitableDpi(int samsungSize) {
		return samsungSize * 1.0f / 480f * AppParameters.ScreenDensityDpi;
	}
}
