/*
 * These are the lifecycle stages a task's runnable moves through; reports send them as ordinal().
 */
package com.tencent.qcloud.tim.demo.net.task;

public enum AsyncTaskState {
    CREATE,
    PREPARE,
    RUNNING,
    PAUSE,
    COMPLETE,
    ERROR,
    CANCEL,
}
