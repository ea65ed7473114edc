/*
 * Writes two station records, builds MainActivity and checks the map tab. Each station should get
 * one Marker carrying its coordinates, its station map under stationData and an icon bitmap.
 * Tapping a marker opens an info window with the station name, AQI and level, and a tap on the map
 * closes it. The camera target and the zoom of 11 are expected as fixed values, independent of the
 * station coordinates.
 */
package welvito.zhuhaipublish.androidapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;

import java.util.HashMap;

import welvito.zhuhaipublish.androidapp.AppTestBase;
import welvito.zhuhaipublish.androidapp.R;

public class MapViewTest extends AppTestBase {

	@Test
	public void MapMarksEachStationAndOpensItsAQIOnTap() throws Exception {
		Write("StationData.json",
				Record("PositionName", "唐家", "TimePoint", Hour(-2), "AQI", "41", "Latitude", "22.3569", "Longitude", "113.5883"),
				Record("PositionName", "吉大", "TimePoint", Hour(-2), "AQI", "120", "Latitude", "22.2436", "Longitude", "113.5719"));
		MapView map = (MapView) ((FrameLayout) StartMain().get().findViewById(R.id.mMap)).getChildAt(0);
		BaiduMap baidu = map.mBaiduMap;
		assertEquals(2, baidu.getOverlays().size());
		// The marker at index 0 belongs to the station written second, so the overlays do not
		// follow file order.
		Marker marker = (Marker) baidu.getOverlays().get(0);
		assertEquals(22.2436, marker.getPosition().latitude, 1e-9);
		assertEquals(113.5719, marker.getPosition().longitude, 1e-9);
		assertEquals("吉大", ((HashMap<?, ?>) marker.getExtraInfo().get("stationData")).get("station"));
		assertNotNull(marker.getIcon().getBitmap());
		for (Overlay overlay : baidu.getOverlays()) {
			assertTrue(overlay instanceof Marker);
		}

		assertTrue(baidu.performMarkerClick(marker));
		// The record has no Quality field, so the level word in the window has to come from the
		// AQI value of 120.
		assertEquals("吉大 AQI:120 轻度污染", ((TextView) baidu.getInfoWindow().getView()).getText().toString());
		baidu.performMapClick(new LatLng(22.0, 113.0));
		assertNull(baidu.getInfoWindow());

		assertEquals(22.141534, baidu.getMapStatus().target.latitude, 1e-9);
		assertEquals(113.455513, baidu.getMapStatus().target.longitude, 1e-9);
		assertEquals(11f, baidu.getMapStatus().zoom, 0f);
	}
}
