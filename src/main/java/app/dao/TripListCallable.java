package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import converter.DateConverter;
import app.park.model.Trip;

/**
 * Reads every row into a Trip in one pass, with no related lookups and no database.c()/k() pair
 * around it.
 */
public final class TripListCallable implements Callable {
   public final TripDaoImpl dao;
   public final f2.v query;

   public TripListCallable(TripDaoImpl dao, f2.v query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      Cursor cursor = h2.c.a(this.dao.database, this.query, false);

      ArrayList<Trip> list;
      try {
         int tripIdIndex = h2.b.b(cursor, "tripId");
         int tourOperatorIdIndex = h2.b.b(cursor, "tourOperatorId");
         int travellerIdIndex = h2.b.b(cursor, "travellerId");
         int tripNameIndex = h2.b.b(cursor, "tripName");
         int dateFromIndex = h2.b.b(cursor, "dateFrom");
         int dateToIndex = h2.b.b(cursor, "dateTo");
         int isDownloadedIndex = h2.b.b(cursor, "isDownloaded");
         list = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            long tripId = cursor.getLong(tripIdIndex);
            int tourOperatorId = cursor.getInt(tourOperatorIdIndex);
            String travellerId = cursor.isNull(travellerIdIndex) ? null : cursor.getString(travellerIdIndex);
            String tripName = cursor.isNull(tripNameIndex) ? null : cursor.getString(tripNameIndex);
            // A null date column passes null to DateConverter.toCalendar rather than 0.
            Long dateFromValue = cursor.isNull(dateFromIndex) ? null : Long.valueOf(cursor.getLong(dateFromIndex));
            Calendar dateFrom = DateConverter.toCalendar(dateFromValue);
            Long dateToValue = cursor.isNull(dateToIndex) ? null : Long.valueOf(cursor.getLong(dateToIndex));
            Calendar dateTo = DateConverter.toCalendar(dateToValue);
            // Any non-zero stored integer reads as true.
            boolean isDownloaded = cursor.getInt(isDownloadedIndex) != 0;
            list.add(new Trip(tripId, tourOperatorId, travellerId, tripName, dateFrom, dateTo, isDownloaded));
         }
      } finally {
         cursor.close();
      }

      return list;
   }

   @Override
   public final void finalize() {
      this.query.l();
   }
}
