/*
 * Six ways a tracker activation can fail, with no codes attached.
 */
package uk.rock7.connect.enums;

public enum R7ActivationError {
    R7ActivationErrorTimeout,
    R7ActivationErrorAuthentication,
    R7ActivationErrorCommunication,
    R7ActivationErrorState,
    R7ActivationErrorDeviceNotReady,
    R7ActivationErrorCapability
}
