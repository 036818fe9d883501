/*
 * Shows the wrapped field's value 0 as its maximum plus one, so values run from 1 to that maximum.
 * set maps that value back to 0, and every other call goes straight to the wrapped field.
 */
package unnamed;

import app.util2.CommonUtils;

public final class ZeroIsMaxDateTimeField extends DelegatedDateTimeField {

    public ZeroIsMaxDateTimeField(ChronologyBase field, DateTimeFieldType.DateTimeFieldKind type) {
        super(field, type);
    }

    @Override
    public final int get(long millis) {
        int value = wrappedField.get(millis);
        if (value == 0) {
            // If the wrapped maximum is 23, a wrapped 0 reads as 24.
            value = getMaximumValue();
        }
        return value;
    }

    @Override
    public final long add(int value, long instant) {
        return wrappedField.add(value, instant);
    }

    @Override
    public final long set(int value, long instant) {
        int max = getMaximumValue();
        // Values outside 1..max fail the check. With max 24, set(24) stores 0 in the wrapped field
        // and set(5) stores 5.
        CommonUtils.checkIndex(this, value, 1, max);
        if (value == max) {
            value = 0;
        }
        return wrappedField.set(value, instant);
    }

    @Override
    public final boolean isLeap(long instant) {
        return wrappedField.isLeap(instant);
    }

    @Override
    public final long roundFloor(long instant) {
        return wrappedField.roundFloor(instant);
    }

    @Override
    public final DurationField getDurationField() {
        return wrappedField.getDurationField();
    }

    @Override
    public final int getMinimumValue() {
        return 1;
    }

    @Override
    public final int getMaximumValue() {
        return wrappedField.getMaximumValue() + 1;
    }

    @Override
    public final long remainder(long instant) {
        return wrappedField.remainder(instant);
    }
}
