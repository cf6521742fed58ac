/*
 * Singleton that listens to the rotation-vector sensor and keeps the device heading in azimuth as
 * whole degrees. start registers the listener once when either want flag is set. stop unregisters
 * it unless wantAlways is set. onSensorChanged converts each rotation vector through a rotation
 * matrix into the azimuth.
 */
package app.location.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.location.f;

public class OrientationSensor implements SensorEventListener {
    public SensorManager sensorManager;
    /**
     * Either flag lets start register; wantAlways also makes stop keep the listener.
     */
    public boolean wantHeading = false;
    public boolean wantAlways = false;
    public boolean registered = false;
    public float[] rotationVector;
    public float azimuth;

    private OrientationSensor() {
    }

    public synchronized void start() {
        if (this.registered) {
            return;
        }

        if (this.wantHeading || this.wantAlways) {
            if (this.sensorManager == null) {
                this.sensorManager = (SensorManager) f.OooO0oo.getSystemService(Context.SENSOR_SERVICE);
            }
            if (this.sensorManager != null) {
                Sensor rotationSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                if (rotationSensor != null && (this.wantHeading || this.wantAlways)) {
                    this.sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
            // registered is set even when no rotation-vector sensor exists, so later start calls
            // return at once until stop runs.
            this.registered = true;
        }
    }

    public synchronized void stop() {
        if (!this.registered) {
            return;
        }

        // the listener stays registered while it is always wanted
        if (this.wantAlways) {
            return;
        }

        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
            // The manager is dropped so that the next start looks it up again.
            this.sensorManager = null;
        }
        this.registered = false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    @SuppressLint("NewApi")
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }

        this.rotationVector = event.values.clone();
        if (this.rotationVector == null) {
            return;
        }

        float[] rotationMatrix = new float[9];
        try {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, this.rotationVector);
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotationMatrix, orientation);
            // orientation[0] is the azimuth in radians from -π to π; negatives are shifted by 360
            // and the result is floored, so -90.4° becomes 269.6 and then 269, keeping values from
            // 0 to 359.
            float azimuthDegrees = (float) Math.toDegrees(orientation[0]);
            if (azimuthDegrees < 0.0F) {
                azimuthDegrees += 360.0F;
            }
            this.azimuth = (float) Math.floor((double) azimuthDegrees);
        } catch (Exception ignored) {
            // Any failure in the conversion sets azimuth to 0.
            this.azimuth = 0.0F;
        }
    }

    public static class InstanceHolder {
        public static final OrientationSensor INSTANCE = new OrientationSensor();
    }
}
