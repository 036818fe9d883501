package unnamed;

import app.context.Checks;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.rock7.connect.enums.R7CommandType;

/**
 * Rock7 commands that encode their packet on construction.
 */
public final class Rock7CommandBuilder extends Rock7Command {

	/**
	 * @param id the device id
	 * @param sequence the command sequence
	 */
	public Rock7CommandBuilder(long id, short sequence) {
		super(R7CommandType.R7CommandTypeGetNextMessage, id, sequence);
		// Variant is assigned before buildPayload, which switches on it; until then the final
		// field still reads 0.
		this.variant = 2;
		this.messages = new ArrayList<>();
		this.messages.add(buildPayload());
	}
	
	/**
	 * @param id the device id
	 * @param sequence the command sequence
	 * @param status the message status
	 * @param variant 1 for a send message command, else an acknowledge message status command
	 */
	public Rock7CommandBuilder(long id, short sequence, short status, int variant) {
		super(variant == 1 ? R7CommandType.R7CommandTypeSendMessage : R7CommandType.R7CommandTypeAcknowledgeMessageStatus,
				id, sequence);
		this.variant = variant;
		if(variant == 1) {
			this.status = status;
			this.messages = new ArrayList<>();
			this.messages.add(buildPayload());
		} else {
			this.messages = new ArrayList<>();
			// Length counts the bytes before the checksum: 2 length + 1 code + 5 id + 1 sequence +
			// 2 status = 11.
			short commandLength = 0xB;
			// Every packet is the full 20-byte backing array, big-endian, with unused bytes left
			// zero.
			ByteBuffer payload = ByteBuffer.allocate(20);
			payload.putShort(commandLength);
			payload.put(getCommandCode());
			payload.put(getIdBytes());
			// Only the low 8 bits of the sequence are sent.
			payload.put((byte) sequence);
			payload.putShort(status);
			// The checksum is computed before its own bytes are written, so those positions are
			// still zero in its input.
			payload.putShort(Checks.checksum(commandLength, payload.array()));
			this.messages.add(payload.array());
		}
	}

	/**
	 * @param id the device id.
	 * @param sequence the command sequence.
	 */
	public Rock7CommandBuilder(long id, short sequence, int i) {
		super(R7CommandType.R7CommandTypePin, id, sequence);
		this.variant = 3;
		this.messages = new ArrayList<>();
		// 2 + 1 + 5 + 1 + 2 + 2 = 13 bytes before the checksum; the same two-byte value is written
		// twice.
		short commandLength = 0xD;
		ByteBuffer payload = ByteBuffer.allocate(20);
		payload.putShort(commandLength);
		payload.put(getCommandCode());
		payload.put(getIdBytes());
		payload.put((byte) sequence);
		payload.putShort((short) 1234);
		payload.putShort((short) 1234);
		payload.putShort(Checks.checksum(commandLength, payload.array()));
		this.messages.add(payload.array());
	}

	/**
	 * Builds the packet for the send message or get next message variant.
	 *
	 * @return the built payload as a byte array.
	 */
	public final byte[] buildPayload() {
		// Any variant other than 1 gets the 9-byte get-next-message layout: length, code, id and
		// sequence.
		switch (variant){
			case 1 -> {
				// 2 + 1 + 5 + 1 + 2 + 1 + 1 = 13 bytes before the checksum; here status comes
				// before the sequence byte.
				short commandLength = 0xD;
				ByteBuffer payload = ByteBuffer.allocate(20);
				payload.putShort(commandLength);
				payload.put(getCommandCode());
				payload.put(getIdBytes());
				payload.put((byte) 0x0);
				payload.putShort(status);
				payload.put((byte) sequence);
				payload.put((byte) 2);
				payload.putShort(Checks.checksum(commandLength, payload.array()));
				return payload.array();
			}
			default -> {
				short commandLength = 0x9;
				ByteBuffer payload = ByteBuffer.allocate(20);
				payload.putShort(commandLength);
				payload.put(getCommandCode());
				payload.put(getIdBytes());
				payload.put((byte) sequence);
				payload.putShort(Checks.checksum(commandLength, payload.array()));
				return payload.array();
			}
		}
	}

	public final int variant;
}
