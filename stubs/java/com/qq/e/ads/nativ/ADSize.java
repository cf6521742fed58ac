package com.qq.e.ads.nativ;

/** Stand-in for the GDT SDK's size of a native express ad; -1 is the full width, -2 the automatic height. */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
