/*
 * Passes one setting, as a TextRecord fixed at construction, to the device listener's
 * onOptionUpdate. ReportTask does the same through onOptionReport.
 */
package app.connect.tasks;

import app.text.TextRecord;

import listeners.DeviceListener;

/**
 * Tells the device listener a setting was read from its characteristic.
 */
public final class OptionUpdateTask implements Runnable {
    private final DeviceConnection connection;
    private final TextRecord option;

    public OptionUpdateTask(DeviceConnection connection, TextRecord option) {
        this.connection = connection;
        this.option = option;
    }

    @Override
    public void run() {
        // The listener is read when the task runs; if it is missing or yields null, the setting is
        // not delivered.
        DeviceListener listener = connection.deviceListener != null ? connection.deviceListener.get() : null;
        if (listener != null) {
            listener.onOptionUpdate(option);
        }
    }
}
