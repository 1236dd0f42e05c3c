// Stand-in for the Kuaishou SDK's (com.kwad.sdk) ad or content placement; the stand-in only keeps it.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    private KsScene() {
    }

    public static class Builder {
        public Builder(long posId) {
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
