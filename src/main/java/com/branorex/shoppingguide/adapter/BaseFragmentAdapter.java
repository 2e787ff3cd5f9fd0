/*
 * Feeds a ViewPager its pages from two parallel lists, fragments and titles, which setFragments
 * swaps in together so that position i of one matches position i of the other. Page ids come from
 * the title's hash, so FragmentPagerAdapter tags each page by its title. destroyItem removes a
 * page the pager drops from the fragment manager at once instead of only detaching it.
 */
package com.branorex.shoppingguide.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their titles.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<? extends Fragment> fragments = new ArrayList<>();
    private final FragmentManager fm;

    public BaseFragmentAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.fm = fm;
    }

    /**
     * The two lists must be the same length. getCount follows fragments, while getItemId and
     * getPageTitle index titles, so a shorter titles list throws for the last pages.
     */
    public void setFragments(List<String> titles, List<? extends Fragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A page's tag follows its title: a restored page is found again under it, and a new title
        // gets a new page.
        return titles.get(position).hashCode();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A page that its pager lets go of leaves the fragment manager, so that a later adapter's
        // page under the same title is not taken for it.
        fm.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
