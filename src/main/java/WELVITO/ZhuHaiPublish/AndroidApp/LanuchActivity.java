/*
 * Shows the launch layout for two seconds, then opens the introduction screen on first run or the
 * main screen otherwise. It then finishes itself so Back does not return here.
 */
package welvito.zhuhaipublish.androidapp;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AppParameters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/** 启动页：首次运行进入功能介绍，之后进入主界面 */
public class LanuchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lanuch_act);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// IsFirstRun is read when the delay ends, not when the activity is created.
				Class<?> next = AppParameters.IsFirstRun ? AppDesActivity.class : MainActivity.class;
				startActivity(new Intent(LanuchActivity.this, next));
				finish();
			}
		}, 2000);
	}
}
