/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.qcloud.tuicore.been;

public class MsgBeen {
}
