/*
 * Reads trip rows from the travel database into a list of Trip objects, in cursor order and
 * without a transaction. Column positions are resolved by name once, then every row is mapped,
 * with stored dates converted to Calendar. The query is held until finalize, so call() can be
 * repeated; the cursor is opened and closed within each call.
 */
package app.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import converter.DateConverter;
import app.park.model.Trip;

public final class TripListCallable implements Callable {
   public final TravelDao dao;
   public final RoomSQLiteQuery query;

   public TripListCallable(TravelDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      Cursor cursor = DBUtil.query(this.dao.__db, this.query, false);

      ArrayList<Trip> list;
      try {
         // A missing column throws here, before the list is created, so no partial list is
         // returned.
         int tripIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tripId");
         int tourOperatorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tourOperatorId");
         int travellerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "travellerId");
         int tripNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tripName");
         int dateFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateFrom");
         int dateToIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateTo");
         int isDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
         // The list is sized to the row count. An empty result gives an empty list, not null.
         list = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            // tripId and tourOperatorId are primitives read without null checks. travellerId and
            // tripName keep NULL as null.
            long tripId = cursor.getLong(tripIdIndex);
            int tourOperatorId = cursor.getInt(tourOperatorIdIndex);
            String travellerId = cursor.isNull(travellerIdIndex) ? null : cursor.getString(travellerIdIndex);
            String tripName = cursor.isNull(tripNameIndex) ? null : cursor.getString(tripNameIndex);
            // Dates are stored as long values. A NULL column reaches DateConverter as null, and
            // the converter decides the Calendar result.
            Long dateFromValue = cursor.isNull(dateFromIndex) ? null : Long.valueOf(cursor.getLong(dateFromIndex));
            Calendar dateFrom = DateConverter.toCalendar(dateFromValue);
            Long dateToValue = cursor.isNull(dateToIndex) ? null : Long.valueOf(cursor.getLong(dateToIndex));
            Calendar dateTo = DateConverter.toCalendar(dateToValue);
            // Any nonzero stored value, such as 1, reads as downloaded.
            boolean isDownloaded = cursor.getInt(isDownloadedIndex) != 0;
            list.add(new Trip(tripId, tourOperatorId, travellerId, tripName, dateFrom, dateTo, isDownloaded));
         }
      } finally {
         // The cursor is closed even when a column lookup or conversion throws. The query is kept
         // for later calls.
         cursor.close();
      }

      return list;
   }

   @Override
   public final void finalize() {
      // The query goes back to Room only when this callable is collected, which allows repeated
      // calls.
      this.query.release();
   }
}
