package com.qq.e.comm.pi;

/** Stand-in for the GDT SDK's loaded-ad interface: whether the ad can still be shown. */
public interface LADI {
    boolean isValid();
}
