/*
 * Robolectric tests of the goods lists against the GoodsServer. They cover the today tab's new
 * arrivals and category pages, the two 9.9 pages, the flash-sale rounds of DdqActivity, error and
 * reload handling with the server stopped, and the float views tied to scrolling. Each test builds
 * its screen and then uses waitUntil, because the answers arrive on pool threads and reach the
 * views only when the main looper runs.
 */
package com.branorex.shoppingguide;

import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.ui.activity.DdqActivity;
import com.branorex.shoppingguide.ui.activity.IndexActivity;
import com.branorex.shoppingguide.ui.fragment.DdqGoodsListFragment;
import com.branorex.shoppingguide.ui.fragment.NineNineListFragment;
import com.branorex.shoppingguide.ui.fragment.TodayCategoryFragment;
import com.branorex.shoppingguide.ui.fragment.TodayNewsArrivalFragment;
import com.branorex.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.branorex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.branorex.shoppingguide.AppTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    /**
     * Set by startToday for the tests that need the activity's own views.
     */
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Starting the server again after each test leaves it running for the next one, even when
        // the test stopped it.
        startServer();
    }

    private IndexTodayNewsFragment startToday() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The first today fragment in the activity's manager is the page at bottom tab 0.
        return fragment(activity.getSupportFragmentManager(), IndexTodayNewsFragment.class, 0);
    }

    @Test
    public void newArrivalsShowNewestFirstAndAPullReloadsThemWithTheTodayHeader() throws Exception {
        IndexTodayNewsFragment today = startToday();
        TodayNewsArrivalFragment news = fragment(today.getChildFragmentManager(), TodayNewsArrivalFragment.class, 0);
        RecyclerView list = news.getRecyclerView();
        // Waits until the list has laid out items from the first answer.
        waitUntil(() -> list.getChildCount() > 1);
        assertEquals(Arrays.asList("硅胶保温杯盖", "红枣枸杞茶", "坚果礼盒"), titles(list).subList(0, 3));
        // Two spans mean the new arrivals show as a two-column grid.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        TextView hotSearch = today.getHotSearchDescText();
        // Cleared so that the wait below can tell when the reload has written the header text
        // again.
        hotSearch.setText("");
        SwipeToLoadLayout swipe = news.getSwipeToLoadLayout();
        pull(swipe);
        // The refreshing state is already set when the pull ends, before any answer arrives.
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing() && hotSearch.length() > 0);
        assertEquals("热搜：保温杯", hotSearch.getText().toString());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryGoodsShowAndASortButtonReordersThem() throws Exception {
        IndexTodayNewsFragment today = startToday();
        // The four category tabs exist only after the answer arrives. Tab 1 opens the first
        // category page, and tab 0 holds the new arrivals.
        waitUntil(() -> today.getCustomTabLayout().getChildCount() == 4);
        today.getCustomTabLayout().getChildAt(1).performClick();
        TodayCategoryFragment category = fragment(today.getChildFragmentManager(), TodayCategoryFragment.class, 0);
        RecyclerView list = category.getRecyclerView();
        // Comparing whole title lists also checks the order in which the page lays the goods out.
        waitUntil(() -> titles(list).equals(Arrays.asList("纯棉短袖T恤", "加厚羽绒服", "针织围巾", "高腰牛仔裤")));

        // After the price button is pressed, the wait passes only when the laid-out order becomes
        // the one below.
        category.getOrderRadioGroup().findViewById(R.id.rbt_order_by_price).performClick();
        waitUntil(() -> titles(list).equals(Arrays.asList("针织围巾", "纯棉短袖T恤", "高腰牛仔裤", "加厚羽绒服")));
    }

    @Test
    public void eachNineNineTabShowsTheGoodsOfItsTag() throws Exception {
        startToday();
        ((ViewGroup) activity.findViewById(R.id.tab_index)).getChildAt(1).performClick();
        // Bottom tab 1, clicked above, is the 9.9 page.
        IndexNineNineFragment nineNine = fragment(activity.getSupportFragmentManager(), IndexNineNineFragment.class, 0);
        // Index 0 among the 9.9 page's child list fragments is its first tab's list.
        RecyclerView first = fragment(nineNine.getChildFragmentManager(), NineNineListFragment.class, 0).getRecyclerView();
        waitUntil(() -> titles(first).equals(Arrays.asList("针织围巾", "云南小粒咖啡", "红枣枸杞茶", "珊瑚绒毛巾")));

        ((ViewGroup) nineNine.getView().findViewById(R.id.custom_smart_text_tab)).getChildAt(1).performClick();
        // Tab 1 of the 9.9 page's own tab strip, clicked above, shows the second
        // NineNineListFragment in the child manager.
        RecyclerView second = fragment(nineNine.getChildFragmentManager(), NineNineListFragment.class, 1).getRecyclerView();
        waitUntil(() -> titles(second).equals(Arrays.asList("纯棉短袖T恤", "手工牛肉干", "不锈钢保温杯", "硅胶保温杯盖")));
    }

    @Test
    public void theNineNineTabKeepsItsTwoPagesWhenItsViewIsMadeAgainOrTheActivityIsRecreated() throws Exception {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.tab_index)).getChildAt(1).performClick();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        IndexNineNineFragment nineNine = fragment(manager, IndexNineNineFragment.class, 0);
        // Detaching and then attaching destroys and rebuilds the fragment's view while keeping the
        // fragment, the first case in the test's name; commitNow applies each step at once.
        manager.beginTransaction().detach(nineNine).commitNow();
        manager.beginTransaction().attach(nineNine).commitNow();
        assertNineNinePages(nineNine);

        // recreate tears the activity down and builds it again from saved state, the second case.
        controller.recreate();
        manager = controller.get().getSupportFragmentManager();
        // After recreate the manager must hold exactly one fragment per home tab, with no extra
        // copies.
        assertEquals(3, manager.getFragments().size());
        assertNineNinePages(fragment(manager, IndexNineNineFragment.class, 0));
    }

    private static void assertNineNinePages(IndexNineNineFragment nineNine) throws Exception {
        // The idle lets the rebuilt view settle and its answers arrive before its tabs are read.
        idle();
        assertEquals(Arrays.asList("九块九", "二十元"), texts(nineNine.getView().findViewById(R.id.custom_smart_text_tab)));
        assertEquals(2, ((ViewPager) nineNine.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(2, nineNine.getChildFragmentManager().getFragments().size());
        RecyclerView first = fragment(nineNine.getChildFragmentManager(), NineNineListFragment.class, 0).getRecyclerView();
        // isShown together with four titles means the first page's list is both visible and loaded
        // again.
        waitUntil(() -> first.isShown() && titles(first).size() == 4);
    }

    @Test
    public void flashSaleRoundsShowTheirGoodsInOneColumnAndAnEmptyRoundShowsTheEmptyView() throws Exception {
        DdqActivity ddq = Robolectric.buildActivity(DdqActivity.class).setup().get();
        DdqGoodsListFragment first = fragment(ddq.getSupportFragmentManager(), DdqGoodsListFragment.class, 0);
        // Seven goods in the first round's adapter mark its answer as loaded.
        waitUntil(() -> first.getRecyclerView().getAdapter().getItemCount() == 7);
        // Not a GridLayoutManager, so the rounds use a one-column list.
        assertFalse(first.getRecyclerView().getLayoutManager() instanceof GridLayoutManager);
        assertEquals("纯棉短袖T恤", titles(first.getRecyclerView()).get(0));
        assertFalse(first.getEmptyBaseLayout().isShown());

        ((ViewGroup) ddq.findViewById(R.id.custom_smart_text_tab)).getChildAt(1).performClick();
        // The second round tab, clicked above, belongs to the second DdqGoodsListFragment.
        DdqGoodsListFragment second = fragment(ddq.getSupportFragmentManager(), DdqGoodsListFragment.class, 1);
        // The second round is the empty one, so only its empty view can end this wait.
        waitUntil(() -> second.getEmptyBaseLayout().isShown());
    }

    @Test
    public void withTheServerDownTheErrorLayoutShowsAndItsReloadButtonLoadsAgain() throws Exception {
        // With the server stopped every request fails, so the today page's first load shows its
        // error layout and builds no category tabs.
        stopServer();
        IndexTodayNewsFragment today = startToday();
        waitUntil(() -> today.getErrorReloadLayout().isShown());
        assertEquals(0, today.getCustomTabLayout().getChildCount());

        startServer();
        // The reload button loads again, and the wait below passes once the tabs arrive and the
        // error layout hides.
        today.getErrorReloadLayout().findViewById(R.id.btn_error_reload).performClick();
        waitUntil(() -> today.getCustomTabLayout().getChildCount() == 4 && !today.getErrorReloadLayout().isShown());
        assertEquals("热搜：保温杯", today.getHotSearchDescText().getText().toString());
        TodayNewsArrivalFragment news = fragment(today.getChildFragmentManager(), TodayNewsArrivalFragment.class, 0);
        waitUntil(() -> news.getRecyclerView().getAdapter().getItemCount() == 12);

        stopServer();
        // A pull while the server is down must end the refreshing state and show the list's own
        // error layout.
        pull(news.getSwipeToLoadLayout());
        waitUntil(() -> news.getErrorReloadLayout().isShown() && !news.getSwipeToLoadLayout().isRefreshing());
        startServer();
        news.getErrorReloadLayout().findViewById(R.id.btn_error_reload).performClick();
        waitUntil(() -> !news.getErrorReloadLayout().isShown());
        assertEquals(12, news.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void floatViewsFollowTheScrollAndTheirTapGoesBackToTheTop() throws Exception {
        // The h300dp qualifier on this test gives a screen only 300 dp high, so the seven goods
        // overflow and the list can scroll.
        DdqActivity ddq = Robolectric.buildActivity(DdqActivity.class).setup().get();
        RecyclerView list = fragment(ddq.getSupportFragmentManager(), DdqGoodsListFragment.class, 0).getRecyclerView();
        waitUntil(() -> list.getChildCount() > 1);
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();

        long now = SystemClock.uptimeMillis();
        // Down at y 200, then moves to 100 and to 0: a 200 px upward drag, which scrolls the list
        // toward later goods while the finger is still down.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, 100, 0, 0));
        assertTrue(layoutManager.findFirstVisibleItemPosition() > 0);
        // While the finger is on the list, the number float shows and the back-to-top float is
        // hidden.
        assertTrue(DdqActivity.getFloatNumLayout().isShown());
        assertFalse(DdqActivity.getFloatToTopLayout().isShown());
        // The current number is the last visible position plus one; with positions 0 to 3 visible,
        // it reads 4.
        assertEquals(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1), DdqActivity.getCurrentNumView().getText().toString());
        assertEquals("7", DdqActivity.getTotalNumView().getText().toString());

        // Lifting the finger and waiting for the scroll to stop swaps the floats: back-to-top
        // shows and the number hides.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 100, 0, 0));
        waitUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(DdqActivity.getFloatToTopLayout().isShown());
        assertFalse(DdqActivity.getFloatNumLayout().isShown());

        // Tapping the float button scrolls back to position 0 and then hides the button.
        DdqActivity.getFloatButtonLayout().performClick();
        waitUntil(() -> layoutManager.findFirstVisibleItemPosition() == 0);
        assertFalse(DdqActivity.getFloatButtonLayout().isShown());
    }

    @Test
    public void closedScreensLetGoOfTheirFloatViews() throws Exception {
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        ActivityController<DdqActivity> ddq = Robolectric.buildActivity(DdqActivity.class).setup();
        // Each screen goes through pause, stop and destroy. Afterwards the static float view
        // getters must return null, so no static field keeps a destroyed view.
        index.pause().stop().destroy();
        ddq.pause().stop().destroy();
        idle();
        assertNull(IndexTodayNewsFragment.getFloatButtonLayout());
        assertNull(IndexNineNineFragment.getFloatButtonLayout());
        assertNull(DdqActivity.getFloatButtonLayout());
    }
}
