package unnamed;

import uk.rock7.connect.enums.R7CommandType;

/**
 * One packet of a command in the SDK's write queue: packet index of count, 1-based, and the id of
 * the message it belongs to (0 for none).
 */
public final class QueuedMessage {
    public final byte[] data;
    public final short messageId;
    public final int index;
    public final int count;
    public final R7CommandType commandType;
    /** The last packet of its command: the queue then waits for the tracker's answer. */
    public Boolean last = Boolean.FALSE;

    public QueuedMessage(byte[] data, short messageId, int index, int count, R7CommandType commandType) {
        this.data = data;
        this.messageId = messageId;
        this.index = index;
        this.count = count;
        this.commandType = commandType;
    }
}
