/*
 * Pages through a caller-supplied list of fragments: page i is fragments.get(i), and the page
 * count is the list size. The list is held by reference, so changes to it appear on the next
 * getItem or getCount call.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * FragmentListPager适配器
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates to FragmentPagerAdapter's default handling.
        super.destroyItem(container, position, object);
    }

}
