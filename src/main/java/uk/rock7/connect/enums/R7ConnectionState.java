/*
 * Five states of the tracker link; Idle is ordinal 0.
 */
package uk.rock7.connect.enums;

public enum R7ConnectionState {
    R7ConnectionStateIdle,
    R7ConnectionStateOff,
    R7ConnectionStateReady,
    R7ConnectionStateDiscovering,
    R7ConnectionStateConnected
}
