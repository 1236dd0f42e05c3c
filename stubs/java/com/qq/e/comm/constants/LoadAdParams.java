// Stand-in for the GDT ad SDK's (com.qq.e) per-request parameters; the stand-in ads only keep them.
package com.qq.e.comm.constants;

import java.util.HashMap;
import java.util.Map;

public class LoadAdParams {
    private final Map<String, String> passThroughInfo = new HashMap<>();

    public void setPassThroughInfo(Map<String, String> info) {
        passThroughInfo.clear();
        passThroughInfo.putAll(info);
    }
}
