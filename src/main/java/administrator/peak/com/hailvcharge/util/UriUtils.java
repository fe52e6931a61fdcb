/*
 * Turns a picked image's uri into a file path that other code can open. A file uri gives its path
 * directly; any other scheme is copied into the cache folder.
 */
package administrator.peak.com.hailvcharge.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * A readable file path for a picked picture: a file uri's own path, or a copy of a content
     * uri's data in the cache folder. Null when it can't be read.
     */
    public static String getPath(Uri uri, Context context) {
        if (uri == null || context == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // The path is returned without checking that the file exists or is readable.
            return uri.getPath();
        }
        // Every call writes a new file named from the clock with a .jpg ending, whatever the
        // content is; this code never deletes successful copies.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                // The output file is already created when the stream turns out to be null, so it
                // is removed before returning null.
                file.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; with a non-empty buffer it never returns
            // 0, so > 0 ends the loop only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            // A partial copy is removed, so a returned path always names a complete file.
            file.delete();
            return null;
        }
    }
}
