/*
 * Displays the goods for one category tag in a paged grid, with pull-to-refresh, loading and error
 * layouts, and a sort bar. The fragment is the view of NineNineListPresenter, which initListener
 * builds with this fragment. The fragment exposes its widgets, the sort RadioGroup and the
 * category tag through getters. Loading waits until the fragment is both visible and prepared. The
 * first pass builds the list and fetches with code 70002, later passes only report the last
 * visible position, and pull-to-refresh fetches with 70001. ButterKnife binds the views in
 * onCreateView and releases them in onDestroyView.
 */
package com.branorex.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.presenter.fragment.NineNineListPresenter;
import com.branorex.shoppingguide.presenter.fragment.contract.INineNineListPresenter;
import com.branorex.shoppingguide.ui.fragment.views.GridListView;
import com.branorex.shoppingguide.ui.fragment.base.BaseFragment;
import com.branorex.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.branorex.shoppingguide.ui.widget.BetterRecyclerView;
import com.branorex.shoppingguide.util.SpaceItemDecoration;
import com.pdibq.stat.sdk.agent.StatAgent;

/**
 * Two-column grid of goods for one category tag. It works like DdqGoodsListFragment, but takes its
 * float views from IndexNineNineFragment statics and adds the sort controls.
 */
public class NineNineListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, GridListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;//商品列表
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;//下拉刷新
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;//失败提示
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;//失败提示
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;//失败提示
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;//商品列表为空提示，可重新加载
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;//加载进度提示
    @Bind(R.id.rbt_order_by_average)
    RadioButton rbtOrderByAverage;//综合排序
    @Bind(R.id.rbt_order_by_latest)
    RadioButton rbtOrderByLatest;//新品排序
    @Bind(R.id.rbt_order_by_sell)
    RadioButton rbtOrderBySell;//销量排序
    @Bind(R.id.rbt_order_by_price)
    RadioButton rbtOrderByPrice;//价格排序
    @Bind(R.id.rgp_goods_list_order_by)
    RadioGroup rgpGoodsListOrderBy;//排序RadioGroup
    @Bind(R.id.linear_order)
    LinearLayout linearOrder;//排序布局控制分组


    /**
     * Stays empty unless the "categoryTag" argument is non-empty. It also forms part of the stat
     * page name.
     */
    private String categoryTag = "";//分类标签

    private GridLayoutManager layoutManager;//布局管理
    private INineNineListPresenter presenter;

    /**
     * The argument is set only here. inflateLayout reads getArguments() without a null check, so
     * an instance made with the bare constructor fails at that point.
     */
    public static NineNineListFragment newInstance(String categoryTag) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryTag", categoryTag);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Each category gets its own page name. For example, "food" gives
        // "NineNineListFragment_categoryTag=food", and with no tag the name ends in "=".
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_categoryTag=" + categoryTag);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the page that lazyLoad started. This is skipped while hasLoaded is unset.
        if (hasLoaded) {
            StatAgent.onPageEnd();
        }
    }


    /**
     * 页面可见且视图已初始化时加载数据
     */
    @Override
    protected void loadData() {
        // isPrepared is set only in initView, so this does nothing before the views exist or while
        // the fragment is hidden.
        if (isVisibleToUser && isPrepared) {
            presenter.setCurrentPosition(1);
            // On the first visit the list is built and fetched with 70002. Without an attached
            // activity nothing is fetched, and only the reset to 1 stands.
            if (recyclerGoodsList.getAdapter() == null) {
                if (activity != null) {
                    presenter.initList();
                    presenter.loadGoodsList(70002);
                }
            } else {
                // Later visits report the last visible item. For example, with items 0 to 9 on
                // screen, the presenter gets 9 instead of 1.
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two spans, so each row holds two items. findLastVisibleItemPosition counts items, not
        // rows.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));
        // Set before loadData so the first visible pass can load. The refresh listener is attached
        // only afterwards.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initListener() {
        // loadData and onRefresh both use the presenter, so this has to run before either of them.
        presenter = new NineNineListPresenter(this);
    }

    /**
     * 实现下拉刷新接口
     */
    @Override
    public void onRefresh() {
        // Refresh uses code 70001, which differs from the 70002 used for the first load.
        presenter.loadGoodsList(70001);
    }

    /**
     * 加载布局并读取分类标签参数
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
        // getString gives null for a missing key, and TextUtils.isEmpty treats null and "" alike.
        // In either case categoryTag keeps its initial "".
        String tag = getArguments().getString("categoryTag");
        if (!TextUtils.isEmpty(tag)) {
            categoryTag = tag;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view that the base class returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so the getters return null until the view is rebuilt.
        ButterKnife.unbind(this);
    }

    //获取分类标签值
    @Override
    public String getCategoryTag() {
        return categoryTag;
    }

    //分类列表排序控制RadioGroup
    @Override
    public RadioGroup getOrderRadioGroup() {
        return rgpGoodsListOrderBy;
    }

    @Override
    public Activity getActivityContext() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }



    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        // The float-view getters return IndexNineNineFragment's static views.
        return IndexNineNineFragment.getFloatToTopLayout();
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        return IndexNineNineFragment.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexNineNineFragment.getFloatNumLayout();
    }

    @Override
    public TextView getCurrentNumView() {
        return IndexNineNineFragment.getCurrentNumView();
    }

    @Override
    public TextView getTotalNumView() {
        return IndexNineNineFragment.getTotalNumView();
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }


    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
    }


}
