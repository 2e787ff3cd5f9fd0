/*
 * What a flash-sale round page calls on its goods-list presenter, by these method names.
 */
package com.branorex.shoppingguide.presenter.fragment.contract;

public interface IDdqGoodsListPresenter {

    void setCurrentPosition(int position);

    void initList();

    void loadGoodsList(int code);
}
