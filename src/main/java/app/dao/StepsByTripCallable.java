package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import converter.DateConverter;
import app.park.model.ExcursionWithIcon;
import app.park.model.Step;
import app.park.model.StepWithExcursionsIcon;

/**
 * Reads every row into a StepWithExcursionsIcon, attaching the excursion list matched by stepId.
 */
public final class StepsByTripCallable implements Callable {
   public final TripDaoImpl dao;
   public final f2.v query;

   public StepsByTripCallable(TripDaoImpl dao, f2.v query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      f2.v query = this.query;
      TripDaoImpl dao = this.dao;
      f2.n database = dao.database;
      database.c();
      try {
         Cursor cursor = h2.c.a(database, query, true);
         try {
            int stepIdIndex = h2.b.b(cursor, "stepId");
            int nameIndex = h2.b.b(cursor, "name");
            int orderstepIndex = h2.b.b(cursor, "orderstep");
            int dateFromIndex = h2.b.b(cursor, "dateFrom");
            int dateToIndex = h2.b.b(cursor, "dateTo");
            int latitudeIndex = h2.b.b(cursor, "latitude");
            int longitudeIndex = h2.b.b(cursor, "longitude");
            int stepInfoIdIndex = h2.b.b(cursor, "stepInfoId");
            int stepTripIdIndex = h2.b.b(cursor, "stepTripId");
            int imageIdIndex = h2.b.b(cursor, "imageId");
            m0.f<ArrayList<ExcursionWithIcon>> excursionsByStep = new m0.f<>();

            // Prepare one excursion list per step so they are loaded in one batch.
            while (cursor.moveToNext()) {
               // A row with a null stepId gets no entry and later falls back to an empty list.
               if (!cursor.isNull(stepIdIndex)) {
                  long stepId = cursor.getLong(stepIdIndex);
                  // A list is added only when the stepId has none yet, so rows that repeat a
                  // stepId share the same list instead of replacing it.
                  if (excursionsByStep.f(stepId, null) == null) {
                     excursionsByStep.i(stepId, new ArrayList<>());
                  }
               }
            }
            // Rewinds so the second loop reads every row again.
            cursor.moveToPosition(-1);
            dao.fetchExcursions(excursionsByStep);
            ArrayList<StepWithExcursionsIcon> list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
               Step step;
               // Only a row with all ten columns null gives a null Step.
               if (cursor.isNull(stepIdIndex) && cursor.isNull(nameIndex) && cursor.isNull(orderstepIndex)
                     && cursor.isNull(dateFromIndex) && cursor.isNull(dateToIndex) && cursor.isNull(latitudeIndex)
                     && cursor.isNull(longitudeIndex) && cursor.isNull(stepInfoIdIndex)
                     && cursor.isNull(stepTripIdIndex) && cursor.isNull(imageIdIndex)) {
                  step = null;
               } else {
                  Long stepId = cursor.isNull(stepIdIndex) ? null : Long.valueOf(cursor.getLong(stepIdIndex));
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  int orderstep = cursor.getInt(orderstepIndex);
                  Long dateFromValue = cursor.isNull(dateFromIndex) ? null : Long.valueOf(cursor.getLong(dateFromIndex));
                  Calendar dateFrom = DateConverter.toCalendar(dateFromValue);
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
               if (!cursor.isNull(stepIdIndex)) {
                  excursions = excursionsByStep.f(cursor.getLong(stepIdIndex), null);
               } else {
                  excursions = null;
               }
               // The excursion list handed on is never null, even for a null Step.
               if (excursions == null) {
                  excursions = new ArrayList<>();
               }
               list.add(new StepWithExcursionsIcon(step, excursions));
            }
            // Skipped when any row throws; database.k() in the outer finally still runs.
            database.n();
            return list;
         } finally {
            cursor.close();
            // query.l() runs after every call, on return or throw, so this class needs no
            // finalize.
            query.l();
         }
      } finally {
         database.k();
      }
   }
}
