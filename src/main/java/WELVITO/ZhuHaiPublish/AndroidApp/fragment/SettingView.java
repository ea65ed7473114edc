/*
 * Settings panel built as a LinearLayout. The constructor inflates the settings layout into
 * itself, then IniViews finds six menu items and attaches one click listener to each. Four
 * listeners start a description or warning activity from the view's context, one asks the hosting
 * MainActivity to check for updates, and one shows a TipView.
 */
package welvito.zhuhaipublish.androidapp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import welvito.zhuhaipublish.androidapp.AirDesActivity;
import welvito.zhuhaipublish.androidapp.AppDesActivity;
import welvito.zhuhaipublish.androidapp.MainActivity;
import welvito.zhuhaipublish.androidapp.R;
import welvito.zhuhaipublish.androidapp.SystemDesActivity;
import welvito.zhuhaipublish.androidapp.WarmingActivity;
import welvito.zhuhaipublish.androidapp.views.TipView;

public class SettingView extends LinearLayout {
	View palOption,palUpdate,palAbout,palAirDes,palSysDes,palWarming;
	View contentView;
	AlertDialog dialog;
	TipView tip;

	public SettingView(Context context) {
		super(context);
		contentView= inflate(context, R.layout.setting_frag, this);
		// The listener fields are assigned by their initializers before this constructor body
		// runs, so IniViews attaches non-null listeners.
		IniViews();
	}
	
	private void IniViews(){
		palOption=findViewById(R.id.sfMenuItemOption);
		palUpdate=findViewById(R.id.sfMenuItemUpdate);
		palAbout=findViewById(R.id.sfMenuItmeAbout);
		palAirDes=findViewById(R.id.sfMenuItemAirDes);
		palSysDes=findViewById(R.id.sfMenuItemSysDes);
		palWarming=findViewById(R.id.sfMenuItemWarming);
		
		palOption.setOnClickListener(On_Option_Click);
		palUpdate.setOnClickListener(On_Update_Click);
		palAbout.setOnClickListener(On_About_Click);
		palAirDes.setOnClickListener(On_AirDes_Click);
		palSysDes.setOnClickListener(On_SysDes_Click);
		palWarming.setOnClickListener(On_Warming_Click);
		
		// The tip view is built once here, and each About click shows this same instance.
		tip=new TipView(getContext(), R.layout.tip_view);
	}
	
	OnClickListener On_Option_Click=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			getContext().startActivity(new Intent(getContext(), AppDesActivity.class));
		}
	};
	
	/**
	 * Casts the context to MainActivity, so this view must be created with that activity as its
	 * context, or an Update click throws ClassCastException.
	 */
	OnClickListener On_Update_Click=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			((MainActivity)getContext()).CheckUpdate();
		}
	};
	
	OnClickListener On_About_Click=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			tip.show();
		}
	};
	
	OnClickListener On_AirDes_Click=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(getContext(), AirDesActivity.class);
			getContext().startActivity(intent);
		}
	};
	
	OnClickListener On_SysDes_Click=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(getContext(), SystemDesActivity.class);
			getContext().startActivity(intent);
		}
	};
	
	OnClickListener On_Warming_Click=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(getContext(), WarmingActivity.class);
			getContext().startActivity(intent);
		}
	};
	
}
