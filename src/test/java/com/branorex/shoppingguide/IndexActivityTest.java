/*
 * Robolectric tests of the home screen, covering the bottom tabs and the pages they show, back and
 * other key handling, and the page start and end records logged under the StatAgent tag. They also
 * cover server answers that arrive after a tab's view is gone. setUp starts the GoodsServer before
 * building the activity, so the pages' first loads get answers.
 */
package com.branorex.shoppingguide;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.ui.activity.IndexActivity;
import com.branorex.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.branorex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        // The labels come from index_tab_name, in order.
        assertEquals(Arrays.asList("今日", "9.9", "我的"), texts(tabs));
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager_index)).getCurrentItem());
        // The user visible hint shows the pager has told the personal fragment that it is now the
        // shown page.
        assertTrue(fragment(activity.getSupportFragmentManager(), IndexPersonalFragment.class, 0).getUserVisibleHint());
        assertTrue(tabs.getChildAt(2).isSelected());
    }

    @Test
    public void backClosesTheOpenGridThenLeavesAndOtherKeysPassOn() throws Exception {
        // A volume key goes through onKeyDown to super and is not consumed.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        // The deploy control is clicked only after the four category tabs exist.
        waitUntil(() -> texts(activity.findViewById(R.id.tab)).size() == 4);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        View pop = activity.findViewById(R.id.layout_today_pop);
        assertTrue(pop.isShown());
        // The first back closes the pop grid and keeps the activity; the second, with nothing
        // open, finishes it.
        back();
        waitUntil(() -> !pop.isShown());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageStartIsRecordedWhenAPageShowsAndAPageEndWhenItLeaves() throws Exception {
        IndexTodayNewsFragment today = fragment(activity.getSupportFragmentManager(), IndexTodayNewsFragment.class, 0);
        waitUntil(() -> today.getCustomTabLayout().getChildCount() == 4);
        assertTrue(statLogs().contains("onPageStart TodayNewsArrivalFragment_cid=shangxin"));
        // Cleared so that only the records caused by the tab switch remain.
        ShadowLog.clear();
        today.getCustomTabLayout().getChildAt(1).performClick();
        // The switch ends the old page's record before starting the new one, whose id names
        // category 1.
        assertEquals(Arrays.asList("onPageEnd", "onPageStart TodayCategoryFragment_cid=1"), statLogs());
    }

    @Test
    public void answersThatComeAfterATabsViewIsGoneAreDropped() throws Exception {
        idle();
        FragmentManager manager = activity.getSupportFragmentManager();
        // Starts a reload and then removes the today and personal views before the answers can
        // arrive. The test passes if those answers, run during idle, throw nothing.
        IndexTodayNewsFragment.reloadData();
        manager.beginTransaction().detach(fragment(manager, IndexTodayNewsFragment.class, 0)).commitNow();
        ((ViewGroup) activity.findViewById(R.id.tab_index)).getChildAt(2).performClick();
        manager.beginTransaction().detach(fragment(manager, IndexPersonalFragment.class, 0)).commitNow();
        idle();
    }

    private static List<String> statLogs() {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatAgent")) {
            logs.add(item.msg);
        }
        return logs;
    }

    private void back() {
        // Both down and up are sent, because Android's default back handling starts tracking on
        // down and leaves the activity only on up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
