/*
 * Holds a single image path, visitCompressedPath, with no setter.
 */
package administrator.peak.com.hailvcharge.entity;

public class ImgsEntity {
    private String visitCompressedPath;

    public String getVisitCompressedPath() {
        return visitCompressedPath;
    }
}
