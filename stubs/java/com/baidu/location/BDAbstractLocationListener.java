package com.baidu.location;

/**
 * Stand-in for Baidu location (not served): receives the fixes of a LocationClient.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
