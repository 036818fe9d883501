/*
 * Holds a single device error kind, the state error.
 */
package uk.rock7.connect.enums;

public enum R7DeviceError {
    R7DeviceErrorStateError
}
