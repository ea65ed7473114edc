/*
 * Displays the warming_act layout as a screen, and On_Back_Click finishes the activity whatever
 * view triggered it.
 */
package welvito.zhuhaipublish.androidapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class WarmingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warming_act);
	}

	public void On_Back_Click(View sender) {
		this.finish();
	}

}
