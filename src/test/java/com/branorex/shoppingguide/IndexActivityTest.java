package com.branorex.shoppingguide;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.ui.activity.IndexActivity;
import com.branorex.shoppingguide.ui.fragment.index.IndexPersonalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.branorex.shoppingguide.AppTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        startServer();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @Test
    public void startShowsThreeTabsAndATapShowsItsPage() throws Exception {
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_index);
        assertEquals(Arrays.asList("今日", "9.9", "我的"), texts(tabs));
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager_index)).getCurrentItem());
        assertTrue(fragment(activity.getSupportFragmentManager(), IndexPersonalFragment.class, 0).getUserVisibleHint());
        assertTrue(tabs.getChildAt(2).isSelected());
    }

    @Test
    public void backClosesTheOpenGridThenLeaves() throws Exception {
        waitUntil(() -> texts(activity.findViewById(R.id.tab)).size() == 4);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        View pop = activity.findViewById(R.id.layout_today_pop);
        assertTrue(pop.isShown());
        back();
        waitUntil(() -> !pop.isShown());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
