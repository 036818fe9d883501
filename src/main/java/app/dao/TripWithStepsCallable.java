/*
 * Runs a Room query inside a transaction and turns its first row into a TripWithSteps. A first
 * pass over the cursor gives each distinct tripId an empty step list in a LongSparseArray. The
 * dao's relation fetch is then handed that map, and the lists are read back by the first row's
 * tripId. The cursor and the query are released before the transaction ends, whether the read
 * succeeds or throws.
 */
package app.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import converter.DateConverter;
import app.park.model.StepWithExcursions;
import app.park.model.Trip;
import app.park.model.TripWithSteps;

/**
 * Builds one TripWithSteps from the first row only; an empty cursor returns null. The steps, with
 * their excursions and services, are loaded in one batch keyed by tripId.
 */
public final class TripWithStepsCallable implements Callable<TripWithSteps> {
   /**
    * Supplies the database (__db) and the relation fetch that fills the step lists.
    */
   public final TravelDao dao;
   public final RoomSQLiteQuery query;

   public TripWithStepsCallable(TravelDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final TripWithSteps call() throws Exception {
      RoomSQLiteQuery query = this.query;
      RoomDatabase database = dao.__db;
      // The trip query and the relation fetch run in one transaction, so both read the same
      // database state.
      database.beginTransaction();
      try {
         Cursor cursor = DBUtil.query(database, query, true);
         try {
            int tripIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tripId");
            int tourOperatorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tourOperatorId");
            int travellerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "travellerId");
            int tripNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tripName");
            int dateFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateFrom");
            int dateToIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateTo");
            int isDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
            LongSparseArray<ArrayList<StepWithExcursions>> stepsByTrip = new LongSparseArray<>();

            // Prepare one step list per trip so the steps are loaded in one batch.
            while (cursor.moveToNext()) {
               long tripId = cursor.getLong(tripIdIndex);
               // Rows that share a tripId keep one list: ids 5, 5, 7 leave two keys, 5 and 7.
               if (stepsByTrip.get(tripId, null) == null) {
                  stepsByTrip.put(tripId, new ArrayList<>());
               }
            }
            // Rewinds the cursor after the id pass; the row read below starts again from
            // moveToFirst.
            cursor.moveToPosition(-1);
            dao.__fetchRelationstepAsStepWithExcursions(stepsByTrip);

            TripWithSteps result;
            if (cursor.moveToFirst()) {
               Trip trip;
               // The Trip is null only when all seven columns are null; a value in any one column
               // builds it.
               if (cursor.isNull(tripIdIndex) && cursor.isNull(tourOperatorIdIndex) && cursor.isNull(travellerIdIndex)
                     && cursor.isNull(tripNameIndex) && cursor.isNull(dateFromIndex) && cursor.isNull(dateToIndex)
                     && cursor.isNull(isDownloadedIndex)) {
                  trip = null;
               } else {
                  long tripId = cursor.getLong(tripIdIndex);
                  int tourOperatorId = cursor.getInt(tourOperatorIdIndex);
                  String travellerId = cursor.isNull(travellerIdIndex) ? null : cursor.getString(travellerIdIndex);
                  String tripName = cursor.isNull(tripNameIndex) ? null : cursor.getString(tripNameIndex);
                  // A null column passes null to the converter instead of a millisecond count.
                  Calendar dateFrom = DateConverter.toCalendar(cursor.isNull(dateFromIndex) ? null
                        : Long.valueOf(cursor.getLong(dateFromIndex)));
                  Calendar dateTo = DateConverter.toCalendar(cursor.isNull(dateToIndex) ? null
                        : Long.valueOf(cursor.getLong(dateToIndex)));
                  // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
                  boolean isDownloaded = cursor.getInt(isDownloadedIndex) != 0;
                  trip = new Trip(tripId, tourOperatorId, travellerId, tripName, dateFrom, dateTo, isDownloaded);
               }

               // A trip without steps gets an empty list, never null.
               ArrayList<StepWithExcursions> steps = stepsByTrip.get(cursor.getLong(tripIdIndex), null);
               if (steps == null) {
                  steps = new ArrayList<>();
               }
               result = new TripWithSteps(trip, steps);
            } else {
               result = null;
            }
            // Reached only when nothing above threw; a throw skips it, so endTransaction rolls the
            // transaction back.
            database.setTransactionSuccessful();
            return result;
         } finally {
            // Runs on success and on a throw, before the transaction is ended.
            cursor.close();
            query.release();
         }
      } finally {
         database.endTransaction();
      }
   }
}
