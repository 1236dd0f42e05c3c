/*
 * Unchecked exception that keeps its message in its own field and returns it from getMessage,
 * instead of passing it to the RuntimeException constructor.
 */
package com.dortefen.mobile.plugin.weblib.exception;

public class NoWebConfigException extends RuntimeException {
    String message;

    public NoWebConfigException(String ErrorMessagr) {
        message = ErrorMessagr;
    }

    public NoWebConfigException() {
        message = "weConfig is NULL !!,You should pass weblib a config such as DefaultConfig or SimpleConfig or their subclass";
    }

    @Override
    public String getMessage() {
        return message;
    }

}
