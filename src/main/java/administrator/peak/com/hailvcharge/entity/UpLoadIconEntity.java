/*
 * The upload result: a list of FileListEntity, null if the field is absent.
 */
package administrator.peak.com.hailvcharge.entity;

import java.util.ArrayList;

public class UpLoadIconEntity {
    private ArrayList<FileListEntity> fileList;

    public ArrayList<FileListEntity> getFileList() {
        return fileList;
    }
}
