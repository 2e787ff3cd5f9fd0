package com.branorex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.branorex.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * Superset of GridListView that adds a LinearLayout empty view and a cut line view.
 */
public interface CategoryView {

    Activity getActivityContext();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    RelativeLayout getActivityEmptyLayout();

    LinearLayout getActivityErrorReloadLayout();

    TextView getActivityErrorTitle();

    TextView getActivityErrorSubtitle();

    LinearLayout getActivityLoadingLayout();

    RadioGroup getOrderRadioGroup();

    Button getErrorReloadButton();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    /**
     * This LinearLayout is distinct from the RelativeLayout returned by getActivityEmptyLayout.
     */
    LinearLayout getOrderLayout();

    View getCutLineView();

}
