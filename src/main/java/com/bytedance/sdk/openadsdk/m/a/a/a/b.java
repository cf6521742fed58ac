/*
 * Adapts a play-again controller to the bridge protocol in the same way as the reward listener
 * adapter. Both call and apply feed a(), which reads the event code at key -99999987. It acts only
 * on 122101, where it asks the controller for the play-again condition. Every path returns null.
 */
package com.bytedance.sdk.openadsdk.m.a.a.a;

import app.ads.helper.AdViewHelper;
import bridge.proto.values.core.builder.impl.NativeAdController;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.function.Function;

public class b implements Bridge, Function {

  public final TTRewardVideoAd.RewardAdPlayAgainController a;

  public b(TTRewardVideoAd.RewardAdPlayAgainController controller) {
    this.a = controller;
  }

  public Object a(SparseArray<Object> dataSet) {
    if (a == null) {
      return null;
    }
    NativeAdController helper = new NativeAdController(dataSet);
    final NativeAdController.BuiltValueSet dataKey = (NativeAdController.BuiltValueSet) helper.build();
    // key -99999987 carries the event type
    final int type = dataKey.intValue(-99999987);
    switch (type) {
      // Key 0 holds the reward amount. The object at key 1 is turned into a Function by b.a of the
      // mediation package, which gives null unless the object is a Function or a Bridge. That
      // result is wrapped by the a constructor before being handed to getPlayAgainCondition.
      case 122101: {
        int rewardAmount = dataKey.intValue(0);
        com.bytedance.sdk.openadsdk.d.a.a.a.a.a callback = new com.bytedance.sdk.openadsdk.d.a.a.a.a.a(
            com.bytedance.sdk.openadsdk.mediation.a.b.a(dataKey.objectValue(1, Object.class))
        );
        a.getPlayAgainCondition(rewardAmount, callback);
      }
      break;
      default:
        break;
    }
    return null;
  }

  @Override
  public Object apply(Object sparseArray) {
    return a((SparseArray) sparseArray);
  }

  @Override
  public <T> T call(int type, ValueSet input, Class<T> output) {
    if (a == null) {
      return null;
    }
    SparseArray<Object> dataSet = (input != null) ? input.sparseArray() : new SparseArray<>();
    //set type to data set
    AdViewHelper.putSparseClass(type, dataSet, -99999987, -99999985, output);
    Object res = a(dataSet);
    return (res != null) ? (T) res : null;
  }

  @Override
  public ValueSet values() {
    // There is no stored value set here, so values always reports the default set.
    return NativeAdController.DEFAULT_VALUE_SET;
  }
}
