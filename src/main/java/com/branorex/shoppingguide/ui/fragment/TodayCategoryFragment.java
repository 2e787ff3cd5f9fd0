/*
 * Shows one goods category as a two-column grid with pull-to-refresh, and hands its views to a
 * CategoryPresenter that does the loading and paging. newInstance stores the category id in the
 * arguments, inflateLayout reads it back into categoryId, onCreateView binds the views, and
 * initView sets up the grid, marks the fragment prepared and calls loadData. loadData uses the
 * presenter, so initListener must have run before it does real work, and loadData does nothing
 * until both isVisibleToUser and isPrepared are set. The presenter reads views back through the
 * CategoryView getters, several of which return static views of IndexTodayNewsFragment.
 */
package com.branorex.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.branorex.shoppingguide.presenter.fragment.CategoryPresenterImpl;
import com.branorex.shoppingguide.presenter.fragment.contract.CategoryPresenter;
import com.branorex.shoppingguide.ui.fragment.views.CategoryView;
import com.branorex.shoppingguide.ui.fragment.base.BaseFragment;
import com.branorex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.branorex.shoppingguide.ui.widget.BetterRecyclerView;
import com.branorex.shoppingguide.util.SpaceItemDecoration;
import com.pdibq.stat.sdk.agent.StatAgent;

public class TodayCategoryFragment extends BaseFragment implements
        OnRefreshListener,
        OnItemClickListener,
        CategoryView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.rgp_goods_list_order_by)
    RadioGroup rgpGoodsListOrderBy;
    @Bind(R.id.rbt_order_by_average)
    RadioButton rbt_order_by_average;
    @Bind(R.id.rbt_order_by_latest)
    RadioButton rbt_order_by_latest;
    @Bind(R.id.rbt_order_by_sell)
    RadioButton rbt_order_by_sell;
    @Bind(R.id.rbt_order_by_price)
    RadioButton rbt_order_by_price;
    @Bind(R.id.linear_order)
    LinearLayout linearOrder;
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

    /**
     * Created in initListener and used by loadData and onRefresh without a null check.
     */
    private CategoryPresenter presenter;
    private GridLayoutManager layoutManager;
    /**
     * Starts as the empty string and is replaced only by a non-empty cid argument, so it is never
     * null.
     */
    private String categoryId = "";

    /**
     * 实例化
     *
     * @param tab 未使用
     * @param cid 栏目ID
     */
    public static TodayCategoryFragment newInstance(String tab, String cid) {
        // The key "cid" must match the one inflateLayout reads; the tab argument is not stored
        // anywhere.
        Bundle args = new Bundle();
        args.putString("cid", cid);
        TodayCategoryFragment tabFragment = new TodayCategoryFragment();
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Tags the statistics page with the category id: for cid "12" the name is
        // "TodayCategoryFragment_cid=12". getSimpleName follows the runtime class, so a subclass
        // would report its own name.
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_cid=" + categoryId);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page end is reported only when the base class flag hasLoaded is set; the matching
        // onPageStart is sent from lazyLoad.
        if (hasLoaded) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void loadData() {
        if (!isVisibleToUser || !isPrepared) {
            return;
        }
        // The page is reset to 1 first. If there is no adapter yet, the presenter builds it,
        // clears its cache and requests with code 70002. If an adapter already exists, nothing is
        // requested and the page is overwritten with the last visible grid position: 23 if item 23
        // is the last one on screen, or -1 when no item is visible.
        presenter.setPage(1);
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initAdapter();
            presenter.clearCache();
            presenter.requestData(70002);
        } else {
            presenter.setPage(layoutManager.findLastVisibleItemPosition());
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // The grid has two columns, and the spacing decoration is built with the arguments 10003
        // and 8.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10003, 8));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // isPrepared has to be set before loadData, whose guard would otherwise return; the list
        // and layoutManager are already configured by this point, so loadData can use them.
        isPrepared = true;
        loadData();
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // TextUtils.isEmpty is true for both null and "", so a missing or empty cid leaves
        // categoryId at "". getArguments expects the fragment to have been created through
        // newInstance.
        String cid = getArguments().getString("cid");
        if (!TextUtils.isEmpty(cid)) {
            categoryId = cid;
        }
        Log.e("tabName------------>>>", "cid" + categoryId);
    }

    @Override
    public void initListener() {
        // The presenter receives this fragment as its CategoryView and reads all views through the
        // getters below.
        presenter = new CategoryPresenterImpl(this);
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
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The float views and the cut line are IndexTodayNewsFragment's static views, not views of this
     * fragment's layout.
     */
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView fills the @Bind fields through the generated
        // ViewBinder. Every lookup there is required, so the layout must contain all thirteen ids.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, so the view getters below return null after this
        // point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses request code 70001 rather than the 70002 of the first load, and it
        // does not reset the page or clear the cache here.
        presenter.requestData(70001);
    }

    /**
     * Banner item clicks are received but have no effect.
     */
    @Override
    public void onItemClick(int position) {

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
     * This getter and the three below return this fragment's own bound views, unlike the float and
     * cut-line getters.
     */
    @Override
    public RadioGroup getOrderRadioGroup() {
        return rgpGoodsListOrderBy;
    }

    @Override
    public LinearLayout getOrderLayout() {
        return linearOrder;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getCutLineView() {
        return IndexTodayNewsFragment.getCutLine();
    }

}
