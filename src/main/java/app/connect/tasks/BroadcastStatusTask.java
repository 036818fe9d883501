package app.connect.tasks;

import listeners.MessageStatusListener;

import uk.rock7.connect.enums.R7MessageStatus;

/**
 * The tracker's outbox reports that a broadcast message (application -1) left it: acknowledges the
 * status update at the broadcast address and tells the message listener.
 */
public final class BroadcastStatusTask implements Runnable {
    private final DeviceConnection connection;
    private final short messageId;

    public BroadcastStatusTask(DeviceConnection connection, short messageId) {
        this.connection = connection;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        connection.sendStatusUpdate(1099511627775L, messageId, (short) -1);
        MessageStatusListener listener = connection.messageStatusListener != null ? connection.messageStatusListener.get() : null;
        if (listener != null) {
            listener.onMessageStatus(messageId, R7MessageStatus.R7MessageStatusTransmitted);
        }
    }
}
