/*
 * Fills the today tab from the server's index answer: the logo, the hot-search text, the pager of
 * pages, the page grid and the float ad. Each public load queues an action, and withIndex sends a
 * single index request for all actions queued while it is outstanding, then runs them in order on
 * the same answer. showPages builds the page list from the categories, with the newest-goods page
 * first, and rebuilds the pager only when the names change. On failure, the error layout's reload
 * button repeats all four index loads.
 */
package com.branorex.shoppingguide.presenter.index;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.adapter.BaseFragmentAdapter;
import com.branorex.shoppingguide.ui.fragment.TodayCategoryFragment;
import com.branorex.shoppingguide.ui.fragment.TodayNewsArrivalFragment;
import com.branorex.shoppingguide.ui.fragment.base.BaseFragment;
import com.branorex.shoppingguide.ui.fragment.views.IndexView;
import com.branorex.shoppingguide.ui.widget.DragFloatView;
import com.branorex.shoppingguide.ui.widget.HackyViewPager;
import com.branorex.shoppingguide.ui.widget.tablayout.TabEntity;
import com.branorex.shoppingguide.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The today tab from the server's index: header, pages, page grid and float ad.
 */
public class IndexTodayNewsPresenter {

    private interface IndexAction {

        void run(JSONObject index);
    }

    private final IndexView view;
    // Loads asked while an index request is under way share its answer.
    private final List<IndexAction> pending = new ArrayList<>();
    /**
     * Names of the pages now shown, newest-goods first. Each new answer is compared with them, and
     * the page grid reads them.
     */
    private List<String> pageNames = new ArrayList<>();

    public IndexTodayNewsPresenter(IndexView view) {
        this.view = view;
    }

    public void loadTitleLogo() {
        withIndex(new IndexAction() {
            @Override
            public void run(JSONObject index) {
                HttpUtil.loadImage(view.getTitleLogoImage(), index.optString("logo"));
                view.getTitleLogoLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    public void loadHotSearchDesc() {
        withIndex(new IndexAction() {
            @Override
            public void run(JSONObject index) {
                view.getHotSearchDescText().setText(index.optString("hot_search"));
            }
        });
    }

    public void initPages() {
        withIndex(new IndexAction() {
            @Override
            public void run(JSONObject index) {
                showPages(index.optJSONArray("categories"));
            }
        });
    }

    /**
     * Brings the pages up to the server's categories; an unchanged list keeps its pages, a changed one gets new pages.
     */
    public void reloadPages() {
        // Goes through the same queue, so a reload made while another index request is outstanding
        // uses that request's answer.
        initPages();
    }

    public void initDeployGrid() {
        // ArrayAdapter keeps this list object, and showPages assigns a new list rather than
        // changing this one. Call this after the pages are shown for the grid to list them.
        view.getGridView().setAdapter(new ArrayAdapter<>(view.getActivityContext(), android.R.layout.simple_list_item_1, pageNames));
    }

    public void initFloatAd() {
        withIndex(new IndexAction() {
            @Override
            public void run(JSONObject index) {
                final JSONObject ad = index.optJSONObject("float_ad");
                DragFloatView floatView = view.getDragFloatView();
                // Without a float_ad object the float view is hidden. The click link is read from
                // the same answer when the ad is tapped.
                if (ad == null) {
                    floatView.setVisibility(View.GONE);
                    return;
                }
                HttpUtil.loadImage(view.getFloatAdImage(), ad.optString("image"));
                floatView.setVisibility(View.VISIBLE);
                floatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.getActivityContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.optString("link"))));
                    }
                });
            }
        });
    }

    private void showPages(JSONArray categories) {
        Activity activity = view.getActivityContext();
        List<String> names = new ArrayList<>();
        names.add(activity.getString(R.string.today_new_arrival));
        for (int i = 0; i < categories.length(); i++) {
            names.add(categories.optJSONObject(i).optString("name"));
        }
        // For example, categories A and B give [newest, A, B]. The same names in a later answer
        // return here, which keeps the current pages and their lists.
        if (names.equals(pageNames)) {
            return;
        }
        pageNames = names;
        List<BaseFragment> fragments = new ArrayList<>();
        List<TabEntity> tabEntities = new ArrayList<>();
        // Page i+1 belongs to category i, so names and fragments line up with the tab entities
        // built next.
        fragments.add(TodayNewsArrivalFragment.newInstance(names.get(0)));
        for (int i = 0; i < categories.length(); i++) {
            fragments.add(TodayCategoryFragment.newInstance(names.get(i + 1), categories.optJSONObject(i).optString("cid")));
        }
        for (String name : names) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(name);
            tabEntities.add(tabEntity);
        }
        // A new adapter is made each time. BaseFragmentAdapter's title-based ids and its
        // destroyItem keep old pages in the child fragment manager from standing in for new ones.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(view.getBaseFragment().getChildFragmentManager(), activity);
        adapter.setFragments(names, fragments);
        HackyViewPager viewPager = view.getViewPager();
        // Every page stays alive, as the lists keep their views between visits.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        view.getCustomTabLayout().setViewPager(viewPager, tabEntities);
    }

    private void withIndex(IndexAction action) {
        pending.add(action);
        // A request is already out, so this action runs when that request's answer arrives.
        if (pending.size() > 1) {
            return;
        }
        HttpUtil.get(view.getActivityContext(), "index", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject json) {
                // An answer that comes after the tab's view is gone is dropped.
                if (view.getBaseFragment().getView() == null) {
                    pending.clear();
                    return;
                }
                view.getErrorReloadLayout().setVisibility(View.GONE);
                // Actions run in the order they were queued, all on the same answer.
                for (IndexAction action : new ArrayList<>(pending)) {
                    action.run(json);
                }
                pending.clear();
            }

            @Override
            public void onFailure(Exception e) {
                // Cleared first, so the next load after a failure sends a new request even when
                // the view is gone.
                pending.clear();
                if (view.getBaseFragment().getView() == null) {
                    return;
                }
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first of these four loads sends the new request, and the other three
                        // queue behind it.
                        loadTitleLogo();
                        loadHotSearchDesc();
                        initPages();
                        initFloatAd();
                    }
                });
            }
        });
    }
}
