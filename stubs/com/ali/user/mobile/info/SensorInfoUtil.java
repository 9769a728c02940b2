/*
 * Stand-in for the sign-in SDK's sensor info (com.ali.user.mobile.info.SensorInfoUtil): whether the device has a
 * sensor of each kind.
 */
package com.ali.user.mobile.info;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

/**
 * Each check asks SensorManager for the default sensor of one type; no sensor service or no such
 * sensor gives false.
 */
public class SensorInfoUtil {

    @SuppressWarnings("deprecation")
    private static boolean has(int type) {
        SensorManager sensors = (SensorManager) DataProviderFactory.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        return sensors != null && sensors.getDefaultSensor(type) != null;
    }

    public static boolean hasGravitySensor() {
        return has(Sensor.TYPE_GRAVITY);
    }

    public static boolean hasGyroscopeSensor() {
        return has(Sensor.TYPE_GYROSCOPE);
    }

    public static boolean hasLightSensor() {
        return has(Sensor.TYPE_LIGHT);
    }

    public static boolean hasLinearAccelerationSensor() {
        return has(Sensor.TYPE_LINEAR_ACCELERATION);
    }

    public static boolean hasMagneticFieldSensor() {
        return has(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public static boolean hasProximitySensor() {
        return has(Sensor.TYPE_PROXIMITY);
    }

    @SuppressWarnings("deprecation")
    public static boolean hasTemperatureSensor() {
        return has(Sensor.TYPE_TEMPERATURE);
    }

    public static boolean hasPressureSensor() {
        return has(Sensor.TYPE_PRESSURE);
    }
}
