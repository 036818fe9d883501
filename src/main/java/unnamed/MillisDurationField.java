package unnamed;

public final class MillisDurationField extends BaseDurationField {

	public MillisDurationField() {
    }
    
	/**
	 * @param duration duration in milliseconds
	 */
	public MillisDurationField(long duration, ChronologyZone supported) {
		super(duration, supported);
	}
	
	/**
	 * Returns this instance if the milliseconds are unchanged, else a copy with the given milliseconds.
	 */
	public final MillisDurationField withMillis(long duration) {
		// Equal millis return the same instance, so callers can compare by identity to see if
		// anything changed.
		return duration == this.millis ? this : new MillisDurationField(duration, this.zone);
	}
	
	/**
	 * Subtracts the given amount of the zone's duration field.
	 */
	public final MillisDurationField negate(int duration) {
		if (duration == 0) {
			return this;
		}
		DurationField field = this.zone.getDurationField();
		long millis = this.millis;
		long result;
		// Integer.MIN_VALUE has no int negation, so it is widened first: -(-2147483648L) =
		// 2147483648L.
		if (duration == Integer.MIN_VALUE) {
			long value = duration;
			if (value == Long.MIN_VALUE) {
				throw new ArithmeticException("Long.MIN_VALUE cannot be negated");
			}
			result = field.addLong(millis, -value);
		} else {
			result = field.add(-duration, millis);
		}
		return withMillis(result);
	}
}
