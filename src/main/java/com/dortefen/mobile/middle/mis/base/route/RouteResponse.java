package com.dortefen.mobile.middle.mis.base.route;

/**
 * Outcome of a chain stage: a status, a message, and the built target (Intent, fragment or
 * provider) when there is one.
 */
public class RouteResponse {
    private final RouteStatus status;
    private final String message;
    private Object result;

    private RouteResponse(RouteStatus status, String message) {
        this.status = status;
        this.message = message;
    }

    public static RouteResponse assemble(RouteStatus status, String message) {
        return new RouteResponse(status, message);
    }

    public RouteStatus getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
