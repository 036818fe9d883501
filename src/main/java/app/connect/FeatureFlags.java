package app.connect;

import app.text.DeviceSettingsBuilder;

/**
 * The device-capability checks that the Rock7 SDK calls on a session (DeviceSettingsBuilder). The
 * first commit reaches them as app.mapbox.tiles.FeatureFlags, a class that merges them with the map
 * helpers; they are kept here with the SDK.
 * <p>
 * The rules are this project's own, as the code names no table: a tracker's software revision
 * (the session's deviceType) ends in its capability level, e.g. "2.40" has level 40, and it has
 * every capability numbered up to that level. The kind of tracker is the start of its Bluetooth
 * name.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled(DeviceSettingsBuilder session, int capability) {
        return session != null && capability <= level(session.deviceType);
    }

    public static boolean isRockStar(DeviceSettingsBuilder session) {
        return hasName(session, "RockSTAR");
    }

    public static boolean isRockAir(DeviceSettingsBuilder session) {
        return hasName(session, "RockAIR");
    }

    public static boolean isRockFleet(DeviceSettingsBuilder session) {
        return hasName(session, "RockFLEET");
    }

    private static boolean hasName(DeviceSettingsBuilder session, String kind) {
        return session != null && session.deviceName != null && session.deviceName.startsWith(kind);
    }

    private static int level(String revision) {
        if (revision == null) {
            return 0;
        }
        int end = revision.length();
        int start = end;
        while (start > 0 && Character.isDigit(revision.charAt(start - 1))) {
            start--;
        }
        return start == end ? 0 : Integer.parseInt(revision.substring(start, Math.min(end, start + 9)));
    }
}
