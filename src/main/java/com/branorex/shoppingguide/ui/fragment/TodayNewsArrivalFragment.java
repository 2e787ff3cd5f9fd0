/*
 * Shows newly arrived goods as a two-column grid with pull-to-refresh, and leaves loading and
 * paging to a NewsArrivalPresenter. initListener creates the presenter, onCreateView binds the
 * views, and initView configures the grid, marks the fragment prepared and calls loadData, which
 * does nothing until the fragment is both visible and prepared. The presenter reads views back
 * through the NewsArrivalView getters, several of which return static views of
 * IndexTodayNewsFragment. refreshView hands a full reload over to that fragment.
 */
package com.branorex.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.presenter.fragment.NewsArrivalPresenterImpl;
import com.branorex.shoppingguide.presenter.fragment.contract.NewsArrivalPresenter;
import com.branorex.shoppingguide.ui.fragment.views.NewsArrivalView;
import com.branorex.shoppingguide.ui.fragment.base.BaseFragment;
import com.branorex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.branorex.shoppingguide.util.SpaceItemDecoration;
import com.pdibq.stat.sdk.agent.StatAgent;

public class TodayNewsArrivalFragment extends BaseFragment implements
        OnRefreshListener,
        ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener,
        NewsArrivalView {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Set in initListener and used without a null check by loadData and onRefresh.
     */
    private NewsArrivalPresenter presenter;
    private GridLayoutManager layoutManager;

    /**
     * 实例化
     *
     * @param tabName 标签
     */
    public static TodayNewsArrivalFragment newInstance(String tabName) {
        Bundle args = new Bundle();
        args.putString("tag", tabName);
        TodayNewsArrivalFragment tabFragment = new TodayNewsArrivalFragment();
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The page name has a fixed suffix instead of a category id, so every instance reports the
        // same name.
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_cid=shangxin");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page end is reported only when the base class flag hasLoaded is set.
        if (hasLoaded) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void loadData() {
        if (!isVisibleToUser || !isPrepared) return;
        // On the first load, when no adapter exists yet, the presenter builds one and requests
        // with code 60003, without clearing any cache. Later calls request nothing and only
        // overwrite page 1 with the last visible position, which is -1 when no item is visible.
        presenter.setPage(1);
        if (recyclerNewsArrival.getAdapter() == null) {
            presenter.initAdapter();
            presenter.requestData(60003);
        } else {
            presenter.setPage(layoutManager.findLastVisibleItemPosition());
        }
    }

    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(10001, 8));
        // isPrepared is set before loadData so that its guard passes; the refresh listener is
        // attached only after that first load call.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the category fragment, no argument is read here.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public void initListener() {
        presenter = new NewsArrivalPresenterImpl(this);
    }

    @Override
    public Activity getActivityContext() {
        return activity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        return IndexTodayNewsFragment.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexTodayNewsFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getCurrentNumView() {
        return IndexTodayNewsFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumView() {
        return IndexTodayNewsFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexTodayNewsFragment.getFloatToTopLayout();
    }

    @Override
    public View getCutLineView() {
        return IndexTodayNewsFragment.getCutLine();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the six required views; a layout that lacks any of their ids fails at this call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so getRecyclerView, getSwipeToLoadLayout and
        // getErrorReloadLayout return null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the first-load code 60003 rather than using a separate refresh
        // code.
        presenter.requestData(60003);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * The three page-change callbacks and onItemClick are empty, so those events have no effect in
     * this fragment.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }


    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void refreshView() {
        // Refresh is handed to IndexTodayNewsFragment.reloadData().
        IndexTodayNewsFragment.reloadData();
    }

    /**
     * Returns the manager created in initView, and null before initView has run.
     */
    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }
}
