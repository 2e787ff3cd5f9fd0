/*
 * Runs the shared goods list for one today category, adding the view's category id to every goods
 * query and using the view's sort group.
 */
package com.branorex.shoppingguide.presenter.fragment;

import com.branorex.shoppingguide.presenter.fragment.contract.CategoryPresenter;
import com.branorex.shoppingguide.ui.fragment.views.CategoryView;

import org.json.JSONArray;

/**
 * The goods of one today category.
 */
public class CategoryPresenterImpl extends GoodsListPresenter implements CategoryPresenter {

    private final CategoryView view;

    public CategoryPresenterImpl(CategoryView view) {
        super(view.getRecyclerView(), view.getSwipeToLoadLayout(), view.getLoadingLayout(), view.getErrorReloadLayout(),
                view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getCurrentNumView(),
                view.getTotalNumView(), view.getFloatToTopLayout(), view.getOrderRadioGroup());
        this.view = view;
    }

    @Override
    protected String filter() {
        return "&cid=" + view.getCategoryId();
    }

    /**
     * Empties the list at once with a fresh array and sends no request, so the list stays empty
     * until the next load.
     */
    @Override
    public void clearCache() {
        adapter.setGoods(new JSONArray());
    }
}
