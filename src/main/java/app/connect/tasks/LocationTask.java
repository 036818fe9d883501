/*
 * Carries one tracker position to the connection's device listener. The Location is kept as given
 * and handed over as the same object.
 */
package app.connect.tasks;

import android.location.Location;

import listeners.DeviceListener;

/**
 * Hands the position the tracker reported to the device listener.
 */
public final class LocationTask implements Runnable {
    private final DeviceConnection connection;
    private final Location location;

    public LocationTask(DeviceConnection connection, Location location) {
        this.connection = connection;
        this.location = location;
    }

    @Override
    public void run() {
        // The listener is looked up only at run time, so if no listener is available then, the
        // position is dropped.
        DeviceListener listener = connection.deviceListener != null ? connection.deviceListener.get() : null;
        if (listener != null) {
            listener.onLocationUpdate(location);
        }
    }
}
