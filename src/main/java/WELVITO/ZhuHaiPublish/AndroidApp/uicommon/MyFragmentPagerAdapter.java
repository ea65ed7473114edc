/*
 * Serves a fixed list of fragments to a pager, returning the fragment at a position and the list
 * size as the page count. Only the two-argument constructor stores the list. With the one-argument
 * constructor the list stays null, and getItem or getCount then throws.
 */
package welvito.zhuhaipublish.androidapp.uicommon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragCollection;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments){
        super(fm);
        fragCollection=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragCollection.get(position);
    }

    @Override
    public int getCount() {
        return fragCollection.size();
    }
}
