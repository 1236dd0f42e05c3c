// Stand-in for the Matisse media picker's (com.zhihu.matisse) camera capture settings; the
// stand-in picker hands on to the system's picker and captures nothing.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
