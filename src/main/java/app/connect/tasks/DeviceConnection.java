package app.connect.tasks;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;



import app.text.DeviceSettingsBuilder;
import app.text.TextRecord;

import app.mapbox.tiles.FeatureFlags;

import com.melretia.sensa.BackendPaths;
import com.melretia.sensa.BackendUrls;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import listeners.ActivationListener;
import listeners.DeviceListener;
import listeners.MessageStatusListener;
import listeners.ScanListener;

import queue.ApnSetting;

import uk.rock7.connect.enums.R7ActivationDesistStatus;
import uk.rock7.connect.enums.R7ActivationState;
import uk.rock7.connect.enums.R7CommandActionRequestType;
import uk.rock7.connect.enums.R7CommandType;
import uk.rock7.connect.enums.R7ConnectionState;
import uk.rock7.connect.enums.R7DeviceError;
import uk.rock7.connect.enums.R7LockState;
import uk.rock7.connect.enums.R7MessageStatus;

import com.google.common.base.Charsets;
import com.google.common.base.Splitter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;

import unnamed.Hex;
import unnamed.QueuedMessage;
import unnamed.RequestQueueHolder;
import unnamed.Rock7ActionCommand;
import unnamed.Rock7Command;
import unnamed.Rock7CommandBuilder;
import unnamed.Rock7RequestCommand;

public final class DeviceConnection {

    public static Handler mainHandler;
    public static Context appContext;
    public ApnSetting commandQueue;
    public PacketBuffer packetBuffer;
    public GattOperationQueue gattWriter;
    public TimeoutTask initialConnectTask;
    public Runnable usageTimeoutTask;
    public static DeviceConnection instance = null;
    public static final UUID commandUuid;
    public static final UUID firmwareUuid;
    public static final UUID outboxUuid;
    public static final UUID deviceNameUuid;
    public static final UUID nameUuid;
    public static final UUID serialUuid;
    public static final UUID imeiUuid;
    public static final UUID hidmeiUuid;
    public static final UUID lockUuid;
    public static final UUID locationUuid;
    public static final UUID batteryUuid;
    public static final UUID notifyUuid;
    public static final UUID gpsRequestUuid;
    public static final UUID iridiumRequestUuid;
    public static final UUID batteryRequestUuid;
    public static final UUID linkReadyUuid;
    public static final UUID statusFlagUuid;
    public BluetoothGattCharacteristic firmwareCharacteristic = null;
    public BluetoothGattCharacteristic commandWriteCharacteristic = null;
    public BluetoothGattCharacteristic firmwareRequestCharacteristic = null;
    public BluetoothGattCharacteristic messageStatusCharacteristic = null;
    public BluetoothGattCharacteristic outboxCharacteristic = null;
    public BluetoothGattCharacteristic imeiCharacteristic = null;
    public BluetoothGattCharacteristic lockCharacteristic = null;
    public BluetoothGattCharacteristic locationCharacteristic = null;
    public BluetoothGattCharacteristic batteryCharacteristic = null;
    public BluetoothGattCharacteristic notifyCharacteristic = null;
    public BluetoothGattCharacteristic batteryRequestCharacteristic = null;
    public BluetoothGattCharacteristic linkReadyCharacteristic = null;
    public BluetoothGattCharacteristic statusFlagCharacteristic = null;
    public BluetoothGattCharacteristic nameCharacteristic = null;
    public BluetoothGattCharacteristic serialCharacteristic = null;
    public short deviceId;
    public BluetoothAdapter bluetoothAdapter = null;
    public BluetoothDevice bluetoothDevice = null;
    public BluetoothGatt bluetoothGatt = null;
    public long macAddress;
    public DeviceSettingsBuilder deviceSession = null;
    public R7ConnectionState connectionState;
    public R7LockState lockState;
    public String hidmei;
    public final ArrayList<BluetoothDevice> foundDevices;
    public final GattCallback gattCallback;
    public ArrayList<BluetoothGattCharacteristic> discoveredCharacteristics;
    public Date activationDate;
    public short activationSequence;
    public R7ActivationState activationState;
    public String activationKey;
    public int pendingActivationId;
    public int creditBalance;
    public WeakReference<ScanListener> scanListener;
    public WeakReference<DeviceListener> deviceListener;
    public WeakReference<ActivationListener> activationListener;
    public WeakReference<MessageStatusListener> messageStatusListener;
    public boolean initialized;
    public boolean firmwareRead;
    public boolean statusFlagRead;
    public boolean lockRead;
    public String deviceName = null;
    public static final String[] versionHashes;

    public DeviceConnection() {
        this.connectionState = R7ConnectionState.R7ConnectionStateIdle;
        this.lockState = R7LockState.R7LockStateLocked;
        this.foundDevices = new ArrayList<>();
        this.discoveredCharacteristics = new ArrayList<>();
        this.activationDate = null;
        this.activationSequence = 0;
        this.activationState = R7ActivationState.R7ActivationStateUnknown;
        this.activationKey = null;
        this.pendingActivationId = 0;
        this.scanListener = null;
        this.deviceListener = null;
        this.activationListener = null;
        this.messageStatusListener = null;
        this.initialized = false;
        this.firmwareRead = false;
        this.statusFlagRead = false;
        this.lockRead = false;
        this.deviceName = null;
        BluetoothManager bluetoothManager = (BluetoothManager)appContext.getSystemService("bluetooth");
        this.bluetoothAdapter = bluetoothManager.getAdapter();
        if (this.bluetoothAdapter != null) {
            if (!this.bluetoothAdapter.isEnabled()) {
                Log.i("CONNECT", "BLE OFF TURNING ON");
                boolean b = this.bluetoothAdapter.enable();
                if (!b) {
                    Log.i("CONNECT", "BLE AIR PLANE");
                }
            } else {
                Log.i("CONNECT", "BLE OK");
            }
        } else {
            Log.i("CONNECT", "NO BLE");
        }

        this.gattCallback = new GattCallback();
        this.creditBalance = 0;
        this.activationDate = null;
        this.activationSequence = 0;
        this.setConnectionState(R7ConnectionState.R7ConnectionStateIdle);
    }

    public static void handleCharacteristic(DeviceConnection connection, BluetoothGattCharacteristic characteristic) {
        if (characteristic.equals(connection.firmwareCharacteristic)) {
            Log.w("CONNECT", "FIRMARE " + connection.firmwareCharacteristic.getStringValue(0).replaceAll("[^\\p{Print}]", ""));
            if (connection.firmwareCharacteristic.getValue().length <= 0) {
                Log.e("CONNECT", "NO FIRMWARE?");
                connection.disconnect();
                return;
            }
            connection.firmwareRead = true;
        } else {
            if (characteristic.equals(connection.nameCharacteristic)) {
                String name = new String(connection.nameCharacteristic.getStringValue(0)).replace("\0", "");
                Log.e("CONNECT", "NAME READ : " + name);
                if (!name.equals(connection.deviceName)) {
                    connection.deviceName = name;
                    if (connection.deviceListener != null && connection.deviceListener.get() != null) {
                        mainHandler.post(new NameChangedTask(connection));
                    }
                }
            }

            if (characteristic.equals(connection.statusFlagCharacteristic)) {
                connection.statusFlagRead = true;
                connection.tryInitialConnection();
            }

            if (!characteristic.equals(connection.linkReadyCharacteristic)) {
                if (characteristic.equals(connection.firmwareRequestCharacteristic)) {
                    // Incoming packets may arrive in several notifications; collect them in the cache
                    PacketBuffer cache = connection.packetBuffer;
                    byte[] value = characteristic.getValue();
                    synchronized (cache) {
                        if (new Date().after(cache.deadline)) {
                            cache.clear(false);
                        }
                        cache.touch();
                        byte[] pending = cache.pending;
                        if (pending != null) {
                            byte[][] parts = {pending, value};
                            int total = 0;
                            for (int part = 0; part < 2; part++) {
                                total += parts[part].length;
                            }
                            byte[] joined = new byte[total];
                            int offset = 0;
                            for (int part = 0; part < 2; part++) {
                                byte[] chunk = parts[part];
                                System.arraycopy(chunk, 0, joined, offset, chunk.length);
                                offset += chunk.length;
                            }
                            cache.pending = joined;
                        } else {
                            cache.pending = value;
                        }
                    }

                    byte[] packet = connection.packetBuffer.nextPacket();
                    if (packet != null) {
                        if (packet.length >= 11) {
                            // Header: length, command, 5-byte address, application id, message id
                            ByteBuffer buffer = ByteBuffer.wrap(packet);
                            short length = buffer.getShort();
                            byte commandIndex = buffer.get();
                            long mac = ((((0L | buffer.get() & 0xff) << 8 | buffer.get() & 0xff) << 8
                                    | buffer.get() & 0xff) << 8 | buffer.get() & 0xff) << 8 | buffer.get() & 0xff;
                            short app = (short) buffer.get();
                            short messageId = buffer.getShort();
                            if (mac == connection.macAddress && (app == connection.deviceId || app == 0) || app == -1) {
                                try {
                                    R7CommandType type = R7CommandType.values()[commandIndex];
                                    if (app == 0) {
                                        int size = length + 2 - 11;
                                        byte[] body = new byte[size];
                                        System.arraycopy(packet, 11, body, 0, size);
                                        connection.handleActivationResponse(messageId, type, body);
                                    } else if (app == -1) {
                                        if (length >= 12) {
                                            int size = length - 11;
                                            byte[] body = new byte[size];
                                            System.arraycopy(packet, 11, body, 0, size);
                                            connection.handleMessageReceived(messageId, type, body);
                                        } else {
                                            connection.handleMessageReceived(messageId, type, new byte[0]);
                                        }
                                    } else {
                                        byte[] body = (byte[]) packet.clone();
                                        short responseId = 0;
                                        if (type != R7CommandType.R7CommandTypeGetGprsConfig
                                                && type != R7CommandType.R7CommandTypeGetLogListing
                                                && type != R7CommandType.R7CommandTypeGetLogIndex
                                                && type != R7CommandType.R7CommandTypeGetLogSegment
                                                && type != R7CommandType.R7CommandTypeTrackerStatus) {
                                            if (length >= 12) {
                                                int size = length + 2 - 11 - 2;
                                                body = new byte[size];
                                                System.arraycopy(packet, 11, body, 0, size);
                                            }
                                            responseId = messageId;
                                        } else {
                                            int size = length + 2 - 9 - 2;
                                            body = new byte[size];
                                            System.arraycopy(packet, 9, body, 0, size);
                                        }
                                        connection.handleCommandResponse(responseId, type, body);
                                    }
                                } catch (Exception ex) {
                                    Log.e("CONNECT", "Error with processCommand");
                                    ex.printStackTrace();
                                }
                            } else {
                                Log.w("CONNECT", "TCINFM - " + app + " on " + mac + " [ID: " + connection.deviceId + " on " + connection.macAddress + "]");
                            }
                        } else {
                            Log.e("CONNECT", "NO MSG");
                        }
                        connection.processCommandQueue();
                    }
                    return;
                }

                if (characteristic.equals(connection.messageStatusCharacteristic)) {
                    short count = connection.messageStatusCharacteristic.getIntValue(17, 0).shortValue();
                    if (connection.messageStatusListener != null && connection.messageStatusListener.get() != null) {
                        mainHandler.post(new MessageCountTask(connection, count));
                    }
                    return;
                }

                if (characteristic.equals(connection.outboxCharacteristic)) {
                    StringBuilder builder = new StringBuilder("Outbox ");
                    byte[] value = connection.outboxCharacteristic.getValue();
                    String hexDump;
                    if (value != null) {
                        char[] hexChars = new char[value.length * 2];
                        for (int index = 0; index < value.length; index++) {
                            int octet = value[index] & 0xff;
                            int position = index * 2;
                            char[] digits = Hex.DIGITS;
                            hexChars[position] = digits[octet >>> 4];
                            hexChars[position + 1] = digits[octet & 0xf];
                        }
                        String hex = new String(hexChars);
                        Iterator<String> pieces = Splitter.fixedLength(2).split(hex).iterator();
                        StringBuilder joined = new StringBuilder();
                        try {
                            if (pieces.hasNext()) {
                                while (true) {
                                    Object piece = pieces.next();
                                    ((Appendable) joined).append(piece instanceof CharSequence ? (CharSequence) piece : piece.toString());
                                    if (!pieces.hasNext()) {
                                        break;
                                    }
                                    ((Appendable) joined).append((CharSequence) " ");
                                }
                            }
                        } catch (IOException ex) {
                            throw new AssertionError(ex);
                        }
                        hexDump = joined.toString().toLowerCase(Locale.UK);
                    } else {
                        hexDump = "NO BYTES";
                    }
                    Log.i("CONNECT", builder.append(hexDump).toString());

                    ByteBuffer buffer = ByteBuffer.wrap(connection.outboxCharacteristic.getValue());
                    long macHigh = ((((buffer.get() & 0xff | 0L) << 8 | buffer.get() & 0xff) << 8 | buffer.get() & 0xff) << 8
                            | buffer.get() & 0xff) << 8;
                    long mac = buffer.get() & 0xff | macHigh;
                    short app = (short) buffer.get();
                    short messageId = buffer.getShort();
                    if (messageId == 0) {
                        return;
                    }
                    Log.i("CONNECT", "MESSAGE STATUS UPDATE " + mac + " " + app + " " + messageId);
                    if (mac == connection.macAddress && app == connection.deviceId) {
                        if (connection.messageStatusListener != null && connection.messageStatusListener.get() != null) {
                            mainHandler.post(new MessageStatusTask(connection, messageId, mac, app));
                        }
                        return;
                    }
                    if (app != -1) {
                        if (app == 0) {
                            connection.sendStatusUpdate(mac, messageId, app);
                            int pending = connection.pendingActivationId;
                            if (pending != 0 && messageId == pending) {
                                connection.scheduleUsageTimeout(Boolean.TRUE);
                                mainHandler.postDelayed(new PendingActivationTask(connection), 5000L);
                            }
                            return;
                        }
                        Log.w("CONNECT", "THIS STATUS UPDATE IS NOT FOR ME");
                        return;
                    }
                    if (connection.messageStatusListener != null && connection.messageStatusListener.get() != null) {
                        mainHandler.post(new BroadcastStatusTask(connection, messageId));
                    }
                    return;
                }

                if (characteristic.equals(connection.lockCharacteristic)) {
                    R7LockState state = R7LockState.values()[characteristic.getIntValue(17, 0).intValue()];
                    if (connection.lockState == state) {
                        return;
                    }
                    connection.lockState = state;
                    if (state == R7LockState.R7LockStateIncorrectPin) {
                        connection.lockState = R7LockState.R7LockStateLocked;
                    }
                    Log.i("CONNECT", "LS TO " + connection.lockState);
                    if (connection.deviceListener != null && connection.deviceListener.get() != null) {
                        mainHandler.post(new LockStateTask(connection));
                    }
                    return;
                }

                if (characteristic.equals(connection.imeiCharacteristic)) {
                    connection.hidmei = characteristic.getStringValue(0).replaceAll("[^\\p{Print}]", "");
                    if (TextUtils.isEmpty(connection.hidmei)) {
                        connection.hidmei = null;
                        Log.e("CONNECT", "NO HIDMEI");
                        return;
                    }
                    Log.i("CONNECT", connection.hidmei);
                    return;
                }

                if (characteristic.equals(connection.locationCharacteristic)) {
                    if (connection.locationCharacteristic.getIntValue(17, 0).intValue() > 0) {
                        byte[] value = connection.locationCharacteristic.getValue();
                        Location location;
                        if (FeatureFlags.isEnabled(connection.deviceSession, 32)) {
                            // Compact report: 2-byte header followed by 18 packed bytes, time relative to a two-week cycle
                            byte[] packed = new byte[18];
                            System.arraycopy(value, 2, packed, 0, 18);
                            int latitudeBits = ((packed[0] & 0xff) << 17) + ((packed[1] & 0xff) << 9) + ((packed[2] & 0xff) << 1);
                            byte latLonByte = packed[3];
                            double latitude = (long) (latitudeBits + ((latLonByte & 0x80) >> 7)) / 100000.0 - 90.0;
                            int longitudeBits = ((latLonByte & 0x7f) << 19) + ((packed[4] & 0xff) << 11) + ((packed[5] & 0xff) << 3);
                            byte lonTimeByte = packed[6];
                            double longitude = (long) (longitudeBits + ((lonTimeByte & 0xe0) >> 5)) / 100000.0 - 180.0;
                            int secondsBits = ((lonTimeByte & 0x1f) << 12) + ((packed[7] & 0xff) << 4);
                            byte timeBatteryByte = packed[8];
                            int seconds = secondsBits + ((timeBatteryByte & 0xf0) >> 4);
                            Log.i("DECODERS", "Batt: " + (((timeBatteryByte & 0xf) << 3) + ((packed[9] & 0xe0) >> 5)));
                            int bearingBits = (packed[9] & 0x1f) << 4;
                            byte bearingSpeedByte = packed[10];
                            int bearing = bearingBits + ((bearingSpeedByte & 0xf0) >> 4);
                            byte speedAltitudeByte = packed[11];
                            float speed = (float) (((speedAltitudeByte >> 2 & 1) == 1
                                    ? (((bearingSpeedByte & 0xf) << 6) + ((speedAltitudeByte & 0xfc) >> 2)) / 10.0F : 0.0F) * 0.514444);
                            int altitude = ((speedAltitudeByte & 3) << 12) + ((packed[12] & 0xff) << 4) + ((packed[13] & 0xf0) >> 4);
                            if (altitude > 15800) {
                                altitude -= 16384;
                            }
                            int dayIndex = packed[15] & 0x3f;
                            // The cycle starts on the Monday, in the default zone, of the odd week that holds the day six hours from now
                            DateTime fixTime = new DateTime(DateTime.now().getMillis() + 21600000L, DateTimeZone.getDefault())
                                    .withTimeAtStartOfDay().withDayOfWeek(DateTimeConstants.MONDAY);
                            if (fixTime.getWeekOfWeekyear() % 2 == 0) {
                                fixTime = fixTime.minusWeeks(1);
                            }
                            int dayOffset = dayIndex - 1;
                            if (dayOffset != 0) {
                                fixTime = fixTime.plusDays(dayOffset);
                            }
                            if (seconds != 0) {
                                fixTime = fixTime.plusSeconds(seconds);
                            }
                            long nowMillis = DateTime.now().getMillis();
                            DateTime reportedTime = fixTime.getMillis() > nowMillis ? fixTime.minusWeeks(2) : fixTime;
                            float accuracy = (float) ((packed[16] & 0xff) / 4.0);
                            location = new Location("CONNECT");
                            location.setAccuracy(0.0F);
                            location.setLatitude(latitude);
                            location.setLongitude(longitude);
                            location.setAltitude(altitude);
                            location.setTime(reportedTime.getMillis());
                            location.setSpeed(speed);
                            location.setBearing(bearing);
                            location.setAccuracy(accuracy);
                        } else {
                            int latitudeBits = ((value[0] & 0xff) << 17) + ((value[1] & 0xff) << 9) + ((value[2] & 0xff) << 1);
                            byte latLonByte = value[3];
                            double latitude = (long) (latitudeBits + ((latLonByte & 0x80) >> 7)) / 100000.0 - 90.0;
                            int longitudeBits = ((latLonByte & 0x7f) << 19) + ((value[4] & 0xff) << 11) + ((value[5] & 0xff) << 3);
                            byte lonTimeByte = value[6];
                            double longitude = (long) (longitudeBits + ((lonTimeByte & 0xe0) >> 5)) / 100000.0 - 180.0;
                            int secondsBits = ((lonTimeByte & 0x1f) << 12) + ((value[7] & 0xff) << 4);
                            byte timeBatteryByte = value[8];
                            int seconds = secondsBits + ((timeBatteryByte & 0xf0) >> 4);
                            Log.i("DECODERS", "Batt: " + (((timeBatteryByte & 0xf) << 3) + ((value[9] & 0xe0) >> 5)));
                            int bearingBits = (value[9] & 0x1f) << 4;
                            byte bearingSpeedByte = value[10];
                            int bearing = bearingBits + ((bearingSpeedByte & 0xf0) >> 4);
                            byte speedAltitudeByte = value[11];
                            float speed = (float) (((speedAltitudeByte >> 2 & 1) == 1
                                    ? (((bearingSpeedByte & 0xf) << 6) + ((speedAltitudeByte & 0xfc) >> 2)) / 10.0F : 0.0F) * 0.514444);
                            int altitudeBits = ((speedAltitudeByte & 3) << 12) + ((value[12] & 0xff) << 4) + ((value[13] & 0xf0) >> 4);
                            int altitude = altitudeBits > 15800 ? altitudeBits - 16384 : altitudeBits;
                            int dayOfYear = ((value[14] & 1) << 8) + ((value[15] & 0xff) >> 0);
                            GregorianCalendar calendar = new GregorianCalendar();
                            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                            calendar.set(11, 0);
                            calendar.set(12, 0);
                            calendar.set(13, 0);
                            calendar.set(14, 0);
                            calendar.set(6, dayOfYear);
                            calendar.set(13, seconds);
                            Date time = calendar.getTime();
                            location = new Location("CONNECT");
                            location.setAccuracy(0.0F);
                            location.setLatitude(latitude);
                            location.setLongitude(longitude);
                            location.setAltitude(altitude);
                            location.setTime(time.getTime());
                            location.setSpeed(speed);
                            location.setBearing(bearing);
                        }
                        if (connection.deviceListener != null && connection.deviceListener.get() != null) {
                            mainHandler.post(new LocationTask(connection, location));
                            return;
                        }
                    }
                    return;
                }

                if (characteristic.equals(connection.batteryCharacteristic)) {
                    int level = characteristic.getIntValue(17, 0);
                    Log.i("CONNECT", "Battery Update " + level);
                    if (connection.deviceListener != null && connection.deviceListener.get() != null) {
                        mainHandler.post(new BatteryTask(connection, level));
                    }
                    if (FeatureFlags.isEnabled(connection.deviceSession, 24)) {
                        GattOperationQueue writer = connection.gattWriter;
                        if (writer != null) {
                            BluetoothGattCharacteristic name = connection.nameCharacteristic;
                            if (name != null) {
                                writer.read(name);
                            }
                            return;
                        }
                    }
                    return;
                }

                DeviceSettingsBuilder session = connection.deviceSession;
                if (session != null) {
                    TextRecord option = session.findOptionByUuid(characteristic.getUuid());
                    if (option != null) {
                        DeviceSettingsBuilder currentSession = connection.deviceSession;
                        UUID uuid = characteristic.getUuid();
                        byte[] value = characteristic.getValue();
                        if (currentSession.findOptionByUuid(uuid) != null) {
                            byte first = value[0];
                            new Date();
                        }
                        if (connection.deviceListener != null && connection.deviceListener.get() != null) {
                            mainHandler.post(new OptionUpdateTask(connection, option));
                        }
                        return;
                    }
                }
                return;
            }

            Log.i("CONNECT", "MR: " + connection.linkReadyCharacteristic.getValue().toString());
            connection.lockRead = true;
        }
        connection.tryInitialConnection();
    }

    public static DeviceConnection getInstance() {
        if(instance == null) {
            throw new RuntimeException();
        } else {
            return instance;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public final void processCommandQueue() {
        ApnSetting q = this.commandQueue;
        QueuedMessage message = null;
        synchronized(q.items) {
            if(((ArrayList)q.items).size() > 0) {
                message = (QueuedMessage)((ArrayList)q.items).get(0);
                ((ArrayList)q.items).remove(0);
                q.current = message;
            } else {
                q.busy = Boolean.valueOf(false);
            }
        }

        if(message != null) {
            this.commandQueue.busy = Boolean.valueOf(true);
            this.gattWriter.write(this.commandWriteCharacteristic, message.data);
            if(message.commandType == R7CommandType.R7CommandTypeSendFileSegment) {
                int index = message.index;
                int count = message.count;
            } else if(message.messageId != 0) {
                if(this.messageStatusListener != null && this.messageStatusListener.get() != null) {
                    final QueuedMessage msg = message;
                    mainHandler.post(new Runnable() {
                        public void run() {
                            ((MessageStatusListener)DeviceConnection.this.messageStatusListener.get()).onMessageProgress(msg.messageId);
                        }
                    });
                }

                if(message.index == message.count && this.messageStatusListener != null && this.messageStatusListener.get() != null) {
                    final QueuedMessage msg = message;
                    mainHandler.post(new Runnable() {
                        public void run() {
                            ((MessageStatusListener)DeviceConnection.this.messageStatusListener.get()).onMessageSent(msg.messageId);
                        }
                    });
                }
            }
        }

        this.scheduleUsageTimeout(Boolean.valueOf(true));
    }

    public final void notifyStateError() {
        if(this.deviceListener != null && this.deviceListener.get() != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    ((DeviceListener)DeviceConnection.this.deviceListener.get()).onError(R7DeviceError.R7DeviceErrorStateError);
                }
            });
        }
    }

    public final void sendStatusUpdate(long macAddress, short messageId, short deviceId) {
        Rock7Command cmd = new Rock7CommandBuilder(macAddress, deviceId, messageId, (short)0);
        this.enqueueMessages(cmd);
    }

    public final void enqueueMessages(final Rock7Command command) {
        mainHandler.post(new Runnable() {
            public void run() {
                ArrayList queueMessages = new ArrayList();

                for(int i = 0; i < command.messages.size(); ++i) {
                    byte[] data = (byte[])command.messages.get(i);
                    if(data != null) {
                        QueuedMessage queued = new QueuedMessage(data, command.status, i + 1, command.messages.size(), command.commandType);
                        queueMessages.add(queued);
                    } else {
                        ((QueuedMessage)queueMessages.get(queueMessages.size() - 1)).last = Boolean.valueOf(true);
                    }
                }

                ((QueuedMessage)queueMessages.get(queueMessages.size() - 1)).last = Boolean.valueOf(true);
                if(DeviceConnection.this.commandQueue != null) {
                    DeviceConnection.this.commandQueue.size();
                    ApnSetting q = DeviceConnection.this.commandQueue;
                    synchronized(q.items) {
                        ((ArrayList)q.items).addAll(queueMessages);
                    }

                    if(DeviceConnection.this.commandQueue != null && !DeviceConnection.this.commandQueue.busy.booleanValue()) {
                        DeviceConnection.this.processCommandQueue();
                    }

                }
            }
        });
    }

    public final void scheduleUsageTimeout(Boolean t) {
        if(this.usageTimeoutTask != null) {
            mainHandler.removeCallbacks(this.usageTimeoutTask);
            this.usageTimeoutTask = null;
        }

        if(t.booleanValue()) {
            this.usageTimeoutTask = new Runnable() {
                public void run() {
                    if(DeviceConnection.this.commandQueue != null && DeviceConnection.this.commandQueue.size() != 0) {
                        Log.w("CONNECT", "Usage Timeout Skip - Queue not empty?" + DeviceConnection.this.commandQueue.size());
                        DeviceConnection.this.scheduleUsageTimeout(Boolean.valueOf(true));
                    } else {
                        Log.w("CONNECT", "Usage Timeout!");
                        if(DeviceConnection.this.deviceListener != null && DeviceConnection.this.deviceListener.get() != null) {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    ((DeviceListener)DeviceConnection.this.deviceListener.get()).onUsageTimeout();
                                }
                            });
                        }

                        DeviceConnection.this.disconnect();
                    }
                }
            };
            mainHandler.postDelayed(this.usageTimeoutTask, 120000L);
        }

    }

    public final void onDesistActivation(R7ActivationDesistStatus status) {
        Log.i("CONNECT", "doFrameworkDesistAppActivation");
        if(this.activationState == R7ActivationState.R7ActivationStateActivated) {
            this.clearActivation();
            if(this.activationListener != null && this.activationListener.get() != null) {
                mainHandler.post(new DesistTask(this, status));
            }
        }

    }

    public final void saveActivation(R7ActivationState activationState, String activationKey, String activationCode) {
        String activationKeyId = "R7_ACT_" + this.macAddress + "_" + this.deviceId;
        String activationDateId = "R7_ACT_TIME_" + this.macAddress + "_" + this.deviceId;
        String activationStateId = "R7_ACT_STATE_" + this.macAddress + "_" + this.deviceId;
        String activationCodeId = "R7_ACT_ACT_" + this.macAddress + "_" + this.deviceId;
        String activationMsgId = "R7_ACT_MSG_ID_" + this.macAddress + "_" + this.deviceId;
        SharedPreferences s = appContext.getSharedPreferences("uk.rock7.connect", 0);
        SharedPreferences.Editor bc = s.edit();
        if(activationState == R7ActivationState.R7ActivationStateActivated) {
            bc.putString(activationKeyId, activationKey);
        } else {
            bc.remove(activationKeyId);
        }

        bc.putLong(activationDateId, (new Date()).getTime());
        bc.putInt(activationStateId, activationState.ordinal());
        bc.putString(activationCodeId, activationCode);
        bc.putInt(activationMsgId, 0);
        this.activationKey = activationKey;
        new Date();
        this.activationState = activationState;
        this.pendingActivationId = 0;
        bc.commit();
    }

    public final void setConnectionState(R7ConnectionState connectionState) {
        final R7ConnectionState previous = this.connectionState;
        this.connectionState = connectionState;
        Log.d("CONNECT", "Switching from " + previous + " to " + connectionState);
        final R7ConnectionState at = connectionState;
        if(this.scanListener != null && this.scanListener.get() != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    if(at == R7ConnectionState.R7ConnectionStateDiscovering) {
                        ((ScanListener)DeviceConnection.this.scanListener.get()).onScanStarted();
                    }

                    if(previous == R7ConnectionState.R7ConnectionStateDiscovering) {
                        ((ScanListener)DeviceConnection.this.scanListener.get()).onScanStopped();
                    }

                }
            });
        }

        if(this.deviceListener != null && this.deviceListener.get() != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    ((DeviceListener)DeviceConnection.this.deviceListener.get()).onStateChanged(at, previous);
                }
            });
        }

    }

    public final void handleActivationResponse(short messageId, R7CommandType commandType, byte[] payload) {
        if(commandType == R7CommandType.R7CommandTypeGetNextMessage) {
            byte app = payload[0];

            Boolean ack;
            byte currentDevice = payload[1];
            if(this.deviceId != app && app > 0) {
                Log.i("CONNECT", "PCF - NFM [Application = %i]");
                return;
            }
            Log.w("CONNECT", "FC " + currentDevice + " [Actual " + app +"]");
            ArrayList indexes;
            switch(currentDevice) {
                case 0:
                    this.onDesistActivation(R7ActivationDesistStatus.R7ActivationDesistStatusNoActivation);
                    ack = true;
                    break;
                case 1:
                    this.onDesistActivation(R7ActivationDesistStatus.R7ActivationDesistStatusNoApp);
                    ack = true;
                    break;
                case 2:
                    this.handleCreditUpdate(payload);
                    ack = true;
                    break;
                case 3:
                    Log.i("CONNECT", "AR - GOOD");
                    indexes = new ArrayList();

                    // 0xFF bytes separate the fields of the activation reply
                    for(int activationKey = 5; activationKey < payload.length - 2; ++activationKey) {
                        if((byte)payload[activationKey] == -1) {
                            indexes.add(Integer.valueOf(activationKey));
                        }
                    }

                    ack = true;
                    if(indexes.size() >= 2) {
                        int codeLength = ((Integer)indexes.get(0)).intValue() - 5;
                        int keyLength = ((Integer)indexes.get(1)).intValue() - ((Integer)indexes.get(0)).intValue() - 1;
                        byte[] codeBytes = new byte[codeLength];
                        byte[] keyBytes = new byte[keyLength];
                        byte[] creditBytes = new byte[5];
                        System.arraycopy(payload, 5, codeBytes, 0, codeLength);
                        System.arraycopy(payload, ((Integer)indexes.get(0)).intValue() + 1, keyBytes, 0, keyLength);
                        System.arraycopy(payload, 0, creditBytes, 0, 5);
                        String key = new String(keyBytes, Charsets.UTF_8);
                        String activationCode = new String(codeBytes, Charsets.UTF_8);
                        String note = "";
                        if(indexes.size() == 3) {
                            int noteLength = ((Integer)indexes.get(2)).intValue() - ((Integer)indexes.get(1)).intValue() - 1;
                            int messageLength = payload.length - ((Integer)indexes.get(2)).intValue() - 3;
                            byte[] noteBytes = new byte[noteLength];
                            byte[] messageBytes = new byte[messageLength];
                            System.arraycopy(payload, ((Integer)indexes.get(1)).intValue() + 1, noteBytes, 0, noteLength);
                            System.arraycopy(payload, ((Integer)indexes.get(2)).intValue() + 1, messageBytes, 0, messageLength);
                            note = new String(messageBytes, Charsets.UTF_8);
                        }

                        this.saveActivation(R7ActivationState.R7ActivationStateActivated, key, activationCode);
                        this.handleCreditUpdate(creditBytes);
                        if(this.activationListener != null && this.activationListener.get() != null) {
                            mainHandler.post(new NotifyTask(note, activationCode, this));
                        }
                    } else {
                        Log.i("CONNECT", "MARKER MISSMATCH");
                        ack = false;
                    }
                    break;
                case 4:
                    Log.i("CONNECT", "doFrameworkUnsuccessfulAppActivation");
                    if(this.activationState != R7ActivationState.R7ActivationStateActivated) {
                        this.clearActivation();
                        if(this.activationListener != null && this.activationListener.get() != null) {
                            mainHandler.post(new AuthErrorTask(this));
                        }
                    }
                    ack = true;
                    break;
                case 5:
                    Log.i("CONNECT", "doFrameworkIncapableAppActivation");
                    this.clearActivation();
                    if(this.activationListener != null && this.activationListener.get() != null) {
                        mainHandler.post(new CapabilityErrorTask(this));
                    }

                    ack = true;
                    break;
                default:
                    Log.i("CONNECT", "Unknown FM " + currentDevice);
                    ack = true;
            }

            if(ack.booleanValue() && messageId != 0) {
                Log.i("CONNECT", "Should Delete " + messageId);
                Rock7ActionCommand msg = new Rock7ActionCommand(this.macAddress, (short)0, messageId);
                this.enqueueMessages(msg);
            }
        }

    }

    public final void saveCreditBalance(int balance) {
        this.creditBalance = balance;
        this.activationDate = new Date();
        SharedPreferences s = appContext.getSharedPreferences("uk.rock7.connect", 0);
        SharedPreferences.Editor bc = s.edit();
        String activationDateId = "R7_CRE_BAL_" + this.macAddress + "_" + this.deviceId;
        String activationSeqId = "R7_CRE_UPD_" + this.macAddress + "_" + this.deviceId;
        bc.putInt(activationDateId, this.creditBalance);
        bc.putLong(activationSeqId, this.activationDate.getTime());
        bc.commit();
        if(this.deviceListener != null && this.deviceListener.get() != null) {
            final int newBalance = balance;
            mainHandler.post(new Runnable() {
                public void run() {
                    ((DeviceListener)DeviceConnection.this.deviceListener.get()).onCreditChanged(newBalance);
                }
            });
        }

    }

    public final void handleMessageReceived(final short messageId, final R7CommandType commandType, final byte[] payload) {
        if(commandType == R7CommandType.R7CommandTypeGetNextMessage) {
            if(messageId != 0) {
                if(DeviceConnection.this.messageStatusListener != null && DeviceConnection.this.messageStatusListener.get() != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            ((MessageStatusListener)DeviceConnection.this.messageStatusListener.get()).onMessageReceived(messageId, payload);
                            Rock7ActionCommand action = new Rock7ActionCommand((long)1099511627775L, (short)-1, messageId);
                            DeviceConnection.this.enqueueMessages(action);
                        }
                    });
                }
            } else if(DeviceConnection.this.messageStatusListener != null && DeviceConnection.this.messageStatusListener.get() != null) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        ((MessageStatusListener)DeviceConnection.this.messageStatusListener.get()).onQueueEmpty();
                    }
                });
            }
        } else if(commandType == R7CommandType.R7CommandTypeSendMessage && DeviceConnection.this.messageStatusListener != null && DeviceConnection.this.messageStatusListener.get() != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    ((MessageStatusListener)DeviceConnection.this.messageStatusListener.get()).onMessageStatus(messageId, R7MessageStatus.R7MessageStatusReceivedByDevice);
                }
            });
        }

    }

    public final void handleCommandResponse(final short messageId, final R7CommandType commandType, final byte[] payload) {
        if(commandType == R7CommandType.R7CommandTypeGetNextMessage) {
            Log.i("CONNECT", "R7CommandTypeGetNextMessage Response");
            if(messageId != 0) {
                if(DeviceConnection.this.messageStatusListener != null && DeviceConnection.this.messageStatusListener.get() != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            ((MessageStatusListener)DeviceConnection.this.messageStatusListener.get()).onMessageReceived(messageId, payload);
                            if(DeviceConnection.this.deviceId != (short)99 && DeviceConnection.this.deviceId != (short)20) {
                                int packets = (int)Math.ceil((double)((float)payload.length / 50.0F));
                                int credit = 0;
                                if(packets > 0) {
                                    if(DeviceConnection.this.creditBalance >= packets) {
                                        credit = DeviceConnection.this.creditBalance - packets;
                                        if(credit < 0) {
                                            credit = 0;
                                        }
                                    }

                                    DeviceConnection.this.saveCreditBalance(credit);
                                }
                            }

                            if(messageId != 0) {
                                Log.i("CONNECT", "DM " + messageId);
                                Rock7ActionCommand command = new Rock7ActionCommand(DeviceConnection.this.macAddress, DeviceConnection.this.deviceId, messageId);
                                DeviceConnection.this.enqueueMessages(command);
                            }

                        }
                    });
                }
            } else if(DeviceConnection.this.messageStatusListener != null && DeviceConnection.this.messageStatusListener.get() != null) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        ((MessageStatusListener)DeviceConnection.this.messageStatusListener.get()).onQueueEmpty();
                    }
                });
            }
        } else {
            String message;
            if(commandType == R7CommandType.R7CommandTypeSendMessage) {
                message = "R7CommandTypeSendMessage Response";
                Log.i("CONNECT", message);
                if(DeviceConnection.this.messageStatusListener != null && DeviceConnection.this.messageStatusListener.get() != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            ((MessageStatusListener)DeviceConnection.this.messageStatusListener.get()).onMessageStatus(messageId, R7MessageStatus.R7MessageStatusReceivedByDevice);
                        }
                    });
                }
            } else if(commandType == R7CommandType.R7CommandTypePin) {
                message = "R7CommandTypePin Response" + " -> " + messageId;
                Log.i("CONNECT", message);
            } else if(commandType == R7CommandType.R7CommandTypeAcknowledgeMessageStatus) {
                message = "R7CommandTypeAcknowledgeMessageStatus Response";
                Log.i("CONNECT", message);
            }  else if(commandType == R7CommandType.R7CommandTypeSendFileSegment) {
                message = "R7CommandTypeSendFileSegment Response";
                Log.i("CONNECT", message);
            } else if(commandType == R7CommandType.R7CommandTypeActionRequest) {
                int actionIndex = messageId >> 8 & 255;
                Log.i("CONNECT", "R7CommandTypeActionRequest Response " + actionIndex);

                try {
                    R7CommandActionRequestType cmd = R7CommandActionRequestType.values()[actionIndex];
                    if(cmd != R7CommandActionRequestType.R7CommandActionRequestPositionUpdate && cmd != R7CommandActionRequestType.R7CommandActionRequestPositionUpdateLastKnown && cmd != R7CommandActionRequestType.R7CommandActionRequestTypeMailboxCheck && cmd != R7CommandActionRequestType.R7CommandActionRequestTypeSendAlert && cmd != R7CommandActionRequestType.R7CommandActionRequestTypeSendManual && cmd != R7CommandActionRequestType.R7CommandActionRequestGeofenceCentre && cmd != R7CommandActionRequestType.R7CommandActionRequestCancelAlertMode && cmd != R7CommandActionRequestType.R7CommandActionRequestTypeToggleWatchState && cmd != R7CommandActionRequestType.R7CommandActionRequestSelfTest) {
                        if(cmd == R7CommandActionRequestType.R7CommandActionRequestTypeBatteryUpdate) {
                            this.gattWriter.read(this.batteryCharacteristic);
                        }else if(cmd == R7CommandActionRequestType.R7CommandActionRequestShippingMode) {
                            Log.w("CONNECT", "Disconnecting in 1 second");
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    DeviceConnection.this.disconnect();
                                }
                            }, 1000L);
                        }
                    } else if(this.deviceListener != null && this.deviceListener.get() != null) {
                        mainHandler.post(new Runnable() {
                            public void run() {
                                ((DeviceListener)DeviceConnection.this.deviceListener.get()).onActionRequest(commandType);
                            }
                        });
                    }
                } catch (Exception ex) {
                    Log.e("CONNECT", "Unknown " + "R7CommandTypeActionRequest" + " command" + actionIndex);
                    Log.d("CONNECT", ex.toString());
                }
            } else if(commandType == R7CommandType.R7CommandTypeDeleteMessage) {
                message = "R7CommandTypeDeleteMessage Response";
                Log.i("CONNECT", message);
            } else if(commandType == R7CommandType.R7CommandTypeInternal || commandType == R7CommandType.R7CommandTypeGenericAlert) {
                if(this.deviceListener != null && this.deviceListener.get() != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            ((DeviceListener)DeviceConnection.this.deviceListener.get()).onActionRequest(commandType);
                        }
                    });
                }
            } else if (commandType == R7CommandType.R7CommandTypeSerialDump) {
                if(this.deviceListener != null && this.deviceListener.get() != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            ((DeviceListener)DeviceConnection.this.deviceListener.get()).onSerialDump();
                        }
                    });
                }
            } else if(commandType == R7CommandType.R7CommandTypeGetGprsConfig) {
                if(payload.length >= 3) {
                    ByteBuffer buffer = ByteBuffer.wrap(payload);
                    HashMap<Integer, String> config = new HashMap<>();

                    // Entries are key byte, length byte, value bytes
                    while(buffer.remaining() >= 2) {
                        byte key = buffer.get();
                        byte length = buffer.get();
                        if(length < 0 || length > buffer.remaining()) {
                            break;
                        }
                        byte[] value = new byte[length];
                        buffer.get(value, 0, length);
                        config.put((int) key, new String(value, Charsets.US_ASCII));
                    }
                }
            } else if(commandType == R7CommandType.R7CommandTypeSetGprsConfig) {
                ;
            } else if(commandType == R7CommandType.R7CommandTypeGetParameter) {
                if(payload.length >= 2) {
                    ByteBuffer buffer = ByteBuffer.wrap(payload);
                    boolean success = ((byte) buffer.get()) == 1;
                    if(success) {
                        byte[] parameterValue = new byte[payload.length - 1];
                        buffer.get(parameterValue);
                        final TextRecord option = this.deviceSession.findOptionById(messageId);
                        if(option != null) {
                            if(this.deviceSession.findOptionByUuid(option.uuid) != null) {
                                byte first = parameterValue[0];
                                new Date();
                            }

                            if(this.deviceListener != null && this.deviceListener.get() != null) {
                                mainHandler.post(new ReportTask(this, option));
                            }
                        }
                    }
                }
            } else if(commandType == R7CommandType.R7CommandTypeSetParameter) {
                if(payload.length == 1) {
                    byte result = payload[0];
                    if(result == 1) {
                        Log.i("CONNECT", "SET " + messageId);
                    } else {
                        Log.e("CONNECT", "NOT SET " + messageId);
                    }
                }
            } else if(commandType == R7CommandType.R7CommandTypeTrackerStatus) {
                if(payload.length == 2) {
                    byte trackerState = payload[0];
                    byte trackerDetail = payload[1];
                    if(trackerState == 0) {
                        if(this.deviceListener != null && this.deviceListener.get() != null) {
                            mainHandler.post(new TrackerStatusTask(this, trackerState, trackerDetail));
                        }
                    }
                }
            } else if(commandType == R7CommandType.R7CommandTypeGetLogListing) {
                ArrayList logNames = new ArrayList();
                if(payload.length % 4 == 0) {
                    ByteBuffer buffer = ByteBuffer.wrap(payload);

                    for(int offset = 0; offset < payload.length; offset += 4) {
                        int logId = buffer.getInt();
                        boolean isLog = ((0xc0000000 & logId) == 0);
                        if(isLog) {
                            logNames.add(String.format("%d.LOG", new Object[]{Integer.valueOf(logId)}));
                        }
                    }
                }
            } else if(commandType == R7CommandType.R7CommandTypeGetLogIndex) {
                ByteBuffer buffer = ByteBuffer.wrap(payload);
                byte[] nameBytes = new byte[13];
                buffer.get(nameBytes);
                Byte status = Byte.valueOf(buffer.get());
                if(status.byteValue() == 0) {
                    int entriesLength = payload.length - 13 - 1;
                    ArrayList versions = new ArrayList();
                    if(entriesLength % 4 == 0) {
                        int position = 14;
                        DeviceVersion lastVersion = null;

                        while(position < payload.length) {
                            int minor = buffer.getInt();
                            DeviceVersion entry = new DeviceVersion();
                            entry.minor = Integer.valueOf(minor);
                            int major = (int)((double)(position - 14) / 4.0) + 1;
                            entry.major = Integer.valueOf(major);
                            String manifest = new String(nameBytes, Charsets.US_ASCII);
                            manifest = manifest.trim();
                            manifest = manifest.substring(0, 6);
                            entry.name = manifest;
                            versions.add(entry);
                            if(lastVersion != null) {
                                lastVersion.minor.intValue();
                            }

                            position += 4;
                            lastVersion = entry;
                        }
                    }
                }
            } else if(commandType == R7CommandType.R7CommandTypeGetLogSegment) {
                if(payload.length > 21) {
                    ByteBuffer buffer = ByteBuffer.wrap(payload);
                    byte[] nameBytes = new byte[13];
                    buffer.get(nameBytes);
                    new String(nameBytes, Charsets.US_ASCII);
                    buffer.getInt();
                    int segSize = buffer.getInt();
                    if(segSize >= 0 && segSize <= buffer.remaining()) {
                        byte[] segment = new byte[segSize];
                        buffer.get(segment);
                    }
                }
            } else {
                Log.w("CONNECT", "Unknown MR");
            }
        }

    }

    public final void handleCreditUpdate(byte[] payload) {
        Log.i("CONNECT", "doFrameworkCreditUpdate");
        payload[0] = 0;
        payload[1] = 0;
        ByteBuffer bytes = ByteBuffer.wrap(payload);
        bytes.get();
        int credits = bytes.getInt();
        credits = credits >= 0 ? credits : 0;
        this.saveCreditBalance(credits);
    }

    public final void disconnect() {
        this.scheduleUsageTimeout(Boolean.valueOf(false));
        if(this.initialConnectTask != null) {
            mainHandler.removeCallbacks(this.initialConnectTask);
            this.initialConnectTask = null;
        }

        if(this.bluetoothGatt != null) {
            this.bluetoothGatt.disconnect();
            this.bluetoothGatt.close();
        }

        this.firmwareCharacteristic = null;
        this.nameCharacteristic = null;
        this.serialCharacteristic = null;
        this.commandWriteCharacteristic = null;
        this.firmwareRequestCharacteristic = null;
        this.messageStatusCharacteristic = null;
        this.outboxCharacteristic = null;
        this.imeiCharacteristic = null;
        this.lockCharacteristic = null;
        this.locationCharacteristic = null;
        this.batteryCharacteristic = null;
        this.notifyCharacteristic = null;
        this.batteryRequestCharacteristic = null;
        this.linkReadyCharacteristic = null;
        this.statusFlagCharacteristic = null;
        this.bluetoothDevice = null;
        this.bluetoothGatt = null;
        this.deviceSession = null;
        this.deviceName = null;
        this.lockState = R7LockState.R7LockStateLocked;
        this.discoveredCharacteristics.clear();
        this.commandQueue = null;
        this.packetBuffer = null;
        this.gattWriter = null;
        this.setConnectionState(R7ConnectionState.R7ConnectionStateIdle);
        mainHandler.post(new Runnable() {
            public void run() {
                if(DeviceConnection.this.deviceListener != null && DeviceConnection.this.deviceListener.get() != null) {
                    ((DeviceListener)DeviceConnection.this.deviceListener.get()).onDisconnected();
                }

            }
        });
    }

    public final void initialize() {
        short indexLength = -1;
        int manifest = 0;

        while(manifest < versionHashes.length) {
            if(versionHashes[manifest].equalsIgnoreCase("bf8a640e920b712bd902bb0b4671696f")) {
                indexLength = (short)manifest;
                break;
            }

            ++manifest;
        }

        if(indexLength == -1) {
            throw new RuntimeException();
        } else {
            this.deviceId = indexLength;
            this.discoveredCharacteristics = new ArrayList<>();
            this.commandQueue = new ApnSetting(6);
            this.packetBuffer = new PacketBuffer();
            if(this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled()) {
                this.setConnectionState(R7ConnectionState.R7ConnectionStateReady);
                if(this.deviceListener != null && this.deviceListener.get() != null) {
                    mainHandler.post(new ResetTask(this));
                }
            } else {
                this.setConnectionState(R7ConnectionState.R7ConnectionStateOff);
            }

        }
    }

    public final Boolean isConnected() {
        return Boolean.valueOf(this.connectionState == R7ConnectionState.R7ConnectionStateConnected);
    }

    public final Boolean isStatusFlagSet() {
        if(this.statusFlagCharacteristic != null) {
            byte[] status = this.statusFlagCharacteristic.getValue();
            if(status != null && (status[0] & 1) == 1) {
                return Boolean.valueOf(true);
            }
        }

        return Boolean.valueOf(false);
    }

    public final Boolean isActivated() {
        return this.isConnected().booleanValue() && this.activationState == R7ActivationState.R7ActivationStateActivated ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    public final Boolean isLinkReady() {
        if(this.isConnected().booleanValue() && this.linkReadyCharacteristic != null) {
            byte[] status = this.linkReadyCharacteristic.getValue();
            if(status != null && status[0] == 1) {
                return Boolean.valueOf(true);
            }
        }

        return Boolean.valueOf(false);
    }

    public final void requestCharacteristic(UUID uuid) {
        if(this.connectionState == R7ConnectionState.R7ConnectionStateConnected) {
            // UUIDs with zero top 16 bits are device parameters requested by command
            boolean builtInCharacteristic = (uuid.getMostSignificantBits() >>> 48 & 65535L) == 0L;
            if(!builtInCharacteristic) {
                Iterator<BluetoothGattCharacteristic> iterator = this.discoveredCharacteristics.iterator();

                while(iterator.hasNext()) {
                    BluetoothGattCharacteristic ch = iterator.next();
                    if(ch.getUuid().equals(uuid)) {
                        this.gattWriter.read(ch);
                        return;
                    }
                }
            } else {
                if(FeatureFlags.isEnabled(this.deviceSession, 34)) {
                    short parameterId = (short)((int)(uuid.getLeastSignificantBits() & 65535L));
                    if(this.connectionState == R7ConnectionState.R7ConnectionStateConnected && FeatureFlags.isEnabled(this.deviceSession, 34)) {
                        Rock7Command cmd = new Rock7RequestCommand(this.macAddress, this.deviceId, parameterId);
                        this.enqueueMessages(cmd);
                    } else {
                        this.notifyStateError();
                    }
                    return;
                }

                this.notifyStateError();
                return;
            }
        } else {
            this.notifyStateError();
        }
    }

    public final void clearActivation() {
        String activationKeyId = "R7_ACT_" + this.macAddress + "_" + this.deviceId;
        String activationDateId = "R7_ACT_TIME_" + this.macAddress + "_" + this.deviceId;
        String activationStateId = "R7_ACT_STATE_" + this.macAddress + "_" + this.deviceId;
        String activationCodeId = "R7_ACT_ACT_" + this.macAddress + "_" + this.deviceId;
        String activationMsgId = "R7_ACT_MSG_ID_" + this.macAddress + "_" + this.deviceId;
        SharedPreferences s = appContext.getSharedPreferences("uk.rock7.connect", 0);
        SharedPreferences.Editor bc = s.edit();
        bc.remove(activationKeyId);
        bc.remove(activationDateId);
        bc.remove(activationStateId);
        bc.remove(activationCodeId);
        bc.remove(activationMsgId);
        bc.commit();
        this.activationState = R7ActivationState.R7ActivationStatePending;
        this.activationKey = null;
        this.pendingActivationId = 0;
    }

    public final void tryInitialConnection() {
        if(this.firmwareRead && (this.statusFlagCharacteristic == null || this.statusFlagRead) && (this.linkReadyCharacteristic == null || this.lockRead)) {
            if(!this.initialized) {
                this.initialized = true;
                // Request the IMEI
                this.gattWriter.read(this.imeiCharacteristic);

                // Find a session instance for the connected device
                String firmwareVersion = (new String(this.firmwareCharacteristic.getValue())).replace("\u0000", "");
                String deviceName = bluetoothDevice.getName();
                this.deviceSession = new DeviceSettingsBuilder(deviceName, firmwareVersion, this);
                for (BluetoothGattCharacteristic ch : this.discoveredCharacteristics) {
                    this.deviceSession.findOptionByUuid(ch.getUuid());
                }

                Log.i("CONNECT", "initialConnection");
                if(this.initialConnectTask != null) {
                    mainHandler.removeCallbacks(this.initialConnectTask);
                    this.initialConnectTask = null;
                }

                this.initialConnectTask = new TimeoutTask();
                mainHandler.postDelayed(this.initialConnectTask, 10000L);
                String activationKeyId = "R7_ACT_" + this.macAddress + "_" + this.deviceId;
                String activationDateId = "R7_ACT_TIME_" + this.macAddress + "_" + this.deviceId;
                String activationStateId = "R7_ACT_STATE_" + this.macAddress + "_" + this.deviceId;
                String activationCodeId = "R7_ACT_ACT_" + this.macAddress + "_" + this.deviceId;
                String activationMsgId = "R7_ACT_MSG_ID_" + this.macAddress + "_" + this.deviceId;
                String activationBalId = "R7_CRE_BAL_" + this.macAddress + "_" + this.deviceId;
                String activationBalUpdId = "R7_CRE_UPD_" + this.macAddress + "_" + this.deviceId;
                SharedPreferences s = appContext.getSharedPreferences("uk.rock7.connect", 0);
                if(s.contains(activationKeyId)) {
                    this.activationState = R7ActivationState.values()[s.getInt(activationStateId, 0)];
                    this.activationKey = s.getString(activationKeyId, (String)null);
                    new Date(s.getLong(activationDateId, 0L));
                    s.getString(activationCodeId, (String)null);
                    this.pendingActivationId = (short)s.getInt(activationMsgId, 0);
                    this.activationDate = new Date(s.getLong(activationBalUpdId, 0L));
                    this.creditBalance = s.getInt(activationBalId, 0);
                }

                this.setConnectionState(R7ConnectionState.R7ConnectionStateConnected);
                Boolean request1 = Boolean.valueOf(this.activationState == R7ActivationState.R7ActivationStateActivated);

                String appVersion;
                String url;
                RequestQueueHolder requestWrapper;
                if(request1.booleanValue()) {
                    Uri.Builder builder = Uri.parse(BackendUrls.INSTANCE.getRock7() + BackendPaths.CREDIT + "?").buildUpon();
                    appVersion = "1.4.3";
                    String osVersion = Build.VERSION.RELEASE;
                    builder = builder.appendQueryParameter("key", String.valueOf(this.activationKey));
                    builder = builder.appendQueryParameter("mac", String.valueOf(this.macAddress));
                    builder = builder.appendQueryParameter("v", appVersion);
                    builder = builder.appendQueryParameter("o", osVersion);
                    url = builder.build().toString();
                    Context context = appContext;
                    synchronized (RequestQueueHolder.class) {
                        if (RequestQueueHolder.instance == null) {
                            RequestQueueHolder.instance = new RequestQueueHolder(context);
                        }
                        requestWrapper = RequestQueueHolder.instance;
                    }
                    CreditResponseHandler responseHandler = new CreditResponseHandler(this);
                    requestWrapper.enqueue(url, responseHandler, null);
                }

                if(this.isConnected().booleanValue()) {
                    R7CommandActionRequestType updateStatus = R7CommandActionRequestType.R7CommandActionRequestTypeUpdateMessageStatus;
                    this.enqueueMessages(new Rock7ActionCommand(this.macAddress, (short)0, updateStatus));
                    this.enqueueMessages(new Rock7ActionCommand(this.macAddress, this.deviceId, updateStatus));
                    if(this.isLinkReady().booleanValue()) {
                        Log.i("CONNECT", "RMARMSU");
                        Rock7ActionCommand broadcastUpdate = new Rock7ActionCommand(1099511627775L, (short)-1, updateStatus);
                        this.enqueueMessages(broadcastUpdate);
                    }
                } else {
                    this.notifyStateError();
                }

                if(this.isConnected().booleanValue()) {
                    Rock7ActionCommand batteryUpdate = new Rock7ActionCommand(this.macAddress, this.deviceId, R7CommandActionRequestType.R7CommandActionRequestTypeBatteryUpdate);
                    this.enqueueMessages(batteryUpdate);
                    if(this.batteryRequestCharacteristic != null) {
                        this.gattWriter.read(this.batteryRequestCharacteristic);
                    }
                } else {
                    this.notifyStateError();
                }

                this.gattWriter.read(this.messageStatusCharacteristic);
                this.gattWriter.read(this.outboxCharacteristic);
                this.gattWriter.read(this.serialCharacteristic);

                DeviceSettingsBuilder session = this.deviceSession;
                TextRecord firstOption = session.findOptionByCode(52);
                if(firstOption != null) {
                    session.app.requestCharacteristic(firstOption.uuid);
                } else {
                    Log.i("CONNECTDEVICE", "UNKNOWN IN REQUEST");
                }
                TextRecord secondOption = session.findOptionByCode(53);
                if(secondOption != null) {
                    session.app.requestCharacteristic(secondOption.uuid);
                } else {
                    Log.i("CONNECTDEVICE", "UNKNOWN IN REQUEST");
                }

                Log.w("CONNECT", "enableUsageTimeout");
                this.scheduleUsageTimeout(Boolean.valueOf(true));
                if(this.deviceListener != null && this.deviceListener.get() != null) {
                    this.deviceListener.get().onReady(this.deviceSession, this.activationState, this.lockState);
                }
            }
        } else {
            Log.i("CONNECT", "Not ready yet");
        }
    }

    public static short randomShort() {
        double rando = (new Random()).nextDouble();
        return Double.valueOf(rando * (Math.pow(2.0D, 16.0D) - 1.0D)).shortValue();
    }

    /**
     * Connects to the tracker with this Bluetooth address. The packets carry the low five bytes of
     * the address (Rock7Command.getIdBytes), so macAddress keeps those. The GATT callback goes on
     * from the connection to the services, their reads and tryInitialConnection.
     */
    public final void connect(String address) {
        this.macAddress = Long.parseLong(address.replace(":", ""), 16) & 1099511627775L;
        this.initialized = false;
        this.firmwareRead = false;
        this.statusFlagRead = false;
        this.lockRead = false;
        this.discoveredCharacteristics.clear();
        this.bluetoothDevice = this.bluetoothAdapter.getRemoteDevice(address);
        this.bluetoothGatt = this.bluetoothDevice.connectGatt(appContext, false, this.gattCallback);
        this.gattWriter = new GattOperationQueue(this.bluetoothGatt);
    }

    /**
     * Scans for trackers; onLeScan reports each one found to the scan listener.
     */
    public final void startScan() {
        this.foundDevices.clear();
        this.setConnectionState(R7ConnectionState.R7ConnectionStateDiscovering);
        this.bluetoothAdapter.startLeScan(this.gattCallback);
    }

    public final void stopScan() {
        this.bluetoothAdapter.stopLeScan(this.gattCallback);
        this.setConnectionState(R7ConnectionState.R7ConnectionStateReady);
    }

    /**
     * Ends the initial connection if it did not come up within its time.
     */
    public final class TimeoutTask implements Runnable {
        public void run() {
            DeviceConnection.this.initialConnectTask = null;
            if (!DeviceConnection.this.isConnected()) {
                Log.w("CONNECT", "Initial connection timeout");
                DeviceConnection.this.notifyStateError();
                DeviceConnection.this.disconnect();
            }
        }
    }

    static {
        commandUuid = UUID.fromString("cf17c69c-9d80-4ffb-8fa3-f81a83170cef");
        firmwareUuid = UUID.fromString("d0701859-7e41-47b1-af19-fb305f98ab51");
        imeiUuid = UUID.fromString("4de3e821-2f25-4da0-b696-d06f81f46a52");
        outboxUuid = UUID.fromString("a7a6f930-1ad0-4a68-9d85-1228fc3e5c19");
        deviceNameUuid = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
        hidmeiUuid = UUID.fromString("b266cf58-8aa9-4491-a3e6-4876b4ee6efc");
        lockUuid = UUID.fromString("049e8f08-78a3-443a-9517-58dab1ce721d");
        locationUuid = UUID.fromString("d6f3af9a-cea4-4220-a7ee-8eced1534af3");
        batteryUuid = UUID.fromString("8c0a3f8b-fccb-482a-8406-e6ad57b324f4");
        notifyUuid = UUID.fromString("a84c417a-3380-4a4b-a885-f926a647bb3c");
        gpsRequestUuid = UUID.fromString("9c6edb37-11e7-4055-9fc7-ee27d10d6848");
        iridiumRequestUuid = UUID.fromString("0063046d-51f7-4c5b-be3a-37fce82a5500");
        batteryRequestUuid = UUID.fromString("811ce202-883e-4aea-af13-420353c05f7e");
        linkReadyUuid = UUID.fromString("c7de1b97-882d-4c52-9a79-8f87bd9a9a4f");
        statusFlagUuid = UUID.fromString("0e1cc964-da87-4ba7-9490-05045b1d06ab");
        nameUuid = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
        serialUuid = UUID.fromString("3022c979-a94b-47c6-ad0d-ac1daa39114d");
        versionHashes = new String[]{"2f55d7cf4c8eef2582fd367bcc753cbc", "d3a8dc4b3dd6c9600044307bbf504ca4", "5e532e6935b8775aed80020ac6670c8a", "f9b610cf5baecd95b5d385932b84b8c0", "abe76ebc6011a5c24b912d0184a66b1c", "00a897308194b061f04d5c6fb9c677b1", "aab2d012ad1f197d609cce875dc26235", "e0e7178179f3e655031e923952f7f82b", "429e0259ee1b5e9393782dc8600ffd97", "61b135be0290584db143d108fdae7d6e", "8c588ada3fbc14bd21f24393c226e127", "fdd808d6741149c87a26ab847831f2b9", "2846831230e3059a35bddf92ce6c5191", "4bde45cf1150027a9ac0e949619df32a", "067ecc9533a0f8a8bbce5eb209efa790", "a5955b8da61acaa7c74126900fb90d2e", "98cacd7f347448ce8251ea4b71f4a85c", "0941f6d9ed74ecab83ea367204a22c8e", "bd9a2d750e598b7cd5a9e375281e03bd", "a924f83982a03a602f942e09665b130d", "8705e62a2e1cac9019be882fa020556b", "08e887770d9e974c16b39aa884262332", "b4444d48aa7c5a5ece3ce067c71feabc", "bf8a640e920b712bd902bb0b4671696f", "af088932a6ac9b6f591e7facdc927200", "7c5af63330bc0b6ea8a64d39974ccbe2", "efcdc476bb944e35de5e56b9d5607555", "88c6fd7cd4e2ee14fb4edbab6a24f030", "34430121e5f54ef7c2ea64830e2f993c", "498625844e8e3338182f2a9519f97247", "d8f51a79b8bfe06152889734c82b9763", "077cdadda7262565f4b3cf15588fc7bc", "9c9957c2c4008bead53d519560365943", "cbae10ee4d86090654a20bf163e90c1e", "abc241053530273f06ac1c8127f6075d", "f6333f53192a6243c04ce231e2ebb327", "5e01d4f5adaa621dda7f850b5f482e06", "0eceb2b15fb2694a982faa9374132177", "5e558c8bb298e634c759ccf8e7e48bf1", "fc693c09a16faab7806e64249b419e65", "122af895eb502e35661b5458c3f37ab2", "1c778d91ef0418b0d6d9f9b86fa2dad6", "429b71bf692ff2086bca3c99982dd78f", "1f1ba0df70254f2e9ccc3bc7ba88c836", "007b7154cc2ec1f69464d5ce4959d0a2", "bc922ae18cd7c573b1a5f83e1a2fbce3", "a4fafb274d4da599f36b2f42d23ca33e", "32e7577c094da4615fce453646d6a403", "a239dc94471980d660de196dd0fdccea", "00bb1bc07bcde6dc7f5b046643323ac7", "7ff3a3bc1d4b2baa333910ebccf26868", "19b1556afc2a38e80bb395d676c7e7e5", "5c7338074dc758a9bdb446ea64337904", "bbc615b279a5d0b50d09184b67548530", "d253593d60c19a516ff87f04ac112b8c", "f82786a2b7a85e9da75602ef43895491", "fcbd8d6df2e5ee8512b0fd98a02305bc", "908c0b4f8e6e721f18d2af994431aec5", "d630f0cf10f1da782fcc420793f255ec", "5dcf999f5552ba50ebab82427196f856", "5aed05eac94c9b7d695e54d5069a2450", "3ab6120bcf746a0a599053c32afc2ffd", "74a42e34a3559a6c43a3615229227d5a", "8dafcd8fe99e184aaae814eb17939f73", "9cc2e7af05b9ddc69065e631fbe9392e", "714e337be3e9d80bf6f1664a8ffda010", "8c6aa6c5cef87be4e22bcc8223fd1db9", "719f9949bc657f7df8adedb96dbe869a", "35a0dbb47f6fddb9c84bea07ae028d36", "a752e6d1a9f5aa8d500f2614769ff841", "6ca23ad8ddc7350f74bff63393552f2a", "5f47464cb92e6bacc6a9bd6155e34e37", "8e09987b51708129b6628adda93ea283", "329426dec906a35ee318fec9a09c455d", "e7a65894285f4fd73fa5ff1b585c302c", "2e1a74139f76e17f0132f86a8e9c81a4", "2a6be26df8e7f8a9594778819eea2449", "17b78ea9f8173e6fb2b99386b581652b", "6c6ef9337f747aa9499463b22225d9e0", "5307a480070689c701e7313ab254bb67", "d9f47f341bd2d7ef6e12c8b8dfd0e721", "44b9d7cb7aa71b767c1b4beb97b0d073", "d1f65828d71c6ba2665c0cb00bd14ca2", "36e0355b6dd6da92b56bd6d6619809fa", "74defe8083daa3029de2069fd34f052e", "7101147ae0c3a81c957a5651f28ce408", "d9b42915fa81d77bf26e45b8aaf9cfdb", "13006eeb4783786f5be341bc4802b8d6", "e50a0a8a94df91f5444c8713e2a43f09", "8d5ed0bb14379663d09879f0dfc6ae2d", "a865c8ecf32ddb6f7fc48ee947d205cc", "e761c9d86cab64e4f0b966133d581a1c", "1ad070536e79cd6e3fb4076ae30e488b", "d5bc7459cc0bf2f62722bb10f910626b", "b397bda2eb9ce3e426a4b13b39966ae9", "4ca7f39afc406429bf4fbe03e626acf5", "1061177f4b431b2f0d952d804c7798b5", "7de2c84eb54adec9d1b651f1dcc29906", "2d8578aa0cc7d8c9dd571aabbfa89583", "8a343f0139e8d5ca260bd9e463b3f3c0", "1fa0875a7471067a37edcd76d38b91b5", "312e1e7386532253cdbadf9f2a574bb1", "1450fdf5c295e51e39869a630e9783d7", "bf873edc8b7e82638c18db3b6a7e9616", "2678301d8ba6f8dc10ef1a851adb1288", "9a7087ca41ab6b14e6cbe02f4700fae8", "8266331713422103bfecfb043e175ad3", "420cb2aff7976ebf4af87bef35d37c73", "f42065140f6d4329588c95b53fcecccb", "63debc62ac1422715056a606531d767b", "7069faab785edd83818df990a85ef8c5", "bfd1f4c1a1f089669e04b8706df23dc8", "531cf4da630df3c4ad79f56186154cc5", "1e707aa5666d89e28e8c868b585890dd", "c754d10165293a7664db444e01b1f894", "8749a9845fa8154605a22ce820bb7fc7", "9720252825f66b6c93d4920f47ab0dff", "c226838b8374c5ef25df05d1a83a8691", "7c7bfe5a9d05a10c42bad9c9f3bdfc98", "065db86e6a397c07d3d8897d2d349831", "bda1c358c7bbb4d6c2f3ab2537959f13", "460db1845f3b1cdded467921754bea2c", "8b43957830bdcdd60885470740a08928", "0a7862ae0a7aa68e4a07aa060830506b", "bb44d9097cf7f9ea5ed13ac9ba79b780", "644450ad097efe03f916adad3a7613d8", "3083ee4ddc0dc0046d29a7c168a90b39", "cd5e7c66b8bb1d09d31ef36ca0db31dd", "bf16d044bc5611c99158e22e1087fda6", "6e61a0523ee1a3283bca72de147279ed", "609a3ac6032be9d5a51417f05c7343fe", "107abea0ee0c7f04c3331aff97ac0379", "e8fa0e0e258d8ae562e3e634618c8596", "3ccda406cd2edc8fcce0c7df6c7eb440", "5be0454e1b6c4c3e5130251bff72250c", "9b161812a5ec117def5a14650aee2c21", "3643ec29b43fb7ea1f75b8ac604bcc87", "cbe16b451e5c1c98f5297c705a010cb0", "063eecb72b1d27f1fc56cd0a03f52f71", "fce0f64ac8e15321ecfb7e9084d3e320", "c43e91f026d3fdffd9ff54dc2961711c", "91d7a0f660b755f2e289116bae47b002", "746db48f9d9e4e5b78c9064ae75e96c6", "a966b9c3b18946f8ae9d991af8f73b82", "2f483ee7aa1922a63d0efda3cc295031", "5180dbbc89939b27b94bcdc18e37e45d", "a7e0957187c66135a3ddc7b2f5b239d3", "56cd65427d02007f4d288d7f5d551487", "e1919359bbda766e7e7eade33e470b73", "6cafa1185857bb4dfa67692479f36b60", "44c972e4adb48fb6063cac8bc3003142", "02d721d47c57ff0bea0be589ef121eb4", "5472675c8c611914b1957686da43e9b2", "708cbef52623a20657074806fb2ad573", "81b2264ebeea8b3aea1b6f1c16124c16", "5e918f4ceaae7fe0bf117e47187713d7", "ef257b2bd287397d9941ec0939160dc0", "e82b36e9210d487ac356daa09f929cc6", "8f3f4dea8d7b086bbe6ca88559834aac", "a76cf8c230aab104753328d3163a365e", "bbdf72d55d74f1c0b0bba44f78ac544d", "8dbb9dfc848b2cdc8285d445caaced6a", "b5feb33f40eae72cbaaca3f0187e9462", "943bf55c5341fd3e3c90c1f1b67a8481", "6fcbf2d4c19bc0b1a9ea83270c276e88", "bb92fb308f419ae63964b77a00f8f92a", "9297739a6c9adaf5f29af0ce0a585e70", "4fedfcae07384b5e88866f14a55b96ed", "9f4423d30e33f9a2d4fb26d6cb30d4e9", "c9d2ac254f8a3892dbe02fe35c35bfea", "318b413e80a42d3606ff6649134cc615", "abf9372d5a7b8e53636eddf5a8dfe26d", "c87c6613ec52c91503a9dc110a44827e", "b342480ea26a4a47305714220e749ca3", "a35cb10f0f0f3c7ea7d49aa296bbe5ca", "19b2332bd21484b414448151167815b6", "629bf806eca7593689532ccb1629b00f", "09932ae68e83fc740ebcfd07fbe57007", "51287c3f8cb5f52d8919e5f7c9270a7a", "6e3da1f0d4a2ca3958051ab0339e71ad", "afade2a83dda605d0554b245a3c66667", "0ccee9cdcb438c87df56040487d783aa", "0c31a07b4b44d7e66f6ac40cded09b6f", "58390c883f3a149fdbf2753c9cc70a8c", "2130557e21c4e6af2663bd865c2c2c01", "efbcd310148e68e7a168a07738f7ef21", "2bd6f8ac3e956c875630d207cd8321e4", "e4e3a7fae9303e666c283e7158c739a3", "91d644229af0f6287e2c9639144e5add", "5a1d875ef81933203d701616f0527d8f", "12eeaca42351fa2180bb50350e778be8", "95489cf2fddf7a4c6b5c924224753127", "db6db62d9353e0e1d89becac25189641", "780bf20b69421c74608af8b96e71d755", "e7b5a970cfe860b3abf1ebaa2d4fd478", "21d17e25310717bfbe421a095b6cb9f3", "b3e8e1e0c4126f0b85f616aaf58ba22f", "c77f0a0268338fe45a68f7d581cf2f5b", "a18a15fb910a8983d7a51532aa23c853", "f2ed080389078b3fbea5b448f1bd2438", "838408bbdcad583ba8a2c84439880c9b", "b92bc91406a0cf0cc800eaea72bbf2c3", "8aafc572de76921aea7528abe775a53a", "b7e85821836438c50cd1ed3772ae4352", "95d610bf881737c0a5357b520d81fdae", "84c156bc88570cd5ce05ce8baf034e4d", "02742d1878b505ee367a47f22d3852f0", "d8bc96be8c643118660142bd6ccace50", "c0541bd5fc2b884dd32309da7703053c", "c8b4d1ca536ee30ff39bd1903a356492", "011af9cffb6225187e2164b2128ba127", "982c8a1dce3d2365e325e7d943bd1c8b", "a197b33412f7749e4830f7693093827c", "dbf47aeb0db228a579bb80880169d639", "b6bdea7dd29f3c78735e8e1b7d6f8453", "ff540498e0aaccb5b938289befc2de17", "e9846a7423afb81970773308413ee37a", "c949f561a315ffd258ea6e4e5e2cc419", "e3efbf09ffa91416d3bec2cb68a7e712", "3e048897486ce1bec7798e470fd85bc6", "00932c1e5d955ac1f3946740154bc39c", "00ab6f0c2cb278a2fed2eb97a66268d3", "4a9cb2800e9e4c69f1664701a21b6441", "d5ec44af390201688d7c2f6fa827e835", "ee217ea43d21ddddd50c840bc608500c", "a4aba16726129221af4ae5c132bfc953", "38d8fff97120ad7b543a8cf179e98ab3", "c19789551180509a6fa0699a2333e8ad", "3f7f43b66773788a938493fb65becb77", "486d8b1af72cd9ffc2f50639c001327a", "9f4c4ffaced660b70ef1750af6b257a2", "370e5e05bec6775c0f79a8afe3e1e640", "c42017f9abeba544578a47eec56318e9", "5b1b63e6e039312dddaa907fef4d266b", "f7f88ba9da428dc491c24c8e446316b0", "46433e54a48994ce5dbe3f503181f6ab", "976baad392a31557a02a6aeef2a61ed7", "7408e7861ff4d4128cc93ddcc94b24fd", "21dfbcc058b9a643f5b8a9a8ddc1d0c0", "962dea1eba4687013da86e12edd06a69", "b03cf2cec525bfc3ea19cdff17ca8e70", "50ca6fb7e933fdfb4d95bfdcaa91df93", "51c3c25b4ee1fcaf5b9fd02d6b10347a", "5c9660db1287912d7f7fe9960d198aa4", "b6f444e6a867bcfc219fb19609d7ac21", "82e5e8f0da8549a6642a87a026454540", "2c3e5f85239506d6457f8ed4e947c258", "af9f66e46da6a4cd7c8d4d38dd3038d9", "4787aaabe88df4d15b54aa4fe4696f4f", "9909567e86d57e4ce67dbd593e3a6e29", "bbe462d56814a3c7b49cf7312845225f", "c07fa639475922bf9a93613c9c6edf91", "c92008fdb811da103bedcdd802757325", "5dcd1a5d4bdf8678cc17db3005356cdd", "40f77abfef040444d120ee3efed640d1", "a119dea9f5d437324731c07a0e6c0483"};
    }

    public final class GattCallback extends BluetoothGattCallback implements BluetoothAdapter.LeScanCallback {

        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            Boolean supported = Boolean.valueOf(!TextUtils.isEmpty(device.getName()) && !TextUtils.isEmpty(device.getAddress()) && (device.getAddress().startsWith("00:07:80") || device.getAddress().startsWith("88:6B:0F") || device.getAddress().startsWith("CC:CC:CC") || device.getAddress().startsWith("68:0A:E2") || device.getAddress().startsWith("84:71:27")));
            if(supported.booleanValue()) {
                if(!this.getConnection().foundDevices.contains(device)) {
                    this.getConnection().foundDevices.add(device);
                    if(this.getConnection().scanListener != null && this.getConnection().scanListener.get() != null) {
                        mainHandler.post(new Runnable() {
                            public void run() {
                                ((ScanListener)GattCallback.this.getConnection().scanListener.get()).onDeviceFound(device.getAddress(), device.getName());
                            }
                        });
                    }
                }
            }

        }

        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            Log.e("CONNECT", "OCSC");
            mainHandler.post(new Runnable() {
                public void run() {
                    Log.i("CONNECT", "onConnectionStateChange - status: " + status + " - new state: " + newState);
                    String stateDescription;
                    if(status == 0) {
                        if(newState == 2) {
                            Log.i("CONNECT", "Connected");
                            GattCallback.this.getConnection().deviceName = gatt.getDevice().getName();
                            gatt.discoverServices();
                            return;
                        }
                        if(newState != 0) {
                            return;
                        }
                        stateDescription = "Disconnected";
                    } else {
                        stateDescription = "ERROR OF SORTS";
                    }
                    Log.i("CONNECT", stateDescription);
                    GattCallback.this.getConnection().disconnect();

                }
            });
        }

        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.d("CONNECT", "onDescriptorRead");
        }

        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            final int stat = status;
            mainHandler.post(new Runnable() {
                public void run() {
                    Log.d("CONNECT", "onDescriptorWrite " + stat);
                    if(DeviceConnection.this.gattWriter != null) {
                        DeviceConnection.this.gattWriter.operationCompleted();
                    }

                }
            });
        }

        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            mainHandler.post(new Runnable() {
                public void run() {
                    Iterator<BluetoothGattService> services = gatt.getServices().iterator();

                    while(services.hasNext()) {
                        BluetoothGattService service = services.next();

                        for(BluetoothGattCharacteristic c : service.getCharacteristics()) {
                            if(c.getUuid().equals(DeviceConnection.firmwareUuid)) {
                                GattCallback.this.getConnection().firmwareRequestCharacteristic = c;
                                GattCallback.this.getConnection().gattWriter.setIndication(c, Boolean.valueOf(true));
                            }

                            if(c.getUuid().equals(DeviceConnection.outboxUuid)) {
                                GattCallback.this.getConnection().outboxCharacteristic = c;
                                GattCallback.this.getConnection().gattWriter.setIndication(c, Boolean.valueOf(true));
                            }

                            if(c.getUuid().equals(DeviceConnection.notifyUuid)) {
                                GattCallback.this.getConnection().notifyCharacteristic = c;
                                GattCallback.this.getConnection().gattWriter.setNotification(c, Boolean.valueOf(true));
                            }

                            if(c.getUuid().equals(DeviceConnection.imeiUuid)) {
                                GattCallback.this.getConnection().messageStatusCharacteristic = c;
                                GattCallback.this.getConnection().gattWriter.setNotification(c, Boolean.valueOf(true));
                            }

                            if(c.getUuid().equals(DeviceConnection.lockUuid)) {
                                GattCallback.this.getConnection().lockCharacteristic = c;
                            }

                            if(c.getUuid().equals(DeviceConnection.locationUuid)) {
                                GattCallback.this.getConnection().locationCharacteristic = c;
                            }

                            if(c.getUuid().equals(DeviceConnection.deviceNameUuid)) {
                                GattCallback.this.getConnection().firmwareCharacteristic = c;
                            }

                            if(c.getUuid().equals(DeviceConnection.nameUuid)) {
                                GattCallback.this.getConnection().nameCharacteristic = c;
                            }

                            if(c.getUuid().equals(DeviceConnection.serialUuid)) {
                                GattCallback.this.getConnection().serialCharacteristic = c;
                            }

                            if(c.getUuid().equals(DeviceConnection.commandUuid)) {
                                GattCallback.this.getConnection().commandWriteCharacteristic = c;
                            }

                            if(c.getUuid().equals(DeviceConnection.hidmeiUuid)) {
                                GattCallback.this.getConnection().imeiCharacteristic = c;
                            }

                            if(c.getUuid().equals(DeviceConnection.batteryUuid)) {
                                GattCallback.this.getConnection().batteryCharacteristic = c;
                            }

                            if(c.getUuid().equals(DeviceConnection.batteryRequestUuid)) {
                                GattCallback.this.getConnection().batteryRequestCharacteristic = c;
                            }

                            if(c.getUuid().equals(DeviceConnection.linkReadyUuid)) {
                                GattCallback.this.getConnection().linkReadyCharacteristic = c;
                                GattCallback.this.getConnection().gattWriter.read(c);
                            }

                            if(c.getUuid().equals(DeviceConnection.statusFlagUuid)) {
                                GattCallback.this.getConnection().statusFlagCharacteristic = c;
                                GattCallback.this.getConnection().gattWriter.read(c);
                            }

                            GattCallback.this.getConnection().discoveredCharacteristics.add(c);
                        }
                    }

                    if(GattCallback.this.getConnection().firmwareCharacteristic != null) {
                        GattCallback.this.getConnection().gattWriter.read(GattCallback.this.getConnection().firmwareCharacteristic);
                    }
                }
            });
        }

        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            mainHandler.post(new Runnable() {
                public void run() {
                    if(status == 0) {
                        if(GattCallback.this.getConnection().gattWriter != null) {
                            GattCallback.this.getConnection().gattWriter.operationCompleted();
                        }

                        characteristic.getValue();
                        DeviceConnection.handleCharacteristic(GattCallback.this.getConnection(), characteristic);
                    } else {
                        Log.e("CONNECT", "onCharacteristicRead error " + status);
                    }

                }
            });
        }

        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            mainHandler.post(new Runnable() {
                public void run() {
                    if(status == 0 && GattCallback.this.getConnection().commandWriteCharacteristic != null && characteristic.equals(GattCallback.this.getConnection().commandWriteCharacteristic)) {
                        QueuedMessage msg = (QueuedMessage) GattCallback.this.getConnection().commandQueue.current;
                        if(msg == null || !msg.last.booleanValue()) {
                            GattCallback.this.getConnection().processCommandQueue();
                        }
                    }

                    if(GattCallback.this.getConnection().gattWriter != null) {
                        GattCallback.this.getConnection().gattWriter.operationCompleted();
                    }

                }
            });
        }

        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            mainHandler.post(new Runnable() {
                public void run() {
                    BluetoothGattCharacteristic nc = GattCallback.this.getConnection().notifyCharacteristic;
                    if(nc != null && characteristic.equals(nc)) {
                        short command = ByteBuffer.wrap(GattCallback.this.getConnection().notifyCharacteristic.getValue()).getShort();
                        if(GattCallback.this.getConnection().gattWriter != null) {
                            switch(command) {
                                case 11:
                                case 12:
                                    Log.i("CONNECT", "REQ FIRM");
                                    GattCallback.this.getConnection().gattWriter.read(GattCallback.this.getConnection().firmwareCharacteristic);
                                    return;
                                case 15:
                                case 16:
                                    Log.i("CONNECT", "REQ GPS");
                                    GattCallback.this.getConnection().requestCharacteristic(DeviceConnection.gpsRequestUuid);
                                    return;
                                case 19:
                                case 20:
                                    Log.i("CONNECT", "REQ IRIDIUM");
                                    GattCallback.this.getConnection().requestCharacteristic(DeviceConnection.iridiumRequestUuid);
                                    return;
                                case 39:
                                case 40:
                                    Log.i("CONNECT", "REQ LOCK");
                                    GattCallback.this.getConnection().gattWriter.read(GattCallback.this.getConnection().lockCharacteristic);
                                    return;
                                case 83:
                                case 84:
                                    Log.i("CONNECT", "REQ LOC");
                                    GattCallback.this.getConnection().gattWriter.read(GattCallback.this.getConnection().locationCharacteristic);
                                    return;
                                case 87:
                                case 88:
                                    Log.i("CONNECT", "REQ IMEI");
                                    GattCallback.this.getConnection().gattWriter.read(GattCallback.this.getConnection().imeiCharacteristic);
                                    return;
                                case 106:
                                case 107:
                                    GattCallback.this.getConnection().gattWriter.read(GattCallback.this.getConnection().batteryCharacteristic);
                                    return;
                                case 201:
                                case 202:
                                    GattCallback.this.getConnection().requestCharacteristic(DeviceConnection.batteryRequestUuid);
                                    return;
                                case 217:
                                case 221:
                                case 225:
                                case 228:
                                case 231:
                                    if(command != 231) {
                                        return;
                                    }
                                    if(GattCallback.this.getConnection().deviceListener == null || GattCallback.this.getConnection().deviceListener.get() == null) {
                                        return;
                                    }

                                    Log.i("CONNECT", "GPRS NOTIFY");
                                    GattCallback.this.getConnection().requestCharacteristic(GattCallback.this.getConnection().deviceSession.findOptionById(217).uuid);
                                    GattCallback.this.getConnection().requestCharacteristic(GattCallback.this.getConnection().deviceSession.findOptionById(221).uuid);
                                    GattCallback.this.getConnection().requestCharacteristic(GattCallback.this.getConnection().deviceSession.findOptionById(225).uuid);
                                    GattCallback.this.getConnection().requestCharacteristic(GattCallback.this.getConnection().deviceSession.findOptionById(228).uuid);
                                    GattCallback.this.getConnection().requestCharacteristic(GattCallback.this.getConnection().deviceSession.findOptionById(231).uuid);
                                    return;
                                default:
                                    if(command > 255) {
                                        TextRecord option = GattCallback.this.getConnection().deviceSession.findOptionById(command);
                                        if(option == null) {
                                            Log.d("CONNECT", "Don\'t know attribute" + command);
                                        } else {
                                            GattCallback.this.getConnection().requestCharacteristic(option.uuid);
                                        }
                                    }
                            }
                        }
                    } else {
                        characteristic.getValue();
                        DeviceConnection.handleCharacteristic(GattCallback.this.getConnection(), characteristic);
                    }
                }

            });
        }

        private DeviceConnection getConnection() {
            return DeviceConnection.this;
        }
    }
}
