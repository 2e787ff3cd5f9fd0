/*
 * Declares the getters for an index screen: its activity and fragment, title logo and hot-search
 * text, tab layout and pager, a grid view, an error-reload layout, and a floating ad image with
 * its draggable float view.
 */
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

public interface IndexView {

    LinearLayout getTitleLogoLayout();

    TextView getHotSearchDescText();

    ImageView getTitleLogoImage();

    Activity getActivityContext();

    BaseFragment getBaseFragment();

    /**
     * The pager is typed as HackyViewPager, not as a plain ViewPager.
     */
    HackyViewPager getViewPager();

    CustomTabLayout getCustomTabLayout();

    GridView getGridView();

    LinearLayout getErrorReloadLayout();

    ImageView getFloatAdImage();

    DragFloatView getDragFloatView();

    View getCutLineIndicator();

}
