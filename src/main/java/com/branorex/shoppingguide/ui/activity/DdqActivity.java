/*
 * Builds the flash-sale screen. It inflates the tab bar into its frame, makes one round fragment
 * and one tab for each name in the round-name array, and binds them through a BaseFragmentAdapter
 * to a pager that keeps every round alive. The float views are looked up in onCreate, kept in
 * static fields and reached through the static getters. onDestroy clears them only if they still
 * belong to this activity.
 */
package com.branorex.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.adapter.BaseFragmentAdapter;
import com.branorex.shoppingguide.ui.fragment.DdqGoodsListFragment;
import com.branorex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.branorex.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Flash sale: one DdqGoodsListFragment per round, the round's index as its type tag. Its float
 * views are static, as in IndexNineNineFragment, for the lists to reach.
 */
public class DdqActivity extends FragmentActivity {

    /**
     * Static, so they outlive any one instance; each onCreate overwrites them with that instance's
     * own views.
     */
    private static RelativeLayout floatButtonLayout;
    private static TextView currentNumView;
    private static TextView totalNumView;
    private static LinearLayout floatToTopLayout;
    private static LinearLayout floatNumLayout;

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static TextView getCurrentNumView() {
        return currentNumView;
    }

    public static TextView getTotalNumView() {
        return totalNumView;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddq);
        currentNumView = (TextView) findViewById(R.id.tv_float_btn_num_current);
        totalNumView = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);

        FrameLayout tab = (FrameLayout) findViewById(R.id.tab);
        tab.addView(LayoutInflater.from(this).inflate(R.layout.layout_indicator_tab_nine, tab, false));
        // The names serve both as tab titles and as the adapter's titles, which
        // BaseFragmentAdapter also uses for page ids, so each name must differ from the others.
        List<String> rounds = Arrays.asList(getResources().getStringArray(R.array.ddq_round_name));
        List<DdqGoodsListFragment> fragments = new ArrayList<>();
        List<TabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < rounds.size(); i++) {
            fragments.add(DdqGoodsListFragment.newInstance(i));
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(rounds.get(i));
            tabEntities.add(tabEntity);
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), this);
        adapter.setFragments(rounds, fragments);
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(adapter);
        // A limit equal to the round count keeps every round's fragment and list alive while
        // another round is shown.
        viewpager.setOffscreenPageLimit(fragments.size());
        ((CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab)).setViewPager(viewpager, tabEntities);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static float views let go of this activity, unless a newer one has taken them over.
        if (floatButtonLayout == findViewById(R.id.relative_float_btn)) {
            floatButtonLayout = null;
            currentNumView = null;
            totalNumView = null;
            floatToTopLayout = null;
            floatNumLayout = null;
        }
    }
}
