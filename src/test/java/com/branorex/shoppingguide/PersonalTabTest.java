/*
 * Robolectric tests of the personal tab of IndexActivity, each run with the server from
 * startServer. Every test builds the activity in setUp, switches to the tab with showTab, clicks
 * one entry and checks the effect: view text read through IndexPersonalFragment getters, toasts
 * and alert dialogs from Robolectric's shadows, and intents taken off the activity's
 * started-activity queue. Results that depend on the server are polled with waitUntil rather than
 * asserted at once.
 */
package com.branorex.shoppingguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.ui.activity.IndexActivity;
import com.branorex.shoppingguide.ui.fragment.index.IndexPersonalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.branorex.shoppingguide.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    private IndexActivity activity;
    private IndexPersonalFragment personal;

    @Before
    public void setUp() throws Exception {
        startServer();
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before the lookup on the next line.
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        personal = fragment(activity.getSupportFragmentManager(), IndexPersonalFragment.class, 0);
    }

    @After
    public void tearDown() throws Exception {
        startServer();
    }

    private void showTab() throws Exception {
        ((ViewGroup) activity.findViewById(R.id.tab_index)).getChildAt(2).performClick();
        idle();
    }

    @Test
    public void theTabShowsTheVersionTheCacheSizeAndTheLogo() throws Exception {
        // 2048 zero bytes give the cache a known size; the expected text is built with the same
        // Formatter call, so it matches whatever units and locale the formatter uses.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "image.cache"))) {
            out.write(new byte[2048]);
        }
        showTab();
        assertEquals("1.0.0", personal.getVersionNameView().getText().toString());
        assertEquals(Formatter.formatFileSize(activity, 2048), personal.getCacheSizeView().getText().toString());
        waitUntil(() -> personal.getTopLogoView().getDrawable() != null);
    }

    @Test
    public void clearCacheEmptiesTheCacheFolderAndShowsTheNewSize() throws Exception {
        File cached = new File(activity.getCacheDir(), "image.cache");
        // createNewFile returns true only when the file did not exist, so this also proves the
        // cache starts without it.
        assertTrue(cached.createNewFile());
        showTab();
        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        // These checks follow the click with no wait, so the file must be deleted and the size
        // text updated by the time performClick returns.
        assertFalse(cached.exists());
        assertEquals(Formatter.formatFileSize(activity, 0), personal.getCacheSizeView().getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheServersShareText() throws Exception {
        showTab();
        activity.findViewById(R.id.linear_personal_share).performClick();
        Intent chooser = waitForStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes out wrapped in a chooser; the ACTION_SEND intent that carries the text is
        // the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("好物低价，每天上新：http://localhost:8321/share", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateOffersTheServersNewerVersionAndItsDownload() throws Exception {
        showTab();
        activity.findViewById(R.id.linear_personal_update).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("http://localhost:8321/download/app.apk", waitForStartedActivity().getDataString());
    }

    @Test
    public void aPageEntryAndAnOrderEntryOpenTheirLinks() throws Exception {
        showTab();
        activity.findViewById(R.id.linear_personal_foot).performClick();
        assertEquals("http://localhost:8321/page/foot", waitForStartedActivity().getDataString());
        activity.findViewById(R.id.linear_to_mycar).performClick();
        Intent order = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, order.getAction());
        assertEquals("http://localhost:8321/order/car", order.getDataString());
    }

    @Test
    public void withTheServerDownUpdateSaysItFailed() throws Exception {
        showTab();
        // The server is stopped only after the tab is shown, so only the update request finds it
        // down.
        stopServer();
        activity.findViewById(R.id.linear_personal_update).performClick();
        waitUntil(() -> "加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // Null here also rests on Robolectric resetting the latest dialog between tests.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private Intent waitForStartedActivity() throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call consumes one; the
        // one-element array carries it out of the lambda, which can only capture effectively final
        // locals. In aPageEntryAndAnOrderEntryOpenTheirLinks the second call therefore gets the
        // order intent, not the foot page again.
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
