/*
 * Pairs a file path with a Bitmap; unlike the parsed entities both fields have setters, so it is
 * built and filled in code.
 */
package administrator.peak.com.hailvcharge.entity;

import android.graphics.Bitmap;

public class StationInfoErrorEntity {
    private String path;
    private Bitmap bitmap;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
