/*
 * Tracker events reach implementers as separate callbacks: connection changes, errors, credit,
 * battery and location updates, option values, and points such as ready, disconnect and reset.
 */
package listeners;

import android.location.Location;

import app.text.DeviceSettingsBuilder;
import app.text.TextRecord;

import uk.rock7.connect.enums.R7ActivationState;
import uk.rock7.connect.enums.R7CommandType;
import uk.rock7.connect.enums.R7ConnectionState;
import uk.rock7.connect.enums.R7DeviceError;
import uk.rock7.connect.enums.R7LockState;

/**
 * Hears the state of the connected tracker. DeviceConnection calls it on its main handler.
 */
public interface DeviceListener {
    /**
     * Receives both the new connection state and the state it replaced.
     */
    void onStateChanged(R7ConnectionState state, R7ConnectionState previous);

    void onError(R7DeviceError error);

    void onUsageTimeout();

    void onCreditChanged(int balance);

    void onActionRequest(R7CommandType type);

    void onSerialDump();

    void onDisconnected();

    /**
     * Called once the tracker is ready, with a settings session plus its activation and lock
     * states.
     */
    void onReady(DeviceSettingsBuilder session, R7ActivationState activationState, R7LockState lockState);

    void onNameChanged(String name);

    void onLockStateChanged(R7LockState state);

    void onLocationUpdate(Location location);

    void onBatteryUpdate(int level);

    void onOptionUpdate(TextRecord option);

    void onOptionReport(TextRecord option);

    /**
     * Passes the tracker status as two raw bytes.
     */
    void onTrackerStatus(byte state, byte detail);

    void onReset();
}
