/*
 * Backs the personal tab. Local work (the version name, the cache size and clearing the cache)
 * happens at once. Every server-driven action goes through withPersonal, which fetches the
 * personal answer afresh and runs the action on it. Logo, pages, share text and the update check
 * therefore each make their own request, and none of them caches the answer. A failure only shows
 * a load-failed toast.
 */
package com.branorex.shoppingguide.presenter.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.Formatter;
import android.widget.Toast;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.presenter.fragment.contract.PersonalPresenter;
import com.branorex.shoppingguide.ui.fragment.views.PersonalFragmentView;
import com.branorex.shoppingguide.util.HttpUtil;

import org.json.JSONObject;

import java.io.File;

/**
 * The personal tab: version, cache, share, update and the pages that the server's personal names.
 */
public class PersonalPresenterImpl implements PersonalPresenter {

    /**
     * One step to run on a fresh personal answer. The anonymous classes capture the arguments they
     * need, such as a page code.
     */
    private interface PersonalAction {

        void run(JSONObject personal);
    }

    private final PersonalFragmentView view;

    public PersonalPresenterImpl(PersonalFragmentView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getVersionNameView().setText(versionName());
        showCacheSize();
        withPersonal(new PersonalAction() {
            @Override
            public void run(JSONObject personal) {
                HttpUtil.loadImage(view.getTopLogoView(), personal.optString("logo"));
            }
        });
    }

    @Override
    public void openPage(final int code) {
        withPersonal(new PersonalAction() {
            @Override
            public void run(JSONObject personal) {
                // The page code is looked up as a string key in the pages object, so code 3 reads
                // pages["3"]. A missing key gives an empty link.
                open(personal.optJSONObject("pages").optString(String.valueOf(code)));
            }
        });
    }

    @Override
    public void openOrderPage(int code) {
        openPage(code);
    }

    @Override
    public void clearCache() {
        // Only the contents of the cache directory are removed and the directory itself stays, so
        // the size shown afterwards covers whatever is left.
        delete(view.getActivityContext().getCacheDir());
        showCacheSize();
        Toast.makeText(view.getActivityContext(), R.string.personal_cache_cleared, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void share() {
        withPersonal(new PersonalAction() {
            @Override
            public void run(JSONObject personal) {
                Activity activity = view.getActivityContext();
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, personal.optString("share"));
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.personal_share)));
            }
        });
    }

    @Override
    public void checkUpdate() {
        withPersonal(new PersonalAction() {
            @Override
            public void run(final JSONObject personal) {
                Activity activity = view.getActivityContext();
                // The server's version is compared with the installed one. An equal or older
                // server version shows the up-to-date toast and no dialog.
                String latest = personal.optString("version");
                if (!isNewer(latest, versionName())) {
                    Toast.makeText(activity, R.string.personal_up_to_date, Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.personal_update_found, latest))
                        .setPositiveButton(R.string.personal_update_download, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The download link is opened as a view intent, which leaves the
                                // download to whichever app handles it.
                                open(personal.optString("download"));
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }

    private void withPersonal(final PersonalAction action) {
        HttpUtil.get(view.getActivityContext(), "personal", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject json) {
                // The views are unbound once the tab's view is gone; an answer after that is dropped.
                if (view.getTopLogoView() != null) {
                    action.run(json);
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(view.getActivityContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Any string is parsed as a URI and started as a view intent, so what opens depends on the
     * link's scheme.
     */
    private void open(String link) {
        view.getActivityContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private String versionName() {
        Activity activity = view.getActivityContext();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app looks itself up by its own package name, and this branch returns an empty
            // name instead of throwing.
            return "";
        }
    }

    private void showCacheSize() {
        view.getCacheSizeView().setText(Formatter.formatFileSize(view.getActivityContext(), size(view.getActivityContext().getCacheDir())));
    }

    /**
     * Sums lengths recursively. A plain file, for which listFiles returns null, counts its own
     * length, and a directory counts only its children. For example, a folder holding files of 100
     * and 200 bytes gives 300.
     */
    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    /**
     * Each child is emptied before it is deleted, since File.delete removes a directory only when
     * it is empty.
     */
    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }

    // Compares dotted version names part by part, as numbers.
    private static boolean isNewer(String latest, String current) {
        // For example, latest "1.10" against current "1.9" compares 1 with 1, then 10 with 9, so
        // 1.10 is newer. A missing part counts as 0, so "2.0" and "2" are equal and not newer.
        String[] a = latest.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
