package com.branorex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branorex.shoppingguide.ui.fragment.base.BaseFragment;
import com.branorex.shoppingguide.ui.widget.DragFloatView;
import com.branorex.shoppingguide.ui.widget.HackyViewPager;
import com.branorex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * Unlike the list contracts, this exposes a ViewPager with a CustomTabLayout, a GridView and
 * floating button widgets rather than a RecyclerView.
 */
public interface IndexView {

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumView();

    ImageView getFloatButtonIcon();

    Activity getActivityContext();

    BaseFragment getFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    GridView getGridView();

    LinearLayout getFloatToTopLayout();

    ImageView getFloatToTopIcon();

    DragFloatView getDragFloatView();

    View getCutLineView();

}
