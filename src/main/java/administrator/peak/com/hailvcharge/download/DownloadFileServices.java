/*
 * An IntentService, so intents are handled one after another on a single background thread, and
 * the service stops itself once the queue is empty. onHandleIntent reads the URL and file name,
 * chooses the target folder, and calls download. Only after a complete download does it call
 * install, which starts a view activity for the file typed as an Android package.
 */
package administrator.peak.com.hailvcharge.download;

import administrator.peak.com.hailvcharge.api.ExtraKeys;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the URL in its extras into the file named there (in the app's download folder), on the
 * service's worker thread, then offers the file for install.
 */
public class DownloadFileServices extends IntentService {
    private static final String TAG = "DownloadFileServices";

    public DownloadFileServices() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra(ExtraKeys.get(13));
        String fileName = intent.getStringExtra(ExtraKeys.get(15));
        // If either extra is missing, nothing is downloaded.
        if (url == null || fileName == null) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so internal
            // app storage is used instead.
            dir = getFilesDir();
        }
        // Only the last segment of the given name is used, e.g. "a/b/app.apk" becomes "app.apk",
        // so the file always lands directly in dir.
        File file = new File(dir, new File(fileName).getName());
        try {
            download(url, file);
        } catch (IOException e) {
            Log.w(TAG, "download failed: " + url, e);
            // A failed or partial download leaves no file behind, and install is skipped.
            file.delete();
            return;
        }
        install(file);
    }

    private void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts are in milliseconds: 15 s to connect and 30 s for each read wait.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 aborts here, and the IOException makes onHandleIntent
                // delete the file.
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The result of mkdirs is ignored; if the folder cannot be made, opening the
            // FileOutputStream throws and is reported as a failure.
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            // Runs on every path, including the non-200 exception.
            connection.disconnect();
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 a file URI passed to another app throws, so a content URI from the
            // FileProvider with authority package name plus ".fileprovider" is used, and the
            // receiver gets read permission.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the activity is started from a Service context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
