package com.bykv.vk.openvk.api.proto;

/** Stand-in for the Pangle SDK's bridge protocol: receives numbered events and may answer. */
public interface EventListener {
    ValueSet onEvent(int id, Result result);
}
