/*
 * Fragment that fills an air-quality panel. IniViews looks up the labels in a given view tree, and
 * either BindData overload then writes one reading into them, from a typed model or from a
 * string-keyed map. Both overloads set the position name, AQI, quality label, update time and
 * primary pollutant, then branch on the quality label to pick a health tip, a mask darkness and an
 * AQI text colour, and finally write six pollutant values with units. IniViews must run before any
 * BindData call, because every label field is null until then.
 */
package welvito.zhuhaipublish.androidapp.fragment;

import HopeGi.AndroidApp.Tools.DateTimeTool;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.CityLiveQualityModel;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import welvito.zhuhaipublish.androidapp.R;
import welvito.zhuhaipublish.androidapp.views.PollutantNameTextView;

public class RealAQIView extends Fragment {
	TextView lbPositionName,lbAQI,lbAQ,lbTimePoint,lbHealthTip;
	PollutantNameTextView lbPrimaryPollutant,lbPM10,lbPM2_5,lbNO2,lbSO2,lbO3,lbCO;
	View maskBackground;
	View content;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates the layout with no parent, but IniViews replaces this reference with whatever
		// view tree it is given, so the labels come from that tree instead.
		content=getLayoutInflater(savedInstanceState).inflate(R.layout.real_aqi_frag, null);
	}
	
	public void IniViews(View content){
		this.content=content;
		lbHealthTip=(TextView)content.findViewById(R.id.rafLbHealthTip);
		// Selecting a TextView is what lets marquee scrolling run when its layout asks for it, so
		// a long tip can scroll instead of being cut off.
		lbHealthTip.setSelected(true);
		lbAQI=(TextView)content.findViewById(R.id.cdaLbAQI);
		lbAQ=(TextView)content.findViewById(R.id.cdaLbAirQuality);
		lbTimePoint=(TextView)content.findViewById(R.id.cdaLbTimepoint);
		lbPrimaryPollutant=(PollutantNameTextView)content.findViewById(R.id.cdaLbMainPollutant);
		lbPositionName=(TextView)content.findViewById(R.id.cdaLbPositionName);
		maskBackground=content.findViewById(R.id.cdaMaskBackground);
		lbPM2_5=(PollutantNameTextView)content.findViewById(R.id.rafLbPM2_5);
		lbPM10=(PollutantNameTextView)content.findViewById(R.id.rafLbPM10);
		lbNO2=(PollutantNameTextView)content.findViewById(R.id.rafLbNO2);
		lbSO2=(PollutantNameTextView)content.findViewById(R.id.rafLbSO2);
		lbO3=(PollutantNameTextView)content.findViewById(R.id.rafLbO3);
		lbCO=(PollutantNameTextView)content.findViewById(R.id.rafLbCO);
	}
	
	public void BindData(CityLiveQualityModel model){
		// The model overload always shows this fixed city-wide caption, while the map overload
		// reads the position from the "station" entry.
		lbPositionName.setText("全市");
		lbAQI.setText(model.getAQI());
		lbAQ.setText(model.getQuality());
		// The raw time point is parsed by DateTimeTool and formatted again with a pattern that
		// includes the caption text and keeps only the date and the hour.
		lbTimePoint.setText(DateTimeTool.ToString(DateTimeTool.Prase(model.getTimePoint()), "更新于 yyyy-MM-dd HH时"));
		lbPrimaryPollutant.setText("首要污染物："+model.getPrimaryPollutant());
	
		// Each known label sets the same three things. The mask is black with an alpha that rises
		// by level: 0x00, 0x0A, 0x14, 0x1E, 0x28 and 0x3C, which is 0, 10, 20, 30, 40 and 60 out
		// of 255, so worse air darkens the background more. A label that matches no branch leaves
		// the tip, mask and colour as the previous bind left them.
		if(model.getQuality().equals("优")){
			lbHealthTip.setText(lbHealthTip.getResources().getString(R.string.forecast_health_1));
			maskBackground.setBackgroundColor(Color.argb(0x00,0x00, 0x00, 0x00));
			lbAQI.setTextColor(Color.argb(0xFF,0x00,0xE4,0x00));
		}
		else if(model.getQuality().equals("良")){
			lbHealthTip.setText(lbHealthTip.getResources().getString(R.string.forecast_health_2));
			maskBackground.setBackgroundColor(Color.argb(0x0A,0x00, 0x00, 0x00));
			lbAQI.setTextColor(Color.argb(0xFF,0xFF,0xFF,0x00));
		}
		else if(model.getQuality().equals("轻度污染")){
			lbHealthTip.setText(lbHealthTip.getResources().getString(R.string.forecast_health_3));
			maskBackground.setBackgroundColor(Color.argb(0x14,0x00, 0x00, 0x00));
			lbAQI.setTextColor(Color.argb(0XFF,0xFF,0x7E,0x00));
		}
		else if(model.getQuality().equals("中度污染")){
			lbHealthTip.setText(lbHealthTip.getResources().getString(R.string.forecast_health_4));
			maskBackground.setBackgroundColor(Color.argb(0x1E,0x00, 0x00, 0x00));
			lbAQI.setTextColor(Color.argb(0xFF,0xFF,0x00,0x00));
		}
		else if(model.getQuality().equals("重度污染")){
			lbHealthTip.setText(lbHealthTip.getResources().getString(R.string.forecast_health_5));
			maskBackground.setBackgroundColor(Color.argb(0x28,0x00, 0x00, 0x00));
			lbAQI.setTextColor(Color.argb(0xFF,0x99,0x00,0x4C));
		}
		else if(model.getQuality().equals("严重污染")){
			lbHealthTip.setText(lbHealthTip.getResources().getString(R.string.forecast_health_6));
			maskBackground.setBackgroundColor(Color.argb(0x3C,0x00, 0x00, 0x00));
			lbAQI.setTextColor(Color.argb(0xFF,0x7E,0x00,0x23));
		}
		else if(model.getQuality().equals("--")){
			lbAQI.setTextColor(Color.argb(0xFF,0xFF,0xFF,0xFF));
			maskBackground.setBackgroundColor(Color.argb(0x00,0x00, 0x00, 0x00));
			lbHealthTip.setText("对健康影响：--");
		}
		
		// Each value is joined as it is to its unit, mg/m3 for CO and μg/m3 for the rest; a null
		// getter result shows up as the text null.
		lbSO2.setText(model.getSO2()+"μg/m3");
		lbO3.setText(model.getO3()+"μg/m3");
		lbCO.setText(model.getCO()+"mg/m3");
		lbPM2_5.setText(model.getPM2_5()+"μg/m3");
		lbPM10.setText(model.getPM10()+"μg/m3");
		lbNO2.setText(model.getNO2()+"μg/m3");
	}
	
	
	/**
	 * Same steps as the model overload, keyed by strings such as "station", "AQ" and "PM2.5". A
	 * missing key among the first five entries makes toString throw a NullPointerException, while
	 * a missing pollutant key only prints null beside its unit.
	 */
	public void BindData(HashMap<String, Object> datas){
		lbPositionName.setText(datas.get("station").toString());
		lbAQI.setText(datas.get("AQI").toString());
		lbAQ.setText(datas.get("AQ").toString());
		lbTimePoint.setText(DateTimeTool.ToString(DateTimeTool.Prase(datas.get("TimePoint").toString()), "更新于 yyyy-MM-dd HH时"));
		lbPrimaryPollutant.setText("首要污染物："+datas.get("PrimaryPollutant").toString());
	
		// equals is called on the raw map value, so only a String equal to the label matches; a
		// null "AQ" has already failed at its toString above.
		if(datas.get("AQ").equals("优")){
			lbHealthTip.setText(lbHealthTip.getResources().getString(R.string.forecast_health_1));
			maskBackground.setBackgroundColor(Color.argb(0x00,0x00, 0x00, 0x00));
			lbAQI.setTextColor(Color.argb(0xFF,0x00,0xE4,0x00));
		}
		else if(datas.get("AQ").equals("良")){
			lbHealthTip.setText(lbHealthTip.getResources().getString(R.string.forecast_health_2));
			maskBackground.setBackgroundColor(Color.argb(0x0A,0x00, 0x00, 0x00));
			lbAQI.setTextColor(Color.argb(0xFF,0xFF,0xFF,0x00));
		}
		else if(datas.get("AQ").equals("轻度污染")){
			lbHealthTip.setText(lbHealthTip.getResources().getString(R.string.forecast_health_3));
			maskBackground.setBackgroundColor(Color.argb(0x14,0x00, 0x00, 0x00));
			lbAQI.setTextColor(Color.argb(0XFF,0xFF,0x7E,0x00));
		}
		else if(datas.get("AQ").equals("中度污染")){
			lbHealthTip.setText(lbHealthTip.getResources().getString(R.string.forecast_health_4));
			maskBackground.setBackgroundColor(Color.argb(0x1E,0x00, 0x00, 0x00));
			lbAQI.setTextColor(Color.argb(0xFF,0xFF,0x00,0x00));
		}
		else if(datas.get("AQ").equals("重度污染")){
			lbHealthTip.setText(lbHealthTip.getResources().getString(R.string.forecast_health_5));
			maskBackground.setBackgroundColor(Color.argb(0x28,0x00, 0x00, 0x00));
			lbAQI.setTextColor(Color.argb(0xFF,0x99,0x00,0x4C));
		}
		else if(datas.get("AQ").equals("严重污染")){
			lbHealthTip.setText(lbHealthTip.getResources().getString(R.string.forecast_health_6));
			maskBackground.setBackgroundColor(Color.argb(0x3C,0x00, 0x00, 0x00));
			lbAQI.setTextColor(Color.argb(0xFF,0x7E,0x00,0x23));
		}
		else if(datas.get("AQ").equals("--")){
			lbAQI.setTextColor(Color.argb(0xFF,0xFF,0xFF,0xFF));
			maskBackground.setBackgroundColor(Color.argb(0x00,0x00, 0x00, 0x00));
			lbHealthTip.setText("对健康影响：--");
		}
		
		lbSO2.setText(datas.get("SO2")+"μg/m3");
		lbO3.setText(datas.get("O3")+"μg/m3");
		lbCO.setText(datas.get("CO")+"mg/m3");
		lbPM2_5.setText(datas.get("PM2.5")+"μg/m3");
		lbPM10.setText(datas.get("PM10")+"μg/m3");
		lbNO2.setText(datas.get("NO2")+"μg/m3");
	}
}
