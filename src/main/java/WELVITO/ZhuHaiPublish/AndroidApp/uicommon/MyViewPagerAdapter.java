/*
 * Serves a ViewPager from a list of ready-made views. Each page is the list's view itself, added
 * to the container when shown and removed when dropped. The adapter keeps the caller's list rather
 * than copying it, so edits to that list take effect after notifyDataSetChanged.
 */
package welvito.zhuhaipublish.androidapp.uicommon;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @describe：以 View 列表为页的 PagerAdapter，列表增删后 notifyDataSetChanged 即生效
 */
public class MyViewPagerAdapter extends PagerAdapter {

    List<View> viewLst;

    public MyViewPagerAdapter(List<View> views) {
        viewLst = views;
    }

    @Override
    public int getCount() {
        return viewLst.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, because instantiateItem returns the view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewLst.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //已移除的页返回 POSITION_NONE，使其离开 ViewPager
    @Override
    public int getItemPosition(Object object) {
        int index = viewLst.indexOf(object);
        // Views still in the list report their current index, so reordered pages move instead of
        // being rebuilt.
        return index < 0 ? POSITION_NONE : index;
    }
}
