/*
 * Builds one equal-width TextView tab per TabEntity and wires each tab's click to its pager page.
 * A page change listener keeps the tabs' selected state in step with the pager.
 */
package com.branorex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app621188.R;

import java.util.List;

/**
 * A strip of tab titles for a ViewPager: a tap selects that page, and the selected tab follows the
 * pager.
 */
public class CustomTabLayout extends LinearLayout {

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager viewPager, List<TabEntity> tabEntities) {
        // Clearing first lets a second call replace the tabs rather than add to them.
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabEntities.get(i).getTitle());
            // The tab_text color state list is what makes the selected flag set by select visible.
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text, null));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 splits the bar evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the tab of the page already shown, since the listener fires only on later changes.
        select(viewPager.getCurrentItem());
    }

    /**
     * Selects only the child at position; a position outside the children clears them all.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
