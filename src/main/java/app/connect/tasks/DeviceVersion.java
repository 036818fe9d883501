package app.connect.tasks;

/**
 * One entry of a log index answer.
 */
public final class DeviceVersion {
    public Integer minor;
    public Integer major;
    public String name;
}
