package uk.rock7.connect.enums;

/**
 * The command of a Rock7 packet. The ordinal is the command byte on the wire: Rock7Command sends
 * ordinal() and DeviceConnection decodes values()[byte]. The code names no byte values, so the
 * order is inferred: it is the order in which DeviceConnection.handleCommandResponse tests the
 * types.
 */
public enum R7CommandType {
    R7CommandTypeGetNextMessage,
    R7CommandTypeSendMessage,
    R7CommandTypePin,
    R7CommandTypeAcknowledgeMessageStatus,
    R7CommandTypeSendFileSegment,
    R7CommandTypeActionRequest,
    R7CommandTypeDeleteMessage,
    R7CommandTypeInternal,
    R7CommandTypeGenericAlert,
    R7CommandTypeSerialDump,
    R7CommandTypeGetGprsConfig,
    R7CommandTypeSetGprsConfig,
    R7CommandTypeGetParameter,
    R7CommandTypeSetParameter,
    R7CommandTypeTrackerStatus,
    R7CommandTypeGetLogListing,
    R7CommandTypeGetLogIndex,
    R7CommandTypeGetLogSegment
}
