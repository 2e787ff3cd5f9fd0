/*
 * What the newest-goods page calls on its goods-list presenter, by these method names.
 */
package com.branorex.shoppingguide.presenter.fragment.contract;

public interface NewsArrivalPresenter {

    void setPage(int page);

    void initAdapter();

    void requestData(int code);
}
