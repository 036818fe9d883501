/*
 * Passes one setting, as a TextRecord fixed at construction, to the device listener's
 * onOptionReport. OptionUpdateTask delivers settings through onOptionUpdate instead.
 */
package app.connect.tasks;

import app.text.TextRecord;

import listeners.DeviceListener;

/**
 * Tells the device listener a setting was reported by a GetParameter command.
 */
public final class ReportTask implements Runnable {
    private final DeviceConnection connection;
    private final TextRecord option;

    public ReportTask(DeviceConnection connection, TextRecord option) {
        this.connection = connection;
        this.option = option;
    }

    @Override
    public void run() {
        // The listener is looked up at run time; if none is set or the reference yields null, the
        // report is dropped.
        DeviceListener listener = connection.deviceListener != null ? connection.deviceListener.get() : null;
        if (listener != null) {
            listener.onOptionReport(option);
        }
    }
}
