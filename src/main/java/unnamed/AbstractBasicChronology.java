/*
 * Month lookups for years of twelve months with the day counts in the tables, leap or not as
 * isLeapYear decides; year starts come from getYearMillis. A static block turns the day tables
 * into month start offsets. getMonthOfYear finds a month by nested comparisons of the offset
 * within the year.
 */
package unnamed;

public abstract class AbstractBasicChronology extends BaseChronology {

	        /** The number of days in each month in a non-leap year. */
    public static final int[] DAYS_IN_MONTH = new int[] {
	            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
	        };
        
	        /** The number of days in each month in a leap year. */
	        public static final int[] DAYS_IN_LEAP_MONTH = new int[] {
	            31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
	        };
	        
	        /** The millis at the start of each month in a non-leap year. */
	        public static final long[] MONTH_START_MILLIS = new long[12];
	        
	        /** The millis at the start of each month in a leap year. */
	        public static final long[] LEAP_MONTH_START_MILLIS = new long[12];
	        
	        private static final long MILLIS_PER_DAY = 86400000L;
        
	static {
		// Index 0 of each start table keeps its default 0, and the loop fills indices 1 to 11 with
		// running totals. For example, MONTH_START_MILLIS[1] = 31 × 86400000 = 2678400000 and
		// index 2 holds 59 days (5097600000), while the leap table's index 2 holds 60 days
		// (5184000000).
		long mmn = 0, mml = 0;
		for (int i = 0; i < 11; i++) {
			mmn += ((long)DAYS_IN_MONTH[i]) * MILLIS_PER_DAY;
			MONTH_START_MILLIS[i + 1] = mmn;
			mml += ((long)DAYS_IN_LEAP_MONTH[i]) * MILLIS_PER_DAY;
			LEAP_MONTH_START_MILLIS[i + 1] = mml;
		}
	}

    public AbstractBasicChronology(ChronologyParam param) {
        super(param);
    }

    @Override
    public final int getMonthOfYear(int year, long instant) {
    	// The offset from the year start is shifted right by 10 (divided by 1024) to fit an int.
    	// The branches below compare it first by quarter, then by month, with separate thresholds
    	// for leap years; an offset of 0 gives month 1.
    	long m = instant - getYearMillis(year);
    	int l = (int)(m >> 10);
    	if (isLeapYear(year)) {
    		if (l < 7678125) {
    			if (l < 2615625) {
    				return 1;
    			} else if (l < 5062500) {
    				return 2;
    			} else {
    				return 3;
    			}
    		} else if (l < 15356250) {
    			if (l < 10209375) {
    				return 4;
    			} else if (l < 12825000) {
    				return 5;
    			} else {
    				return 6;
    			}
    		} else if (l < 23118750) {
    			if (l < 17971875) {
    				return 7;
    			} else if (l < 20587500) {
    				return 8;
    			} else {
    				return 9;
    			}
    		} else {
    			if (l < 25734375) {
    				return 10;
    			} else if (l < 28265625) {
    				return 11;
    			} else {
    				return 12;
    			}
    		}
    	} else {
    		if (l < 7593750) {
    			if (l < 2615625) {
    				return 1;
    			} else if (l < 4978125) {
    				return 2;
    			} else {
    				return 3;
    			}
    		} else if (l < 15271875) {
    			if (l < 10125000) {
    				return 4;
    			} else if (l < 12740625) {
    				return 5;
    			} else {
    				return 6;
    			}
    		} else if (l < 23034375) {
    			if (l < 17887500) {
    				return 7;
    			} else if (l < 20503125) {
    				return 8;
    			} else {
    				return 9;
    			}
    		} else {
    			if (l < 25650000) {
    				return 10;
    			} else if (l < 28181250) {
    				return 11;
    			} else {
    				return 12;
    			}
    		}
    	}
    }

    @Override
    public final int getDaysInMonthMax(int year, int month) {
    	// month must be 1 to 12; 0 or 13 throws ArrayIndexOutOfBoundsException. February gives 29
    	// in a leap year, else 28.
    	if (isLeapYear(year))
    		return DAYS_IN_LEAP_MONTH[month - 1];
    	return DAYS_IN_MONTH[month - 1];
    }
    
    @Override
    public final long getMonthStartMillis(int y, int m) {
    	if (isLeapYear(y)) {
    		// Returns the offset from the start of the year, not an absolute instant; add
    		// getYearMillis(y) for that.
    		return LEAP_MONTH_START_MILLIS[m - 1];
    	} else  {
    		return MONTH_START_MILLIS[m - 1];
    	}
    }
    

    @Override
    public final int getDaysInMonth(int month, long instant) {
    	// For months 1 to 28 this returns 28 without reading instant. Any other value takes the
    	// year and month from instant and returns that month's maximum.
    	if (month > 28 || month < 1) {
    		final int y = getYear(instant);
    		return getDaysInMonthMax(y, getMonthOfYear(y, instant));
    	}
    	return 28;
    }
    
    @Override
    public final long setMonthOfYear(int month, long millis) {
    	final int y = getYear(millis);
    	final long mmn = getYearMillis(y);
    	// Day of year is 1-based: an instant 36 hours after the year start gives 129600000 /
    	// 86400000 + 1 = 2.
    	int doy = (int) ((millis - mmn) / MILLIS_PER_DAY) + 1;
    	final int mod = BaseChronology.getMillisOfDay(millis);
    	if (doy > 59) {
    		if (isLeapYear(y)) {
    			if(!isLeapYear(month))
    				doy--;
    		} else if(isLeapYear(month))
    			doy++;
    	}
    	// Adding back the saved millis of day keeps the time of day unchanged.
    	return getDateMidnightMillis(month, 1, doy) + mod;
    }
    
    @Override
    public final boolean isLeapDay(long ms) {
    	// True only for day 29 of a month that the monthOfYear field reports as leap.
    	if (dayOfMonth.get(ms) == 29) {
    		return monthOfYear.isLeap(ms);
    	}
    	return false;
    }
}
