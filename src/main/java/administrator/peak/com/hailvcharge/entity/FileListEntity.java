/*
 * An uploaded file's path and type; only type has a setter, so only it can change after parsing.
 */
package administrator.peak.com.hailvcharge.entity;

public class FileListEntity {
    private String path;
    private int type;

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
