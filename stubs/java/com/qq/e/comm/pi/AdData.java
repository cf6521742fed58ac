package com.qq.e.comm.pi;

/** Stand-in for the GDT SDK's data of a loaded ad. Pattern types: 1 image, 2 video, 3 three images, 4 text. */
public interface AdData {
    int getAdPatternType();

    String getTitle();

    String getDesc();

    int getECPM();

    String getECPMLevel();
}
