/*
 * Robolectric tests of the today tab of IndexActivity and of GoodsSearchActivity, run with the
 * server from startServer. setUp waits until the custom tab layout holds four tabs, a new-arrivals
 * tab followed by three category tabs, so each test starts from loaded server data. The tests
 * cover the header, the tab pages and their pager, a pull that refreshes after the server data has
 * grown, the deploy grid popup, the draggable float ad, and search. Tests that stop the server or
 * alter its data stop or restart it before they end.
 */
package com.branorex.shoppingguide;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.ui.activity.GoodsSearchActivity;
import com.branorex.shoppingguide.ui.activity.IndexActivity;
import com.branorex.shoppingguide.ui.fragment.TodayCategoryFragment;
import com.branorex.shoppingguide.ui.fragment.TodayNewsArrivalFragment;
import com.branorex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.branorex.shoppingguide.ui.widget.DragFloatView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.branorex.shoppingguide.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodayTabTest {

    private IndexActivity activity;
    private IndexTodayNewsFragment today;

    @Before
    public void setUp() throws Exception {
        startServer();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        today = fragment(activity.getSupportFragmentManager(), IndexTodayNewsFragment.class, 0);
        // Four is one new-arrivals tab plus the three categories the next test names, 女装, 美食 and
        // 居家.
        waitUntil(() -> today.getCustomTabLayout().getChildCount() == 4);
    }

    @Test
    public void theHeaderShowsTheServersLogoAndHotSearchText() throws Exception {
        waitUntil(() -> today.getTitleLogoImage().getDrawable() != null);
        assertTrue(today.getTitleLogoLayout().isShown());
        assertEquals("热搜：保温杯", today.getHotSearchDescText().getText().toString());
    }

    @Test
    public void pagesAreNewArrivalsThenOneCategoryPageEachAndATabTapChangesPage() throws Exception {
        assertEquals(Arrays.asList("上新", "女装", "美食", "居家"), texts(today.getCustomTabLayout()));
        assertTrue(fragment(today.getChildFragmentManager(), TodayNewsArrivalFragment.class, 0).getUserVisibleHint());
        // Category fragments are counted apart from the new-arrivals page: index 2 is 居家 at tab 3,
        // and index 1 below is 美食 at tab 2.
        assertEquals("3", fragment(today.getChildFragmentManager(), TodayCategoryFragment.class, 2).getCategoryId());

        today.getCustomTabLayout().getChildAt(2).performClick();
        assertEquals(2, today.getViewPager().getCurrentItem());
        assertTrue(today.getCustomTabLayout().getChildAt(2).isSelected());
        assertTrue(fragment(today.getChildFragmentManager(), TodayCategoryFragment.class, 1).getUserVisibleHint());
    }

    @Test
    public void aPullOnNewArrivalsAfterTheServerGainsACategoryShowsItsTabAndEveryPageItsGoods() throws Exception {
        JSONObject data = serverData();
        // These edits to serverData add category 4, 数码, with one good, and a new hot search text;
        // the finally block below stops the server even when an assertion fails.
        data.getJSONObject("index").put("hot_search", "热搜：耳机");
        data.getJSONObject("index").getJSONArray("categories").put(new JSONObject("{\"cid\": \"4\", \"name\": \"数码\"}"));
        data.getJSONArray("goods").put(new JSONObject("{\"id\": 13, \"title\": \"蓝牙耳机\", \"price\": 49.9, \"sales\": 60, \"cid\": \"4\", \"date\": \"2026-12-16\"}"));
        try {
            pull(fragment(today.getChildFragmentManager(), TodayNewsArrivalFragment.class, 0).getSwipeToLoadLayout());
            waitUntil(() -> today.getCustomTabLayout().getChildCount() == 5);
            assertEquals(Arrays.asList("上新", "女装", "美食", "居家", "数码"), texts(today.getCustomTabLayout()));
            assertEquals("热搜：耳机", today.getHotSearchDescText().getText().toString());
            RecyclerView arrivals = ((TodayNewsArrivalFragment) page(0)).getRecyclerView();
            // The new good is expected at the top of new arrivals, with at least one other item
            // after it.
            waitUntil(() -> titles(arrivals).size() > 1 && titles(arrivals).get(0).equals("蓝牙耳机"));
            today.getCustomTabLayout().getChildAt(3).performClick();
            RecyclerView home = ((TodayCategoryFragment) page(3)).getRecyclerView();
            // The 居家 page shows that an existing category keeps its goods, in this order, after
            // the refresh.
            waitUntil(() -> titles(home).equals(Arrays.asList("不锈钢保温杯", "收纳箱三件套", "珊瑚绒毛巾", "硅胶保温杯盖")));
            today.getCustomTabLayout().getChildAt(4).performClick();
            RecyclerView added = ((TodayCategoryFragment) page(4)).getRecyclerView();
            // Only good 13 has cid "4", so the new page lists it alone.
            waitUntil(() -> titles(added).equals(Arrays.asList("蓝牙耳机")));
        } finally {
            // The next start reads the server's data afresh.
            stopServer();
        }
    }

    @Test
    public void theDeployGridOpensANameSelectsItsPageAndTheCloseAreaClosesIt() throws Exception {
        View pop = activity.findViewById(R.id.layout_today_pop);
        GridView grid = today.getGridView();
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(pop.isShown());
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("居家", grid.getAdapter().getItem(3));

        // Grid positions match pager positions, so item 3, 居家, selects page 3 and the popup then
        // closes.
        grid.performItemClick(null, 3, 3);
        assertEquals(3, today.getViewPager().getCurrentItem());
        waitUntil(() -> !pop.isShown());

        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(pop.isShown());
        activity.findViewById(R.id.view_pop_close).performClick();
        waitUntil(() -> !pop.isShown());
    }

    @Test
    public void theFloatAdShowsFollowsADragAndATapOpensItsLink() throws Exception {
        DragFloatView floatView = today.getDragFloatView();
        ImageView image = today.getFloatAdImage();
        waitUntil(() -> floatView.isShown() && image.getDrawable() != null);

        float x = floatView.getX();
        // Down at (10,10) and up at (60,80) is a drag of 50 in x, so the view moves by that much
        // and no link opens.
        touch(floatView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(floatView, MotionEvent.ACTION_MOVE, 60, 80);
        touch(floatView, MotionEvent.ACTION_UP, 60, 80);
        assertEquals(x + 50, floatView.getX(), 0.1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Down and up at one point is a tap, which starts a view intent for the ad link.
        touch(floatView, MotionEvent.ACTION_DOWN, 60, 80);
        touch(floatView, MotionEvent.ACTION_UP, 60, 80);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:8321/ad", intent.getDataString());
    }

    @Test
    public void theSearchBoxSendsAStatEventAndOpensTheSearch() {
        activity.findViewById(R.id.linear_title_today_search).performClick();
        assertEquals(GoodsSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The StatUtils stub logs each event as onEvent, id and label, which ShadowLog collects
        // under its tag.
        assertEquals("onEvent linear_click_index_to_search index_to_search", ShadowLog.getLogsForTag("StatUtils").get(0).msg);
    }

    @Test
    public void aKeywordListsTheGoodsThatHoldItAndAnEmptyOneSendsNothing() throws Exception {
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.edit_search_keyword);
        RecyclerView list = search.findViewById(R.id.recycler_search_goods);
        // With an empty keyword the search shows a toast and sends nothing, so after idle() the
        // list stays empty.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(0, list.getAdapter().getItemCount());

        // Searching with the server stopped must show the error view; restarting it and tapping
        // reload must fill the list and hide that view.
        stopServer();
        keyword.setText("保温杯");
        search.findViewById(R.id.btn_search).performClick();
        View error = search.findViewById(R.id.linear_error_reload);
        waitUntil(error::isShown);
        startServer();
        search.findViewById(R.id.btn_error_reload).performClick();
        waitUntil(() -> list.getChildCount() == 2 && !error.isShown());
        // The list is expected to hold the two goods whose titles contain 保温杯, each row read as
        // title, price and sales.
        assertEquals(Arrays.asList("不锈钢保温杯", "¥19.9", "已售 2100", "硅胶保温杯盖", "¥15.9", "已售 290"), texts(list));
    }

    private Fragment page(int position) {
        // getItem on the pager's adapter is used to reach a page's fragment by its pager position.
        return ((FragmentPagerAdapter) today.getViewPager().getAdapter()).getItem(position);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0; x and y go straight to
        // dispatchTouchEvent, so they are in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
