package uk.rock7.connect.enums;

/**
 * The lock state the tracker reports; the ordinal is the byte of its lock characteristic. Only
 * Locked and IncorrectPin are named by the code; their order and the unlocked state between them
 * are inferred.
 */
public enum R7LockState {
    R7LockStateLocked,
    R7LockStateUnlocked,
    R7LockStateIncorrectPin
}
