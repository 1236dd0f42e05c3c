// Stand-in for the Kuaishou SDK's (com.kwad.sdk) video play settings; the stand-in plays no video.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private KsVideoPlayConfig() {
    }

    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
