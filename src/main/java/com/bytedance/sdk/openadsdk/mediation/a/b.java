/*
 * Wraps a Bridge so it can serve as the parent type's function. applyFunction turns a SparseArray
 * into a ValueSet and forwards it to Bridge.call, while get prefers the bridge's own values. The
 * static a chooses the adapter for an arbitrary object.
 */
package com.bytedance.sdk.openadsdk.mediation.a;

import bridge.proto.values.core.builder.impl.NativeAdController;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.function.Function;

public class b extends a {

  public final Bridge a;

  public b(Bridge bridge) {
    // A null bridge is replaced with the default one, so later calls need no null check.
    this.a = (bridge != null) ? bridge : NativeAdController.DEFAULT_BRIDGE;
  }

  @Override
  public <T> T applyFunction(int i, SparseArray<Object> sparseArray, Class<T> classType) {
    NativeAdController helper = new NativeAdController(sparseArray);
    return a.call(i, helper.build(), classType);
  }

  @Override
  public SparseArray<Object> get() {
    // Falls back to the parent's parameters only when the bridge has no values. A null sparse
    // array from those values is replaced with an empty one before it goes to appendProto2Params.
    if (a.values() != null) {
      //优先获取values中的数据
      SparseArray<Object> params = a.values().sparseArray();
      params = (params != null) ? params : new SparseArray<>();
      appendProto2Params(params);
      return params;
    }
    return super.get();
  }

  /**
   * A Function is returned as it is and a Bridge is wrapped; anything else, null included, yields
   * null.
   */
  public static Function<SparseArray<Object>, Object> a(Object object) {
    if (object instanceof Function) {
      return (Function) object;
    }
    if (object instanceof Bridge) {
      return new b((Bridge) object);
    }
    return null;
  }
}
