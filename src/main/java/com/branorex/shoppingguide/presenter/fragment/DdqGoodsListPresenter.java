/*
 * Runs the shared goods list for one flash-sale round, filtering by the view's type tag and with
 * no sort group. After each successful load it shows the empty layout when the round returned no
 * goods.
 */
package com.branorex.shoppingguide.presenter.fragment;

import android.view.View;

import com.branorex.shoppingguide.presenter.fragment.contract.IDdqGoodsListPresenter;
import com.branorex.shoppingguide.ui.fragment.views.LinearListView;

import org.json.JSONObject;

/**
 * The goods of one flash-sale round; an empty round shows the empty base layout.
 */
public class DdqGoodsListPresenter extends GoodsListPresenter implements IDdqGoodsListPresenter {

    private final LinearListView view;

    public DdqGoodsListPresenter(LinearListView view) {
        super(view.getRecyclerView(), view.getSwipeToLoadLayout(), view.getLoadingLayout(), view.getErrorReloadLayout(),
                view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getCurrentNumView(),
                view.getTotalNumView(), view.getFloatToTopLayout(), null);
        this.view = view;
    }

    @Override
    protected String filter() {
        return "&type=" + view.getTypeTag();
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        // Runs after super.onSuccess so the count is that of the newly set list. A failure leaves
        // the empty layout as it was.
        view.getEmptyBaseLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
