/*
 * Shows a row of dots that marks the current page. setCount grows or trims the dots to the page
 * count, then reapplies the selection. setSelectedIndex shows the dot at that index as selected
 * and all others as unselected.
 */
package welvito.zhuhaipublish.androidapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import welvito.zhuhaipublish.androidapp.R;
import welvito.zhuhaipublish.androidapp.common.ScreenAdapterTool;

/**
 * @describe：页码圆点，选中页为实心点
 */
public class MyUIPagerControlView extends LinearLayout {

    /**
     * This is kept so setCount can redraw the selection after the dots change. An index outside
     * the range leaves every dot unselected.
     */
    int selectedIndex;

    public MyUIPagerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        while (getChildCount() < count) {
            ImageView dot = new ImageView(getContext());
            // Each dot is sized from 20 through ScreenAdapterTool, with half that size as margin
            // on each side, so it takes twice its size in width.
            int size = (int) ScreenAdapterTool.ConvertSuitableDpi(20);
            LayoutParams para = new LayoutParams(size, size);
            para.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, para);
        }
        while (getChildCount() > count) {
            // Removing from the end keeps the indices of the remaining dots.
            removeViewAt(getChildCount() - 1);
        }
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index
                    ? R.drawable.uicontrol_select_circle
                    : R.drawable.uicontrol_unselect_circle);
        }
    }
}
