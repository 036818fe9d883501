package uk.rock7.connect.enums;

/**
 * Why an activation was withdrawn; codes 0 and 1 of an activation reply, in that order.
 */
public enum R7ActivationDesistStatus {
    R7ActivationDesistStatusNoActivation,
    R7ActivationDesistStatusNoApp
}
