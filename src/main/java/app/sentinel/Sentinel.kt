/*
 * Marker interface without members, with a singleton NoOp implementation.
 */
package app.sentinel

public interface Sentinel {

    public object NoOp : Sentinel
}
