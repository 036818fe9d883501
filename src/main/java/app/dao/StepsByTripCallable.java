/*
 * Reads the steps of a query and gives each one its list of excursions, inside one transaction. A
 * first cursor pass creates an empty list for each distinct non-null stepId in a LongSparseArray.
 * TravelDao's relation fetch then receives that map in one call. A second pass maps every row to a
 * Step paired with the list stored under its id. Cursor and query are released in finally, so the
 * callable serves one call.
 */
package app.dao;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import converter.DateConverter;
import app.park.model.ExcursionWithIcon;
import app.park.model.Step;
import app.park.model.StepWithExcursionsIcon;

public final class StepsByTripCallable implements Callable {
   public final TravelDao dao;
   public final RoomSQLiteQuery query;

   public StepsByTripCallable(TravelDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      RoomSQLiteQuery query = this.query;
      TravelDao dao = this.dao;
      RoomDatabase database = dao.__db;
      database.beginTransaction();
      try {
         Cursor cursor = DBUtil.query(database, query, true);
         try {
            int stepIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stepId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int orderstepIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderstep");
            int dateFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateFrom");
            int dateToIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateTo");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int stepInfoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stepInfoId");
            int stepTripIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stepTripId");
            int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
            // This map, keyed by step id, is passed to the relation fetch. The lists read from it
            // later are whatever it holds after that call.
            LongSparseArray<ArrayList<ExcursionWithIcon>> excursionsByStep = new LongSparseArray<>();

            // Prepare one excursion list per step so they are loaded in one batch.
            while (cursor.moveToNext()) {
               // Rows with a NULL stepId get no entry. They later receive a fresh empty list.
               if (!cursor.isNull(stepIdIndex)) {
                  long stepId = cursor.getLong(stepIdIndex);
                  // The get check keeps one list per id. For example, two rows with stepId 4 share
                  // a single list.
                  if (excursionsByStep.get(stepId, null) == null) {
                     excursionsByStep.put(stepId, new ArrayList<>());
                  }
               }
            }
            // Without this rewind, the second loop would start past the end and the list would
            // stay empty.
            cursor.moveToPosition(-1);
            dao.__fetchRelationexcursionStepAsExcursion(excursionsByStep);
            // The list is sized to the row count. Every row adds exactly one entry, including rows
            // that give a null Step.
            ArrayList<StepWithExcursionsIcon> list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
               Step step;
               // A Step is null only when all ten columns are NULL. Any non-null column yields a
               // Step with the rest defaulted.
               if (cursor.isNull(stepIdIndex) && cursor.isNull(nameIndex) && cursor.isNull(orderstepIndex)
                     && cursor.isNull(dateFromIndex) && cursor.isNull(dateToIndex) && cursor.isNull(latitudeIndex)
                     && cursor.isNull(longitudeIndex) && cursor.isNull(stepInfoIdIndex)
                     && cursor.isNull(stepTripIdIndex) && cursor.isNull(imageIdIndex)) {
                  step = null;
               } else {
                  Long stepId = cursor.isNull(stepIdIndex) ? null : Long.valueOf(cursor.getLong(stepIdIndex));
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  // orderstep, the coordinates, stepInfoId and stepTripId are primitives read
                  // without null checks. stepId, name, both dates and imageId keep null.
                  int orderstep = cursor.getInt(orderstepIndex);
                  Long dateFromValue = cursor.isNull(dateFromIndex) ? null : Long.valueOf(cursor.getLong(dateFromIndex));
                  Calendar dateFrom = DateConverter.toCalendar(dateFromValue);
                  // dateTo is converted the same way as dateFrom: a NULL column reaches the
                  // converter as null.
                  Calendar dateTo = DateConverter.toCalendar(cursor.isNull(dateToIndex) ? null
                        : Long.valueOf(cursor.getLong(dateToIndex)));
                  double latitude = cursor.getDouble(latitudeIndex);
                  double longitude = cursor.getDouble(longitudeIndex);
                  long stepInfoId = cursor.getLong(stepInfoIdIndex);
                  long stepTripId = cursor.getLong(stepTripIdIndex);
                  Long imageId = cursor.isNull(imageIdIndex) ? null : Long.valueOf(cursor.getLong(imageIdIndex));
                  step = new Step(stepId, name, orderstep, dateFrom, dateTo, latitude, longitude, stepInfoId, stepTripId, imageId);
               }

               ArrayList<ExcursionWithIcon> excursions;
               // This guard mirrors the collection pass. A NULL stepId skips the lookup rather
               // than reading a key that was never stored.
               if (!cursor.isNull(stepIdIndex)) {
                  excursions = excursionsByStep.get(cursor.getLong(stepIdIndex), null);
               } else {
                  excursions = null;
               }
               // Falling back to a new empty list means no StepWithExcursionsIcon carries a null
               // list.
               if (excursions == null) {
                  excursions = new ArrayList<>();
               }
               list.add(new StepWithExcursionsIcon(step, excursions));
            }
            // Success is flagged before returning, so endTransaction in the outer finally runs on
            // a successful transaction.
            database.setTransactionSuccessful();
            return list;
         } finally {
            cursor.close();
            // The query is released here rather than in finalize, so a second call() would run
            // against a released query.
            query.release();
         }
      } finally {
         database.endTransaction();
      }
   }
}
