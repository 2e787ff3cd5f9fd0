/*
 * Declares what a new-arrivals list screen exposes: its activity, list, refresh layout, floating
 * buttons, cut line and error layout, plus one action, refreshView.
 */
package com.branorex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface NewsArrivalView {

    Activity getActivityContext();

    /**
     * This is a plain RecyclerView, while the other list contracts return BetterRecyclerView.
     */
    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumView();

    TextView getTotalNumView();

    LinearLayout getFloatToTopLayout();

    View getCutLineView();

    LinearLayout getErrorReloadLayout();

    void refreshView();

    GridLayoutManager getLayoutManager();

}
