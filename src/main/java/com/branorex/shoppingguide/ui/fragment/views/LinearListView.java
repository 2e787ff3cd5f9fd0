package com.branorex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.branorex.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * Same role as the grid list contracts, but with a LinearLayoutManager and an int type tag in
 * place of a String tag.
 */
public interface LinearListView {

    Activity getActivityContext();

    BetterRecyclerView getRecyclerView();

    int getTypeTag();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getFloatButtonLayout();

    /**
     * The empty base layout and the error reload layout are separate getters.
     */
    RelativeLayout getEmptyBaseLayout();

    LinearLayout getFloatToTopLayout();

    TextView getCurrentNumView();

    TextView getTotalNumView();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getFloatNumLayout();

    Button getErrorReloadButton();

}
