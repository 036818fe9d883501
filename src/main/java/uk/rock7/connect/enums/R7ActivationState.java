package uk.rock7.connect.enums;

/**
 * Activation of the app on a tracker. The ordinal is stored in the preferences, and a missing
 * value reads as 0, so Unknown comes first.
 */
public enum R7ActivationState {
    R7ActivationStateUnknown,
    R7ActivationStatePending,
    R7ActivationStateActivated
}
