/*
 * Serializable set of parameters for one download, including patch and base-file data. The fixed
 * serialVersionUID keeps instances serialized earlier readable after compatible class changes.
 */
package com.quadavio.download.contacts;

import java.io.Serializable;

public class HGDownloadParams implements Serializable {
    private final static long serialVersionUID = -7620435178023928252L;
    public String downloadUrl;
    public String fileName;
    public String path;
    public String baseFile;
    public String patchUrl;
    public long totalSize;
    public int fileId;
    public boolean isFullPath = false;
    public boolean isUpdate = false;
    public boolean isUsePatch = false;

    public HGDownloadParams(String downloadUrl, long totalSize, String fileName, int fileId, String path, String patchUrl, String baseFile) {
        this.downloadUrl = downloadUrl;
        this.totalSize = totalSize;
        this.fileName = fileName;
        this.fileId = fileId;
        this.path = path;
        this.patchUrl = patchUrl;
        this.baseFile = baseFile;
    }

    /**
     * Sets the three flags together; the constructor leaves all of them false.
     */
    public void setUpdateType(boolean isUpdate, boolean isUsePatch, boolean isFullPath){
        this.isUpdate = isUpdate;
        this.isUsePatch = isUsePatch;
        this.isFullPath = isFullPath;
    }
}
