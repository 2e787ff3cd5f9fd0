package com.branorex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    /**
     * Static, so it is shared by every BaseFragment and overwritten with getActivity() on each onCreateView() call.
     */
    protected static Activity activity;
    public final String className = getClass().getName();

    /**
     * @title 是否已准备好
     */
    protected boolean isPrepared;
    /**
     * @title 用户是否可见
     */
    protected boolean isVisibleToUser;
    protected View rootView;
    protected boolean hasLoaded = false;

    /**
     * By default this only forwards to loadData, and it runs on every call of setUserVisibleHint that takes the
     * visible branch.
     */
    protected void lazyLoad() {
        loadData();
    }

    protected void onInvisible() {
    }

    protected abstract void loadData();

    protected abstract void initView();

    public abstract void initListener();

    // Inflates the layout, binds the views, then sets up listeners and views
    @Override
    public View onCreateView(LayoutInflater inflater,
                ViewGroup container, Bundle savedInstanceState) {
        // inflateLayout must assign rootView first, because binding and both init calls below use
        // it.
        inflateLayout(inflater, container, savedInstanceState);
        activity = getActivity();
        ButterKnife.bind(this, rootView);
        // Listeners and views are set up only after binding, so the @Bind fields are already
        // filled.
        initListener();
        initView();
        return rootView;
    }

    protected abstract void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    // Loads lazily while shown, otherwise notifies onInvisible()
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            // hasLoaded records that this branch ran once; it does not stop later lazyLoad calls.
            hasLoaded = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
            if(hasLoaded){
                //fragment从可见到不可见

            }

            // Called on every non-visible call, whether or not data was loaded before.
            onInvisible();
        }
    }
}
