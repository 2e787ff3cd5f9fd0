/*
 * Drives a personal page, connecting its menu rows to a PersonalPresenter and giving that
 * presenter the views it needs through PersonalFragmentView. inflateLayout creates the view
 * hierarchy, onCreateView binds it to the annotated fields and onDestroyView unbinds them.
 * initView registers this fragment as click listener on eleven rows, marks the page prepared and
 * tries a first load. initListener creates the presenter, which loadData, onClick and the
 * interface callbacks all depend on. onClick turns each row's id into a presenter call.
 */
package com.branorex.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.presenter.fragment.contract.PersonalPresenter;
import com.branorex.shoppingguide.presenter.fragment.PersonalPresenterImpl;
import com.branorex.shoppingguide.ui.fragment.base.BaseFragment;
import com.branorex.shoppingguide.ui.fragment.views.PersonalFragmentView;

/**
 * 首页-“我的”界面
 */
public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, PersonalFragmentView {

    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyorder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update)
    LinearLayout linearPersonalUpdate;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.tv_personal_version_name)
    TextView tvPersonalVersionName;
    @Bind(R.id.linear_version_name)
    LinearLayout linearVersionName;

    /**
     * Assigned only in initListener. loadData and onClick dereference it, so initListener must
     * have run before either can reach a presenter call.
     */
    private PersonalPresenter presenter;

    /**
     * The tag is stored in the arguments Bundle rather than a field, so it is restored when the
     * framework recreates the fragment through its no-argument constructor.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment f = new IndexPersonalFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void loadData() {
        // Both flags are required: isPrepared guarantees the views are bound and listeners set,
        // and isVisibleToUser keeps a hidden page from loading. If either is false, nothing loads
        // until loadData is called again.
        if (isVisibleToUser && isPrepared) {
            presenter.loadData();
        }
    }

    /**
     * Only the key code is compared; event is not read. KEYCODE_BACK gives false, and every other
     * code gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot means container only supplies layout parameters; the
        // fragment system attaches rootView itself.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on whatever view the base class returns. initView dereferences the bound
        // fields, so it is only valid after this call has filled them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initView() {
        linearToMyorder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdate.setOnClickListener(this);
        // The flag is set after the listeners are registered, then loadData is called at once. A
        // page that is already visible loads immediately, and a hidden one is skipped by the
        // guard.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initListener() {
        presenter = new PersonalPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed, such as the logo or the version-name layout, fall through and do
        // nothing. They never receive this listener anyway.
        switch (v.getId()) {
            case R.id.linear_personal_foot:
                // The numeric codes are passed to the presenter unchanged; this fragment gives
                // them no meaning of its own.
                presenter.openPage(20005);
                break;
            case R.id.linear_personal_suggestion:
                presenter.openPage(20006);
                break;
            case R.id.linear_personal_service:
                presenter.openPage(20007);
                break;
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            case R.id.linear_personal_share:
                presenter.share();
                break;
            case R.id.linear_personal_update:
                presenter.checkUpdate();
                break;
            case R.id.linear_personal_about_us:
                presenter.openPage(20008);
                break;
            // The four order-related rows use openOrderPage instead of openPage, each with its own
            // code.
            case R.id.linear_to_myorder:
                presenter.openOrderPage(30002);
                break;
            case R.id.linear_to_mycar:
                presenter.openOrderPage(30001);
                break;
            case R.id.linear_to_logistics:
                presenter.openOrderPage(30003);
                break;
            case R.id.linear_to_after_sale:
                presenter.openOrderPage(30004);
                break;
        }
    }

    /**
     * These getters let the presenter reach the bound views through the interface. They return
     * null after onDestroyView has unbound the fields.
     */
    @Override
    public ImageView getTopLogoView() {
        return imagePersonalTopLogo;
    }

    @Override
    public TextView getCacheSizeView() {
        return tvPersonalCacheSize;
    }

    @Override
    public TextView getVersionNameView() {
        return tvPersonalVersionName;
    }

    @Override
    public Activity getActivityContext() {
        // getActivity returns null while the fragment is not attached, and that null is passed on
        // as is.
        return getActivity();
    }

    @Override
    public LinearLayout getVersionNameLayout() {
        return linearVersionName;
    }
}
