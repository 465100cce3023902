/*
 * Serializable bundle describing one archive to extract: where it was saved, its size, target
 * directory, source URL, id and sub-path. The update flags are set separately through
 * setUpdateType; until then they stay false and base stays empty.
 */
package com.quadavio.download.contacts;

import java.io.Serializable;

public class HGUnzipParams implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances deserializable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -7620435178023928252L;
    public boolean isFullPath = false;
    public boolean isUpdate = false;
    public boolean isUsePatch = false;
    public String base = "";

    public HGUnzipParams(String filePath, long fileSize, String unzipPath, String downloadUrl, int fileId, String subPath) {
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.unzipPath = unzipPath;
        this.downloadUrl = downloadUrl;
        this.fileId = fileId;
        this.subPath = subPath;
    }

    public void setUpdateType(boolean isUpdate, boolean isUsePatch, String base, boolean isFullPath) {
        this.isUpdate = isUpdate;
        this.isUsePatch = isUsePatch;
        this.base = base;
        this.isFullPath = isFullPath;
    }

    public String filePath;
    public long fileSize;
    public String unzipPath;
    public String downloadUrl;
    public int fileId;
    public String subPath;
}
