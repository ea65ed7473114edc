/*
 * Checks two adapters without a server: AQIDetailGridViewAdapter over maps with name and state
 * keys, and MyFragmentPagerAdapter on a ViewPager inside a bare FragmentActivity.
 */
package welvito.zhuhaipublish.androidapp.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import welvito.zhuhaipublish.androidapp.R;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	@Test
	public void GridCellsAreColouredByStateWithThePollutantsDigitsSmaller() {
		String[] names = { "SO2", "PM10", "PM2.5", "CO", "O3", "NO2", "PM10", "SO2" };
		// States 1 to 6 each have their own level colour, while "NA" and the dash both expect
		// aqi_na.
		String[] states = { "1", "2", "3", "4", "5", "6", "NA", "—" };
		int[] colours = { R.color.aqi_1g, R.color.aqi_2g, R.color.aqi_3g, R.color.aqi_4g, R.color.aqi_5g,
				R.color.aqi_6g, R.color.aqi_na, R.color.aqi_na };
		// The number of trailing characters of each name expected under one AbsoluteSizeSpan:
		// PM2.5 gets 3 for "2.5", PM10 gets 2, SO2 gets 1, and CO gets 0, meaning no span.
		int[] small = { 1, 2, 3, 0, 1, 1, 2, 1 };
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("name", names[i]);
			item.put("state", states[i]);
			data.add(item);
		}
		AQIDetailGridViewAdapter adapter = new AQIDetailGridViewAdapter(RuntimeEnvironment.getApplication(), data,
				R.layout.aqi_detail_view_grid_item, new String[] { "name" }, new int[] { R.id.advgiPollutantName });
		GridView grid = new GridView(RuntimeEnvironment.getApplication());
		for (int i = 0; i < names.length; i++) {
			// Passing null as convertView makes each cell freshly inflated.
			View cell = adapter.getView(i, null, grid);
			assertEquals(grid.getResources().getColor(colours[i]),
					((ColorDrawable) cell.findViewById(R.id.advgiImgGrade).getBackground()).getColor());
			CharSequence name = ((TextView) cell.findViewById(R.id.advgiPollutantName)).getText();
			// The label text is wrapped in a SpannableString to read back its spans; the span's
			// start must equal the length minus the number of small characters.
			AbsoluteSizeSpan[] spans = new SpannableString(name).getSpans(0, name.length(), AbsoluteSizeSpan.class);
			assertEquals(small[i] > 0 ? 1 : 0, spans.length);
			if (small[i] > 0)
				assertEquals(name.length() - small[i], new SpannableString(name).getSpanStart(spans[0]));
		}
	}

	@Test
	public void FragmentPagerShowsItsFragmentsAsPages() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		// FragmentPagerAdapter names and places its fragments by the container's id, so the pager
		// needs one; any id from R will do.
		pager.setId(R.id.hfViewPager);
		activity.setContentView(pager);
		List<Fragment> fragments = Arrays.asList(new Fragment(), new Fragment());
		pager.setAdapter(new MyFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments));
		// Idling the main looper runs the fragment transactions the adapter committed, after which
		// both fragments are expected to be added.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(fragments.get(0).isAdded());
		assertTrue(fragments.get(1).isAdded());
	}
}
