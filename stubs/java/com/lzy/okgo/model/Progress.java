/*
 * No speed or status fields, unlike OkGo's Progress.
 */
package com.lzy.okgo.model;

/** Stand-in for OkGo's transfer progress; fraction runs from 0 to 1. */
public class Progress {
    public long currentSize;
    public long totalSize = -1;
    public float fraction;

    public Progress copy() {
        Progress p = new Progress();
        p.currentSize = currentSize;
        p.totalSize = totalSize;
        p.fraction = fraction;
        return p;
    }

    @Override
    public String toString() {
        return "Progress{" + currentSize + "/" + totalSize + ", fraction=" + fraction + "}";
    }
}
