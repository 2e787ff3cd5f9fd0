/*
 * What a category page calls on its goods-list presenter, including clearing its list.
 */
package com.branorex.shoppingguide.presenter.fragment.contract;

public interface CategoryPresenter {

    void setPage(int page);

    void initAdapter();

    void clearCache();

    void requestData(int code);
}
