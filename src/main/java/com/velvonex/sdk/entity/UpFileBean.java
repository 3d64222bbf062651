/*
 * Immutable pair of a file name and a long size, both fixed at construction and not checked here.
 */
package com.velvonex.sdk.entity;

public class UpFileBean {

    private final String fileName;
    private final long size;

    public UpFileBean(String fileName, long size) {
        this.fileName = fileName;
        this.size = size;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }
}
