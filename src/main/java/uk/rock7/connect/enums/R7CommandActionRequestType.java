package uk.rock7.connect.enums;

/**
 * The action of an action request. The ordinal is the byte on the wire (the high byte of the
 * message id field, DeviceConnection.handleCommandResponse). The order is inferred from the order
 * in which handleCommandResponse tests the actions; the message status update, which only
 * tryInitialConnection sends, comes last.
 */
public enum R7CommandActionRequestType {
    R7CommandActionRequestPositionUpdate,
    R7CommandActionRequestPositionUpdateLastKnown,
    R7CommandActionRequestTypeMailboxCheck,
    R7CommandActionRequestTypeSendAlert,
    R7CommandActionRequestTypeSendManual,
    R7CommandActionRequestGeofenceCentre,
    R7CommandActionRequestCancelAlertMode,
    R7CommandActionRequestTypeToggleWatchState,
    R7CommandActionRequestSelfTest,
    R7CommandActionRequestTypeBatteryUpdate,
    R7CommandActionRequestShippingMode,
    R7CommandActionRequestTypeUpdateMessageStatus
}
