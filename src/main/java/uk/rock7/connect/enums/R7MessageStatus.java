package uk.rock7.connect.enums;

/**
 * Delivery status of a message. The ordinal is stored with each status row (RockConnectImpl) and
 * read back by MessageLogAdapter; the order is the one RockConnectImpl lists them in.
 */
public enum R7MessageStatus {
    R7MessageStatusPending,
    R7MessageStatusQueuedForTransmission,
    R7MessageStatusTransmitting,
    R7MessageStatusTransmitted,
    R7MessageStatusReceived,
    R7MessageStatusReceivedByDevice,
    R7MessageStatusError,
    R7MessageStatusErrorNoCredit,
    R7MessageStatusErrorToolong,
    R7MessageStatusErrorCapability
}
