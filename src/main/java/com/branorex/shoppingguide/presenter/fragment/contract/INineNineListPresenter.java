/*
 * What a 9.9 tag page calls on its goods-list presenter, by these method names.
 */
package com.branorex.shoppingguide.presenter.fragment.contract;

public interface INineNineListPresenter {

    void setCurrentPosition(int position);

    void initList();

    void loadGoodsList(int code);
}
