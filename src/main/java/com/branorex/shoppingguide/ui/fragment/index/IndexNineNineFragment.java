package com.branorex.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.adapter.BaseFragmentAdapter;
import com.branorex.shoppingguide.ui.fragment.NineNineListFragment;
import com.branorex.shoppingguide.ui.fragment.base.BaseFragment;
import com.branorex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.branorex.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so each inflateLayout overwrites these with the newest instance's views, and the
     * getters return null before any instance has inflated and after its view is destroyed.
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

    private List<TabEntity> tabEntities = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    private CustomTabLayout tabLayout;
    private String[] tabNames;
    private BaseFragmentAdapter adapter;

    /**
     * Returns false only for the back key and true for every other key code.
     */
    public static boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    public static IndexNineNineFragment newInstance(String tag) {
        Bundle args = new Bundle();
        // The tag goes into the Bundle under the key "tag", which is handed to setArguments().
        args.putString("tag", tag);
        IndexNineNineFragment fragment = new IndexNineNineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {

        // tab is a @Bind field, so this depends on the base onCreateView() binding before it calls initView.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // The array needs at least two entries, because indices 0 and 1 are read below.
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);

        // A view made again keeps the two pages that the child fragment manager already holds.
        if (fragments.isEmpty()) {
            fragments.add(NineNineListFragment.newInstance(tabNames[0]));
            fragments.add(NineNineListFragment.newInstance(tabNames[1]));
        }

        adapter = new BaseFragmentAdapter(getChildFragmentManager(), activity);
        List<String> list = Arrays.asList(tabNames);
        adapter.setFragments(list, fragments);
        viewpager.setAdapter(adapter);

        // One tab is built per array entry while the adapter holds exactly two fragments, so the
        // array length should stay two.
        tabEntities.clear();
        for (String title : list) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(title);
            tabEntities.add(tabEntity);
        }
        tabLayout.setViewPager(viewpager, tabEntities);
        // With two pages, a limit of 2 keeps both pages alive.
        viewpager.setOffscreenPageLimit(2);
    }


    @Override
    public void initListener() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView has already inflated, bound and run initView; this binds the same rootView a
        // second time.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set here, because the base onCreateView() binds on it right after this returns.
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);

        currentNumView = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumView = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The static float views let go of this view tree, unless a newer instance has taken them over.
        if (floatButtonLayout == rootView.findViewById(R.id.relative_float_btn)) {
            floatButtonLayout = null;
            currentNumView = null;
            totalNumView = null;
            floatToTopLayout = null;
            floatNumLayout = null;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * These are required bindings: binding fails if the layout lacks any of these ids.
     */
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
}
