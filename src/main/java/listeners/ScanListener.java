package listeners;

/**
 * Hears the Bluetooth scan for trackers (DeviceConnection.startScan).
 */
public interface ScanListener {
    void onScanStarted();

    void onScanStopped();

    void onDeviceFound(String address, String name);
}
