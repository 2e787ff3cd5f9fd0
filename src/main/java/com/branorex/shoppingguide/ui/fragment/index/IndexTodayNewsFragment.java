/*
 * Runs the home "today" screen, with a title bar, a search entry, a tab strip over a pager, an
 * expandable grid pop-up for picking a page, error and floating-ad views, and floating buttons.
 * inflateLayout stores the pop-up and float-button views in static fields, onCreateView binds the
 * rest, initListener creates the presenter, and initView wires clicks and starts the presenter's
 * loads. initView needs all three of those steps done first. The static fields hold one shared
 * state: the pop-up's open flag, its animations and its views, which toggleDeployPop and
 * handleKeyBack use.
 */
package com.branorex.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.presenter.index.IndexTodayNewsPresenter;
import com.branorex.shoppingguide.ui.activity.GoodsSearchActivity;
import com.branorex.shoppingguide.ui.fragment.views.IndexView;
import com.branorex.shoppingguide.ui.fragment.base.BaseFragment;
import com.branorex.shoppingguide.ui.widget.DragFloatView;
import com.branorex.shoppingguide.ui.widget.HackyViewPager;
import com.branorex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.branorex.shoppingguide.util.log.LogUtils;
import com.pdibq.stat.sdk.api.StatUtils;

/**
 * Fragment behind IndexView: title bar, tab strip with pager, a pop-up grid for jumping
 * to a page, and a floating button. Most view fields are static so the static methods can reach
 * them without an instance. Each inflateLayout overwrites them, so they hold the views of the most
 * recently inflated instance until onDestroyView.
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, IndexView {
    // Views
    private static LinearLayout todayPopLayout;
    private static ImageView deployImage;
    /**
     * The page grid inside the pop-up; setupGridClick attaches its item listener, and getGridView
     * hands it to the presenter.
     */
    private static GridView deployGrid;
    private static TextView chosenTypeText;
    /**
     * A tap on this view closes the pop-up; the dismiss listener in toggleDeployPop sets it
     * clickable again once the close animation ends.
     */
    private static View popCloseView;
    // Presenter
    private static IndexTodayNewsPresenter presenter;
    // Animations
    private static Animation deployAnimation;
    /**
     * Reloaded on every show and hide; when hiding, its listener hides the pop-up layout only
     * after the grid's dismiss animation ends.
     */
    private static Animation popAnimation;
    private static Animation popLayoutDismissAnimation;
    // 已展开 marked 1
    private static int deployState;
    // 底部浮窗
    private static RelativeLayout floatButtonLayout;
    // 浮动按钮: 当前/总数
    private static TextView currentNumText, totalNumText;
    private static LinearLayout floatToTopLayout, floatBtnNumLayout;
    private static View cutLine;

    private static LinearLayout titleTodayNewLayout;

    /**
     * These static getters return the float-button views of the most recently inflated instance,
     * and return null after that instance's view is destroyed.
     */
    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static View getCutLine() {
        return cutLine;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * 刷新
     */
    public static void reloadData() {
        // Repeats the title loads of initView but calls reloadPages instead of initPages and skips
        // the float ad; presenter is null before initListener and after onDestroyView, and a call
        // at those times throws NullPointerException.
        presenter.loadTitleLogo();
        presenter.loadHotSearchDesc();
        presenter.reloadPages();
    }

    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_today_search)
    LinearLayout linearTitleTodaySearch;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;


    /**
     * Not bound by ButterKnife: initView inflates the tab layout into the tab frame and finds this
     * view inside it.
     */
    private CustomTabLayout customTabLayout;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.viewpager)
    HackyViewPager viewPagerTodayNew;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatIndexAd;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewIndexAd;

    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    @Override
    protected void loadData() {

    }

    /**
     * 用指定Tag 实例化 IndexTodayNewsFragment
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        // The tag is kept under key "tag" in the arguments Bundle, which the framework restores
        // when it re-creates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexTodayNewsFragment frag = new IndexTodayNewsFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected void initView() {
        // With attachToRoot false, inflate returns the new view itself, and addView appends it to
        // the tab frame; the findViewById on tab then finds the CustomTabLayout inside it.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // presenter must already exist, and popCloseView and the bound fields must already be set;
        // otherwise this method throws NullPointerException.
        presenter.loadTitleLogo();
        presenter.loadHotSearchDesc();
        presenter.initPages();
        presenter.initFloatAd();
        // Listener
        linearTitleTodaySearch.setOnClickListener(this);
        // Deploy Listener
        deployState = 0;
        // A tap outside the grid collapses the pop-up; toggleDeployPop(false) does nothing if the
        // pop-up is not on screen.
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDeployPop(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An animation is assigned before the branch because toggleDeployPop first calls
                // reset on deployAnimation, which throws while deployAnimation is still null.
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                deployImage.setAnimation(deployAnimation);
                // deployState is 0 while collapsed and 1 while expanded; initView starts it at 0,
                // toggleDeployPop changes it, and any other value makes this click do nothing.
                if (deployState == 0) {
                    // 将要展开
                    setupGridClick();
                    // The grid listener is set up again on each opening, after
                    // presenter.initDeployGrid has run.
                    toggleDeployPop(true);
                } else if (deployState == 1) {
                    // 将要收起
                    toggleDeployPop(false);
                    viewPagerTodayNew.setFocusable(false);
                }
            }
        });
    }

    /**
     * KeyListener
     */
    public static boolean handleKeyBack(int keyCode, KeyEvent event) {
        // The result starts true, so every non-back key counts as handled. A back press while the
        // pop-up is shown closes it and returns true. A back press with the pop-up hidden returns
        // false, so the caller can go on with its own back handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isShown is true only if this layout and all of its ancestors are visible and
            // attached to a window.
            if (todayPopLayout.isShown()) {
                toggleDeployPop(false);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 设置GridView item的点击监听
     */
    private void setupGridClick() {
        // This runs on every opening from the deploy click, so the presenter's grid set-up is
        // repeated each time.
        presenter.initDeployGrid();
        deployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position i is used directly as the pager index, so grid item 2 opens
                // page 2; the grid's order must match the pager's pages.
                selectPage(i);
                floatButtonLayout.setVisibility(View.GONE);
            }
        });
    }

    private void selectPage(int currentPage) {
        // The pop-up closes first, and then the pager scrolls with animation to the chosen page.
        toggleDeployPop(false);
        viewPagerTodayNew.setCurrentItem(currentPage, true);
    }

    /**
     * Switch: Show/Hide Pop
     */
    private static void toggleDeployPop(boolean isShow) {
        // Static so that handleKeyBack can call it. It uses only static fields, including
        // activity, and it needs deployAnimation to be non-null because both branches reset it
        // first.
        if (isShow) {
            deployAnimation.reset();
            deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            deployImage.startAnimation(deployAnimation);
            // Showing is immediate: the layout becomes visible at once, and only the grid animates
            // in.
            todayPopLayout.setVisibility(View.VISIBLE);
            // Pop Show Animation
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            deployGrid.startAnimation(popAnimation);
            // Show Content
            chosenTypeText.setVisibility(View.VISIBLE);
            deployState = 1;
        } else {
            // The close branch does nothing while the pop-up is off screen, so repeated closes do
            // not restart the animations or change deployState.
            if (todayPopLayout.isShown()) {
                deployAnimation.reset();
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                deployImage.startAnimation(deployAnimation);
                // Pop Dismiss Animation
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                deployGrid.startAnimation(popAnimation);
                // Dismiss Layout
                popLayoutDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The layout goes GONE only in onAnimationEnd, so it stays visible while the
                // grid's dismiss animation plays.
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        chosenTypeText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popCloseView.setClickable(true);
                        todayPopLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // deployState returns to 0 at once, before the animation ends, so a deploy tap
                // during the dismiss animation takes the opening branch and shows the pop-up
                // again.
                deployState = 0;
            }
        }
    }

    @Override
    public void initListener() {
        // presenter is static and shared, so a newer instance's initListener replaces the
        // presenter that older instances and reloadData use.
        presenter = new IndexTodayNewsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this instance's view fields to the view returned by the base class; onDestroyView
        // unbinds them.
        ButterKnife.bind(this, v);
        LogUtils.log("Frag_status------->", "onCreateView");
        return v;
    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public TextView getHotSearchDescText() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    public ImageView getTitleLogoImage() {
        return imageTitleTodayLogo;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set here, because the lookups below and the identity check in
        // onDestroyView run against it; each call overwrites the static fields with this
        // instance's views.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        // Deploy Views
        todayPopLayout = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        deployImage = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        deployGrid = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        chosenTypeText = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);
        // 底部浮动按钮
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);

        titleTodayNewLayout = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);

        cutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public Activity getActivityContext() {
        return activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind clears this instance's bound fields through the binder's unbind.
        ButterKnife.unbind(this);
        // The static fields let go of this view tree, its activity and the presenter, unless a newer
        // instance has already taken them over.
        if (todayPopLayout == rootView.findViewById(R.id.layout_today_pop)) {
            // If another instance has inflated since, todayPopLayout points at that instance's
            // view, the identity test fails, and its static fields are kept.
            todayPopLayout = null;
            deployImage = null;
            deployGrid = null;
            chosenTypeText = null;
            popCloseView = null;
            presenter = null;
            deployAnimation = null;
            popAnimation = null;
            popLayoutDismissAnimation = null;
            floatButtonLayout = null;
            currentNumText = null;
            totalNumText = null;
            floatToTopLayout = null;
            floatBtnNumLayout = null;
            cutLine = null;
            titleTodayNewLayout = null;
        }
        LogUtils.log("Frag_status------->", "onDestroyView");
    }

    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPagerTodayNew;
    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

    @Override
    public GridView getGridView() {
        return deployGrid;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public ImageView getFloatAdImage() {
        return imageFloatIndexAd;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewIndexAd;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }


    @Override
    public void onClick(View view) {
        // Only the search bar has this fragment set as its click listener, and other ids match no
        // case.
        switch (view.getId()) {
            case R.id.linear_title_today_search:
                openSearch();
                break;
        }
    }


    /**
     * 搜索框
     */
    private void openSearch() {
        // The click is logged as a stat event before the pop-up is closed and the search screen is
        // started.
        StatUtils.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        // Closing first means the pop-up is collapsed when the user comes back from search.
        toggleDeployPop(false);
        Intent i = new Intent(activity, GoodsSearchActivity.class);
        activity.startActivity(i);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("Frag_status------->", "onResume");
    }
}
