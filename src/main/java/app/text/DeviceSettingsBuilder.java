/*
 * Builds the full catalogue of device settings as TextRecord objects and files every record in
 * allOptions and most of them in one section list as well. Each record is created with a numeric
 * type, a UUID, a title, a description and a set of numbered entries. The constructor does all the
 * work in a fixed order: it borrows an Android Context, adds the context records, and builds each
 * section with entries switched on or off by FeatureFlags, the DeviceConnection status flag and
 * the app's package name. It then indexes records by subtype, groups the section lists into
 * SettingGroup folders and drops the Context, after which the find methods look records up by id,
 * UUID or type.
 */
package app.text;

import gprs.ApnSetting;

import strings.StringFormatter;

import android.content.Context;

import app.connect.tasks.DeviceConnection;

import app.mapbox.tiles.FeatureFlags;

import app.util2.ChoiceFactory;

import com.melretia.sensa.rma.R;

import lists.FlowCollectKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import groups.SettingGroup;

/**
 * Turns one device's capabilities into setting records at construction time. An instance is meant
 * to be complete once the constructor returns, because the helper methods depend on the context
 * field, which is cleared at the end of the constructor.
 */
public final class DeviceSettingsBuilder {
    /**
     * Raw list of every TextRecord created here, in creation order. The finder methods cast it to
     * ArrayList<TextRecord> while iterating, so anything else put in it makes those loops throw
     * ClassCastException. Because the scans return the first match, an earlier record wins
     * whenever two share a type or UUID. Some records, such as the GPRS status ones, live only
     * here and in no section list.
     */
    public final ArrayList allOptions; // Record all options for easier lookup
    /**
     * Kept as given. The methods in this class fetch the connection through
     * DeviceConnection.getInstance() whenever they need its status flag.
     */
    public final DeviceConnection app;

    /**
     * Stored as given. buildOptionGroups does not read this field; it declares its own local
     * deviceName, chosen from FeatureFlags, for the folder descriptions.
     */
    public final String deviceName;
    public final String deviceType;

    /**
     * Filled only by indexOptionsByCode, and only with records whose subtype is above 0xff, keyed
     * by that subtype. HashMap.put lets a later record replace an earlier one with the same
     * subtype. findOptionById reads this map for codes above 0xff.
     */
    public final HashMap<Integer, TextRecord> optionsById; // lookup option by subtype
    /**
     * Each section list receives the records for one folder built by buildOptionGroups, and a
     * record goes into at most one of them. routineOptions ends up holding only the routine
     * Enabled record.
     */
    public final ArrayList<TextRecord> routineOptions;
    public final ArrayList<TextRecord> cellularOptions;
    public final ArrayList<TextRecord> satelliteOptions;
    /**
     * Gets two or three records depending on flag 8: the mode selector and Bump Threshold when the
     * flag is set, or Enabled plus the Low and High thresholds when it is not.
     */
    public final ArrayList<TextRecord> activitySenseOptions;
    public final ArrayList<TextRecord> distressOptions;
    public final ArrayList<TextRecord> advancedTrackingOptions;
    /**
     * Filled from three places in this order: External Power Mode in the constructor, Notification
     * Style in addNotificationOptions and GPRS Strategy in addGprsOptions. Each has its own
     * conditions, so this list can end up empty.
     */
    public final ArrayList<TextRecord> settingsOptions;
    public final ArrayList<TextRecord> gpsOptions;
    /**
     * Collects Input Sensitivity, Data Format and Debug Log Mode, each behind its own flag. Input
     * Sensitivity is also behind the package-name check.
     */
    public final ArrayList<TextRecord> advancedSettingsOptions;
    public final ArrayList<TextRecord> mailboxOptions;
    public final ArrayList<TextRecord> loggingOptions;
    public final ArrayList<TextRecord> externalDataOptions;
    public final ArrayList<TextRecord> temperatureAlertOptions;
    public final ArrayList<TextRecord> powerLossOptions;
    public final ArrayList<TextRecord> geofenceOptions;
    public final ArrayList<TextRecord> collisionOptions;
    /**
     * Receives records only from addAltitudeOptions, under flags 35 and 37.
     */
    public final ArrayList<TextRecord> airborneOptions;

    /**
     * Set from DeviceConnection.getContext() at the start of the constructor and set to null at
     * its end. The helper methods read this field for getText and createChoice, so they can only
     * be relied on while the constructor is running.
     */
    public Context context;

    /**
     * Creates every list first, then captures the Android Context, then adds records section by
     * section, indexes them and builds the folder tree. The order matters: indexOptionsByCode only
     * sees records that have already been added, and the helpers need context to still be set.
     */
    public DeviceSettingsBuilder(String name, String type, DeviceConnection app) {
        this.allOptions = new ArrayList();

        new ArrayList<>();

        this.app = app;

        this.deviceName = name;
        this.deviceType = type;

        this.optionsById = new HashMap<>();

        this.routineOptions = FlowCollectKt.newList();
        this.cellularOptions = FlowCollectKt.newList();
        this.satelliteOptions = FlowCollectKt.newList();
        this.activitySenseOptions = FlowCollectKt.newList();
        this.distressOptions = FlowCollectKt.newList();
        this.advancedTrackingOptions = FlowCollectKt.newList();
        this.settingsOptions = FlowCollectKt.newList();
        this.gpsOptions = FlowCollectKt.newList();
        this.advancedSettingsOptions = FlowCollectKt.newList();
        this.mailboxOptions = FlowCollectKt.newList();
        this.loggingOptions = FlowCollectKt.newList();
        this.externalDataOptions = FlowCollectKt.newList();
        this.temperatureAlertOptions = FlowCollectKt.newList();
        this.powerLossOptions = FlowCollectKt.newList();
        this.geofenceOptions = FlowCollectKt.newList();
        this.collisionOptions = FlowCollectKt.newList();
        this.airborneOptions = FlowCollectKt.newList();
        
        // If getContext() yields null, the constructor fails with NullPointerException no later
        // than its first direct context.getText call.
        this.context = DeviceConnection.getContext();
        // This local variable shadows the field for the rest of the constructor body. The helper
        // methods go on reading the field itself, which holds the same object until it is nulled.
        Context context = this.context;
        
        // Runs first so the GPS, Iridium, Power and other context records come at the head of
        // allOptions. The first-match scans in findOptionByCode and findOptionByUuid therefore
        // reach them before anything added later.
        addContextOptions();

        // ----------------------------------------
        // -------------> ACTIVITY SENSE <---------
        // ----------------------------------------
        if (FeatureFlags.isEnabled(this, 8)) {
            // With flag 8 set, type 43 is a mode selector with numbered entries up to 4, plus 5
            // under flag 46, and is followed by a Bump Threshold record of type 44. Without the
            // flag, type 43 is a plain on/off Enabled record followed by Low and High acceleration
            // thresholds of types 45 and 46. Both branches give record 43 the same type number and
            // UUID, so a lookup by either finds whichever branch ran.
            TextRecord ActivitySenseMode = new TextRecord(43, UUID.fromString("22d272a2-17e8-4d92-8ce4-fd8ba8265a33"), "Activity Sense Mode", "Select the method that RockAIR will use to detect activity");
            ActivitySenseMode.addEntry(1, ChoiceFactory.createChoice(context, R.string.off, ActivitySenseMode, 0, R.string.power));
            ActivitySenseMode.addEntry(2, (CharSequence)context.getText (R.string.bump));
            ActivitySenseMode.addEntry(3, (CharSequence)"SOG");
            ActivitySenseMode.addEntry(4, "Bump + SOG");

            // Without flag 46 there is no entry numbered 5, so a value of 5 has no matching entry
            // in this record.
            if (FeatureFlags.isEnabled(this, 46)) {
                ActivitySenseMode.addEntry(5, "Away From Home");
            }
            // Each record is added to allOptions through getAllOptions() and then to its section
            // list. getAllOptions returns the field's own list, so this has the same effect as
            // allOptions.add.
            getAllOptions().add(ActivitySenseMode);
            activitySenseOptions.add(ActivitySenseMode);

            // Entry index i is labelled i + 18, so indices 0 to 36 carry the labels 18 to 54. For
            // example, index 12 is shown as 30, because the stored number and its label always
            // differ by exactly 18.
            TextRecord ActivitySenseThreshold = new TextRecord(44, UUID.fromString("8d1ef3d1-1d99-4145-bf63-06d1a2f9c8d4"), "Bump Threshold", "Select a sensitivity value for Activity Sense Bump Mode");
            ActivitySenseThreshold.addEntry(0, "18");
            ActivitySenseThreshold.addEntry(1, "19");
            ActivitySenseThreshold.addEntry(2, "20");
            ActivitySenseThreshold.addEntry(3, "21");
            ActivitySenseThreshold.addEntry(4, "22");
            ActivitySenseThreshold.addEntry(5, "23");
            ActivitySenseThreshold.addEntry(6, "24");
            ActivitySenseThreshold.addEntry(7, "25");
            ActivitySenseThreshold.addEntry(8, "26");
            ActivitySenseThreshold.addEntry(9, "27");
            ActivitySenseThreshold.addEntry(10, "28");
            ActivitySenseThreshold.addEntry(11, "29");
            ActivitySenseThreshold.addEntry(12, "30");
            ActivitySenseThreshold.addEntry(13, "31");
            ActivitySenseThreshold.addEntry(14, "32");
            ActivitySenseThreshold.addEntry(15, "33");
            ActivitySenseThreshold.addEntry(16, "34");
            ActivitySenseThreshold.addEntry(17, "35");
            ActivitySenseThreshold.addEntry(18, "36");
            ActivitySenseThreshold.addEntry(19, "37");
            ActivitySenseThreshold.addEntry(20, "38");
            ActivitySenseThreshold.addEntry(21, "39");
            ActivitySenseThreshold.addEntry(22, "40");
            ActivitySenseThreshold.addEntry(23, "41");
            ActivitySenseThreshold.addEntry(24, "42");
            ActivitySenseThreshold.addEntry(25, "43");
            ActivitySenseThreshold.addEntry(26, "44");
            ActivitySenseThreshold.addEntry(27, "45");
            ActivitySenseThreshold.addEntry(28, "46");
            ActivitySenseThreshold.addEntry(29, "47");
            ActivitySenseThreshold.addEntry(30, "48");
            ActivitySenseThreshold.addEntry(31, "49");
            ActivitySenseThreshold.addEntry(32, "50");
            ActivitySenseThreshold.addEntry(33, "51");
            ActivitySenseThreshold.addEntry(34, "52");
            ActivitySenseThreshold.addEntry(35, "53");
            ActivitySenseThreshold.addEntry(36, "54");
            getAllOptions().add(ActivitySenseThreshold);
            activitySenseOptions.add(ActivitySenseThreshold);
        }
        else {
            TextRecord ActivitySenseModeEnum = new TextRecord(43, UUID.fromString("22d272a2-17e8-4d92-8ce4-fd8ba8265a33"), "Enabled", "ActivitySense causes the routing transmission rate to switch to burst mode if activity is detected");
            ActivitySenseModeEnum.addEntry(1, ChoiceFactory.createChoice(context, R.string.off, ActivitySenseModeEnum, 0, R.string.on));
            getAllOptions().add(ActivitySenseModeEnum);
            activitySenseOptions.add(ActivitySenseModeEnum);

            // Here the entry index equals its label, from 0 to 32, so index 20 reads 20. The High
            // threshold below uses the identical scale, so the two can be compared by index alone.
            TextRecord ActivitySenseAccLow = new TextRecord(45, UUID.fromString("afe410ab-9478-4ef7-b4c9-119421894ec1"), "Acceleration Threshold (Low)", "The lower acceleration threshold that causes a switch to burst mode.");
            ActivitySenseAccLow.addEntry(0, "0");
            ActivitySenseAccLow.addEntry(1, "1");
            ActivitySenseAccLow.addEntry(2, "2");
            ActivitySenseAccLow.addEntry(3, "3");
            ActivitySenseAccLow.addEntry(4, "4");
            ActivitySenseAccLow.addEntry(5, "5");
            ActivitySenseAccLow.addEntry(6, "6");
            ActivitySenseAccLow.addEntry(7, "7");
            ActivitySenseAccLow.addEntry(8, "8");
            ActivitySenseAccLow.addEntry(9, "9");
            ActivitySenseAccLow.addEntry(10, "10");
            ActivitySenseAccLow.addEntry(11, "11");
            ActivitySenseAccLow.addEntry(12, "12");
            ActivitySenseAccLow.addEntry(13, "13");
            ActivitySenseAccLow.addEntry(14, "14");
            ActivitySenseAccLow.addEntry(15, "15");
            ActivitySenseAccLow.addEntry(16, "16");
            ActivitySenseAccLow.addEntry(17, "17");
            ActivitySenseAccLow.addEntry(18, "18");
            ActivitySenseAccLow.addEntry(19, "19");
            ActivitySenseAccLow.addEntry(20, "20");
            ActivitySenseAccLow.addEntry(21, "21");
            ActivitySenseAccLow.addEntry(22, "22");
            ActivitySenseAccLow.addEntry(23, "23");
            ActivitySenseAccLow.addEntry(24, "24");
            ActivitySenseAccLow.addEntry(25, "25");
            ActivitySenseAccLow.addEntry(26, "26");
            ActivitySenseAccLow.addEntry(27, "27");
            ActivitySenseAccLow.addEntry(28, "28");
            ActivitySenseAccLow.addEntry(29, "29");
            ActivitySenseAccLow.addEntry(30, "30");
            ActivitySenseAccLow.addEntry(31, "31");
            ActivitySenseAccLow.addEntry(32, "32");
            getAllOptions().add(ActivitySenseAccLow);
            activitySenseOptions.add(ActivitySenseAccLow);

            TextRecord ActivitySenseAccHigh = new TextRecord(46, UUID.fromString("8d1ef3d1-1d99-4145-bf63-06d1a2f9c8d4"), "Acceleration Threshold (High)", "The upper acceleration threshold that causes a switch to burst mode.");
            ActivitySenseAccHigh.addEntry(0, "0");
            ActivitySenseAccHigh.addEntry(1, "1");
            ActivitySenseAccHigh.addEntry(2, "2");
            ActivitySenseAccHigh.addEntry(3, "3");
            ActivitySenseAccHigh.addEntry(4, "4");
            ActivitySenseAccHigh.addEntry(5, "5");
            ActivitySenseAccHigh.addEntry(6, "6");
            ActivitySenseAccHigh.addEntry(7, "7");
            ActivitySenseAccHigh.addEntry(8, "8");
            ActivitySenseAccHigh.addEntry(9, "9");
            ActivitySenseAccHigh.addEntry(10, "10");
            ActivitySenseAccHigh.addEntry(11, "11");
            ActivitySenseAccHigh.addEntry(12, "12");
            ActivitySenseAccHigh.addEntry(13, "13");
            ActivitySenseAccHigh.addEntry(14, "14");
            ActivitySenseAccHigh.addEntry(15, "15");
            ActivitySenseAccHigh.addEntry(16, "16");
            ActivitySenseAccHigh.addEntry(17, "17");
            ActivitySenseAccHigh.addEntry(18, "18");
            ActivitySenseAccHigh.addEntry(19, "19");
            ActivitySenseAccHigh.addEntry(20, "20");
            ActivitySenseAccHigh.addEntry(21, "21");
            ActivitySenseAccHigh.addEntry(22, "22");
            ActivitySenseAccHigh.addEntry(23, "23");
            ActivitySenseAccHigh.addEntry(24, "24");
            ActivitySenseAccHigh.addEntry(25, "25");
            ActivitySenseAccHigh.addEntry(26, "26");
            ActivitySenseAccHigh.addEntry(27, "27");
            ActivitySenseAccHigh.addEntry(28, "28");
            ActivitySenseAccHigh.addEntry(29, "29");
            ActivitySenseAccHigh.addEntry(30, "30");
            ActivitySenseAccHigh.addEntry(31, "31");
            ActivitySenseAccHigh.addEntry(32, "32");
            getAllOptions().add(ActivitySenseAccHigh);
            activitySenseOptions.add(ActivitySenseAccHigh);
        }

        // ----------------------------------------
        // -------------> TRACKING SETTINGS <------
        // ----------------------------------------

        // ----------------------------------------
        // --------------> ROUTINE PROFILE <-------
        // ----------------------------------------

        TextRecord RoutineProfileEnabled = new TextRecord(50, UUID.fromString("639e1d0d-121d-43cb-94cf-aedba3907919"), "Enabled", "Routine tracking transmissions can be enabled or disabled");
        // The only record put into routineOptions. buildOptionGroups attaches it directly to the
        // top Tracking folder rather than to one of its sub-folders.
        RoutineProfileEnabled.addEntry(1, ChoiceFactory.createChoice(context, R.string.off, RoutineProfileEnabled, 0, R.string.on));
        getAllOptions().add(RoutineProfileEnabled);
        routineOptions.add(RoutineProfileEnabled);

        // ----------------------------------------
        // ------------> SATELLITE CONTEXT <-------
        // ----------------------------------------

        TextRecord RoutineProfileTxRate = new TextRecord(49, UUID.fromString("42d1b719-d17e-41e4-9023-ef6e502f8be7"), "Transmit Rate", "The rate at which routine positions are transmitted, whilst in satellite context");
        // Entries are added in call order, but their numbers are not sequential: 0, then 24 and
        // 23, 16 and 15, 18 and 17, 1, 21 and 20, 2, 22, and so on. A number therefore names a
        // rate rather than its place in the list. Flags 45, 31, 26 and 28 each add specific
        // numbers, so which values exist here depends on the device.
        if (FeatureFlags.isEnabled(this, 45)) {
            RoutineProfileTxRate.addEntry(0, context.getText(R.string.continuous));
        }

        if (FeatureFlags.isEnabled(this, 31)) {
            // Numbers 23 and 24 need flag 31. The distress and cellular rate lists repeat exactly
            // this check for the same two numbers.
            RoutineProfileTxRate.addEntry(24, ChoiceFactory.createChoice(context, R.string._15_sec, RoutineProfileTxRate, 23, R.string._30_sec));
        }

        if (FeatureFlags.isEnabled(this, 26)) {
            // Flag 26 adds numbers 15 to 18 (1 to 4 minutes) here. The distress and cellular lists
            // add those numbers unconditionally.
            RoutineProfileTxRate.addEntry(16, ChoiceFactory.createChoice(context, R.string._1_min, RoutineProfileTxRate, 15, R.string._2_min));
            RoutineProfileTxRate.addEntry(18, ChoiceFactory.createChoice(context, R.string._3_min, RoutineProfileTxRate, 17, R.string._4_min));
        }

        // The addEntry and createChoice numbers here and in the unconditional calls below together
        // cover 1 to 14 with no flag involved.
        RoutineProfileTxRate.addEntry(1, context.getText(R.string._5_min));

        if (FeatureFlags.isEnabled(this, 28)) {
            RoutineProfileTxRate.addEntry(21, ChoiceFactory.createChoice(context, R.string._6_min, RoutineProfileTxRate, 20, R.string._8_min));
        }

        RoutineProfileTxRate.addEntry(2, context.getText(R.string._10_min));

        if (FeatureFlags.isEnabled(this, 28)) {
            // Number 22 needs flag 28, like the 6/8-minute pair above it. Flag 28 is the same flag
            // that gates the distress and cellular sections.
            RoutineProfileTxRate.addEntry(22, context.getText(R.string._12_min));
        }

        RoutineProfileTxRate.addEntry( 4, ChoiceFactory.createChoice(context, R.string._15_min, RoutineProfileTxRate,  3, R.string._20_min));
        RoutineProfileTxRate.addEntry( 6, ChoiceFactory.createChoice(context, R.string._30_min, RoutineProfileTxRate,  5, R.string._1_hour ));
        RoutineProfileTxRate.addEntry( 8, ChoiceFactory.createChoice(context, R.string._3_hours, RoutineProfileTxRate,  7, R.string._2_hours));
        RoutineProfileTxRate.addEntry(10, ChoiceFactory.createChoice(context, R.string._180_min, RoutineProfileTxRate, 9, R.string._4_hours));
        RoutineProfileTxRate.addEntry(12, ChoiceFactory.createChoice(context, R.string._6_hours, RoutineProfileTxRate, 11, R.string._8_hours));
        RoutineProfileTxRate.addEntry(13, context.getText(R.string._12_hours));

        if (FeatureFlags.isEnabled(this, 26)) {
            // Number 19, the 24-hour rate, also depends on flag 26 in this list.
            RoutineProfileTxRate.addEntry(19, context.getText(R.string._24_hours));
        }
        // Burst is number 14 and is added last, after the optional number 19. In the distress and
        // cellular rate lists, 14 is instead paired with 19 in a single createChoice call.
        RoutineProfileTxRate.addEntry(14, context.getText(R.string.burst));
        getAllOptions().add(RoutineProfileTxRate);
        satelliteOptions.add(RoutineProfileTxRate);

        // Uses numbers 0 to 9 in createChoice pairs, with 10 only under flag 26. By the rule in
        // the description, 2-minute fixes with a 10-minute transmit rate put 10 / 2 = 5 fixes in
        // each transmission.
        TextRecord RoutineProfileBurstTxRate = new TextRecord(47, UUID.fromString("0220ca25-888e-42dc-9d31-59c1d648c95c"), "Burst Position Fix Rate", "Burst mode allows multiple positions within the same transmission. Select how often a position should be acquired. For example, selecting 5-minute position fixes with a 20-minute transmission rate will cause each transmission to contain 4 position fixes.");
        RoutineProfileBurstTxRate.addEntry(1, ChoiceFactory.createChoice(context, R.string._5_sec,   RoutineProfileBurstTxRate, 0, R.string._10_sec));
        RoutineProfileBurstTxRate.addEntry(3, ChoiceFactory.createChoice(context, R.string._15_sec, RoutineProfileBurstTxRate, 2, R.string._20_sec));
        RoutineProfileBurstTxRate.addEntry(5, ChoiceFactory.createChoice(context, R.string._30_sec,   RoutineProfileBurstTxRate, 4, R.string._1_min));
        RoutineProfileBurstTxRate.addEntry(7, ChoiceFactory.createChoice(context, R.string._2_min,   RoutineProfileBurstTxRate, 6, R.string._5_min));
        RoutineProfileBurstTxRate.addEntry(9, ChoiceFactory.createChoice(context, R.string._10_min,   RoutineProfileBurstTxRate, 8, R.string._15_min));

        if (FeatureFlags.isEnabled(this, 26)) {
            RoutineProfileBurstTxRate.addEntry(10, context.getText(R.string._20_min));
        }
        getAllOptions().add(RoutineProfileBurstTxRate);
        satelliteOptions.add(RoutineProfileBurstTxRate);

        // Numbers 0 to 6 map straight to fixed, untranslated labels from 1 to 60 minutes. The
        // distress and cellular burst transmit records use the same seven labels, so a change here
        // has counterparts there.
        TextRecord RoutineProfileBurstTxDuration = new TextRecord(48, UUID.fromString("d4a405a8-8af4-44c1-997d-f04ab29b4faf"), "Burst Transmit Rate", "Burst mode allows multiple positions within the same transmission. Select the rate of transmission");
        RoutineProfileBurstTxDuration.addEntry(0, "1 min");
        RoutineProfileBurstTxDuration.addEntry(1, "2 min");
        RoutineProfileBurstTxDuration.addEntry(2, "5 min");
        RoutineProfileBurstTxDuration.addEntry(3, "10 min");
        RoutineProfileBurstTxDuration.addEntry(4, "15 min");
        RoutineProfileBurstTxDuration.addEntry(5, "30 min");
        RoutineProfileBurstTxDuration.addEntry(6, "60 min");
        getAllOptions().add(RoutineProfileBurstTxDuration);
        satelliteOptions.add(RoutineProfileBurstTxDuration);
        // ----------------------------------------
        // ------------> COLLISION DETECTION <-----
        // ----------------------------------------

        TextRecord CollisionEnabled = new TextRecord (4, UUID.fromString("7be1ee43-9987-4dde-8963-e98d876febb8"), "Enabled", "Alerts generated due to collision");
        // Each alert section starts with an Enabled record whose on/off pair is built by
        // ChoiceFactory with the numbers 1 and 0.
        CollisionEnabled.addEntry(1, ChoiceFactory.createChoice(context, R.string.off, CollisionEnabled, 0, R.string.on));
        getAllOptions().add(CollisionEnabled);
        collisionOptions.add(CollisionEnabled);

        TextRecord CollisionDuration = new TextRecord (3, UUID.fromString("c0afcd64-feae-4176-9b76-5e5d74b925be"), "Collision Duration", "A collision alert will be generated if a collision event exceeds the configured acceleration for this duration");
        // Collision Duration uses numbers 0 to 3 in pairs and 4 alone through getText. Collision
        // Threshold below uses 0 to 5, all in createChoice pairs.
        CollisionDuration.addEntry(   1, ChoiceFactory.createChoice(context, R.string._1_ms, CollisionDuration, 0, R.string._2_ms));
        CollisionDuration.addEntry(   3, ChoiceFactory.createChoice(context, R.string._5_ms, CollisionDuration, 2, R.string._10_ms));
        CollisionDuration.addEntry(   4, context.getText(R.string._20_ms));
        getAllOptions().add(CollisionDuration);
        collisionOptions.add(CollisionDuration);

        TextRecord CollisionThreshold = new TextRecord (5, UUID.fromString("61a0023b-ae58-423c-9d23-baf193cd3a7a"), "Collision Threshold", "A collision alert will be generated if a collision event exceeds this acceleration for the configured collision duration. Measured in 1/16s of 1G");
        CollisionThreshold.addEntry(   1, ChoiceFactory.createChoice(context, R.string._1g, CollisionThreshold, 0, R.string._2g));
        CollisionThreshold.addEntry(   3, ChoiceFactory.createChoice(context, R.string._4g, CollisionThreshold, 2, R.string._8g));
        CollisionThreshold.addEntry(   5, ChoiceFactory.createChoice(context, R.string._12g, CollisionThreshold, 4, R.string._16g));
        getAllOptions().add(CollisionThreshold);
        collisionOptions.add(CollisionThreshold);

        // ----------------------------------------
        // -------------> GEOFENCING ALERTS <------
        // ----------------------------------------

        TextRecord GeofencingEnabled = new TextRecord (11, UUID.fromString("73f2a956-e57c-4353-b3ae-41cb65f8bdbe"), "Enabled", "Alerts generated due to travel exceeding a specified distance of a fixed centre point.");
        // Numbers 0 and 1 come from the pair. Number 2 is added only under flag 23, so without
        // that flag the record offers just two values.
        GeofencingEnabled.addEntry(1, ChoiceFactory.createChoice(context, R.string.off, GeofencingEnabled, 0, R.string.simple));
        if (FeatureFlags.isEnabled(this, 23)) {
            GeofencingEnabled.addEntry(2, (CharSequence) context.getText(R.string.polyfence));
        }
        getAllOptions().add(GeofencingEnabled);
        geofenceOptions.add(GeofencingEnabled);

        // Distance and Check Rate each use numbers 0 to 5 in pairs and 6 alone. The temperature
        // Check Rate further down reuses the exact Check Rate layout.
        TextRecord GeofencingDistance = new TextRecord (8, UUID.fromString("8df1fbd9-0fd6-4835-a7e9-5efc4f1db1ff"), "Distance", "A geofence alert will be generated if travel exceeds this distance from the centre point");
        GeofencingDistance.addEntry(   1, ChoiceFactory.createChoice(context, R.string._25_m, GeofencingDistance, 0, R.string._50_m));
        GeofencingDistance.addEntry(   3, ChoiceFactory.createChoice(context, R.string._100_m, GeofencingDistance, 2, R.string._250_m));
        GeofencingDistance.addEntry(   5, ChoiceFactory.createChoice(context, R.string._1_km, GeofencingDistance, 4, R.string._2_km));
        GeofencingDistance.addEntry(   6, context.getText(R.string._3_km));
        getAllOptions().add(GeofencingDistance);
        geofenceOptions.add(GeofencingDistance);

        TextRecord GeofencingCheckRate = new TextRecord (10, UUID.fromString("fd2a51ee-1589-41c3-8694-c35c314b3fc1"), "Check Rate", "A GPS position will be acquired and considered for a geofence alert at this rate.");
        GeofencingCheckRate.addEntry(   1, ChoiceFactory.createChoice(context, R.string._1_min, GeofencingCheckRate, 0, R.string._2_min));
        GeofencingCheckRate.addEntry(   3, ChoiceFactory.createChoice(context, R.string._3_min, GeofencingCheckRate, 2, R.string._5_min));
        GeofencingCheckRate.addEntry(   5, ChoiceFactory.createChoice(context, R.string._10_min, GeofencingCheckRate, 4, R.string._15_min));
        GeofencingCheckRate.addEntry(   6, context.getText(R.string._30_min));
        getAllOptions().add(GeofencingCheckRate);
        geofenceOptions.add(GeofencingCheckRate);

        // Set Centre gets no entries at all. It exists to appear in the geofence section and to be
        // found by type 9 or by its UUID.
        TextRecord GeofencingSetCentre = new TextRecord (9, UUID.fromString("73f2a956-e57c-4353-0000-000000000000"), "Set Centre", "Set the centre point of the geofence");
        getAllOptions().add(GeofencingSetCentre);
        geofenceOptions.add(GeofencingSetCentre);

        // ----------------------------------------
        // --------------> POWER LOSS ALERT <------
        // ----------------------------------------

        TextRecord PowerLossEnabled = new TextRecord (12, UUID.fromString("0bc89e74-5feb-4ab6-acbf-4e2e1b506893"), "Enabled", "Alerts generated if external power is removed.");
        // Power Loss has only its Enabled record, so its folder holds a single item.
        PowerLossEnabled.addEntry(1, ChoiceFactory.createChoice(context, R.string.off, PowerLossEnabled, 0, R.string.on));
        getAllOptions().add(PowerLossEnabled);
        powerLossOptions.add(PowerLossEnabled);

        // ----------------------------------------
        // ---------> TEMPERATURE ALERTS <---------
        // ----------------------------------------

        TextRecord TemperatureMonitoringEnabled = new TextRecord (16, UUID.fromString("629fc918-d6fe-4193-b5c3-cff4a8121dd2"), "Enabled", "Alerts generated if temperature is outside of defined limits");
        TemperatureMonitoringEnabled.addEntry(1, ChoiceFactory.createChoice(context, R.string.off, TemperatureMonitoringEnabled, 0, R.string.on));
        getAllOptions().add(TemperatureMonitoringEnabled);
        temperatureAlertOptions.add(TemperatureMonitoringEnabled);

        // Repeats the geofence Check Rate numbering and labels: 0 to 6, from 1 to 30 minutes.
        TextRecord TemperatureCheckRate = new TextRecord (13, UUID.fromString("02206f9d-f501-41dd-b76f-7e85d3b5633c"), "Check Rate", "A temperature measurement will be taken and evaluated at this rate");
        TemperatureCheckRate.addEntry(   1, ChoiceFactory.createChoice(context, R.string._1_min, TemperatureCheckRate, 0, R.string._2_min));
        TemperatureCheckRate.addEntry(   3, ChoiceFactory.createChoice(context, R.string._3_min, TemperatureCheckRate, 2, R.string._5_min));
        TemperatureCheckRate.addEntry(   5, ChoiceFactory.createChoice(context, R.string._10_min, TemperatureCheckRate, 4, R.string._15_min));
        TemperatureCheckRate.addEntry(   6, context.getText(R.string._30_min));
        getAllOptions().add(TemperatureCheckRate);
        temperatureAlertOptions.add(TemperatureCheckRate);

        TextRecord TemperatureMinimum = new TextRecord (15, UUID.fromString("ff86be94-0f05-429c-9e95-26c4369637b0"), "Min Temperature", "A temperature alert will be generated if the measured temperature falls below this limit");
        // Index i is labelled -40 + 5 × i, from index 0 (-40) to index 18 (+50). For example,
        // index 8 reads 0 and index 12 reads +20. Max Temperature below uses the same scale, so
        // comparing the two indices compares the two limits.
        TemperatureMinimum.addEntry( 0, "-40");
        TemperatureMinimum.addEntry( 1, "-35");
        TemperatureMinimum.addEntry( 2, "-30");
        TemperatureMinimum.addEntry( 3, "-25");
        TemperatureMinimum.addEntry( 4, "-20");
        TemperatureMinimum.addEntry( 5, "-15");
        TemperatureMinimum.addEntry( 6, "-10");
        TemperatureMinimum.addEntry( 7, "-5");
        TemperatureMinimum.addEntry( 8, "0");
        TemperatureMinimum.addEntry( 9, "+5");
        TemperatureMinimum.addEntry(10, "+10");
        TemperatureMinimum.addEntry(11, "+15");
        TemperatureMinimum.addEntry(12, "+20");
        TemperatureMinimum.addEntry(13, "+25");
        TemperatureMinimum.addEntry(14, "+30");
        TemperatureMinimum.addEntry(15, "+35");
        TemperatureMinimum.addEntry(16, "+40");
        TemperatureMinimum.addEntry(17, "+45");
        TemperatureMinimum.addEntry(18, "+50");
        getAllOptions().add(TemperatureMinimum);
        temperatureAlertOptions.add(TemperatureMinimum);

        // Same index-to-label scale as Min Temperature: -40 at index 0 up to +50 at index 18.
        TextRecord TemperatureMaximum = new TextRecord (14, UUID.fromString("04d9e48b-80a4-45d4-bfc4-9d2b8f80a257"), "Max Temperature", "A temperature alert will be generated if the measured temperature exceeds this limit");
        TemperatureMaximum.addEntry( 0, "-40");
        TemperatureMaximum.addEntry( 1, "-35");
        TemperatureMaximum.addEntry( 2, "-30");
        TemperatureMaximum.addEntry( 3, "-25");
        TemperatureMaximum.addEntry( 4, "-20");
        TemperatureMaximum.addEntry( 5, "-15");
        TemperatureMaximum.addEntry( 6, "-10");
        TemperatureMaximum.addEntry( 7, "-5");
        TemperatureMaximum.addEntry( 8, "0");
        TemperatureMaximum.addEntry( 9, "+5");
        TemperatureMaximum.addEntry(10, "+10");
        TemperatureMaximum.addEntry(11, "+15");
        TemperatureMaximum.addEntry(12, "+20");
        TemperatureMaximum.addEntry(13, "+25");
        TemperatureMaximum.addEntry(14, "+30");
        TemperatureMaximum.addEntry(15, "+35");
        TemperatureMaximum.addEntry(16, "+40");
        TemperatureMaximum.addEntry(17, "+45");
        TemperatureMaximum.addEntry(18, "+50");
        getAllOptions().add(TemperatureMaximum);
        temperatureAlertOptions.add(TemperatureMaximum);

        // ----------------------------------------
        // ----------------> SETTINGS <-------------
        // ----------------------------------------

        if (FeatureFlags.isEnabled(this, 9)) {
            // Built only with flag 9, and its entry number 2 also needs flag 29. When present it
            // is the first record in settingsOptions, ahead of the notification and GPRS strategy
            // records that the helper methods add later.
            TextRecord ExternalPowerMode = new TextRecord (56, UUID.fromString("77a0c07d-0e16-4f61-8b38-42d19e7aed7d"), "External Power Mode", "Controls how power is managed when operating from external power");
            ExternalPowerMode.addEntry(1, (CharSequence) ChoiceFactory.createChoice(context, R.string.unlimited, ExternalPowerMode, 0, R.string.limited));
            if (FeatureFlags.isEnabled(this, 29)) {
                ExternalPowerMode.addEntry(2, (CharSequence) context.getText(R.string.unlimitedactivate));
            }
            getAllOptions().add(ExternalPowerMode);
            settingsOptions.add(ExternalPowerMode);
        }

        // ----------------------------------------

        if (!context.getPackageName().contains("iridium360")) {

            // Everything from here down to Input Sensitivity is built only when the app's package
            // name does not contain iridium360. Under that package the External Data folder stays
            // empty.
            if (FeatureFlags.isEnabled(this, 11)) {
                TextRecord Watcher = new TextRecord (55, UUID.fromString("2c000f67-6710-4ede-be23-3389b9ea3a8e"), "MOB Watcher", "MOB Watcher can continuously monitor a NMEA source and generate an alert if a MOB message is seen");
                Watcher.addEntry(1, ChoiceFactory.createChoice(context, R.string.off, Watcher, 0, R.string.on));
                getAllOptions().add(Watcher);
                externalDataOptions.add(Watcher);
            }

            // Serial Mode is built only for devices that FeatureFlags reports as RockFleet or
            // RockAir. Numbers 0 to 3 are added whenever the record is; 4 to 7 and 32 each need
            // their own flag, which leaves a gap between 7 and 32.
            if (FeatureFlags.isRockFleet(this) || FeatureFlags.isRockAir(this)) {
                TextRecord SerialMode = new TextRecord(18, UUID.fromString("694edc49-8e35-48b0-84ad-ef2a20814589"), "Serial Mode", "Additional data can be transmitted from external sources");
                SerialMode.addEntry(1, ChoiceFactory.createChoice(context, R.string.off, SerialMode, 0, R.string.nmea));
                // Hydrosphere, number 2, is a plain untranslated string, as are Maximet, MMGMX200,
                // V-WTP3 and Dalia FPSO. Serial API and wave come from string resources.
                SerialMode.addEntry(2, "Hydrosphere");
                SerialMode.addEntry(3, context.getText(R.string.serial_api));

                if (FeatureFlags.isEnabled(this, 15)) {
                    SerialMode.addEntry(4, "Maximet");
                }

                if (FeatureFlags.isEnabled(this, 20)) {
                    SerialMode.addEntry(5, "MMGMX200");
                }

                if (FeatureFlags.isEnabled(this, 22)) {
                    SerialMode.addEntry(6, context.getText(R.string.wave));
                }

                if (FeatureFlags.isEnabled(this, 27)) {
                    SerialMode.addEntry(7, "V-WTP3");
                }

                if (FeatureFlags.isEnabled(this, 33)) {
                    SerialMode.addEntry(32, "Dalia FPSO");
                }
                getAllOptions().add(SerialMode);
                externalDataOptions.add(SerialMode);
            }

            // Sample Rate and Baud Rate do not depend on the device-type check above, so they are
            // added even when Serial Mode is not.
            TextRecord SerialSampleRate = new TextRecord(19, UUID.fromString("671ea868-389f-406f-bae9-5a5f6fd8d858"), "Sample Rate", "External data sample rate. This typically affects averaging in certain applications");
            SerialSampleRate.addEntry(1, (CharSequence) ChoiceFactory.createChoice(context, R.string._5_sec, SerialSampleRate, 0, R.string._10_sec));
            SerialSampleRate.addEntry(3, (CharSequence) ChoiceFactory.createChoice(context, R.string._20_sec, SerialSampleRate, 2, R.string._40_sec));
            SerialSampleRate.addEntry(4, context.getText(R.string._60_sec));
            getAllOptions().add(SerialSampleRate);
            externalDataOptions.add(SerialSampleRate);

            // Index 0 is 4800 and the rate doubles through 1 (9600), 2 (19200) and 3 (38400).
            // Index 4 is then 57600 and index 5 is 115200, so past index 3 the value cannot be
            // worked out as 4800 × 2^i.
            TextRecord BaudRate = new TextRecord(17, UUID.fromString("c231c3a2-dddf-4cc0-af13-f57d1e7deda4"), "Baud Rate", "External serial baud rate");
            BaudRate.addEntry(0, "4800");
            BaudRate.addEntry(1, "9600");
            BaudRate.addEntry(2, "19200");
            BaudRate.addEntry(3, "38400");
            BaudRate.addEntry(4, "57600");
            BaudRate.addEntry(5, "115200");
            getAllOptions().add(BaudRate);
            externalDataOptions.add(BaudRate);

            if (FeatureFlags.isEnabled(this, 21)) {
                // Needs flag 21 as well as the package check, and goes to the advanced settings
                // list rather than external data.
                TextRecord YBInputSensitivity = new TextRecord(64, UUID.fromString("7a927293-6070-4c2c-a731-f34b57fdb7be"), "Input Sensitivity", "Controls how sensitive the external switch inputs are to rapid changes in state.");
                YBInputSensitivity.addEntry(1, (CharSequence) ChoiceFactory.createChoice(context, R.string.all_fast, YBInputSensitivity, 0, R.string._012_fast));
                YBInputSensitivity.addEntry(3, (CharSequence) ChoiceFactory.createChoice(context, R.string._01_fast, YBInputSensitivity, 2, R.string._0_fast));
                YBInputSensitivity.addEntry(4, context.getText(R.string.all_slow));
                getAllOptions().add(YBInputSensitivity);
                advancedSettingsOptions.add(YBInputSensitivity);
            }
        }

        // The GPS records from here on are added for every device: Early Wakeup with numbers 0 to
        // 5, Navigation Mode with 0 and 1, Fixes Before Accept with 0 to 3 and GPS Hot Enabled
        // with 0 and 1. Later, addAltitudeOptions may append Dynamic Model to the same list.
        TextRecord EarlyWakeup = new TextRecord (26, UUID.fromString("58d4761a-ebcf-417d-85c9-b2ba5b4fb1d4"), "Early Wakeup", "Specifies the number of seconds before a scheduled transmission time that the GPS is switched on for acquisition. Extending this time may help with position accurary, at the expense of power usage.");
        EarlyWakeup.addEntry(1, (CharSequence) ChoiceFactory.createChoice(context, R.string._20_sec, EarlyWakeup, 0, R.string._40_sec));
        EarlyWakeup.addEntry(3, (CharSequence) ChoiceFactory.createChoice(context, R.string._60_sec, EarlyWakeup, 2, R.string._120_sec));
        EarlyWakeup.addEntry(5, (CharSequence) ChoiceFactory.createChoice(context, R.string._180_sec, EarlyWakeup, 4, R.string._240_sec));
        getAllOptions().add(EarlyWakeup);
        gpsOptions.add(EarlyWakeup);

        TextRecord NavigationMode = new TextRecord (27, UUID.fromString("9cd89e19-3108-4cba-8b80-d7cfe100fe47"), "Navigation Mode", "Choose whether 2D fixes are acceptable, or if 3D fixes are required");
        NavigationMode.addEntry(1, ChoiceFactory.createChoice(context, R.string._2d, NavigationMode, 0, R.string._3d));
        getAllOptions().add(NavigationMode);
        gpsOptions.add(NavigationMode);

        TextRecord FixesBeforeAccept = new TextRecord (28, UUID.fromString("2ba1ee0c-1637-46cd-adee-5724eeb39fc2"), "Fixes Before Accept", "The GPS must acquire and maintain a good position fix for a number of seconds before the position is accepted.  Increasing this can improve accuracy of SOG/COG in low-power applications.");
        FixesBeforeAccept.addEntry(1, ChoiceFactory.createChoice(context, R.string._1_fix, FixesBeforeAccept, 0, R.string._5_fix));
        FixesBeforeAccept.addEntry(3, ChoiceFactory.createChoice(context, R.string._10_fix, FixesBeforeAccept, 2, R.string._20_fix));
        getAllOptions().add(FixesBeforeAccept);
        gpsOptions.add(FixesBeforeAccept);

        TextRecord GpsHotEnabled = new TextRecord (29, UUID.fromString("bd7e15c7-4389-4834-9568-bf9997c6ccaa"), "GPS Hot Enabled", "The GPS can be permanently switched on, which will improve position accuracy and time-to-fix, but will consume much more power.");
        GpsHotEnabled.addEntry(1, ChoiceFactory.createChoice(context, R.string.off, GpsHotEnabled, 0, R.string.on));
        getAllOptions().add(GpsHotEnabled);
        gpsOptions.add(GpsHotEnabled);

        // Position logging gets an on/off record and a rate record, and these two make up the
        // whole logging folder.
        TextRecord LogEnabled = new TextRecord (31, UUID.fromString("9524c783-5fed-415f-ba7a-bf29cba1aea1"), "Position Log Enabled", "Position can be logged to internal memory");
        LogEnabled.addEntry(1, ChoiceFactory.createChoice(context, R.string.off, LogEnabled, 0, R.string.on));
        getAllOptions().add(LogEnabled);
        loggingOptions.add(LogEnabled);

        // Uses numbers 0 to 9 in createChoice pairs and 10 alone, with labels from 1 second to 60
        // minutes.
        TextRecord LogRate = new TextRecord (30, UUID.fromString("9d1ef19c-4e96-4e1a-8e74-691eae8be429"), "Position Log Rate", "Positions will be logged at this rate");
        LogRate.addEntry( 1, ChoiceFactory.createChoice(context, R.string._1_sec, LogRate,   0, R.string._5_sec));
        LogRate.addEntry( 3, ChoiceFactory.createChoice(context, R.string._10_sec, LogRate,    2, R.string._30_sec));
        LogRate.addEntry( 5, ChoiceFactory.createChoice(context, R.string._1_min, LogRate,    4, R.string._5_min));
        LogRate.addEntry( 7, ChoiceFactory.createChoice(context, R.string._10_min, LogRate,   6, R.string._15_min));
        LogRate.addEntry( 9, ChoiceFactory.createChoice(context, R.string._20_min, LogRate,   8, R.string._30_min));
        LogRate.addEntry(10, context.getText(R.string._60_min));
        getAllOptions().add(LogRate);
        loggingOptions.add(LogRate);
        // ----------------------------------------
        // --------------> MAILBOX CHECK <----------
        // ----------------------------------------

        TextRecord MailboxCheckEnabled = new TextRecord (33, UUID.fromString("40a40e43-8ac5-42a4-ae1c-7f822194a671"), "Enabled", "A mailbox check causes the device to communicate with the satellite network to see if there are any MT messages waiting to download.");
        // Mailbox gets only this record and the Check Rate below, and both are built for every
        // device with no flag check.
        MailboxCheckEnabled.addEntry(1, (CharSequence) ChoiceFactory.createChoice(context, R.string.off, MailboxCheckEnabled, 0, R.string.on));
        getAllOptions().add(MailboxCheckEnabled);
        mailboxOptions.add(MailboxCheckEnabled);

        // Numbers 0 to 11 come in pairs and 12 is added alone; the labels run from 5 to 720
        // minutes.
        TextRecord MailboxCheckRate = new TextRecord (32, UUID.fromString("679b8ff1-7c36-49b4-9d16-8b7703eed2bf"), "Check Rate", "A mailbox check will occur at this rate");
        MailboxCheckRate.addEntry( 1, (CharSequence) ChoiceFactory.createChoice(context, R.string._5_min, MailboxCheckRate,   0, R.string._10_min));
        MailboxCheckRate.addEntry( 3, (CharSequence) ChoiceFactory.createChoice(context, R.string._15_min, MailboxCheckRate,    2, R.string._20_min));
        MailboxCheckRate.addEntry( 5, (CharSequence) ChoiceFactory.createChoice(context, R.string._30_min, MailboxCheckRate,    4, R.string._60_min));
        MailboxCheckRate.addEntry( 7, (CharSequence) ChoiceFactory.createChoice(context, R.string._90_min, MailboxCheckRate,    6, R.string._120_min));
        MailboxCheckRate.addEntry( 9, (CharSequence) ChoiceFactory.createChoice(context, R.string._180_min, MailboxCheckRate,    8, R.string._240_min));
        MailboxCheckRate.addEntry(11, (CharSequence) ChoiceFactory.createChoice(context, R.string._360_min, MailboxCheckRate,    10, R.string._480_min));
        MailboxCheckRate.addEntry(12, context.getText(R.string._720_min));
        getAllOptions().add(MailboxCheckRate);
        mailboxOptions.add(MailboxCheckRate);

        // ----------------------------------------
        // ---------------> DATA FORMAT <----------
        // ----------------------------------------

        if (FeatureFlags.isEnabled(this, 30)) {
            // Needs flag 30. It sits in the advanced settings list after Input Sensitivity, if
            // present, and before any Debug Log Mode record that addAutoResumeOptions adds.
            TextRecord DataFormat = new TextRecord (71, UUID.fromString("03639c2c-291c-452b-a54a-07277a0fa95d"), "Data Format", "Configures the data exchange format");
            DataFormat.addEntry( 1,          (CharSequence) ChoiceFactory.createChoice(context, R.string.standard, DataFormat, 0, R.string.compact));
            getAllOptions().add(DataFormat);
            advancedSettingsOptions.add(DataFormat);
        }

        // ----------------------------------------
        addNotificationOptions();

        // ----------------------------------------
        // ------TRANSMISSION PROFILES - SERVICES--
        // ----------------------------------------
        addTransmitRateOptions();

        // ----------------------------------------
        // ---------    GPRS PARAMETERS   ---------
        // ----------------------------------------
        addGprsOptions();

        // ----------------------------------------
        // ---------    AIRBORNE ALTITUDE ALERTS   -
        // ----------------------------------------
        addAltitudeOptions();

        // ----------------------------------------
        // ---------    AUTO-RESUME  --------------
        // ----------------------------------------
        addAutoResumeOptions();

        // Must come after every helper call, because it copies only records already in allOptions.
        // A record appended later can still be found by findOptionByCode or findOptionByUuid, but
        // never through the map branch of findOptionById.
        indexOptionsByCode();

        // ----------------------------------------
        // Group the options for presentation
        // ----------------------------------------
        buildOptionGroups();

        // From here on context is null, so the helpers that pass it to createChoice or call
        // context.getText cannot be relied on after construction. addContextOptions,
        // addAltitudeOptions and addAutoResumeOptions do not read it.
        this.context = null;
    }

    /**
     * Adds Notification Style under flag 12, with numbers 0 and 1 for every device and 2 and 3
     * only for RockStar. Each call appends fresh records, so a second call would add another
     * type-57 record that findOptionByCode would never return, because the earlier one matches
     * first.
     */
    public final void addNotificationOptions() {
        if(FeatureFlags.isEnabled(this, 12)) {
            TextRecord NotificationStyle = new TextRecord(57, UUID.fromString("e4ea5871-3ed2-4988-9bbb-6934238bdbe5"), "Notification Style", "Notifications of alerts, messages etc can be audible or visual");
            NotificationStyle.addEntry(1, (CharSequence) ChoiceFactory.createChoice(context, R.string.none, NotificationStyle, 0, R.string.audible));
            if (FeatureFlags.isRockStar(this)) {
                NotificationStyle.addEntry(3, (CharSequence) ChoiceFactory.createChoice(context, R.string.visual, NotificationStyle, 2, R.string.both));
            }
            allOptions.add(NotificationStyle);
            settingsOptions.add(NotificationStyle);
        }
    }

    /**
     * Flag 28 gates the three distress records, and the three cellular records also need
     * DeviceConnection's status flag. buildOptionGroups attaches the Distress folder on flag 28
     * and the Cellular folder only when the status flag is also set, which matches these
     * conditions.
     */
    public final void addTransmitRateOptions() {
        DeviceConnection conn = DeviceConnection.getInstance();
        if(FeatureFlags.isEnabled(this, 28)) {

            // Unlike the satellite rate, every number here is unconditional except 0, which needs
            // flag 45, and the 23/24 pair, which needs flag 31.
            TextRecord DistressTransmitRate = new TextRecord(68, UUID.fromString("f36ecb94-0926-4add-ae8d-bdefa87cadab"), "Transmit Rate", "The rate at which routine positions are transmitted, whilst in distress context");
            if (FeatureFlags.isEnabled(this, 45)) {
                DistressTransmitRate.addEntry(0, context.getText(R.string.continuous));
            }
            if (FeatureFlags.isEnabled(this, 31)) {
                DistressTransmitRate.addEntry(24, (CharSequence) ChoiceFactory.createChoice(context, R.string._15_sec, DistressTransmitRate, 23, R.string._30_sec));
            }
            DistressTransmitRate.addEntry(16, (CharSequence) ChoiceFactory.createChoice(context, R.string._1_min, DistressTransmitRate, 15, R.string._2_min));
            DistressTransmitRate.addEntry(18, (CharSequence) ChoiceFactory.createChoice(context, R.string._3_min, DistressTransmitRate, 17, R.string._4_min));
            // The numbers in use are the same 0 to 24 as in the satellite rate list, but the pairs
            // are grouped differently; here, for example, 20 goes with 1 and 2 goes with 21.
            DistressTransmitRate.addEntry( 20, (CharSequence) ChoiceFactory.createChoice(context, R.string._5_min, DistressTransmitRate,  1, R.string._6_min));
            DistressTransmitRate.addEntry(  2, (CharSequence) ChoiceFactory.createChoice(context, R.string._8_min, DistressTransmitRate,  21, R.string._10_min));
            DistressTransmitRate.addEntry(  3, (CharSequence) ChoiceFactory.createChoice(context, R.string._12_min, DistressTransmitRate,  22, R.string._15_min));
            DistressTransmitRate.addEntry(  5, (CharSequence) ChoiceFactory.createChoice(context, R.string._20_min, DistressTransmitRate,  4, R.string._30_min));
            DistressTransmitRate.addEntry(  7, (CharSequence) ChoiceFactory.createChoice(context, R.string._1_hour, DistressTransmitRate,  6, R.string._3_hours));

            DistressTransmitRate.addEntry(  9, (CharSequence) ChoiceFactory.createChoice(context, R.string._2_hours, DistressTransmitRate,   8, R.string._180_min));
            DistressTransmitRate.addEntry( 11, (CharSequence) ChoiceFactory.createChoice(context, R.string._4_hours, DistressTransmitRate,  10, R.string._6_hours));
            DistressTransmitRate.addEntry( 13, (CharSequence) ChoiceFactory.createChoice(context, R.string._8_hours,  DistressTransmitRate, 12, R.string._12_hours));
            // The last pair joins 14 and 19, which the satellite list adds in two separate calls,
            // with the burst number 14 coming last there too.
            DistressTransmitRate.addEntry( 14, (CharSequence) ChoiceFactory.createChoice(context, R.string._24_hours,  DistressTransmitRate,  19, R.string.burst));
            allOptions.add(DistressTransmitRate);
            distressOptions.add(DistressTransmitRate);

            // Same numbering as the satellite Burst Position Fix Rate, except that number 10 is
            // always added here instead of depending on flag 26.
            TextRecord DistressBurstRate = new TextRecord(69, UUID.fromString("250926a5-d2de-45ea-802d-51c330255e60"), "Burst Position Fix Rate", "Burst mode allows multiple positions within the same transmission. Select how often a position should be acquired. For example, selecting 5-minute position fixes with a 20-minute transmission rate will cause each transmission to contain 4 position fixes.");
            DistressBurstRate.addEntry(  1, (CharSequence) ChoiceFactory.createChoice(context, R.string._5_sec, DistressBurstRate,   0, R.string._10_sec));
            DistressBurstRate.addEntry(  3, (CharSequence) ChoiceFactory.createChoice(context, R.string._15_sec, DistressBurstRate,    2, R.string._20_sec));
            DistressBurstRate.addEntry(  5, (CharSequence) ChoiceFactory.createChoice(context, R.string._30_sec, DistressBurstRate,    4, R.string._1_min));
            DistressBurstRate.addEntry(  7, (CharSequence) ChoiceFactory.createChoice(context, R.string._2_min, DistressBurstRate,    6, R.string._5_min));
            DistressBurstRate.addEntry(  9, (CharSequence) ChoiceFactory.createChoice(context, R.string._10_min, DistressBurstRate,   8, R.string._15_min));
            DistressBurstRate.addEntry( 10, (CharSequence) context.getText(R.string._20_min));
            allOptions.add(DistressBurstRate);
            distressOptions.add(DistressBurstRate);

            TextRecord DistressBurstRateDuration = new TextRecord(70, UUID.fromString("22d5dca5-344d-4297-a373-1c7065a38bc8"), "Burst Transmit Rate", "Burst mode allows multiple positions within the same transmission. Select the rate of transmission");
            DistressBurstRateDuration.addEntry( 0,  "1 min");
            DistressBurstRateDuration.addEntry( 1,  "2 min");
            DistressBurstRateDuration.addEntry( 2,  "5 min");
            DistressBurstRateDuration.addEntry( 3, "10 min");
            DistressBurstRateDuration.addEntry( 4, "15 min");
            DistressBurstRateDuration.addEntry( 5, "30 min");
            DistressBurstRateDuration.addEntry( 6, "60 min");
            allOptions.add(DistressBurstRateDuration);
            distressOptions.add(DistressBurstRateDuration);

            // The status flag is read from the DeviceConnection instance fetched at the top of
            // this method. With flag 28 on but the status flag clear, the distress records exist
            // and the cellular section stays empty.
            if (conn.isStatusFlagSet()) {
                // Matches the distress rate list number for number, including the same flag 45 and
                // 31 checks.
                TextRecord CellularTransmitRate = new TextRecord(65, UUID.fromString("6c0d60e3-0be7-4363-9f29-f33f4f40603d"), "Transmit Rate", "The rate at which routine positions are transmitted, whilst in cellular context");
                if(FeatureFlags.isEnabled(this,45)) {
                    CellularTransmitRate.addEntry(0, (CharSequence) context.getText(R.string.continuous));
                }
                if(FeatureFlags.isEnabled(this, 31)) {
                    CellularTransmitRate.addEntry(24, (CharSequence) ChoiceFactory.createChoice(context, R.string._15_sec, CellularTransmitRate, 23, R.string._30_sec));
                }
                CellularTransmitRate.addEntry(16, (CharSequence) ChoiceFactory.createChoice(context, R.string._1_min, CellularTransmitRate, 15, R.string._2_min));
                CellularTransmitRate.addEntry(18, (CharSequence) ChoiceFactory.createChoice(context, R.string._3_min, CellularTransmitRate, 17, R.string._4_min));
                CellularTransmitRate.addEntry( 20, (CharSequence) ChoiceFactory.createChoice(context, R.string._5_min, CellularTransmitRate,  1, R.string._6_min));
                CellularTransmitRate.addEntry(  2, (CharSequence) ChoiceFactory.createChoice(context, R.string._8_min, CellularTransmitRate,  21, R.string._10_min));
                CellularTransmitRate.addEntry(  3, (CharSequence) ChoiceFactory.createChoice(context, R.string._12_min, CellularTransmitRate,  22, R.string._15_min));
                CellularTransmitRate.addEntry(  5, (CharSequence) ChoiceFactory.createChoice(context, R.string._20_min, CellularTransmitRate,  4, R.string._30_min));
                CellularTransmitRate.addEntry(  7, (CharSequence) ChoiceFactory.createChoice(context, R.string._1_hour, CellularTransmitRate,  6, R.string._3_hours));

                CellularTransmitRate.addEntry(  9, (CharSequence) ChoiceFactory.createChoice(context, R.string._2_hours, CellularTransmitRate,   8, R.string._180_min));
                CellularTransmitRate.addEntry( 11, (CharSequence) ChoiceFactory.createChoice(context, R.string._4_hours, CellularTransmitRate,  10, R.string._6_hours));
                CellularTransmitRate.addEntry( 13, (CharSequence) ChoiceFactory.createChoice(context, R.string._8_hours, CellularTransmitRate,  12, R.string._12_hours));
                CellularTransmitRate.addEntry( 14, (CharSequence) ChoiceFactory.createChoice(context, R.string._24_hours,  CellularTransmitRate, 19, R.string.burst));
                allOptions.add(CellularTransmitRate);
                cellularOptions.add(CellularTransmitRate);

                // The cellular burst records mirror the distress ones exactly, including the
                // unconditional number 10.
                TextRecord CellularBurstRate = new TextRecord(66, UUID.fromString("be021d8d-45ab-4b41-9dc0-4a6610d0884a"), "Burst Position Fix Rate", "Burst mode allows multiple positions within the same transmission. Select how often a position should be acquired. For example, selecting 5-minute position fixes with a 20-minute transmission rate will cause each transmission to contain 4 position fixes.");
                CellularBurstRate.addEntry(  1, (CharSequence) ChoiceFactory.createChoice(context, R.string._5_sec, CellularBurstRate,   0, R.string._10_sec));
                CellularBurstRate.addEntry(  3, (CharSequence) ChoiceFactory.createChoice(context, R.string._15_sec, CellularBurstRate,    2, R.string._20_sec));
                CellularBurstRate.addEntry(  5, (CharSequence) ChoiceFactory.createChoice(context, R.string._30_sec, CellularBurstRate,    4, R.string._1_min));
                CellularBurstRate.addEntry(  7, (CharSequence) ChoiceFactory.createChoice(context, R.string._2_min, CellularBurstRate,    6, R.string._5_min));
                CellularBurstRate.addEntry(  9, (CharSequence) ChoiceFactory.createChoice(context, R.string._10_min, CellularBurstRate,   8, R.string._15_min));
                CellularBurstRate.addEntry( 10, (CharSequence) context.getText(R.string._20_min));
                allOptions.add(CellularBurstRate);
                cellularOptions.add(CellularBurstRate);

                TextRecord CellularBurstRateDuration = new TextRecord(67, UUID.fromString("68b17606-00e2-4e58-affe-d6f4970d59ea"), "Burst Transmit Rate", "Burst mode allows multiple positions within the same transmission. Select the rate of transmission");
                CellularBurstRateDuration.addEntry( 0,  "1 min");
                CellularBurstRateDuration.addEntry( 1,  "2 min");
                CellularBurstRateDuration.addEntry( 2,  "5 min");
                CellularBurstRateDuration.addEntry( 3, "10 min");
                CellularBurstRateDuration.addEntry( 4, "15 min");
                CellularBurstRateDuration.addEntry( 5, "30 min");
                CellularBurstRateDuration.addEntry( 6, "60 min");
                allOptions.add(CellularBurstRateDuration);
                cellularOptions.add(CellularBurstRateDuration);
            }
        }

    }

    /**
     * Two independent blocks, both needing DeviceConnection's status flag. The first adds the GPRS
     * strategy and status records under flag 14; the second builds the APN settings under flag 25.
     */
    public final void addGprsOptions() {

        DeviceConnection conn = DeviceConnection.getInstance();
        boolean gprsEnabled = FeatureFlags.isEnabled(this, 14);
        if(gprsEnabled && conn.isStatusFlagSet()) {
            // Only GPRS Strategy joins a section (settings); it uses numbers 0 to 2.
            TextRecord GprsStrategy = new TextRecord(58, UUID.fromString("afe410ab-9478-4ef7-b4c9-119421894ec1"), "GPRS Strategy", "The device can choose to transmit via Iridium Satellite or Cellular (GPRS) network");
            GprsStrategy.addEntry(1, (CharSequence) ChoiceFactory.createChoice(context, R.string.never, GprsStrategy, 0, R.string.always));
            GprsStrategy.addEntry(2, context.getText(R.string.preferred));
            // line is another name for allOptions, not a copy, so the records added through it are
            // the ones the finder methods scan.
            ArrayList line = allOptions;
            line.add(GprsStrategy);
            settingsOptions.add(GprsStrategy);

            // MSISDN, SIM, Signal Strength, Status and Network take their titles from string
            // resources, have empty descriptions and join no section list. findOptionById reaches
            // them from codes 225, 228, 217, 221 and 231 through their types 61, 62, 60, 59 and
            // 63.
            TextRecord MSISDN = new TextRecord(61, UUID.fromString("edb28027-b017-41b9-b5e1-67ce7fa94c0c"), context.getText(R.string.msisdn), "");
            line.add(MSISDN);

            TextRecord SIM = new TextRecord(62, UUID.fromString("05ee3364-3c87-4890-97eb-bb2ab1b90a93"), context.getText(R.string.sim), "");
            line.add(SIM);

            TextRecord SignalStrength = new TextRecord(60, UUID.fromString("1db4e95c-e99e-4d73-9336-01d86def270a"), context.getText(R.string.signal_strength), "");
            line.add(SignalStrength);

            // Numbers 0 to 7 name the radio technologies in the listed order; for example, 7 reads
            // LTE and 4 reads UMTS/HSDPA.
            TextRecord Status = new TextRecord(59, UUID.fromString("64f40917-ae1d-42e8-95da-86688aab5d42"), context.getText(R.string.status), "");
            Status.addEntry(0, "GSM");
            Status.addEntry(1, "GSM COMPACT");
            Status.addEntry(2, "UMTS");
            Status.addEntry(3, "GSM/EDGE");
            Status.addEntry(4, "UMTS/HSDPA");
            Status.addEntry(5, "UMTS/HSUPA");
            Status.addEntry(6, "UMTS/HSDPA/HSUPA");
            Status.addEntry(7, "LTE");
            line.add(Status);

            TextRecord Network = new TextRecord(63, UUID.fromString("56450e84-01aa-4958-adfb-50a159c07588"), context.getText(R.string.network), "");
            line.add(Network);
        }

        if(conn.isStatusFlagSet() && FeatureFlags.isEnabled(this, 25)) {
            // The settings are listed as access point name, username and password, then each
            // server address followed by its port. The first number given to each ApnSetting runs
            // 0, 7, 8, 1, 4, 2, 5, 3, 6 in that order, so list position and that number differ.
            ArrayList<ApnSetting> settings = new ArrayList<ApnSetting>();

            settings.add(new ApnSetting(0, context.getText(R.string.access_point_name)
                    , context.getText(R.string.for_gprs_gateway)));
            // Username is the only title given as a literal string; the other titles come from
            // string resources through context.getText.
            settings.add(new ApnSetting(7, "Username", context.getText(R.string.for_access_point)));
            settings.add(new ApnSetting(8, context.getText(R.string.password), context.getText(R.string.for_access_point)));

            settings.add(new ApnSetting(1, context.getText(R.string.primary_address)
                    , context.getText(R.string.ip_addresshostname)));
            // Port entries get an empty hint, while address entries use the ip_addresshostname
            // resource.
            settings.add(new ApnSetting(4, context.getText(R.string.primary_port), ""));
            settings.add(new ApnSetting(2, context.getText(R.string.secondary_address)
                    , context.getText(R.string.ip_addresshostname)));
            settings.add(new ApnSetting(5, context.getText(R.string.secondary_port), ""));
            settings.add(new ApnSetting(3, context.getText(R.string.tertiary_address)
                    , context.getText(R.string.ip_addresshostname)));
            settings.add(new ApnSetting(6, context.getText(R.string.tertiary_port), ""));

            new ArrayList<ApnSetting>().addAll(settings);
        }

    }

    /**
     * Under flag 35 this adds the altitude-rate, ascent, descent and flight-status records to
     * airborneOptions and Dynamic Model to gpsOptions; under flag 37 it adds V-Rotate and V-Stall.
     * Unlike the records built in the constructor, these pass a second number, 256 and above, to
     * TextRecord.
     */
    public final void addAltitudeOptions() {

        if (FeatureFlags.isEnabled(this, 35)) {
            // Within this block the second numbers are 256 to 261 and 265, while the types are 72
            // to 77 and 80.
            TextRecord AltitudeRateEnabled = new TextRecord(72, 256, UUID.fromString("00008888-8888-8888-8888-888888880100"), "Altitude Rate Enabled", "Alerts generated by excessive rate of ascent or descent");
            AltitudeRateEnabled.addEntry(0, "Off");
            // Number 3, labelled Both, is the sum of the descent number 1 and the ascent number 2.
            AltitudeRateEnabled.addEntry(1, "Desent");
            AltitudeRateEnabled.addEntry(2, "Asent");
            AltitudeRateEnabled.addEntry(3, "Both");
            allOptions.add(AltitudeRateEnabled);
            airborneOptions.add(AltitudeRateEnabled);

            // Number i is labelled 1000 + 500 × i fpm, from 0 (1000) to 4 (3000); number 2 reads
            // 2000 fpm. Descent Rate below uses the same scale.
            TextRecord AscentRate = new TextRecord(73, 257, UUID.fromString("00008888-8888-8888-8888-888888880101"), "Ascent Rate", "Maximum acceptable ascent rate. An alert will be generated if this rate is exceeded continuously for the ascent time period");
            AscentRate.addEntry(0, "1000 fpm");
            AscentRate.addEntry(1, "1500 fpm");
            AscentRate.addEntry(2, "2000 fpm");
            AscentRate.addEntry(3, "2500 fpm");
            AscentRate.addEntry(4, "3000 fpm");
            allOptions.add(AscentRate);
            airborneOptions.add(AscentRate);

            // Number i is labelled 5 × (i + 1) seconds, so 0 reads 5 sec and 3 reads 20 sec.
            // Descent Time matches it.
            TextRecord AscentRateTime = new TextRecord(75, 259, UUID.fromString("00008888-8888-8888-8888-888888880103"), "Ascent Time", "An altitude rate alert will be generated if the maximum ascent rate is continuously exceeded for the entire duration of this time period");
            AscentRateTime.addEntry(0, "5 sec");
            AscentRateTime.addEntry(1, "10 sec");
            AscentRateTime.addEntry(2, "15 sec");
            AscentRateTime.addEntry(3, "20 sec");
            AscentRateTime.addEntry(4, "25 sec");
            AscentRateTime.addEntry(5, "30 sec");
            allOptions.add(AscentRateTime);
            airborneOptions.add(AscentRateTime);

            TextRecord DescentRate = new TextRecord(74, 258, UUID.fromString("00008888-8888-8888-8888-888888880102"), "Descent Rate", "Maximum acceptable descent rate.  An alert will be generated if this rate is exceeded continuously for the descent time period");
            DescentRate.addEntry(0, "1000 fpm");
            DescentRate.addEntry(1, "1500 fpm");
            DescentRate.addEntry(2, "2000 fpm");
            DescentRate.addEntry(3, "2500 fpm");
            DescentRate.addEntry(4, "3000 fpm");
            allOptions.add(DescentRate);
            airborneOptions.add(DescentRate);

            TextRecord DescentRateTime = new TextRecord(76, 260, UUID.fromString("00008888-8888-8888-8888-888888880104"), "Descent Time", "An altitude rate alert will be generated if the maximum descent rate is continuously exceeded for the entire duration of this time period");
            DescentRateTime.addEntry(0, "5 sec");
            DescentRateTime.addEntry(1, "10 sec");
            DescentRateTime.addEntry(2, "15 sec");
            DescentRateTime.addEntry(3, "20 sec");
            DescentRateTime.addEntry(4, "25 sec");
            DescentRateTime.addEntry(5, "30 sec");
            allOptions.add(DescentRateTime);
            airborneOptions.add(DescentRateTime);

            TextRecord FlightStatusMode = new TextRecord(80, 265, UUID.fromString("00008888-8888-8888-8888-888888880109"), "Flight Status Mode", "Alerts can be generated for hover events, or takeoff/landing events ");
            FlightStatusMode.addEntry(0, "Off");
            FlightStatusMode.addEntry(1, "Hover");
            FlightStatusMode.addEntry(2, "Fixed-Wing");
            allOptions.add(FlightStatusMode);
            airborneOptions.add(FlightStatusMode);

            // Created with the airborne records but placed in gpsOptions, so it appears in the
            // Settings > GPS folder, and only when flag 35 is on.
            TextRecord GPSDynamicModel = new TextRecord(77, 261, UUID.fromString("00008888-8888-8888-8888-888888880105"), "Dynamic Model", "Configure the Dynamic Platform Model used by the GPS to assist acquisition");
            GPSDynamicModel.addEntry(0, "Portable");
            GPSDynamicModel.addEntry(1, "Automotive");
            GPSDynamicModel.addEntry(2, "Marine");
            GPSDynamicModel.addEntry(3, "Airborne");
            allOptions.add(GPSDynamicModel);
            gpsOptions.add(GPSDynamicModel);

        }


        if(FeatureFlags.isEnabled(this, 37)) {
            // Number i is labelled 2 × i knots, from 0 up to 126 (252 knots); number 60 reads 120.
            // V-Stall below uses the same scale but stops at 62 (124 knots), so the two lists
            // share numbers 0 to 62.
            TextRecord FlightStatusRotate = new TextRecord(82, 266, UUID.fromString("00008888-8888-8888-8888-88888888010A"), "V-Rotate", "Speed threshold (knots) that causes a takeoff event");
            FlightStatusRotate.addEntry(0, "0");
            FlightStatusRotate.addEntry(1, "2");
            FlightStatusRotate.addEntry(2, "4");
            FlightStatusRotate.addEntry(3, "6");
            FlightStatusRotate.addEntry(4, "8");
            FlightStatusRotate.addEntry(5, "10");
            FlightStatusRotate.addEntry(6, "12");
            FlightStatusRotate.addEntry(7, "14");
            FlightStatusRotate.addEntry(8, "16");
            FlightStatusRotate.addEntry(9, "18");
            FlightStatusRotate.addEntry(10, "20");
            FlightStatusRotate.addEntry(11, "22");
            FlightStatusRotate.addEntry(12, "24");
            FlightStatusRotate.addEntry(13, "26");
            FlightStatusRotate.addEntry(14, "28");
            FlightStatusRotate.addEntry(15, "30");
            FlightStatusRotate.addEntry(16, "32");
            FlightStatusRotate.addEntry(17, "34");
            FlightStatusRotate.addEntry(18, "36");
            FlightStatusRotate.addEntry(19, "38");
            FlightStatusRotate.addEntry(20, "40");
            FlightStatusRotate.addEntry(21, "42");
            FlightStatusRotate.addEntry(22, "44");
            FlightStatusRotate.addEntry(23, "46");
            FlightStatusRotate.addEntry(24, "48");
            FlightStatusRotate.addEntry(25, "50");
            FlightStatusRotate.addEntry(26, "52");
            FlightStatusRotate.addEntry(27, "54");
            FlightStatusRotate.addEntry(28, "56");
            FlightStatusRotate.addEntry(29, "58");
            FlightStatusRotate.addEntry(30, "60");
            FlightStatusRotate.addEntry(31, "62");
            FlightStatusRotate.addEntry(32, "64");
            FlightStatusRotate.addEntry(33, "66");
            FlightStatusRotate.addEntry(34, "68");
            FlightStatusRotate.addEntry(35, "70");
            FlightStatusRotate.addEntry(36, "72");
            FlightStatusRotate.addEntry(37, "74");
            FlightStatusRotate.addEntry(38, "76");
            FlightStatusRotate.addEntry(39, "78");
            FlightStatusRotate.addEntry(40, "80");
            FlightStatusRotate.addEntry(41, "82");
            FlightStatusRotate.addEntry(42, "84");
            FlightStatusRotate.addEntry(43, "86");
            FlightStatusRotate.addEntry(44, "88");
            FlightStatusRotate.addEntry(45, "90");
            FlightStatusRotate.addEntry(46, "92");
            FlightStatusRotate.addEntry(47, "94");
            FlightStatusRotate.addEntry(48, "96");
            FlightStatusRotate.addEntry(49, "98");
            FlightStatusRotate.addEntry(50, "100");
            FlightStatusRotate.addEntry(51, "102");
            FlightStatusRotate.addEntry(52, "104");
            FlightStatusRotate.addEntry(53, "106");
            FlightStatusRotate.addEntry(54, "108");
            FlightStatusRotate.addEntry(55, "110");
            FlightStatusRotate.addEntry(56, "112");
            FlightStatusRotate.addEntry(57, "114");
            FlightStatusRotate.addEntry(58, "116");
            FlightStatusRotate.addEntry(59, "118");
            FlightStatusRotate.addEntry(60, "120");
            FlightStatusRotate.addEntry(61, "122");
            FlightStatusRotate.addEntry(62, "124");
            FlightStatusRotate.addEntry(63, "126");
            FlightStatusRotate.addEntry(64, "128");
            FlightStatusRotate.addEntry(65, "130");
            FlightStatusRotate.addEntry(66, "132");
            FlightStatusRotate.addEntry(67, "134");
            FlightStatusRotate.addEntry(68, "136");
            FlightStatusRotate.addEntry(69, "138");
            FlightStatusRotate.addEntry(70, "140");
            FlightStatusRotate.addEntry(71, "142");
            FlightStatusRotate.addEntry(72, "144");
            FlightStatusRotate.addEntry(73, "146");
            FlightStatusRotate.addEntry(74, "148");
            FlightStatusRotate.addEntry(75, "150");
            FlightStatusRotate.addEntry(76, "152");
            FlightStatusRotate.addEntry(77, "154");
            FlightStatusRotate.addEntry(78, "156");
            FlightStatusRotate.addEntry(79, "158");
            FlightStatusRotate.addEntry(80, "160");
            FlightStatusRotate.addEntry(81, "162");
            FlightStatusRotate.addEntry(82, "164");
            FlightStatusRotate.addEntry(83, "166");
            FlightStatusRotate.addEntry(84, "168");
            FlightStatusRotate.addEntry(85, "170");
            FlightStatusRotate.addEntry(86, "172");
            FlightStatusRotate.addEntry(87, "174");
            FlightStatusRotate.addEntry(88, "176");
            FlightStatusRotate.addEntry(89, "178");
            FlightStatusRotate.addEntry(90, "180");
            FlightStatusRotate.addEntry(91, "182");
            FlightStatusRotate.addEntry(92, "184");
            FlightStatusRotate.addEntry(93, "186");
            FlightStatusRotate.addEntry(94, "188");
            FlightStatusRotate.addEntry(95, "190");
            FlightStatusRotate.addEntry(96, "192");
            FlightStatusRotate.addEntry(97, "194");
            FlightStatusRotate.addEntry(98, "196");
            FlightStatusRotate.addEntry(99, "198");
            FlightStatusRotate.addEntry(100, "200");
            FlightStatusRotate.addEntry(101, "202");
            FlightStatusRotate.addEntry(102, "204");
            FlightStatusRotate.addEntry(103, "206");
            FlightStatusRotate.addEntry(104, "208");
            FlightStatusRotate.addEntry(105, "210");
            FlightStatusRotate.addEntry(106, "212");
            FlightStatusRotate.addEntry(107, "214");
            FlightStatusRotate.addEntry(108, "216");
            FlightStatusRotate.addEntry(109, "218");
            FlightStatusRotate.addEntry(110, "220");
            FlightStatusRotate.addEntry(111, "222");
            FlightStatusRotate.addEntry(112, "224");
            FlightStatusRotate.addEntry(113, "226");
            FlightStatusRotate.addEntry(114, "228");
            FlightStatusRotate.addEntry(115, "230");
            FlightStatusRotate.addEntry(116, "232");
            FlightStatusRotate.addEntry(117, "234");
            FlightStatusRotate.addEntry(118, "236");
            FlightStatusRotate.addEntry(119, "238");
            FlightStatusRotate.addEntry(120, "240");
            FlightStatusRotate.addEntry(121, "242");
            FlightStatusRotate.addEntry(122, "244");
            FlightStatusRotate.addEntry(123, "246");
            FlightStatusRotate.addEntry(124, "248");
            FlightStatusRotate.addEntry(125, "250");
            FlightStatusRotate.addEntry(126, "252");
            allOptions.add(FlightStatusRotate);
            airborneOptions.add(FlightStatusRotate);

            TextRecord FlightStatusStall = new TextRecord(83, 267, UUID.fromString("00008888-8888-8888-8888-88888888010B"), "V-Stall", "Speed threshold (knots) that causes a landing event");
            FlightStatusStall.addEntry(0, "0");
            FlightStatusStall.addEntry(1, "2");
            FlightStatusStall.addEntry(2, "4");
            FlightStatusStall.addEntry(3, "6");
            FlightStatusStall.addEntry(4, "8");
            FlightStatusStall.addEntry(5, "10");
            FlightStatusStall.addEntry(6, "12");
            FlightStatusStall.addEntry(7, "14");
            FlightStatusStall.addEntry(8, "16");
            FlightStatusStall.addEntry(9, "18");
            FlightStatusStall.addEntry(10, "20");
            FlightStatusStall.addEntry(11, "22");
            FlightStatusStall.addEntry(12, "24");
            FlightStatusStall.addEntry(13, "26");
            FlightStatusStall.addEntry(14, "28");
            FlightStatusStall.addEntry(15, "30");
            FlightStatusStall.addEntry(16, "32");
            FlightStatusStall.addEntry(17, "34");
            FlightStatusStall.addEntry(18, "36");
            FlightStatusStall.addEntry(19, "38");
            FlightStatusStall.addEntry(20, "40");
            FlightStatusStall.addEntry(21, "42");
            FlightStatusStall.addEntry(22, "44");
            FlightStatusStall.addEntry(23, "46");
            FlightStatusStall.addEntry(24, "48");
            FlightStatusStall.addEntry(25, "50");
            FlightStatusStall.addEntry(26, "52");
            FlightStatusStall.addEntry(27, "54");
            FlightStatusStall.addEntry(28, "56");
            FlightStatusStall.addEntry(29, "58");
            FlightStatusStall.addEntry(30, "60");
            FlightStatusStall.addEntry(31, "62");
            FlightStatusStall.addEntry(32, "64");
            FlightStatusStall.addEntry(33, "66");
            FlightStatusStall.addEntry(34, "68");
            FlightStatusStall.addEntry(35, "70");
            FlightStatusStall.addEntry(36, "72");
            FlightStatusStall.addEntry(37, "74");
            FlightStatusStall.addEntry(38, "76");
            FlightStatusStall.addEntry(39, "78");
            FlightStatusStall.addEntry(40, "80");
            FlightStatusStall.addEntry(41, "82");
            FlightStatusStall.addEntry(42, "84");
            FlightStatusStall.addEntry(43, "86");
            FlightStatusStall.addEntry(44, "88");
            FlightStatusStall.addEntry(45, "90");
            FlightStatusStall.addEntry(46, "92");
            FlightStatusStall.addEntry(47, "94");
            FlightStatusStall.addEntry(48, "96");
            FlightStatusStall.addEntry(49, "98");
            FlightStatusStall.addEntry(50, "100");
            FlightStatusStall.addEntry(51, "102");
            FlightStatusStall.addEntry(52, "104");
            FlightStatusStall.addEntry(53, "106");
            FlightStatusStall.addEntry(54, "108");
            FlightStatusStall.addEntry(55, "110");
            FlightStatusStall.addEntry(56, "112");
            FlightStatusStall.addEntry(57, "114");
            FlightStatusStall.addEntry(58, "116");
            FlightStatusStall.addEntry(59, "118");
            FlightStatusStall.addEntry(60, "120");
            FlightStatusStall.addEntry(61, "122");
            FlightStatusStall.addEntry(62, "124");
            allOptions.add(FlightStatusStall);
            airborneOptions.add(FlightStatusStall);
        }
    }

    /**
     * Under flag 36 this adds the two Auto Resume records to advancedTrackingOptions and Debug Log
     * Mode to advancedSettingsOptions. The same flag decides, in buildOptionGroups, whether the
     * Tracking > Advanced and Alerts > Airbourne folders are attached.
     */
    public final void addAutoResumeOptions() {

        if (FeatureFlags.isEnabled(this, 36)) {
            // Numbers 0 (Off) and 1 (On) are added as plain strings rather than through a
            // createChoice pair.
            TextRecord AutoResumeEnabled = new TextRecord(78, 263, UUID.fromString("00008888-8888-8888-8888-888888880107"), "Auto Resume Enabled", "If suspended, tracking will automatically resume if the device travels a certain distance");
            AutoResumeEnabled.addEntry(0, "Off");
            AutoResumeEnabled.addEntry(1, "On");
            allOptions.add(AutoResumeEnabled);
            advancedTrackingOptions.add(AutoResumeEnabled);

            // Numbers 0 to 3 read 2, 3, 5 and 10 km. The steps are uneven, so the number is not a
            // multiple of a fixed distance.
            TextRecord AutoResumeDistance = new TextRecord(79, 264, UUID.fromString("00008888-8888-8888-8888-888888880108"), "Auto Resume Distance", "The distance at which auto-resume will be triggered");
            AutoResumeDistance.addEntry(0, "2km");
            AutoResumeDistance.addEntry(1, "3km");
            AutoResumeDistance.addEntry(2, "5km");
            AutoResumeDistance.addEntry(3, "10km");
            allOptions.add(AutoResumeDistance);
            advancedTrackingOptions.add(AutoResumeDistance);

            // Shares flag 36 with Auto Resume but goes into advancedSettingsOptions, so it shows
            // under Settings > Advanced.
            TextRecord DebugLogMode = new TextRecord (81, 262, UUID.fromString("00008888-8888-8888-8888-888888880106"), "Debug Log Mode", "Logz data can be output or stored for debug purposes");
            DebugLogMode.addEntry(0, "None");
            DebugLogMode.addEntry(1, "Internal");
            DebugLogMode.addEntry(2, "External");
            allOptions.add(DebugLogMode);
            advancedSettingsOptions.add(DebugLogMode);
        }
    }

    /**
     * Adds records that join no section list: GPS, Iridium and Power with no entries, a Context
     * selector under flag 39, Watch Me State under flag 43 and Self Test Result under flag 41. The
     * constructor calls this first and it needs no Android Context, so these records sit at the
     * head of allOptions.
     */
    public final void addContextOptions() {
        TextRecord GPS = new TextRecord(52, UUID.fromString("9c6edb37-11e7-4055-9fc7-ee27d10d6848"), "GPS", "");
        ArrayList line = allOptions;
        line.add(GPS);
        
        TextRecord IRIDIUM = new TextRecord(53, UUID.fromString("0063046d-51f7-4c5b-be3a-37fce82a5500"), "Iridium", "");
        line.add(IRIDIUM);
        
        TextRecord POWER = new TextRecord(54, UUID.fromString("811ce202-883e-4aea-af13-420353c05f7e"), "Power", "");
        line.add(POWER);

        if(FeatureFlags.isEnabled(this, 39)) {
            TextRecord Context = new TextRecord(84, 269, UUID.fromString("00008888-8888-8888-8888-88888888010D"), "Context", "");
            // Numbers 0 to 3 are present whenever the record exists. Numbers 4 and 5, the distress
            // variants split by transmit path, also need flag 44.
            Context.addEntry(0, "Off");
            Context.addEntry(1, "Distress");
            Context.addEntry(2, "Cellular");
            Context.addEntry(3, "Satellite");
            if (FeatureFlags.isEnabled(this, 44)) {
                Context.addEntry(4, "Distress (Cellular TX)");
                Context.addEntry(5, "Distress (Satellite TX)");
            }
            line.add(Context);
        }

        if(FeatureFlags.isEnabled(this, 43)) {
            TextRecord WatchMeState = new TextRecord(85, 270, UUID.fromString("00008888-8888-8888-8888-88888888010E"), "Watch Me State", "");
            // Entries are added in the order 0, 2, 1, 3. By their labels, the odd numbers 1 and 3
            // are the Pending states and the even numbers 0 and 2 are the settled Off and On.
            WatchMeState.addEntry(0x000, "Off");
            WatchMeState.addEntry(0x002, "On");
            WatchMeState.addEntry(0x001, "On (Pending)");
            WatchMeState.addEntry(0x003, "Off (Pending)");
            line.add(WatchMeState);
        }
        if (FeatureFlags.isEnabled(this, 41)) {
            TextRecord SelfTestResult = new TextRecord(84, 271, UUID.fromString("00008888-8888-8888-8888-88888888010F"), "Self Test Result", "");
            line.add(SelfTestResult);
        }
    }

    /**
     * Scans allOptions in order and keeps each record whose subtype is above 0xff, so subtype 256
     * is stored under key 256 while 255 is left out. The cast loop throws ClassCastException if a
     * non-TextRecord is in allOptions, and a repeated subtype leaves the later record in the map.
     */
    public final void indexOptionsByCode() {
        for(TextRecord setting : (ArrayList<TextRecord>) allOptions) {
            if(setting.subtype>0xff) {
                optionsById.put(setting.subtype, setting);
            }
        }
    }

    /**
     * Builds a three-level SettingGroup tree from the section lists: the sub-folders for tracking,
     * settings and alerts, then the Tracking and Alerts parents, then the top-level list. It reads
     * the package name from DeviceConnection.appContext rather than from the context field.
     */
    public final void buildOptionGroups() {
        DeviceConnection.getInstance();
        // A package name containing ybconnect switches the RockFleet and RockStar display names
        // below to YB3i and YB3; RockAir keeps its name.
        Boolean isYBConnect = DeviceConnection.appContext.getPackageName().contains("ybconnect");

        String deviceName = "Device";
        // The checks run in the order RockAir, RockFleet, RockStar, and the first true check wins.
        // A device matching none is called Device, giving bodies such as "Device will use these
        // settings ...".
        if(FeatureFlags.isRockAir(this)) {
            deviceName = "RockAIR";
        } else if(FeatureFlags.isRockFleet(this)) {
            deviceName = isYBConnect ? "YB3i" : "RockFLEET";
        } else if(FeatureFlags.isRockStar(this)) {
            deviceName = isYBConnect ? "YB3" : "RockSTAR";
        }

        // level3 SettingGroups
        ArrayList<SettingGroup> noChildren = new ArrayList<>();
        // Every leaf folder is given the same noChildren list, and the Alerts folder gets the
        // empty noOptions list because it holds only sub-folders.
        ArrayList noOptions = new ArrayList();

        // Each body starts with the chosen name, for example "RockAIR will use these settings for
        // routine position reporting when in Cellular context".
        String body1 = deviceName + " will use these settings for routine position reporting when in Cellular context";
        // Every sub-folder is created here whatever the flags. Which ones are attached is decided
        // only when the children lists are filled below.
        SettingGroup cellularContextFolder = new SettingGroup("Tracking > Cellular Context", body1, cellularOptions, noChildren);

        String body2 = deviceName + " will use these settings for routine position reporting when in satellite context";
        SettingGroup satContextFolder = new SettingGroup("Tracking > Satellite Context", body2, satelliteOptions, noChildren);

        String body3 = deviceName + " can automatically switch from normal routine tracking rate, to burst mode rate when activity is detected";
        SettingGroup activitySenseFolder = new SettingGroup("Tracking > ActivitySense", body3, activitySenseOptions, noChildren);

        String body6 = deviceName + " will use these settings for routine position reporting when in Distress context";
        SettingGroup distressContextFolder = new SettingGroup("Tracking > Distress Context", body6, distressOptions, noChildren);

        SettingGroup advancedTrackingFolder = new SettingGroup("Tracking > Advanced", "", advancedTrackingOptions, noChildren);

        // level2 SettingGroups
        ArrayList<SettingGroup> trackingChildren = new ArrayList<>();
        // The Satellite and ActivitySense folders are always attached. Distress is attached with
        // flag 28, Cellular only if the status flag is also set, and Advanced only with flag 36.
        // For example, flag 28 on, the status flag clear and flag 36 off gives Satellite,
        // Distress, ActivitySense.
        trackingChildren.add(satContextFolder);
        if(FeatureFlags.isEnabled(this, 28)) {
            if(DeviceConnection.getInstance().isStatusFlagSet()) {
                trackingChildren.add(cellularContextFolder);
            }
            trackingChildren.add(distressContextFolder);
        }

        trackingChildren.add(activitySenseFolder);
        if (FeatureFlags.isEnabled(this, 36)) {
            trackingChildren.add(advancedTrackingFolder);
        }

        // The Tracking folder shows the routine Enabled record itself above its sub-folders and is
        // marked as expanded.
        SettingGroup trackingFolder = new SettingGroup("Tracking", "", routineOptions, trackingChildren);
        trackingFolder.expanded = true;

        SettingGroup gpsFolder = new SettingGroup("Settings > GPS", "Advanced GPS settings", gpsOptions, noChildren);
        SettingGroup advancedSettingsFolder = new SettingGroup("Settings > Advanced","", advancedSettingsOptions, noChildren);

        // Settings holds its own options (power mode, notification style and GPRS strategy when
        // present), with GPS and Advanced as sub-folders in that order.
        ArrayList<SettingGroup> settingsFolderChildren = FlowCollectKt.toArrayList(new SettingGroup[]{gpsFolder, advancedSettingsFolder});
        SettingGroup settingsFolder = new SettingGroup("Settings","", settingsOptions, settingsFolderChildren);

        SettingGroup mailboxFolder = new SettingGroup("Mailbox","", mailboxOptions, noChildren);
        SettingGroup loggingFolder = new SettingGroup("Logging","", loggingOptions, noChildren);
        SettingGroup externalFolder = new SettingGroup("External Data","", externalDataOptions, noChildren);

        SettingGroup temperatureFolder = new SettingGroup("Alerts > Temperature","An alert can be transmitted if the temperature is above or below defined thresholds", temperatureAlertOptions, noChildren);
        SettingGroup powerLossFolder = new SettingGroup("Alerts > Power Loss","An alert can be transmitted if the external power supply is removed", powerLossOptions, noChildren);
        SettingGroup geofenceFolder = new SettingGroup("Alerts > Geofence",
                StringFormatter.format("An alert can be transmitted if ", deviceName, " travels further than a specified distance from a fixed point, or transitions a pre-programmed polyfence"), geofenceOptions, noChildren);
        SettingGroup collisionFolder = new SettingGroup("Alerts > Collision","An alert can be transmitted if a collision is detected", collisionOptions, noChildren);

        SettingGroup airborneFolder = new SettingGroup("Alerts > Airbourne","Alerts for airborne-specific features", airborneOptions, noChildren);

        // level2 SettingGroups
        ArrayList<SettingGroup> alertsChildren = FlowCollectKt.newList();
        // The list from newList is replaced in both branches. Flag 36 inserts Airbourne second,
        // right after Collision; without it, the four remaining alert folders keep the same order.
        if (FeatureFlags.isEnabled(this, 36))
            alertsChildren = FlowCollectKt.toArrayList(new SettingGroup[]{collisionFolder, airborneFolder, geofenceFolder, powerLossFolder, temperatureFolder});
        else
            alertsChildren = FlowCollectKt.toArrayList(new SettingGroup[]{collisionFolder, geofenceFolder, powerLossFolder, temperatureFolder});


        SettingGroup alertsFolder = new SettingGroup("Alerts", "", noOptions, alertsChildren);

        // level1 SettingGroups
        ArrayList<SettingGroup> level1 = FlowCollectKt.toArrayList(new SettingGroup[]{trackingFolder, alertsFolder, mailboxFolder, externalFolder, settingsFolder, loggingFolder});
    }

    /**
     * Turns a numeric code into a record: five fixed codes map to the GPRS status records by type,
     * any other code above 0xff is looked up in optionsById, and everything else gives null. For
     * example, 221 returns the type-59 Status record, or null when addGprsOptions did not create
     * it. A code of 300 returns null unless a record with subtype 300 was indexed.
     */
    public final TextRecord findOptionById(int code) {
        // cellular status codes map onto the GPRS records by type
        if(code==225) {
            // 225 leads to the type-61 MSISDN record. The next four codes follow the same pattern
            // to SIM (62), Signal Strength (60), Status (59) and Network (63).
            return findOptionByCode(61);
        }
        if(code==228) {
            return findOptionByCode(62);
        }
        if(code==217) {
            return findOptionByCode(60);
        }
        if(code==221) {
            return findOptionByCode(59);
        }
        if(code==231) {
            return findOptionByCode(63);
        }
        // Codes 0 to 255 other than the five above return null here even if some record has that
        // type; findOptionByCode serves those.
        if(code>0xff) {
            return optionsById.get(code);
        }
        return null;
    }
    
    /**
     * Linear scan of allOptions in creation order using UUID.equals. It returns the first record
     * with an equal UUID, or null if none matches.
     */
    public final TextRecord findOptionByUuid(UUID uuid) {
        for(TextRecord rec: (ArrayList<TextRecord>) this.allOptions) {
            if(rec.uuid.equals(uuid)) {
                return rec;
            }
        }
        return null;
    }

    /**
     * Linear scan comparing each record's type with code. Creation order decides which record
     * comes first, so adding a record of an existing type earlier in the constructor changes what
     * this returns.
     */
    public final TextRecord findOptionByCode(int code) {
        for(TextRecord rec : (ArrayList<TextRecord>) this.allOptions) {
            if(rec.type == code) {
                return rec;
            }
        }
        return null;
    }

    /**
     * Returns the live allOptions list itself, not a copy, so anything added or removed through it
     * changes what every finder sees. The constructor uses this method and the field
     * interchangeably.
     */
    public final ArrayList getAllOptions() {
        return this.allOptions;
    }
}
