/*
 * Implements the mediation dislike interface by packing each request into a SparseArray and
 * passing it to one Function. Event code 270033 registers a callback and 270032 asks for the
 * dialog. Results of apply are ignored.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.a.a.a;

import app.ads.helper.AdViewHelper;
import bridge.proto.values.core.builder.impl.NativeAdController;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdDislike;

import java.util.function.Function;

public class b implements MediationAdDislike {

  public final Function<SparseArray<Object>, Object> a;

  public b(
      Function<SparseArray<Object>, Object> function) {
    // A null function falls back to the default, so apply always has a target.
    this.a = (function != null) ? function : NativeAdController.DEFAULT_FUNCTION;
  }

  @Override
  public void setDislikeCallback(IMediationDislikeCallback callback) {
    SparseArray<Object> dataSet = new SparseArray<>(1);
    dataSet.put(-99999987, 270033);
    dataSet.put(-99999985, Void.class);
    // The callback goes at key 0 inside the b wrapper, next to the code and class entries above.
    dataSet.put(0, new com.bytedance.sdk.openadsdk.mediation.ad.a.a.b.b(callback));
    a.apply(dataSet);
  }

  @Override
  public void showDislikeDialog() {
    SparseArray<Object> dataSet = new SparseArray<>(1);
    AdViewHelper.putSparseClass(270032, dataSet, -99999987, -99999985, Void.class);
    a.apply(dataSet);
  }
}
