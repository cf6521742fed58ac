/*
 * Answers app-info queries for a native ad by asking one Function. Each getter builds a fresh
 * array holding a query code and an expected result class, calls apply and casts the result.
 * getPackageSizeBytes writes those two keys, -99999987 and -99999985, directly; the others pass
 * the same pair to AdViewHelper.putSparseClass. The codes run from 271035 to 271042, with 271047
 * for the function description URL. Calls share no state beyond the function.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.a.a.a;

import app.ads.helper.AdViewHelper;
import bridge.proto.values.core.builder.impl.NativeAdController;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;

import java.util.Map;
import java.util.function.Function;

public class c extends MediationNativeAdAppInfo {

  public final Function<SparseArray<Object>, Object> a;

  public c(
      Function<SparseArray<Object>, Object> function) {
    // A null function falls back to the default one.
    this.a = (function != null) ? function : NativeAdController.DEFAULT_FUNCTION;
  }

  @Override
  public String getAppName() {
    SparseArray<Object> dataSet = new SparseArray<>(1);
    AdViewHelper.putSparseClass(271035, dataSet, -99999987, -99999985, String.class);
    return (String) a.apply(dataSet);
  }

  @Override
  public String getAuthorName() {
    SparseArray<Object> dataSet = new SparseArray<>(1);
    AdViewHelper.putSparseClass(271036, dataSet, -99999987, -99999985, String.class);
    return (String) a.apply(dataSet);
  }

  @Override
  public long getPackageSizeBytes() {
    SparseArray<Object> dataSet = new SparseArray<>(1);
    dataSet.put(-99999987, 271037);
    // long.class rather than Long.class is passed as the class, and the cast below unboxes the
    // returned object.
    dataSet.put(-99999985, long.class);
    return (long) a.apply(dataSet);
  }

  @Override
  public String getPermissionsUrl() {
    SparseArray<Object> dataSet = new SparseArray<>(1);
    AdViewHelper.putSparseClass(271038, dataSet, -99999987, -99999985, String.class);
    return (String) a.apply(dataSet);
  }

  @Override
  public Map<String, String> getPermissionsMap() {
    SparseArray<Object> dataSet = new SparseArray<>(1);
    // Map.class carries no type arguments, so the cast to Map<String, String> is unchecked, and
    // the entry types depend on what the function returns.
    AdViewHelper.putSparseClass(271039, dataSet, -99999987, -99999985, Map.class);
    return (Map) a.apply(dataSet);
  }

  @Override
  public String getPrivacyAgreement() {
    SparseArray<Object> dataSet = new SparseArray<>(1);
    AdViewHelper.putSparseClass(271040, dataSet, -99999987, -99999985, String.class);
    return (String) a.apply(dataSet);
  }

  @Override
  public String getVersionName() {
    SparseArray<Object> dataSet = new SparseArray<>(1);
    AdViewHelper.putSparseClass(271041, dataSet, -99999987, -99999985, String.class);
    return (String) a.apply(dataSet);
  }

  @Override
  public Map<String, Object> getAppInfoExtra() {
    SparseArray<Object> dataSet = new SparseArray<>(1);
    // The same unchecked raw Map cast applies to the extra info map.
    AdViewHelper.putSparseClass(271042, dataSet, -99999987, -99999985, Map.class);
    return (Map) a.apply(dataSet);
  }

  @Override
  public String getFunctionDescUrl() {
    SparseArray<Object> dataSet = new SparseArray<>(1);
    AdViewHelper.putSparseClass(271047, dataSet, -99999987, -99999985, String.class);
    return (String) a.apply(dataSet);
  }
}
