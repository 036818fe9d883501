package app.connect.tasks;

import listeners.MessageStatusListener;

import uk.rock7.connect.enums.R7MessageStatus;

/**
 * The tracker's outbox reports that one of this app's messages left it: acknowledges the status
 * update, as DeviceConnection does for the activation app, and tells the message listener.
 */
public final class MessageStatusTask implements Runnable {
    private final DeviceConnection connection;
    private final short messageId;
    private final long macAddress;
    private final short app;

    public MessageStatusTask(DeviceConnection connection, short messageId, long macAddress, short app) {
        this.connection = connection;
        this.messageId = messageId;
        this.macAddress = macAddress;
        this.app = app;
    }

    @Override
    public void run() {
        connection.sendStatusUpdate(macAddress, messageId, app);
        MessageStatusListener listener = connection.messageStatusListener != null ? connection.messageStatusListener.get() : null;
        if (listener != null) {
            listener.onMessageStatus(messageId, R7MessageStatus.R7MessageStatusTransmitted);
        }
    }
}
