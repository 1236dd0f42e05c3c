package com.tencent.qcloud.tuicore.util;

/**
 * @description: 回调判断是 底部 还是 右侧
 */

public interface PageDecorationLastJudge {

    /**
     * 是否是最后一行
     * @param position  item 的 posion
     */
    boolean isPageLast(int position);


    /**
     * 是否是List Item 的最后一列
     * @param postion
     * @return
     */
    boolean isLastColumn (int postion);

    /**
     * 是否是List Item的最后一行
     * @param postion
     * @return
     */
    boolean isLastRow(int postion);
}
