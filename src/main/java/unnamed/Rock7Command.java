package unnamed;

import java.util.ArrayList;

import uk.rock7.connect.enums.R7CommandType;

/**
 * Base for a Rock7 command and its encoded packets.
 */
public class Rock7Command {
	/**
	 * The type of the command.
	 */
	public final R7CommandType commandType;

	/**
	 * The device id, encoded as five bytes.
	 */
	public final long id;

	/**
	 * The command sequence.
	 */
	public final short sequence;

	/**
	 * The message status; 0 unless set.
	 */
	public short status;

	/**
	 * The encoded packets of this command.
	 */
	public ArrayList<byte[]> messages;

	/**
	 * A one byte header.
	 */
	public byte[] header;

	public byte[] payload;

	/**
	 * @param commandType the type of the command.
	 * @param id the device id.
	 * @param sequence the command sequence.
	 */
	public Rock7Command(R7CommandType commandType, long id, short sequence) {
		this.commandType = commandType;
		this.id = id;
		this.sequence = sequence;
		this.status = 0;
		this.messages = new ArrayList<>();
		this.header = new byte[1];
	}
	
	/**
	 * Encodes the lower five bytes of the id, most significant first.
	 */
	public final byte[] getIdBytes() {
		byte[] bytes = new byte[5];
		// Only bits 0 to 39 are sent, most significant first; id 0x0102030405 gives 01 02 03 04 05
		// and higher bits are dropped.
		bytes[0] = (byte)((id >> 32) & 0xFF);
		bytes[1] = (byte)((id >> 24) & 0xFF);
		bytes[2] = (byte)((id >> 16) & 0xFF);
		bytes[3] = (byte)((id >> 8) & 0xFF);
		bytes[4] = (byte)((id >> 0) & 0xFF);
		return bytes;
	}
	
	/**
	 * @return the command type's ordinal as a byte.
	 */
	public final byte getCommandCode() {
		// The byte is the enum ordinal, so reordering R7CommandType constants changes every
		// encoded packet.
		return (byte) this.commandType.ordinal();
	}
}
