/*
 * Feeds the main ViewPager from a caller-supplied fragment list, where page position maps straight
 * to the list index.
 */
package cn.melreza.app.sichuan.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面ViewPager的Adapter
 */
public class MainVPAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is stored by reference, so getItem and getCount read whatever that list
     * holds.
     */
    private List<Fragment> mFragments;

    public MainVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        // This behavior keeps off-screen pages at STARTED, so only the visible page is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
