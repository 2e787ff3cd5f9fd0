/*
 * Drives one goods list: initList wires the adapter, the scroll listener, the reload button and
 * the sort group, and loadGoodsList sends a goods request built from the current sort and the
 * subclass's filter. The presenter is its own HttpUtil callback, so onSuccess and onFailure settle
 * the loading, error and refresh views after each request. Scroll events keep the float button,
 * the current/total count and the to-top view in step with the list. initList should run before
 * the first load, because it attaches the adapter that the answers fill.
 */
package com.branorex.shoppingguide.presenter.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.adapter.GoodsAdapter;
import com.branorex.shoppingguide.util.HttpUtil;

import org.json.JSONObject;

/**
 * What the goods-list presenters share: the goods of the server's goods answer for the list's
 * filter and sort, the loading, error and refresh states, the float views and the sort group.
 */
public abstract class GoodsListPresenter implements HttpUtil.Callback {

    // A pull to refresh; any other code is a first load, which shows the loading layout.
    private static final int CODE_REFRESH = 70001;

    /**
     * One adapter per presenter, created here and handed to the RecyclerView in initList.
     * Subclasses read it for counts and for clearing.
     */
    protected final GoodsAdapter adapter = new GoodsAdapter();
    /**
     * Index of the checked sort button, sent as the sort parameter. It is 0 unless a subclass or
     * the sort group sets it.
     */
    protected int sort;
    private final RecyclerView recyclerView;
    private final SwipeToLoadLayout swipeToLoadLayout;
    private final View loadingLayout, errorReloadLayout;
    private final View floatButton, floatNumLayout, floatToTopLayout;
    private final TextView currentNumText, totalNumText;
    private final RadioGroup orderGroup;
    /**
     * Shared through setCurrentPosition, so the float button scrolls whichever list last took it
     * over back to that list's own top.
     */
    private final View.OnClickListener toTop = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            recyclerView.scrollToPosition(0);
            floatButton.setVisibility(View.GONE);
        }
    };

    GoodsListPresenter(RecyclerView recyclerView, SwipeToLoadLayout swipeToLoadLayout, View loadingLayout,
                       View errorReloadLayout, View floatButton, View floatNumLayout, TextView currentNumText,
                       TextView totalNumText, View floatToTopLayout, RadioGroup orderGroup) {
        this.recyclerView = recyclerView;
        this.swipeToLoadLayout = swipeToLoadLayout;
        this.loadingLayout = loadingLayout;
        this.errorReloadLayout = errorReloadLayout;
        this.floatButton = floatButton;
        this.floatNumLayout = floatNumLayout;
        this.currentNumText = currentNumText;
        this.totalNumText = totalNumText;
        this.floatToTopLayout = floatToTopLayout;
        this.orderGroup = orderGroup;
    }

    /**
     * The goods query's filter, as "&name=value", or "".
     */
    protected abstract String filter();

    public void initList() {
        recyclerView.setAdapter(adapter);
        // Both callbacks refresh the float views, so the views follow the change to idle as well
        // as each scroll step.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                showFloatViews();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showFloatViews();
            }
        });
        errorReloadLayout.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadGoodsList(0);
            }
        });
        if (orderGroup != null) {
            orderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The buttons stand in sort order: default, newest, sales, price.
                    sort = group.indexOfChild(group.findViewById(checkedId));
                    loadGoodsList(0);
                }
            });
        }
    }

    /**
     * The shown list takes over the float views, which its screen shares between its lists.
     */
    public void setCurrentPosition(int position) {
        currentNumText.setText(String.valueOf(position));
        totalNumText.setText(String.valueOf(adapter.getItemCount()));
        floatButton.setOnClickListener(toTop);
    }

    // setPage, initAdapter and requestData are the names of the today lists' contracts.
    public void setPage(int page) {
        setCurrentPosition(page);
    }

    public void initAdapter() {
        initList();
    }

    public void requestData(int code) {
        loadGoodsList(code);
    }

    public void loadGoodsList(int code) {
        // Code 70001 skips the loading layout, since the swipe layout's own refresh indicator is
        // already showing; code 0 shows it.
        if (code != CODE_REFRESH && loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // The query is the sort followed by the filter. For example, sort 2 with filter "&cid=5"
        // gives "goods?sort=2&cid=5".
        HttpUtil.get(recyclerView.getContext(), "goods?sort=" + sort + filter(), this);
    }

    @Override
    public void onSuccess(JSONObject json) {
        adapter.setGoods(json.optJSONArray("list"));
        totalNumText.setText(String.valueOf(adapter.getItemCount()));
        showLoaded(true);
    }

    @Override
    public void onFailure(Exception e) {
        showLoaded(false);
    }

    /**
     * Ends every request either way: it hides the loading layout if there is one, shows the error
     * layout only on failure and stops the swipe refresh indicator.
     */
    private void showLoaded(boolean loaded) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        errorReloadLayout.setVisibility(loaded ? View.GONE : View.VISIBLE);
        swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * Scrolling shows current / total; a still list past its first rows shows the to-top part;
     * near the top the float button hides.
     */
    private void showFloatViews() {
        // The list's layout manager must be a LinearLayoutManager or a subclass of it, such as
        // GridLayoutManager, or this cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        boolean scrolling = recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        // The float button shows once the first visible row is past row 0, that is, once the list
        // has left its top.
        floatButton.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        floatNumLayout.setVisibility(scrolling ? View.VISIBLE : View.GONE);
        floatToTopLayout.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        // The current count is the last visible position plus one. With rows 0 to 9 on screen it
        // reads 10 against the total.
        currentNumText.setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
        totalNumText.setText(String.valueOf(adapter.getItemCount()));
    }
}
