/*
 * Runs the shared goods list for one 9.9 tag, using the view's sort group and adding the tag to
 * every goods query.
 */
package com.branorex.shoppingguide.presenter.fragment;

import android.net.Uri;

import com.branorex.shoppingguide.presenter.fragment.contract.INineNineListPresenter;
import com.branorex.shoppingguide.ui.fragment.views.GridListView;

/**
 * The goods of one 9.9 tag.
 */
public class NineNineListPresenter extends GoodsListPresenter implements INineNineListPresenter {

    private final GridListView view;

    public NineNineListPresenter(GridListView view) {
        super(view.getRecyclerView(), view.getSwipeToLoadLayout(), view.getLoadingLayout(), view.getErrorReloadLayout(),
                view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getCurrentNumView(),
                view.getTotalNumView(), view.getFloatToTopLayout(), view.getOrderRadioGroup());
        this.view = view;
    }

    @Override
    protected String filter() {
        // The tag is URL-encoded, so "a b" goes out as "a%20b" and stays a single query value.
        return "&tag=" + Uri.encode(view.getCategoryTag());
    }
}
