/*
 * Declares the getters that let code holding only this interface reach a category list screen: its
 * activity, grid list, refresh layout, floating position and back-to-top buttons, order controls,
 * and loading and error-reload layouts.
 */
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
 * Like GridListView, with a category id in place of the tag, plus the order layout and a cut line
 * view.
 */
public interface CategoryView {

    Activity getActivityContext();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumView();

    TextView getTotalNumView();

    LinearLayout getFloatToTopLayout();

    RadioGroup getOrderRadioGroup();

    Button getErrorReloadButton();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    /**
     * The order layout and its radio group have separate getters, so a caller can reach the
     * container apart from the choices in it.
     */
    LinearLayout getOrderLayout();

    View getCutLineView();

}
