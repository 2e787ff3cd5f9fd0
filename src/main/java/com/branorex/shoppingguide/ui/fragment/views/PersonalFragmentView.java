/*
 * Declares the getters for a personal screen's activity, version name text and row, cache size
 * text and top logo image.
 */
package com.branorex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 个人中心
 */

public interface PersonalFragmentView {

    Activity getActivityContext();

    TextView getVersionNameView();

    TextView getCacheSizeView();

    LinearLayout getVersionNameLayout();

    ImageView getTopLogoView();

}
