package app.cellular;

import app.context.Checks;

import java.nio.ByteBuffer;
import java.util.Arrays;

import uk.rock7.connect.enums.R7CommandType;
import unnamed.Rock7Command;

/**
 * A message for the tracker to send by satellite: one SendMessage frame (length, command, 5-byte
 * address, application id, message id, the payload, checksum) cut into the 20-byte packets the
 * command characteristic takes, the last one padded with zeros. The message id is the command's
 * status, which the SDK reports progress and delivery under.
 */
public final class DeviceMessage extends Rock7Command {
	private static final int PACKET_SIZE = 20;

	/** The tracker can send the compact message format (capability 19); kept with the message. */
	public final boolean compact;

	public DeviceMessage(long id, short sequence, short messageId, byte[] payload, boolean compact) {
		super(R7CommandType.R7CommandTypeSendMessage, id, sequence);
		this.status = messageId;
		this.payload = payload;
		this.compact = compact;
		short commandLength = (short) (11 + payload.length);
		ByteBuffer frame = ByteBuffer.allocate(commandLength + 2);
		frame.putShort(commandLength);
		frame.put(getCommandCode());
		frame.put(getIdBytes());
		frame.put((byte) sequence);
		frame.putShort(messageId);
		frame.put(payload);
		frame.putShort(Checks.checksum(commandLength, frame.array()));
		byte[] bytes = frame.array();
		for (int offset = 0; offset < bytes.length; offset += PACKET_SIZE) {
			this.messages.add(Arrays.copyOf(Arrays.copyOfRange(bytes, offset, Math.min(offset + PACKET_SIZE, bytes.length)), PACKET_SIZE));
		}
	}
}
