package com.lzy.okgo.exception;

/** Stand-in for OkGo's HTTP error: the server answered with a status outside 2xx. */
public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
