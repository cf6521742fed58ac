/*
 * Holds camera state for an activity. An orientation listener feeds updateOrientation, which turns
 * the device angle into the rotation to apply, based on the camera's facing and mounting angle.
 * chooseOptimalSize picks a preview size with the 1080/1440 aspect ratio whose width is closest to
 * 1440, and handleZoom moves the zoom by one step. The caller must set cameraInfo, camera and
 * parameters; handleZoom needs camera and parameters to be non-null.
 */
package camera.proxy;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.OrientationEventListener;

import java.util.List;

//相机代理：预览尺寸选择、缩放以及对焦回调
public class CameraProxy implements Camera.AutoFocusCallback {
    private static final String TAG = "CameraProxy";
    public Activity activity;
    public OrientationEventListener orientationListener; //监听设备方向发生变化的通知
    public Camera.CameraInfo cameraInfo = new Camera.CameraInfo(); //相机设备信息
    public int rotation = 0;
    public int previewWidth = 1440;
    public int previewHeight = 1080;
    /**
     * This is 0.75 for 1440 by 1080; it is computed once, so later changes to previewWidth or
     * previewHeight do not update it.
     */
    public float aspectRatio = 1.0f * previewHeight / previewWidth;
    public Camera camera;
    public Camera.Parameters parameters;

    public CameraProxy(final Activity activity) {
        this.activity = activity;
        orientationListener = new OrientationEventListener(this.activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                updateOrientation(orientation);
            }
        };
    }

    private void updateOrientation(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
        // Rounds to the nearest multiple of 90: 44 gives 0, 45 gives 90, and 350 gives 360, which
        // the modulo below folds back to 0.
        int transOrientation = (orientation + 45) / 90 * 90;
        // 计算结果保存到 rotation
        int displayRotation;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For the front camera the device angle is subtracted, and adding 360 keeps the value
            // positive; e.g. mounting 270 and device 90 give (270-90+360)%360 = 180, while a back
            // camera at 90 and 90 gives 180.
            displayRotation = (cameraInfo.orientation - transOrientation + 360) % 360;
        } else {
            displayRotation = (cameraInfo.orientation + transOrientation) % 360; //transOrientation方向旋转到正向预览方向旋转的角度
        }
        rotation = displayRotation;
    }

    public final Camera.Size chooseOptimalSize(List<Camera.Size> choices) {
        int previewMinDiff = Integer.MAX_VALUE;
        int previewBestIndex = 0;
        for (int i = 0; i < choices.size(); i++) {
            Camera.Size option = choices.get(i);
            Log.v(TAG, "SupportedSize, width: " + option.width + ", height: " + option.height);
            // Exact float comparison: 1440 by 1080 matches, and so does 1280 by 960, since
            // 1280*0.75 = 960.0.
            if (option.width * aspectRatio == option.height) {
                int previewDiff = Math.abs(previewWidth - option.width);
                // A match at exactly the target width returns at once; otherwise the matching
                // width nearest 1440 wins, with the earliest kept on ties.
                if (previewDiff == 0) {
                    return option;
                }
                if (previewMinDiff > previewDiff) {
                    previewMinDiff = previewDiff;
                    previewBestIndex = i;
                }
            }
        }
        // If no size has the exact ratio, the index stays 0 and the first listed size is returned;
        // an empty list throws.
        return choices.get(previewBestIndex);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Log.d(TAG, "onAutoFocus: " + success);
    }

  public void handleZoom(boolean isZoomIn) {
    // Zoom is kept within 0 to getMaxZoom, and the changed parameters are written back to the
    // camera on every call.
    if (parameters.isZoomSupported()) {
      int maxZoom = parameters.getMaxZoom();
      int zoom = parameters.getZoom();
      if (isZoomIn) {
        if (zoom < maxZoom) {
          zoom++;
        }
      } else if (zoom > 0) {
        zoom--;
      }
      Log.d(TAG, "handleZoom: zoom: " + zoom);
      parameters.setZoom(zoom);
      camera.setParameters(parameters);
    } else {
      Log.i(TAG, "zoom not supported");
    }
  }
}
