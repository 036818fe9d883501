/*
 * A duration field that rejects both add methods with UnsupportedOperationException and reports
 * zero unit millis. getInstance hands out one instance per type, and equality and hashing go by
 * the type's name.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A duration field that supports no operations; one cached instance per type.
 */
public final class UnsupportedDurationField extends DurationField implements Serializable {

    /**
     * Created on the first getInstance call; that first call skips the lookup because the map is
     * still empty.
     */
    public static HashMap<DurationFieldType, UnsupportedDurationField> CACHE;

    public final DurationFieldType type;

    /**
     * Synchronized on the class, so concurrent callers asking for the same type get the same
     * instance, and no two threads run this method's map access at once.
     */
    public static synchronized UnsupportedDurationField getInstance(DurationFieldType.StandardType type) {
        UnsupportedDurationField field = null;
        if (CACHE == null) {
            CACHE = new HashMap<DurationFieldType, UnsupportedDurationField>(7);
        } else {
            field = CACHE.get(type);
        }
        if (field == null) {
            field = new UnsupportedDurationField(type);
            CACHE.put(type, field);
        }
        return field;
    }

    public UnsupportedDurationField(DurationFieldType.StandardType type) {
        this.type = type;
    }

    @Override
    public final long add(int value, long instant) {
        throw new UnsupportedOperationException(type + " field is unsupported");
    }

    @Override
    public final long addLong(long instant, long value) {
        throw new UnsupportedOperationException(type + " field is unsupported");
    }
    
    @Override
    public final DurationFieldType getType() {
        return type;
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final boolean isPrecise() {
        return true;
    }

    @Override
    public final long getUnitMillis() {
        return 0;
    }
    
    @Override
    public final String toString() {
        return "UnsupportedDurationField[" + type.name + ']';
    }
    
    /**
     * Reports every pair as equal in order, whatever the argument.
     */
    @Override
    public final int compareTo(Object durationField) {
        return 0;
    }
    
    @Override
    public final boolean equals(Object duration){
        if (this == duration) {
            return true;
        } else if (duration instanceof UnsupportedDurationField) {
            final String name = ((UnsupportedDurationField)duration).getType().name;
            // Two instances match when their type names are equal or both null.
            return name != null ? name.equals(type.name) : type.name == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return type.name.hashCode();
    }
}
