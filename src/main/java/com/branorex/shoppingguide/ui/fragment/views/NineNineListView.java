/*
 * Declares the getters of a String-tagged grid list screen; the set is GridListView's, without the
 * order radio group and the loading layout.
 */
package com.branorex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.branorex.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * 九块九
 */

public interface NineNineListView {

    Activity getActivityContext();

    BetterRecyclerView getRecyclerView();

    /**
     * The category is a String tag here, not an int type tag as in LinearListView.
     */
    String getCategoryTag();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    /**
     * IndexNineNineFragment has static getters with these same five float-button names, and it
     * fills them from its own inflated layout.
     */
    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumView();

    TextView getTotalNumView();

    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

}
