package welvito.zhuhaipublish.androidapp.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import welvito.zhuhaipublish.androidapp.R;
import welvito.zhuhaipublish.androidapp.common.ScreenAdapterTool;

/**
 * Builds a map marker in code: an image sized through ScreenAdapterTool with white text centered
 * over it. One of two SetData overloads chooses the marker image. The first matches a grade string
 * exactly. The second parses the value as an integer and picks the image by range. Both
 * constructors call IniViews, so img and txt exist before either SetData runs.
 */
public class MapMarkView extends LinearLayout {

    ImageView img;
    TextView txt;
    /**
     * Shared by both children in IniViews; each time it holds the params of the view just added.
     */
    RelativeLayout.LayoutParams para;

    public MapMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        IniViews();
    }

    public MapMarkView(Context context) {
        super(context);
        IniViews();
    }

    private void IniViews(){
        RelativeLayout layout=new RelativeLayout(getContext());
        // A RelativeLayout child lets the image and text be centered on top of each other inside
        // this LinearLayout.
        this.addView(layout);

        img=new ImageView(getContext());
        // The view is added before getLayoutParams because RelativeLayout.addView gives it default
        // RelativeLayout.LayoutParams; read earlier, they are null and the cast and addRule fail.
        layout.addView(img);
        para=(RelativeLayout.LayoutParams)img.getLayoutParams();
        para.addRule(RelativeLayout.CENTER_IN_PARENT,1);
        para.width=(int)ScreenAdapterTool.ConvertSuitableDpi(74);
        para.height=(int)ScreenAdapterTool.ConvertSuitableDpi(74);
        img.setLayoutParams(para);


        txt=new TextView(getContext());
        layout.addView(txt);
        para=(RelativeLayout.LayoutParams)txt.getLayoutParams();
        para.addRule(RelativeLayout.CENTER_IN_PARENT,1);
        // Bottom padding lifts the text above the image's center. The text size 15 is in sp, the
        // setTextSize default.
        txt.setPadding(0,0,0,(int)ScreenAdapterTool.ConvertSuitableDpi(20));
        txt.setTextColor(Color.WHITE);
        txt.setTextSize(15);
        txt.setLayoutParams(para);
    }

    /**
     * Every grade is checked on its own with an exact match. A grade matching none of the seven
     * strings leaves the previous image in place, while the text is always replaced.
     */
    public void SetData(String value,String grade){
        txt.setText(value);
        if(grade.equals("优")){
            img.setImageDrawable(img.getResources().getDrawable(R.drawable.md1));
        }
        if(grade.equals("良")){
            img.setImageDrawable(img.getResources().getDrawable(R.drawable.md2));
        }
        if(grade.equals("轻度污染")){
            img.setImageDrawable(img.getResources().getDrawable(R.drawable.md3));
        }
        if(grade.equals("中度污染")){
            img.setImageDrawable(img.getResources().getDrawable(R.drawable.md4));
        }
        if(grade.equals("重度污染")){
            img.setImageDrawable(img.getResources().getDrawable(R.drawable.md5));
        }
        if(grade.equals("严重污染")){
            img.setImageDrawable(img.getResources().getDrawable(R.drawable.md6));
        }

        if(grade.equals("--")){
            img.setImageDrawable(img.getResources().getDrawable(R.drawable.mdna));
        }

    }

    public void SetData(String value){
        txt.setText(value);
        // Any value that does not parse as an int, such as "--" or "", is caught and shows mdna.
        try{
            int intValue=Integer.parseInt(value);
            // The ranges are inclusive and contiguous from 0 upward. For example, "120" falls in
            // 101 to 150 and shows md3, and "301" shows md6. A negative number such as "-5"
            // matches no branch, so the image is left unchanged.
            if(intValue>=0 && intValue<=50){
                img.setImageDrawable(img.getResources().getDrawable(R.drawable.md1));
            }else if(intValue>=51 && intValue<=100){
                img.setImageDrawable(img.getResources().getDrawable(R.drawable.md2));
            }else if(intValue>=101 && intValue<=150){
                img.setImageDrawable(img.getResources().getDrawable(R.drawable.md3));
            }else if(intValue>=151 && intValue<=200){
                img.setImageDrawable(img.getResources().getDrawable(R.drawable.md4));
            }else if(intValue>=201 && intValue<=300){
                img.setImageDrawable(img.getResources().getDrawable(R.drawable.md5));
            }else if(intValue>300){
                img.setImageDrawable(img.getResources().getDrawable(R.drawable.md6));
            }
        }catch(Exception e){
            img.setImageDrawable(img.getResources().getDrawable(R.drawable.mdna));
        }
    }
}
