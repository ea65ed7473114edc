/*
 * Runs the app end to end under Robolectric against a local AppApiServer that serves the sample
 * folder. The launcher activity is built first. The activity it starts is followed, through the
 * guide screen when that is what opens, and MainActivity is then built from the resulting intent.
 * Once every tab's refresh tip is gone, the label texts of each home page are printed, one line
 * per page. The server is stopped in the finally block, so its port is released even when a step
 * throws.
 */
package welvito.zhuhaipublish.androidapp.fragment;

import static org.robolectric.Shadows.shadowOf;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AppParameters;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;

import appapi.AppApiServer;
import welvito.zhuhaipublish.androidapp.AppDesActivity;
import welvito.zhuhaipublish.androidapp.AppTestBase;
import welvito.zhuhaipublish.androidapp.LanuchActivity;
import welvito.zhuhaipublish.androidapp.MainActivity;
import welvito.zhuhaipublish.androidapp.R;

/**
 * The start example (mvn -B test -Dtest=AppStart): the stub server over the sample data, the app
 * pointed at it, started from its launcher as Android would, and what the home tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void Start() throws Exception {
		// Start binds a free loopback port and returns the same server, so the chained call leaves
		// a running server in the variable.
		AppApiServer server = new AppApiServer(new File("stubs/appapi/sample")).Start();
		try {
			// The address is set before any activity is built, so every request the app makes from
			// here on goes to this server.
			AppParameters.SetServerIpPort(server.GetIpPort());
			Activity lanuch = Robolectric.buildActivity(LanuchActivity.class).setup().get();
			// Runs what the launcher posted to the main looper within two seconds of simulated
			// time, so an activity it starts after a delay is recorded before
			// getNextStartedActivity reads it.
			shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
			Intent next = shadowOf(lanuch).getNextStartedActivity();
			System.out.println("launcher opened " + next.getComponent().getShortClassName());
			// Full class names are compared; the printed short name is only for the log.
			if (next.getComponent().getClassName().equals(AppDesActivity.class.getName())) {
				// first run: the guide; its last page's button goes on to the main screen
				Activity guide = Robolectric.buildActivity(AppDesActivity.class, next).setup().get();
				ViewPager pager = (ViewPager) guide.findViewById(R.id.aaAppDesViewPager);
				// Jumps straight to the last page: getCount() - 1 is its index, e.g. 3 for a
				// four-page adapter.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				shadowOf(Looper.getMainLooper()).idle();
				// The pager holds several pages as children at once, so each child's finish button
				// is checked and only the visible one is clicked.
				for (int i = 0; i < pager.getChildCount(); i++) {
					View button = pager.getChildAt(i).findViewById(R.id.aviBtnFinish);
					if (button.getVisibility() == View.VISIBLE)
						button.performClick();
				}
				next = shadowOf(guide).getNextStartedActivity();
				System.out.println("guide opened " + next.getComponent().getShortClassName());
			}
			// next is either the launcher's intent or the guide's, so MainActivity receives
			// whatever the previous screen put in it.
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			HomeView home = (HomeView) ((FrameLayout) main.findViewById(R.id.mHome)).getChildAt(0);
			// every tab refreshes on resume: wait until all have finished
			AppTestBase.WaitGone(main.findViewById(R.id.hfLbRefreshTip), main.findViewById(R.id.tfLbRefreshTip),
					main.findViewById(R.id.ffLbRefreshTip), main.findViewById(R.id.mfLbRefreshTip));
			// viewLst has one page per place; each printed line holds that page's label texts,
			// separated by two spaces, in the order of the id array.
			for (View page : home.viewLst) {
				StringBuilder line = new StringBuilder();
				for (int id : new int[] { R.id.cdaLbPositionName, R.id.cdaLbAQI, R.id.cdaLbAirQuality,
						R.id.cdaLbTimepoint, R.id.cdaLbMainPollutant, R.id.rafLbPM2_5, R.id.rafLbPM10,
						R.id.rafLbNO2, R.id.rafLbSO2, R.id.rafLbO3, R.id.rafLbCO, R.id.rafLbHealthTip }) {
					line.append(((TextView) page.findViewById(id)).getText()).append("  ");
				}
				System.out.println(line);
			}
		} finally {
			server.Stop();
		}
	}
}
