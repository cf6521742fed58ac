/*
 * Single-method callback that receives an id string within the same process.
 */
package adapter.utils;

/**
 * 结果回调
 */
public interface ResultCallback {
  public void onResult(String id);
}
