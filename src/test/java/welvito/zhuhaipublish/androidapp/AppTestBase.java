package welvito.zhuhaipublish.androidapp;

import static org.robolectric.Shadows.shadowOf;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AppParameters;

import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import appapi.AppApiServer;

/** The stub server over records a test writes, the app pointed at it, and waits for the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected File records;
	protected AppApiServer server;

	@Before
	public void StartServer() throws Exception {
		records = Files.createTempDirectory("appapi").toFile();
		server = new AppApiServer(records).Start();
		// Each test points the app at its own fresh server.
		AppParameters.SetServerIpPort(server.GetIpPort());
	}

	@After
	public void StopServer() {
		server.Stop();
	}

	/** Writes one record file of the server, e.g. CityData.json. */
	protected void Write(String name, JSONObject... rows) throws Exception {
		// The file holds a JSON array of the rows. The server serves it under this name.
		Files.write(new File(records, name).toPath(), new JSONArray(rows).toString().getBytes("UTF-8"));
	}

	/** A record from key, value pairs. */
	protected static JSONObject Record(Object... pairs) throws Exception {
		JSONObject record = new JSONObject();
		// Arguments alternate as String key, then value. An odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2) {
			record.put((String) pairs[i], pairs[i + 1]);
		}
		return record;
	}

	/** The start of the hour, hours from now, as the server writes it. */
	protected static String Hour(int hours) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.HOUR_OF_DAY, hours);
		// For example, at 14:45 Hour(-1) gives "yyyy-MM-dd'T'13:00:00" for today.
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:00:00").format(calendar.getTime());
	}

	/** The newest hour the server has published: that hour's data comes out at half past. */
	protected static String Published() {
		// For example, at 14:10 this gives 13:00 and at 14:40 it gives 14:00.
		return Hour(Calendar.getInstance().get(Calendar.MINUTE) < 30 ? -1 : 0);
	}

	/** Runs the main looper until the condition holds (the app's AsyncTasks run on real threads). */
	public static void WaitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 15 s. idle() runs posted main-thread work, and the sleep lets background
		// threads move on.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Waits until the refresh tips are hidden again: their views' refresh tasks have finished. */
	public static void WaitGone(final View... tips) throws Exception {
		WaitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (View tip : tips) {
					if (tip.getVisibility() != View.GONE)
						return false;
				}
				return true;
			}
		});
	}

	/** MainActivity started and resumed, every tab's refresh finished. */
	public static ActivityController<MainActivity> StartMain() throws Exception {
		// setup() takes the activity through create, start and resume.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		WaitGone(main.findViewById(R.id.hfLbRefreshTip), main.findViewById(R.id.tfLbRefreshTip),
				main.findViewById(R.id.ffLbRefreshTip), main.findViewById(R.id.mfLbRefreshTip));
		return controller;
	}

	/** The app started again: app.ini read anew by WELVITOApplication. */
	protected static void Restart() throws Exception {
		// Clearing the static field makes onCreate read app.ini again instead of keeping the
		// loaded copy.
		Field iniFile = AppParameters.class.getDeclaredField("iniFile");
		iniFile.setAccessible(true);
		iniFile.set(null, null);
		RuntimeEnvironment.getApplication().onCreate();
	}
}
