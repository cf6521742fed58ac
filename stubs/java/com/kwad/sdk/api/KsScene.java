package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's ad request: the slot (position id), the width and how many ads. */
public class KsScene {
    private long posId;
    private int width;
    private int adNum = 1;

    public long getPosId() {
        return posId;
    }

    public int getWidth() {
        return width;
    }

    public int getAdNum() {
        return adNum;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
