/*
 * Wires IndexPersonalFragment's fifteen view fields to views in its layout and clears them again.
 * bind looks up each view by resource id inside source through the Finder, and castView converts
 * it to the type of the field it is stored in. unbind nulls those same fields so the fragment
 * holds no references to a view hierarchy that has been torn down. ButterKnife.bind and
 * ButterKnife.unbind in the fragment drive these two methods, so the field list here has to match
 * the @Bind fields declared there.
 */
package com.branorex.shoppingguide.ui.fragment.index;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app621188.R;

public class IndexPersonalFragment$$ViewBinder<T extends IndexPersonalFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the root view the fragment passes to ButterKnife.bind. Each assignment is a
     * required lookup followed by a cast, so binding stops with an exception at the first id that
     * is missing from the layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field description is only used in the error message. It names which field
        // could not be found or cast, so a broken layout points straight at the offending id.
        target.linearToMyorder =
                finder.castView(finder.findRequiredView(source, R.id.linear_to_myorder, "field 'linearToMyorder'"), R.id.linear_to_myorder, "field 'linearToMyorder'");
        target.linearToMycar =
                finder.castView(finder.findRequiredView(source, R.id.linear_to_mycar, "field 'linearToMycar'"), R.id.linear_to_mycar, "field 'linearToMycar'");
        target.linearToLogistics =
                finder.castView(finder.findRequiredView(source, R.id.linear_to_logistics, "field 'linearToLogistics'"), R.id.linear_to_logistics, "field 'linearToLogistics'");
        target.linearToAfterSale =
                finder.castView(finder.findRequiredView(source, R.id.linear_to_after_sale, "field 'linearToAfterSale'"), R.id.linear_to_after_sale,
                                "field 'linearToAfterSale'");
        target.linearPersonalFoot =
                finder.castView(finder.findRequiredView(source, R.id.linear_personal_foot, "field 'linearPersonalFoot'"), R.id.linear_personal_foot,
                                "field 'linearPersonalFoot'");
        target.linearPersonalSuggestion =
                finder.castView(finder.findRequiredView(source, R.id.linear_personal_suggestion, "field 'linearPersonalSuggestion'"),
                                R.id.linear_personal_suggestion, "field 'linearPersonalSuggestion'");
        target.linearPersonalService =
                finder.castView(finder.findRequiredView(source, R.id.linear_personal_service, "field 'linearPersonalService'"),
                                R.id.linear_personal_service, "field 'linearPersonalService'");
        target.linearPersonalAboutUs =
                finder.castView(finder.findRequiredView(source, R.id.linear_personal_about_us, "field 'linearPersonalAboutUs'"),
                                R.id.linear_personal_about_us, "field 'linearPersonalAboutUs'");
        target.linearPersonalClearCache =
                finder.castView(finder.findRequiredView(source, R.id.linear_personal_clear_cache, "field 'linearPersonalClearCache'"),
                                R.id.linear_personal_clear_cache, "field 'linearPersonalClearCache'");
        target.linearPersonalShare =
                finder.castView(finder.findRequiredView(source, R.id.linear_personal_share, "field 'linearPersonalShare'"), R.id.linear_personal_share,
                                "field 'linearPersonalShare'");
        target.linearPersonalUpdate =
                finder.castView(finder.findRequiredView(source, R.id.linear_personal_update, "field 'linearPersonalUpdate'"), R.id.linear_personal_update,
                                "field 'linearPersonalUpdate'");
        // These three are an ImageView and two TextViews rather than LinearLayouts. castView takes
        // its type from the field, so a layout that puts a different widget under one of these ids
        // fails here at bind time instead of later.
        target.imagePersonalTopLogo =
                finder.castView(finder.findRequiredView(source, R.id.image_personal_top_logo, "field 'imagePersonalTopLogo'"), R.id.image_personal_top_logo,
                                "field 'imagePersonalTopLogo'");
        target.tvPersonalCacheSize =
                finder.castView(finder.findRequiredView(source, R.id.tv_personal_cache_size, "field 'tvPersonalCacheSize'"), R.id.tv_personal_cache_size,
                                "field 'tvPersonalCacheSize'");
        target.tvPersonalVersionName =
                finder.castView(finder.findRequiredView(source, R.id.tv_personal_version_name, "field 'tvPersonalVersionName'"),
                                R.id.tv_personal_version_name, "field 'tvPersonalVersionName'");
        // This layout gets no click listener in the fragment. The presenter reaches it only
        // through getVersionNameLayout.
        target.linearVersionName =
                finder.castView(finder.findRequiredView(source, R.id.linear_version_name, "field 'linearVersionName'"), R.id.linear_version_name,
                                "field 'linearVersionName'");
    }

    /**
     * Nulls every field that bind set. After this the fragment's getters return null until bind
     * runs again on a new view.
     */
    @Override
    public void unbind(T target) {
        target.linearToMyorder = null;
        target.linearToMycar = null;
        target.linearToLogistics = null;
        target.linearToAfterSale = null;
        target.linearPersonalFoot = null;
        target.linearPersonalSuggestion = null;
        target.linearPersonalService = null;
        target.linearPersonalAboutUs = null;
        target.linearPersonalClearCache = null;
        target.linearPersonalShare = null;
        target.linearPersonalUpdate = null;
        target.imagePersonalTopLogo = null;
        target.tvPersonalCacheSize = null;
        target.tvPersonalVersionName = null;
        target.linearVersionName = null;
    }

}
