/*
 * Declares the getters of a grid list screen keyed by a String category tag: its activity,
 * recycler view with grid layout manager, refresh layout, order radio group, and floating, loading
 * and error-reload views.
 */
package com.branorex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.branorex.shoppingguide.ui.widget.BetterRecyclerView;

public interface GridListView {

    Activity getActivityContext();

    BetterRecyclerView getRecyclerView();

    String getCategoryTag();

    /**
     * Only the order radio group is exposed here; unlike CategoryView, there is no getter for an
     * order layout.
     */
    RadioGroup getOrderRadioGroup();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumView();

    TextView getTotalNumView();

    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

}
