/*
 * Drives MainActivity through Robolectric against the stub server: tab switching, leaving by
 * pressing back twice, the settings entries, and the update flow from the check through a paused
 * download to the install. Each test starts from StartMain, which waits until every tab's first
 * refresh is done, so the dialogs and intents seen come from the action under test.
 */
package welvito.zhuhaipublish.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import welvito.zhuhaipublish.androidapp.views.TipView;

public class MainActivityTest extends AppTestBase {

	@Test
	public void TabShowsOnlyItsFrameAndLightsOnlyItsIcon() throws Exception {
		MainActivity main = StartMain().get();
		// The four arrays are parallel by tab index: frame, icon, lit drawable and dim drawable.
		int[] frames = { R.id.mHome, R.id.mTrend, R.id.mForecast, R.id.mMap, R.id.mSetting };
		int[] images = { R.id.mHomeImg, R.id.mTrendImg, R.id.mForecastImg, R.id.mMapImg, R.id.mSettingImg };
		int[] lit = { R.drawable.zhuye, R.drawable.qs, R.drawable.juz, R.drawable.map, R.drawable.key };
		int[] dim = { R.drawable.zhuyea, R.drawable.qsa, R.drawable.juza, R.drawable.mapa, R.drawable.keya };
		assertEquals(View.VISIBLE, main.findViewById(R.id.mHome).getVisibility());
		for (int tapped = 0; tapped < frames.length; tapped++) {
			// The click goes to the icon's parent; performClick returns true only when a click
			// listener ran.
			View item = (View) main.findViewById(images[tapped]).getParent();
			assertTrue(item.performClick());
			for (int i = 0; i < frames.length; i++) {
				assertEquals(i == tapped ? View.VISIBLE : View.GONE, main.findViewById(frames[i]).getVisibility());
				ImageView image = (ImageView) main.findViewById(images[i]);
				// getCreatedFromResId shows which drawable resource the icon was last set from.
				assertEquals(i == tapped ? lit[i] : dim[i], shadowOf(image.getDrawable()).getCreatedFromResId());
			}
		}
	}

	@Test
	public void BackTwiceWithinTwoSecondsLeaves() throws Exception {
		MainActivity main = StartMain().get();
		// The same down event is sent twice in a row: the first press only toasts, and the second
		// finishes the activity.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void SettingsOpenTheGuideTheAboutPopUpAndTheDescriptions() throws Exception {
		MainActivity main = StartMain().get();
		main.findViewById(R.id.sfMenuItemOption).performClick();
		assertEquals(AppDesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.sfMenuItmeAbout).performClick();
		// About opens a TipView, and a lifted touch closes it.
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof TipView && tip.isShowing());
		long now = SystemClock.uptimeMillis();
		tip.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		assertFalse(tip.isShowing());

		// The three items map by index to the three screens; each screen is built from its intent,
		// and its 返回 button must finish it.
		int[] items = { R.id.sfMenuItemAirDes, R.id.sfMenuItemSysDes, R.id.sfMenuItemWarming };
		for (int i = 0; i < items.length; i++) {
			main.findViewById(items[i]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			Class<? extends Activity> screen = Arrays.asList(AirDesActivity.class, SystemDesActivity.class,
					WarmingActivity.class).get(i);
			assertEquals(screen.getName(), intent.getComponent().getClassName());
			Activity des = Robolectric.buildActivity(screen, intent).setup().get();
			ArrayList<View> found = new ArrayList<View>();
			des.getWindow().getDecorView().findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_TEXT);
			assertTrue(found.get(0).performClick());
			assertTrue(des.isFinishing());
		}
	}

	/**
	 * Clicks the update item, takes the checking dialog it opened, and waits until it closes. The
	 * latest alert is then the check's answer.
	 */
	private AlertDialog CheckUpdate(MainActivity main) throws Exception {
		main.findViewById(R.id.sfMenuItemUpdate).performClick();
		final Dialog checking = ShadowDialog.getLatestDialog();
		WaitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !checking.isShowing();
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void UpdateSaysNoNewVersionOrDownloadsAndInstallsTheNewerApk() throws Exception {
		ActivityController<MainActivity> controller = StartMain();
		final MainActivity main = controller.get();
		// With only 1.0.apk offered, the check answers 暂未发现新版本.
		new File(records, "apk").mkdirs();
		Files.write(new File(records, "apk/1.0.apk").toPath(), new byte[] { 1 });
		assertEquals("暂未发现新版本", shadowOf(CheckUpdate(main)).getMessage().toString());

		// At 300000 bytes the file takes 293 reads of 1024 bytes, so the download can be caught
		// paused part way through.
		byte[] apk = new byte[300000];
		Arrays.fill(apk, (byte) 7);
		Files.write(new File(records, "apk/1.2.apk").toPath(), apk);
		AlertDialog notice = CheckUpdate(main);
		assertEquals("检测到新版本，立即更新吗？", shadowOf(notice).getMessage().toString());
		// the screen pauses while the download runs: holding the manager's lock keeps the download
		// from writing its first chunk before the pause
		synchronized (main.updateManager) {
			notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling runs the button's posted click, which shows the progress dialog and starts
			// the download thread. The thread must be alive for PauseDownLoad to set the flag.
			shadowOf(Looper.getMainLooper()).idle();
			// Pausing runs PauseDownLoad on this thread, which re-enters the lock it already
			// holds. The download thread can reach waitWhilePaused only after the block ends, and
			// by then it sees the flag.
			controller.pause();
		}
		final ProgressBar progress = (ProgressBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.update_progress);
		// After 300 ms with the looper idled, no install has started and progress is below 100, so
		// the download is held.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(progress.getProgress() < 100);

		// Resuming wakes the thread. The wait lasts until the install intent is queued and the
		// progress dialog is dismissed.
		controller.resume();
		WaitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(main).peekNextStartedActivity() != null && !ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		// The file is named after the URL's last segment in the files directory and holds the same
		// bytes. Progress reaches 100 because the server sent the length.
		assertEquals(new File(main.getFilesDir(), "1.2.apk"), file);
		assertTrue(Arrays.equals(apk, Files.readAllBytes(file.toPath())));
		assertEquals(100, progress.getProgress());
	}
}
