/*
 * Runs the shared goods list for the newest goods, with no filter, no loading layout and no sort
 * group, and with sort set to 1 at construction.
 */
package com.branorex.shoppingguide.presenter.fragment;

import com.branorex.shoppingguide.presenter.fragment.contract.NewsArrivalPresenter;
import com.branorex.shoppingguide.ui.fragment.views.NewsArrivalView;

/**
 * The newest goods; a pull to refresh reloads the today header and pages too.
 */
public class NewsArrivalPresenterImpl extends GoodsListPresenter implements NewsArrivalPresenter {

    private final NewsArrivalView view;

    public NewsArrivalPresenterImpl(NewsArrivalView view) {
        super(view.getRecyclerView(), view.getSwipeToLoadLayout(), null, view.getErrorReloadLayout(),
                view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getCurrentNumView(),
                view.getTotalNumView(), view.getFloatToTopLayout(), null);
        this.view = view;
        // 1 is the index of the newest button in the sort order default, newest, sales, price.
        sort = 1;
    }

    @Override
    protected String filter() {
        return "";
    }

    @Override
    public void requestData(int code) {
        // The first load and a pull to refresh send the same code; only a pull is refreshing.
        if (view.getSwipeToLoadLayout().isRefreshing()) {
            // refreshView is called before the goods request is sent, so both happen on the same
            // pull.
            view.refreshView();
        }
        loadGoodsList(code);
    }
}
