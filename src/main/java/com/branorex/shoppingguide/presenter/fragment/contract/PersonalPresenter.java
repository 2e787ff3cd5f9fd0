/*
 * What the personal tab calls on its presenter, with one method per user action.
 */
package com.branorex.shoppingguide.presenter.fragment.contract;

public interface PersonalPresenter {

    void loadData();

    void openPage(int code);

    void openOrderPage(int code);

    void clearCache();

    void share();

    void checkUpdate();
}
