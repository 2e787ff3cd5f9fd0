/*
 * Shows one tab of a vertical goods list for a given type tag, with pull-to-refresh and with
 * loading, error and empty layouts. The fragment holds the views and the lifecycle hooks, and it
 * is handed to DdqGoodsListPresenter as that presenter's view, exposing its widgets through getter
 * methods. Some of those getters return views owned by DdqActivity. Data loads only once the
 * fragment is both visible and prepared: the first pass builds the list, and later passes only
 * report the last visible position. ButterKnife binds the views in onCreateView and releases them
 * in onDestroyView.
 */
package com.branorex.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.presenter.fragment.DdqGoodsListPresenter;
import com.branorex.shoppingguide.presenter.fragment.contract.IDdqGoodsListPresenter;
import com.branorex.shoppingguide.ui.activity.DdqActivity;
import com.branorex.shoppingguide.ui.fragment.base.BaseFragment;
import com.branorex.shoppingguide.ui.fragment.views.LinearListView;
import com.branorex.shoppingguide.ui.widget.BetterRecyclerView;
import com.branorex.shoppingguide.util.SpaceItemDecoration;
import com.branorex.shoppingguide.util.log.LogUtil;
import com.pdibq.stat.sdk.agent.StatAgent;

public class DdqGoodsListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, LinearListView {

    /**
     * Static, so all instances share one value. onPause() stores 1 and onResume() stores 0.
     */
    public static int pageState = 0;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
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
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    /**
     * Read from the arguments in inflateLayout. It becomes part of the stat page name and is
     * returned by getTypeTag.
     */
    private int typeTag;

    /**
     * Created in initView. loadData reads the last visible position from it when the list already
     * has an adapter.
     */
    private LinearLayoutManager layoutManager;

    private int pageIndex = 0;

    /**
     * The "typeTag" argument is set only here. inflateLayout calls getArguments() without a null
     * check, so an instance made with the bare constructor fails at that point.
     */
    public static DdqGoodsListFragment newInstance(int typeTag) {
        Bundle bundle = new Bundle();
        bundle.putInt("typeTag", typeTag);
        DdqGoodsListFragment fragment = new DdqGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Created in initListener with this fragment as its view. loadData and onRefresh dereference
     * it, so initListener has to run before either of them.
     */
    private IDdqGoodsListPresenter presenter;

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The page name carries the tag, so each tab is counted separately. For example, typeTag 3
        // gives "DdqGoodsListFragment_typeTag=3".
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_typeTag=" + typeTag);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the stat page that lazyLoad started. No end is reported while the hasLoaded flag is
        // unset.
        if (hasLoaded) {
            StatAgent.onPageEnd();
        }
    }

    /**
     * 页面可见且视图已初始化时加载数据
     */
    @Override
    protected void loadData() {
        LogUtil.log("isVisible-->" + isVisibleToUser);
        // Both flags must be set. isPrepared is set only in initView, so a visibility change that
        // arrives before the views exist does nothing.
        if (isVisibleToUser && isPrepared) {
            presenter.setCurrentPosition(1);
            // No adapter means the list was never built, so the list is built and fetched with the
            // first-load code 70004, which differs from the 70001 that onRefresh sends. With no
            // activity attached, nothing is fetched and only the reset to 1 takes effect.
            if (recyclerGoodsList.getAdapter() == null) {
                if (activity != null) {
                    presenter.initList();
                    presenter.loadGoodsList(70004);
                }
            } else {
                // Returning to a built list only reports where the user is. For example, if rows 0
                // to 11 are on screen, the presenter gets 11 instead of the 1 set above.
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }

        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 8));
        // isPrepared is set before loadData is called, so its guard can pass when the fragment is
        // already visible. The refresh listener is attached only after this first load.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initListener() {
        presenter = new DdqGoodsListPresenter(this);
    }

    /**
     * 实现下拉刷新接口
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches with code 70001, not the first-load code.
        presenter.loadGoodsList(70001);
    }


    /**
     * 加载布局并读取类型参数
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        // A missing key yields 0.
        typeTag = getArguments().getInt("typeTag", 0);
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
        // Nulls the bound fields. Getters such as getRecyclerView then return null until the view
        // is created again.
        ButterKnife.unbind(this);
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
    public int getTypeTag() {
        return typeTag;
    }


    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The float-view getters return DdqActivity's static views.
     */
    @Override
    public LinearLayout getFloatToTopLayout() {
        return DdqActivity.getFloatToTopLayout();
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }


    @Override
    public RelativeLayout getFloatButtonLayout() {
        return DdqActivity.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return DdqActivity.getFloatNumLayout();
    }

    @Override
    public TextView getCurrentNumView() {
        return DdqActivity.getCurrentNumView();
    }

    @Override
    public TextView getTotalNumView() {
        return DdqActivity.getTotalNumView();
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

    @Override
    public void onResume() {
        super.onResume();
        // With several instances, whichever one paused or resumed last decides the value.
        pageState = 0;
        LogUtil.log("onFragment--->onResume" + pageState);
    }

    @Override
    public void onPause() {
        super.onPause();
        pageState = 1;
        LogUtil.log("onFragment--->onPause" + pageState);
    }

}
