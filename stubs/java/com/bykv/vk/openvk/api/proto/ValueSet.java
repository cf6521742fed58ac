package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

/**
 * Stand-in for the Pangle SDK's values passed over a bridge, keyed by int.
 */
public interface ValueSet {
    SparseArray<Object> sparseArray();
}
