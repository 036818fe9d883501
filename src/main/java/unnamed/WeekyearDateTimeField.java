package unnamed;

import app.util2.CommonUtils;

/**
 * Date-time field for the week-based year.
 */
public final class WeekyearDateTimeField extends BaseDateTimeField {

    /** The basic chronology */
    public final BaseChronology iChronology;

    public WeekyearDateTimeField(BaseChronology chronology) {
        // 31556952000 ms is 365.2425 days × 86400000, the average Gregorian year.
        super(DateTimeFieldType.WEEKYEAR, 31556952000L);
        chronology.getAverageMillisPerYear();
        iChronology = chronology;
    }

    /**
     * Get the Weekyear field value for the specified time,
     *
     * @param instant  the instant to get the value from
     * @return the Weekyear field value
     */
    @Override
    public final int get(long instant) {
        return iChronology.getWeekyear(instant);
    }

    @Override
    public final long add(int value, long instant) {
        // Zero returns the instant as is; any other amount goes through set, so its range check
        // applies.
        if (value == 0) {
            return instant;
        }
        int thisWeekyear = get(instant);
        int thatWeekyearVal = thisWeekyear + value;
        return set(thatWeekyearVal, instant);
    }

    @Override
    public final long set(int weekyear, long instant) {
        int absWeekyear = Math.abs(weekyear);
        this.iChronology.getMinYear();
        this.iChronology.getMaxYear();
        CommonUtils.checkIndex(this, absWeekyear, -292275054, 292278993);
        int thisWeekyear = get(instant);

        if (thisWeekyear == weekyear) {
            return instant;
        }

        int day = BaseChronology.getDayOfWeek(instant);
        // The target week is clamped to the destination year's week count, so week 53 becomes 52
        // where there are only 52.
        int thisWeek = this.iChronology.getWeeksInYear(thisWeekyear);
        int weeksInResult = this.iChronology.getWeeksInYear(weekyear);
        if (weeksInResult < thisWeek) {
            thisWeek = weeksInResult;
        }
        int wom = this.iChronology.getWeekOfWeekyear(iChronology.getYear(instant), instant);
        if (wom <= thisWeek) {
            thisWeek = wom;
        }
        // After the year moves, the instant can land in the neighbouring weekyear near the
        // boundary, so it is stepped one week (604800000 ms = 7 × 86400000) toward it.
        instant = iChronology.setYear(weekyear, instant);
        
        int woyVal = get(instant);
        if (woyVal < weekyear) {
            instant += 604800000L;
        } else if (woyVal > weekyear) {
            instant -= 604800000L;
        }
        // Whole weeks are then added or removed to reach the chosen week; the day of week is
        // restored last.
        instant += (thisWeek-iChronology.getWeekOfWeekyear(iChronology.getYear(instant), instant)) * 604800000L;

        // Restore the original day of week.
        return iChronology.dayOfWeek.set(day, instant);
    }

    /**
     * @param instant the instant to check
     * @return whether the weekyear of the instant has more than 52 weeks
     */
    @Override
    public final boolean isLeap(long instant) {
        return iChronology.getWeeksInYear(iChronology.getWeekyear(instant)) > 52;
    }

    /**
     * Floors to the beginning of the Weekyear.
     *
     * @param instant  the time to floor
     * @return the time floored to the beginning of the weekyear
     */
    @Override
    public final long roundFloor(long instant) {
        // Floors to the week start, then steps back (week − 1) weeks, e.g. week 3 goes back
        // 1209600000 ms.
        instant = iChronology.weekOfWeekyear.roundFloor(instant);

        int wom = iChronology.getWeekOfWeekyear(iChronology.getYear(instant), instant);
        if (wom > 1) {
            instant -= 604800000L * (wom - 1);
        }
        return instant;
    }

    @Override
    public final DurationField getRangeDurationField() {
        // Weekyear has no enclosing range field.
        return null;
    }

    /**
     * Get the duration field that this field is based on, which is the weekyear
     * field.
     *
     * @return the weekyear field
     */
    @Override
    public final DurationField getDurationField() {
        return iChronology.weekyears;
    }

    @Override
    public final int getMinimumValue() {
        this.iChronology.getMinYear();
        // Fixed bounds, the same range set checks against.
        return -292275054;
    }

    @Override
    public final int getMaximumValue() {
        this.iChronology.getMaxYear();
        return 292278993;
    }

    /**
     * Returns the amount of time between the specified instant and the
     * beginning of the Weekyear that the instant falls within.
     */
    @Override
    public final long remainder(long instant) {
        // Never negative as long as roundFloor does not exceed the instant.
        return instant - roundFloor(instant);
    }


    @Override
    public final long addLong(long instant, long periodToAdd) {
        int valueToAdd = CommonUtils.toIntExact(periodToAdd);
        return add(valueToAdd, instant);
    }

}
