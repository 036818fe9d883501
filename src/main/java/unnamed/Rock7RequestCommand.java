package unnamed;

import app.context.Checks;

import java.nio.ByteBuffer;

import uk.rock7.connect.enums.R7CommandType;

/**
 * Asks the tracker for the value of a parameter; the answer carries the parameter id in its
 * message id field (DeviceConnection.handleCommandResponse).
 */
public final class Rock7RequestCommand extends Rock7Command {

	public Rock7RequestCommand(long id, short sequence, short parameterId) {
		super(R7CommandType.R7CommandTypeGetParameter, id, sequence);
		short commandLength = 0xB;
		ByteBuffer payload = ByteBuffer.allocate(20);
		payload.putShort(commandLength);
		payload.put(getCommandCode());
		payload.put(getIdBytes());
		payload.put((byte) sequence);
		payload.putShort(parameterId);
		payload.putShort(Checks.checksum(commandLength, payload.array()));
		this.messages.add(payload.array());
	}
}
