/*
 * Checks start-up: which screen the launcher opens on a first run and on later runs, the guide
 * pager's dots and finish button, and that settings set through AppParameters come back after a
 * restart. The tests change the shared static AppParameters and app.ini, then call Restart to read
 * app.ini again.
 */
package welvito.zhuhaipublish.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import HopeGi.AndroidApp.Tools.IniUtil;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AppParameters;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class StartTest extends AppTestBase {

	/** The activity the launcher opens, two seconds after it shows. */
	private String Lanuch() {
		// Nothing starts before time passes. After the main looper is advanced two seconds, the
		// launcher has finished and has started the screen whose class name is returned.
		Activity lanuch = Robolectric.buildActivity(LanuchActivity.class).setup().get();
		assertNull(shadowOf(lanuch).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertTrue(lanuch.isFinishing());
		return shadowOf(lanuch).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void LauncherOpensTheGuideOnAFirstRunAndMainActivityLater() throws Exception {
		// With app.ini gone, the reload treats this as a first run.
		new File(AppParameters.IniFile).delete();
		Restart();
		assertTrue(AppParameters.IsFirstRun);
		assertEquals(AppDesActivity.class.getName(), Lanuch());

		// Restart reads ServerIpPort from app.ini, so it is written there first to keep the app
		// pointed at the stub server.
		AppParameters.SetServerIpPort(server.GetIpPort());
		AppParameters.SetIsFirstRun(false);
		Restart();
		assertEquals(server.GetIpPort(), AppParameters.ServerIpPort);
		assertEquals(MainActivity.class.getName(), Lanuch());
		assertTrue(AppParameters.ScreenDensityDpi > 0);
	}

	/**
	 * Shared between the guide test and TapFinish.
	 */
	private ViewPager pager;

	/** The guide's dots, as their images show them. */
	private int SelectedDot(Activity guide) {
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.adaPagerControl);
		int selected = -1;
		// Four dots; the result is the index of the one showing the selected image, or -1 if none
		// does.
		for (int i = 0; i < 4; i++) {
			int image = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
			if (image == R.drawable.uicontrol_select_circle)
				selected = i;
		}
		return selected;
	}

	private void TapFinish() {
		// The pager keeps several pages as children, so the loop clicks whichever page's finish
		// button is visible after moving to the last page.
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.aviBtnFinish);
			if (button.getVisibility() == View.VISIBLE)
				button.performClick();
		}
	}

	@Test
	public void GuideDotsFollowThePageAndItsLastButtonEndsTheFirstRun() throws Exception {
		AppParameters.SetIsFirstRun(true);
		Activity guide = Robolectric.buildActivity(AppDesActivity.class).setup().get();
		pager = (ViewPager) guide.findViewById(R.id.aaAppDesViewPager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(0, SelectedDot(guide));
		pager.setCurrentItem(2);
		assertEquals(2, SelectedDot(guide));

		TapFinish();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
		assertFalse(AppParameters.IsFirstRun);
		assertEquals("false", new IniUtil(AppParameters.IniFile).getValue("ini", "IsFirstRun"));

		// With IsFirstRun now false, finishing the guide closes it without starting MainActivity.
		guide = Robolectric.buildActivity(AppDesActivity.class).setup().get();
		pager = (ViewPager) guide.findViewById(R.id.aaAppDesViewPager);
		TapFinish();
		assertNull(shadowOf(guide).getNextStartedActivity());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void SettingsAreKeptInAppIniAcrossARestart() throws Exception {
		AppParameters.SetNotifySwitch(false);
		AppParameters.SetUserPlaneSwitch(false);
		AppParameters.SetAutoUpdateSwitch(false);
		AppParameters.SetUserName("张三");
		// A value containing '=' checks that it survives the ini's key=value form.
		AppParameters.SetPassword("p=w");
		AppParameters.SetIsRemember(true);
		AppParameters.SetIsAutoLogin(true);
		AppParameters.SetIsFirstRun(false);
		// The in-memory values are set to the opposite of what was saved, so the asserts pass only
		// if Restart read them back from app.ini.
		AppParameters.NotifySwitch = AppParameters.UserPlaneSwitch = AppParameters.AutoUpdateSwitch = true;
		AppParameters.UserName = AppParameters.Password = null;
		AppParameters.IsRemember = AppParameters.IsAutoLogin = false;
		Restart();
		assertFalse(AppParameters.NotifySwitch);
		assertFalse(AppParameters.UserPlaneSwitch);
		assertFalse(AppParameters.AutoUpdateSwitch);
		assertEquals("张三", AppParameters.UserName);
		assertEquals("p=w", AppParameters.Password);
		assertTrue(AppParameters.IsRemember);
		assertTrue(AppParameters.IsAutoLogin);
		assertFalse(AppParameters.IsFirstRun);
		assertEquals(server.GetIpPort(), AppParameters.ServerIpPort);
	}
}
