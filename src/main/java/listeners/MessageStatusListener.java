package listeners;

import uk.rock7.connect.enums.R7MessageStatus;

/**
 * Hears the messages sent through the tracker and those it received. DeviceConnection calls it
 * on its main handler.
 */
public interface MessageStatusListener {
    void onMessageProgress(short messageId);

    void onMessageSent(short messageId);

    void onMessageReceived(short messageId, byte[] payload);

    void onQueueEmpty();

    void onMessageStatus(short messageId, R7MessageStatus status);
}
