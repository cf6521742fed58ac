/*
 * Adapts a reward-video interaction listener to the bridge protocol. Callers send an event either
 * through call, with a ValueSet, or through apply, with a SparseArray. Both routes end in a(),
 * which reads the event code and invokes the matching listener method with arguments read from
 * positional keys 0 to 4. Every path returns null, so callers never get a result back.
 */
package com.bytedance.sdk.openadsdk.m.a.a.a;

import app.ads.helper.AdViewHelper;
import bridge.proto.values.core.builder.impl.NativeAdController;

import android.os.Bundle;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.function.Function;

public class a implements Bridge, Function {

  /**
   * May be null; in that case both call and a return null without dispatching anything.
   */
  public final TTRewardVideoAd.RewardAdInteractionListener b;
  /**
   * Returned by values(). It is set to NativeAdController's default value set at construction and
   * is not reassigned in this class.
   */
  public ValueSet a;

  public a(TTRewardVideoAd.RewardAdInteractionListener listener) {
    this.b = listener;
    this.a = NativeAdController.DEFAULT_VALUE_SET;
  }

  /**
   * Wraps the raw array in a built value set so the typed reads below can be used. Codes not
   * listed here fall to default and are ignored.
   */
  public Object a(SparseArray<Object> dataSet) {
    if (b == null) {
      return null;
    }
    NativeAdController helper = new NativeAdController(dataSet);
    final NativeAdController.BuiltValueSet dataKey = (NativeAdController.BuiltValueSet) helper.build();
    // key -99999987 carries the event type
    final int type = dataKey.intValue(-99999987);
    switch (type) {
      case 121101:
        b.onAdShow();
        break;
      case 121102:
        b.onAdVideoBarClick();
        break;
      case 121103:
        b.onAdClose();
        break;
      case 121104:
        b.onVideoComplete();
        break;
      case 121105:
        b.onVideoError();
        break;
      // Reward verification reads five positional values: the flag at 0, the amount at 1, the name
      // at 2, the code at 3 and the error text at 4.
      case 121106: {
        boolean rewardVerify = dataKey.booleanValue(0);
        int rewardAmount = dataKey.intValue(1);
        String rewardName = dataKey.stringValue(2);
        int code = dataKey.intValue(3);
        String error = dataKey.stringValue(4);
        b.onRewardVerify(rewardVerify, rewardAmount, rewardName, code, error);
      }
      break;
      // Reward arrival reads keys 0 to 2 like verification, but takes a Bundle at key 2 where
      // verification takes a name.
      case 121107: {
        boolean rewardVerify = dataKey.booleanValue(0);
        int rewardAmount = dataKey.intValue(1);
        Bundle extra = dataKey.objectValue(2, Bundle.class);
        b.onRewardArrived(rewardVerify, rewardAmount, extra);
      }
      break;
      case 121108:
        b.onSkippedVideo();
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
    if (b == null) {
      return null;
    }
    // A null input gets an empty array so the event code can still be stored. Otherwise the code
    // is written into whatever array input.sparseArray() returns.
    SparseArray<Object> dataSet = (input != null) ? input.sparseArray() : new SparseArray<>();
    //set type to data set
    AdViewHelper.putSparseClass(type, dataSet, -99999987, -99999985, output);
    Object res = a(dataSet);
    // a returns null on every path, so this returns null for every type.
    return (res != null) ? (T) res : null;
  }

  @Override
  public ValueSet values() {
    return a;
  }
}
