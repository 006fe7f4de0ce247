/*
 * Covers the version check MainActivity runs at startup and UpdateManager's version comparison.
 * The first test raises the server's version record, stores today's date under firstDialog, and
 * waits for the SEAlertDialog. It then presses 直接更新, picks the DownloadService start out of all
 * started services, runs that service, and waits for the installer intent. The second test checks
 * CompareVerSion against the app's own 1.0. The version record is edited in place in the server
 * store, so it is restored in finally even when an assertion fails.
 */
package com.norsaza.client.utils;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.service.DownloadService;
import com.norsaza.client.view.SEAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateManagerTest extends AppTest {

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. It returns
     * null when none matches, so callers either assert non-null or would fail with a
     * NullPointerException on performClick.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first shown SEAlertDialog that is still on screen, or null, so that waitFor can
     * poll it until the update dialog appears.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SEAlertDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /**
     * On start the main screen checks the version; a newer one (with more segments) offers
     * the update, and "直接更新" has DownloadService fetch the file the stand-in names (served by
     * the stand-in itself) and open the installer.
     */
    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        Store.AppVersion version = server.getStore().appVersion("2");
        String oldVersion = version.appVersion;
        // 1.0.1 is newer than the app's 1.0 at the third segment, so the update is offered; the
        // expected file name below carries the same 1.0.1.
        version.appVersion = "1.0.1";
        // today's pop-up was already shown
        NorsaZaApplication.getInstance().preferences.edit()
                .putString("firstDialog", DateTool.longToString(DateTool.getCurrentTime(), "yyyy-MM-dd")).commit();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> updateDialog() != null);
            Dialog dialog = updateDialog();
            View root = dialog.getWindow().getDecorView();
            assertTrue(find(root, "首个版本") != null);
            assertTrue(find(root, "稍后更新") != null);
            find(root, "直接更新").performClick();
            assertFalse(dialog.isShowing());

            Application app = RuntimeEnvironment.getApplication();
            // the analytics libraries may start their own services meanwhile
            Intent download = null;
            // Drains the whole started-service queue and keeps the last DownloadService intent.
            // Starts with no component, or with another class, are skipped.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getComponent() != null && DownloadService.class.getName().equals(started.getComponent().getClassName())) {
                    download = started;
                }
            }
            assertNotNull(download);
            assertEquals(server.getUrl() + version.downloadUrl, download.getStringExtra("downloadUrl"));

            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            // The expected file sits in the app's external Downloads directory and is named after
            // the offered version.
            final File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "norsaza_1.0.1.apk");
            final Intent[] installer = new Intent[1];
            // The lambda cannot assign a captured local, so the polled intent is stored in the
            // one-element array for the assertions that follow.
            waitFor(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertTrue(file.length() > 0);
            assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
            assertEquals("application/vnd.android.package-archive", installer[0].getType());
        } finally {
            version.appVersion = oldVersion;
        }
    }

    /** Rule: versions compare segment by segment, a missing segment counting as 0 (the app is 1.0). */
    @Test
    public void versionCompareCountsMissingSegmentsAsZero() {
        Application app = RuntimeEnvironment.getApplication();
        UpdateManager manager = UpdateManager.getInstance();
        assertEquals("1.0", manager.getCurrentVersionName(app));
        // Worked case: 1.0 against 1.0.1 pads 1.0 to 1.0.0, and 0 < 1 at the third segment, so the
        // result is true. For 1.0.0 every segment is equal, so the result is false.
        assertTrue(manager.CompareVerSion(app, "1.0.1"));
        assertTrue(manager.CompareVerSion(app, "1.1"));
        assertTrue(manager.CompareVerSion(app, "2"));
        assertFalse(manager.CompareVerSion(app, "1.0"));
        assertFalse(manager.CompareVerSion(app, "1.0.0"));
        // The first segment already decides this case, with 0 below 1, so the larger 12 in the
        // third segment never matters and the result is false.
        assertFalse(manager.CompareVerSion(app, "0.9.12"));
    }
}
