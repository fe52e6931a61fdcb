/*
 * Drives the about page from the home screen against the app's server on port 8765. The first test
 * checks that the dialog offers version 0.1.5 and that confirming it asks for storage permission.
 * It then checks that the download service receives the update link, fetches the whole file and
 * starts an install view. The second test makes the server report the installed version code and
 * checks that no dialog appears and that each link only shows a toast.
 */
package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import administrator.peak.com.hailvcharge.api.ExtraKeys;
import administrator.peak.com.hailvcharge.download.DownloadFileServices;
import administrator.peak.com.hailvcharge_beijing.R;

public class AboutJobTest extends AppTest {
    @Test
    public void offersTheNewerVersionAndDownloadsIt() {
        Activity about = openAbout();
        // The dialog appears only after the version answer arrives on the main looper.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // texts ends every shown text with a newline, so the line must match the title exactly.
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("发现新版本 0.1.5\n"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, which is where the permission request is made.
        shadowOf(Looper.getMainLooper()).idle();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertArrayEquals(storage, asked.requestedPermissions);
        Application app = about.getApplication();
        shadowOf(app).grantPermissions(storage);
        // Granting in the shadow only changes the stored state, so the test calls the result
        // callback itself with the recorded request code.
        about.onRequestPermissionsResult(asked.requestCode, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadFileServices.class.getName(), service.getComponent().getClassName());
        assertEquals("http://localhost:8765/4/app/update.apk", service.getStringExtra(ExtraKeys.get(13)));
        // the service fetches the stand-in's file and offers it for install
        Robolectric.buildService(DownloadFileServices.class, service).create().startCommand(0, 1);
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        waitUntil(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            // An ACTION_VIEW start is the install offer that follows a finished download.
            return started != null && Intent.ACTION_VIEW.equals(started.getAction());
        });
        // Equal length with the served file shows that the download finished.
        assertEquals(new File("stubs/server/files/app/update.apk").length(), apk.length());
    }

    @Test
    public void sameVersionIsLatestAndEmptyLinksAreNotOpen() {
        JsonObject version = (JsonObject) ChargePages.data("version");
        // The server data is shared by every test in the run, so the finally block restores 15
        // even when this wait fails.
        version.addProperty("versionCode", 14); // the installed one, as the server answers it
        Activity about;
        try {
            about = openAbout();
            waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            version.addProperty("versionCode", 15);
        }
        // A matching version shows only the toast and no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        int[] links = {R.id.txv_about_explain, R.id.txv_about_copyright, R.id.txv_about_use_agreement,
                R.id.txv_about_company_website, R.id.txv_about_company_phone};
        for (int id : links) {
            // Cleared each time, so the check sees the toast from this click and not from the last
            // one.
            ShadowToast.reset();
            about.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this frame
            assertEquals("未开放", ShadowToast.getTextOfLatestToast());
        }
    }

    private static Activity openAbout() {
        // The home screen's about entry starts the about activity, which next builds and shows.
        Activity home = home();
        home.findViewById(R.id.txv_home_about).performClick();
        return next(home);
    }
}
