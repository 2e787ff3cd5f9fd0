/*
 * Builds the home screen from three tab pages (today, 9.9, personal) in a HackyViewPager, with a
 * CustomTabLayout bar whose tabs share the index_tab_name titles. It then routes key presses to
 * the static key handler of whichever page is shown. The order in which onCreate adds the
 * fragments is the order that onKeyDown's switch relies on: item 0 is today, 1 is the 9.9 page,
 * and any other item is the personal page.
 */
package com.branorex.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.adapter.BaseFragmentAdapter;
import com.branorex.shoppingguide.ui.fragment.base.BaseFragment;
import com.branorex.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.branorex.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.branorex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.branorex.shoppingguide.ui.widget.HackyViewPager;
import com.branorex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.branorex.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: the home tabs today, 9.9 and personal, switched by the bottom tab bar.
 */
public class IndexActivity extends FragmentActivity {

    private HackyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager_index);
        // index_tab_name must hold at least three entries, since items 0 to 2 are read below. Each
        // title labels both a page and its tab.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.index_tab_name));
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(IndexTodayNewsFragment.newInstance(titles.get(0)));
        fragments.add(IndexNineNineFragment.newInstance(titles.get(1)));
        fragments.add(IndexPersonalFragment.newInstance(titles.get(2)));
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), this);
        adapter.setFragments(titles, fragments);
        // The limit equals the page count (3), so the pager keeps every page alive instead of
        // destroying the ones more than a page away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        List<TabEntity> tabEntities = new ArrayList<>();
        for (String title : titles) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(title);
            tabEntities.add(tabEntity);
        }
        ((CustomTabLayout) findViewById(R.id.tab_index)).setViewPager(viewPager, tabEntities);
    }

    /**
     * The shown tab's handler takes the back key first; back leaves the app where it does not, and
     * other keys, for which the handlers answer true, go on to the window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (viewPager.getCurrentItem()) {
            case 0:
                handled = IndexTodayNewsFragment.handleKeyBack(keyCode, event);
                break;
            case 1:
                handled = IndexNineNineFragment.onBackKey(keyCode, event);
                break;
            default:
                handled = IndexPersonalFragment.isNotBackKey(keyCode, event);
        }
        // A back press the page handled stays here; anything else goes to super, which handles
        // back by leaving the activity. For example, volume down on tab 0 reaches super even if
        // handleKeyBack returns true, because the keyCode test is false first.
        return (keyCode == KeyEvent.KEYCODE_BACK && handled) || super.onKeyDown(keyCode, event);
    }
}
