/*
 * Orders FindBeen items ascending by their sort string parsed as an integer, and treats a
 * non-numeric sort as -1.
 */
package com.tencent.qcloud.tuicore.util.other;

import com.tencent.qcloud.tuicore.been.FindBeen;
import com.tencent.qcloud.tuicore.util.StringUtils;

import java.util.Comparator;

public class FindComparator implements Comparator<FindBeen> {

    @Override
    public int compare(FindBeen o1, FindBeen o2) {
        int s1 = StringUtils.isNumeric(o1.getSort()) ? Integer.parseInt(o1.getSort()) : -1;
        int s2 = StringUtils.isNumeric(o2.getSort()) ? Integer.parseInt(o2.getSort()) : -1;
        return Integer.compare(s1, s2);
    }
}
