package com.bykv.vk.openvk.api.proto;

/**
 * Stand-in for the Pangle SDK's bridge protocol: a call by code with its values and result type,
 * and the bridge's own values.
 */
public interface Bridge {
    <T> T call(int code, ValueSet values, Class<T> type);

    ValueSet values();
}
