package gprs;

/**
 * One field of the tracker's GPRS access point settings (DeviceSettingsBuilder.addGprsOptions).
 */
public final class ApnSetting {
    public final int id;
    public final CharSequence title;
    public final CharSequence description;

    public ApnSetting(int id, CharSequence title, CharSequence description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }
}
