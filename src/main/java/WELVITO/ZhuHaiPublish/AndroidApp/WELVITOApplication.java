/*
 * Starts the process-wide setup: it records itself as the shared instance, points AppParameters at
 * an ini file under the package's data directory and loads it, and copies the display metrics into
 * AppParameters. It then installs the global uncaught-exception handler.
 */
package welvito.zhuhaipublish.androidapp;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AppParameters;

import android.app.Application;
import android.util.DisplayMetrics;

import welvito.zhuhaipublish.androidapp.common.WELVITOException;

public class WELVITOApplication extends Application {

	private static WELVITOApplication _default = null;

	/** 单例获取 */
	public static WELVITOApplication GetInstance() {
		if (_default == null)
			_default = new WELVITOApplication();
		return _default;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Until this runs, GetInstance creates a plain instance with new instead of returning the
		// framework-created application.
		_default = this;
		AppParameters.IniFile = "/data/data/" + this.getPackageName()
				+ "/ini/app.ini";
		AppParameters.IniParameters();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		AppParameters.ScreenDensity = dm.density;
		AppParameters.ScreenDensityDpi = dm.densityDpi;
		AppParameters.ScreenWidthPixels = dm.widthPixels;
		AppParameters.ScreenHeightPixels = dm.heightPixels;

		WELVITOException globalException = WELVITOException.getInstance();
		globalException.Ini(this.getApplicationContext());

	}

}
