/*
 * One-shot sensor listener: on the first reading it forwards the event to DUHelper.onSensorChanged
 * and then unregisters itself, so later readings are not handled. If the native call is missing,
 * the error is printed and the listener still unregisters.
 */
package adapter.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.shuzilm.core.DUHelper;

/**
 * 传感器收集器
 */
public class SensorCollector implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Context context;

    public SensorCollector(DUHelper helper, Context context, SensorManager sensorManager) {
        this.context = context;
        this.sensorManager = sensorManager;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Unregistration sits after this try, so it also runs when the native call throws
        // UnsatisfiedLinkError.
        try {
            float[] values = event.values;
            int sensorType = event.sensor.getType();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                builder.append(values[i] + "");
                builder.append(" , ");
            }
            DUHelper.onSensorChanged(context, event);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        //取消监听
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
