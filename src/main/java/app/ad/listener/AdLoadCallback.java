/*
 * Callback for an ad load, reporting progress, completion and failure.
 */
package app.ad.listener;

public interface AdLoadCallback {
    void onProgress(float percent, int loadSecond);

    void onComplete();

    void onFailed();
}
