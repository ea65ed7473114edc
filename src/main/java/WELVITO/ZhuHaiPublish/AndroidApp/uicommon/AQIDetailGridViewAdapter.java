/*
 * Adapts a list of maps to grid cells for pollutant readings: SimpleAdapter binds each row's
 * fields to the cell views, and getView then adjusts two of them. The row's "state" value picks
 * the background color of the grade image. The pollutant name shown in the cell is rewritten so
 * its trailing digits render small. The adapter keeps its own reference to the same list it passes
 * to the superclass, so both read the same rows.
 */
package welvito.zhuhaipublish.androidapp.uicommon;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import welvito.zhuhaipublish.androidapp.R;

public class AQIDetailGridViewAdapter extends SimpleAdapter{

    /**
     * The same list object the superclass binds from, cast so getView can read the "state" entry
     * by position.
     */
    List<HashMap<String,Object>> dataSource;

    public AQIDetailGridViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        // Unchecked cast: it holds only if every row in the passed list is a HashMap with String
        // keys.
        dataSource= (List<HashMap<String, Object>>) data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Let SimpleAdapter inflate or reuse the cell and bind the from/to fields first, so the
        // text read below is this row's bound name.
        View view = super.getView(position, convertView, parent);
        ImageView iv= (ImageView) view.findViewById(R.id.advgiImgGrade);
        String stateStr= dataSource.get(position).get("state").toString();
        int grade;

        // "NA" and "—" are handled before parsing because any state other than these two must be a
        // decimal integer, or parseInt throws.
        if(stateStr.equals("NA")||stateStr.equals("—")){
            iv.setBackgroundColor(view.getResources().getColor(R.color.aqi_na));
        }else{
            grade=Integer.parseInt(stateStr);
            switch (grade){
                case 1:
                    iv.setBackgroundColor(view.getResources().getColor(R.color.aqi_1g));
                    break;
                case 2:
                    iv.setBackgroundColor(view.getResources().getColor(R.color.aqi_2g));
                    break;
                case 3:
                    iv.setBackgroundColor(view.getResources().getColor(R.color.aqi_3g));
                    break;
                case 4:
                    iv.setBackgroundColor(view.getResources().getColor(R.color.aqi_4g));
                    break;
                case 5:
                    iv.setBackgroundColor(view.getResources().getColor(R.color.aqi_5g));
                    break;
                case 6:
                    iv.setBackgroundColor(view.getResources().getColor(R.color.aqi_6g));
                    break;
                // Grades outside 1 to 6, such as 0 or 7, fall back to the same color as "NA".
                default:
                    iv.setBackgroundColor(view.getResources().getColor(R.color.aqi_na));
                    break;
            }
        }

        TextView tv= (TextView) view.findViewById(R.id.advgiPollutantName);
        String pn= tv.getText().toString();
        SpannableString ss=new SpannableString(pn);
        // Only these five exact names get a span; any other name is set back unchanged. The span
        // starts at the first digit: "SO2" shrinks index 2 to 3 ("2"), "PM10" shrinks 2 to 4
        // ("10"), and "PM2.5" shrinks 2 to 5 ("2.5"). The size is 7 in dip units.
        if(pn.equals("SO2")||pn.equals("NO2")||pn.equals("O3")){
            ss.setSpan(new AbsoluteSizeSpan(7,true),pn.length()-1,pn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }else if(pn.equals("PM10")){
            ss.setSpan(new AbsoluteSizeSpan(7,true),pn.length()-2,pn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }else if(pn.equals("PM2.5")){
            ss.setSpan(new AbsoluteSizeSpan(7,true),pn.length()-3,pn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setText(ss);

        return view;
    }
}
