/*
 * Reports wrong station information with a text and two pictures, one from the album and one from
 * the camera, and then submits it. Submitting with an empty text must toast first. Each picture is
 * chosen through pick, which taps a grid cell and then an item in the chooser dialog; the activity
 * results are fed back by hand through the ShadowActivity. The camera path also needs a resolvable
 * capture intent, a granted permission and a file written where EXTRA_OUTPUT points. After going
 * back, the form's views must be gone from the window.
 */
package administrator.peak.com.hailvcharge;

import static administrator.peak.com.hailvcharge.StationsJobTest.row;
import static administrator.peak.com.hailvcharge.StationsJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import administrator.peak.com.hailvcharge_beijing.R;

public class StationInfoErrorJobTest extends AppTest {

    @Test
    public void reportsWrongInfoWithPictures() throws IOException {
        Activity home = home();
        RecyclerView stations = home.findViewById(R.id.recycler_home_stations);
        waitUntil(() -> stations.getAdapter().getItemCount() > 0);
        // The second station's details block opens its station page.
        tap(row(stations, 1), R.id.rel_charge_station_details);
        Activity station = next(home);
        tap(station.getWindow().getDecorView(), R.id.txv_station_info_error);
        tap(station.getWindow().getDecorView(), R.id.btn_error_info_submit);
        // Submitting with no text is refused before any request is sent.
        assertEquals("反馈信息不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) station.findViewById(R.id.edt_station_error_info)).setText("桩号不对");

        GridView grid = station.findViewById(R.id.grv_station_error_info_picture);
        ShadowActivity shadow = shadowOf(station);
        // Cell 0, item 0 is the album choice; its started intent is answered with the file URI of
        // a freshly written picture.
        pick(grid, 0, 0);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(new File(station.getCacheDir(), "a.png")))));
        shadowOf(Looper.getMainLooper()).idle();
        // One picture added gives two cells, and each picture adds one more, so three after the
        // camera.
        assertEquals(2, grid.getAdapter().getCount());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registering a resolver for ACTION_IMAGE_CAPTURE lets the page find a camera app to
        // start.
        shadowOf(station.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Cell 1, item 1 is the camera choice, which first asks for the camera permission.
        pick(grid, 1, 1);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests, so the grant and its result are
        // delivered by hand, which lets the capture intent start.
        station.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written under the last path segment of EXTRA_OUTPUT in the app's external
        // pictures folder, as a camera would, before the result arrives.
        picture(new File(station.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        // A null result intent: the picture is read from the output file, not from the result
        // data.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getAdapter().getCount());

        tap(station.getWindow().getDecorView(), R.id.btn_error_info_submit);
        // The upload and submit answer asynchronously, so the success toast is awaited.
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // back on the station page, the window lays out again without the page's views
        station.onBackPressed();
        station.getWindow().getDecorView().requestLayout();
        // Layout and a second of looper time let the window be rebuilt before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, station.findViewById(R.id.edt_station_error_info));
    }

    private static void pick(GridView grid, int cell, int item) {
        // Uses the laid-out child at that cell, so the grid must already have been drawn.
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        shadowOf(Looper.getMainLooper()).idle();
        // The cell tap opens the chooser dialog, taken here as the latest dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File picture(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 PNG written at full quality is enough to be read back as an image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
