package com.bykv.vk.openvk.api.proto;

/** Stand-in for the Pangle SDK's bridge protocol: the outcome of an event, with its values. */
public interface Result {
    int code();

    boolean isSuccess();

    String message();

    ValueSet values();
}
