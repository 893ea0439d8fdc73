package com.obralix.email2018.data.model;

import java.io.Serializable;

/**
 * One attachment of a mail. contentId is "0" for a part without a Content-ID; path is set once
 * the file is downloaded.
 */
public class AttachmentEntity implements Serializable {
    public String contentId = "0";
    public String name;
    public long size;
    private String path;

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
