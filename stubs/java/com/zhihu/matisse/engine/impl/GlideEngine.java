// Stand-in for the Matisse media picker's (com.zhihu.matisse) Glide image engine; the system's
// picker draws its own thumbnails, so it loads nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
