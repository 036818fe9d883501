package unnamed;

import app.context.Checks;

import java.nio.ByteBuffer;

import uk.rock7.connect.enums.R7CommandActionRequestType;
import uk.rock7.connect.enums.R7CommandType;

/**
 * A one-packet command about a message or an action, in the header layout the tracker answers
 * with: length, command, 5-byte address, application id, then a 2-byte field, then the checksum.
 */
public final class Rock7ActionCommand extends Rock7Command {

	/**
	 * Deletes a message the tracker holds for the application.
	 */
	public Rock7ActionCommand(long id, short sequence, short messageId) {
		super(R7CommandType.R7CommandTypeDeleteMessage, id, sequence);
		this.messages.add(packet(messageId));
	}

	/**
	 * Asks the tracker for an action. The action's ordinal goes in the high byte of the 2-byte
	 * field, where the answer carries it back (DeviceConnection.handleCommandResponse).
	 */
	public Rock7ActionCommand(long id, short sequence, R7CommandActionRequestType action) {
		super(R7CommandType.R7CommandTypeActionRequest, id, sequence);
		this.messages.add(packet((short) (action.ordinal() << 8)));
	}

	private byte[] packet(short field) {
		short commandLength = 0xB;
		ByteBuffer payload = ByteBuffer.allocate(20);
		payload.putShort(commandLength);
		payload.put(getCommandCode());
		payload.put(getIdBytes());
		payload.put((byte) sequence);
		payload.putShort(field);
		payload.putShort(Checks.checksum(commandLength, payload.array()));
		return payload.array();
	}
}
