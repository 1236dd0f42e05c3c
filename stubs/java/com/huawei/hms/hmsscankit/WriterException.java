package com.huawei.hms.hmsscankit;

/** Stand-in for Huawei Scan Kit's error when a code can't be drawn. */
public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }
}
