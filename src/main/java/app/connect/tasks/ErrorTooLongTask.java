package app.connect.tasks;

import listeners.MessageStatusListener;

import uk.rock7.connect.enums.R7MessageStatus;

/**
 * Tells the message listener the message is too long to send, so it was not queued.
 */
public final class ErrorTooLongTask implements Runnable {
    private final DeviceConnection connection;
    private final short messageId;

    public ErrorTooLongTask(DeviceConnection connection, short messageId) {
        this.connection = connection;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        MessageStatusListener listener = connection.messageStatusListener != null ? connection.messageStatusListener.get() : null;
        if (listener != null) {
            listener.onMessageStatus(messageId, R7MessageStatus.R7MessageStatusErrorToolong);
        }
    }
}
