/*
 * Presents a four-page swipeable introduction: each page is inflated from the same item layout and
 * given its own image, and the pages go into a ViewPager through MyViewPagerAdapter. A
 * MyUIPagerControlView indicator is sized to the page count and kept on the current page by the
 * page-change listener. Only the last page keeps its finish button. On a first run that button
 * opens MainActivity; otherwise it just closes this screen.
 */
package welvito.zhuhaipublish.androidapp;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AppParameters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import welvito.zhuhaipublish.androidapp.uicommon.MyViewPagerAdapter;
import welvito.zhuhaipublish.androidapp.views.MyUIPagerControlView;

public class AppDesActivity extends Activity {
	ViewPager vp;
	MyUIPagerControlView pagerControl; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_des_act);
		IniView();
	}
	private void IniView(){
		vp = (ViewPager)findViewById(R.id.aaAppDesViewPager);
		pagerControl = (MyUIPagerControlView)this.findViewById(R.id.adaPagerControl);
		List<View> viewLst = new ArrayList<View>();
		LayoutInflater lf = LayoutInflater.from(this);
		// Each page is inflated with no parent; the adapter attaches it later. On the first three
		// pages the finish button is hidden with GONE, so it also takes no space.
		View v = lf.inflate(R.layout.app_des_viewpage_item, null);
		v.findViewById(R.id.aviBtnFinish).setVisibility(View.GONE);
		((ImageView)v.findViewById(R.id.aviImgMainImage))
		.setImageDrawable(getResources().getDrawable(R.drawable.app_ui1));
		viewLst.add(v);
		
		v = lf.inflate(R.layout.app_des_viewpage_item, null);
		v.findViewById(R.id.aviBtnFinish).setVisibility(View.GONE);
		((ImageView)v.findViewById(R.id.aviImgMainImage))
		.setImageDrawable(getResources().getDrawable(R.drawable.app_ui2));
		viewLst.add(v);
		
		v = lf.inflate(R.layout.app_des_viewpage_item, null);
		v.findViewById(R.id.aviBtnFinish).setVisibility(View.GONE);
		((ImageView)v.findViewById(R.id.aviImgMainImage))
		.setImageDrawable(getResources().getDrawable(R.drawable.app_ui3));
		viewLst.add(v);
		
		v = lf.inflate(R.layout.app_des_viewpage_item, null);
		v.findViewById(R.id.aviBtnFinish).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View sender) {
				// On a first run this screen leads into the app, so it starts MainActivity, calls
				// AppParameters.SetIsFirstRun(false) and finishes itself. On later visits it only
				// closes the activity that owns the button's context.
				if(AppParameters.IsFirstRun){
					Intent intent = new Intent(AppDesActivity.this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AppParameters.SetIsFirstRun(false);
					AppDesActivity.this.startActivity(intent);
					AppDesActivity.this.finish();
				} else {
					((Activity)sender.getContext()).finish();
				}
			}
			
		});
		((ImageView)v.findViewById(R.id.aviImgMainImage))
		.setImageDrawable(getResources().getDrawable(R.drawable.app_ui4));
		viewLst.add(v);
		
		
		
		PagerAdapter vpa = new MyViewPagerAdapter(viewLst);
    	// If setAdapter throws, the message is logged with an empty tag and setup continues, so
    	// the indicator and listener are still wired.
    	try{
    		vp.setAdapter(vpa);
    	}catch(Exception ex){
    		Log.d("","ViewPager " + ex.getMessage());
    	}
		// The indicator count follows the list size, which is 4 here, and it starts on page 0 to
		// match the pager's first page.
		pagerControl.setCount(viewLst.size());
		pagerControl.setSelectedIndex(0);
		vp.setOnPageChangeListener(On_vp_Change);
	}
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * already exists when IniView registers it.
	 */
	ViewPager.OnPageChangeListener On_vp_Change = new ViewPager.OnPageChangeListener(){

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			pagerControl.setSelectedIndex(position);
		}
		
	};
}
