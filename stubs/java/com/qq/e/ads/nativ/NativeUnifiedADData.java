package com.qq.e.ads.nativ;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import java.util.Map;

/** Stand-in for the GDT SDK's self-rendered native ad: its data, events and bidding. */
public interface NativeUnifiedADData extends AdData, IBidding, LADI {
    void setNativeAdEventListener(NativeADEventListener listener);

    Map<String, Object> getExtraInfo();

    void destroy();
}
