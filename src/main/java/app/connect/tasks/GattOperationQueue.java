package app.connect.tasks;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.ArrayDeque;
import java.util.UUID;

/**
 * The Rock7 SDK's GATT operation queue (DeviceConnection.gattWriter): Android runs one GATT
 * operation at a time, so each read, write and subscription waits for the one before it to
 * complete. The GATT callback calls operationCompleted() when an operation completes.
 */
public final class GattOperationQueue {
    /** The Client Characteristic Configuration descriptor that turns notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private interface Operation {
        /** @return false when the operation did not start, so no callback will complete it */
        boolean start();
    }

    private final BluetoothGatt gatt;
    private final ArrayDeque<Operation> pending = new ArrayDeque<>();
    private boolean busy;

    public GattOperationQueue(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /** Reads the characteristic. */
    public void read(final BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            add(() -> gatt.readCharacteristic(characteristic));
        }
    }

    /** Writes the value to the characteristic. */
    public void write(final BluetoothGattCharacteristic characteristic, final byte[] value) {
        if (characteristic != null) {
            add(() -> {
                characteristic.setValue(value);
                return gatt.writeCharacteristic(characteristic);
            });
        }
    }

    /** Turns notifications of the characteristic on or off. */
    public void setNotification(BluetoothGattCharacteristic characteristic, Boolean enable) {
        subscribe(characteristic, enable, false);
    }

    /** Turns notifications on or off, as indications where the characteristic offers them. */
    public void setIndication(BluetoothGattCharacteristic characteristic, Boolean enable) {
        subscribe(characteristic, enable, true);
    }

    /** The current operation completed: starts the next. */
    public void operationCompleted() {
        synchronized (pending) {
            busy = false;
        }
        next();
    }

    private void subscribe(final BluetoothGattCharacteristic characteristic, final Boolean enable, final boolean indicate) {
        if (characteristic == null) {
            return;
        }
        add(() -> {
            if (!gatt.setCharacteristicNotification(characteristic, enable)) {
                return false;
            }
            BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG);
            if (config == null) {
                return false;
            }
            boolean indication = indicate && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            config.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : indication ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return gatt.writeDescriptor(config);
        });
    }

    private void add(Operation operation) {
        synchronized (pending) {
            pending.add(operation);
        }
        next();
    }

    private void next() {
        while (true) {
            Operation operation;
            synchronized (pending) {
                if (busy || pending.isEmpty()) {
                    return;
                }
                operation = pending.poll();
                busy = true;
            }
            if (operation.start()) {
                return;
            }
            synchronized (pending) {
                busy = false;
            }
        }
    }
}
