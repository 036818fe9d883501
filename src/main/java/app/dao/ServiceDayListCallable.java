/*
 * Reads service-day rows and pairs each with its Service, inside one transaction. A first pass
 * over the cursor gathers every serviceId as a key. TravelDao's relation fetch is then handed
 * those keys in one call. A second pass maps each row to a ServiceDay and looks up its Service by
 * that id. The query is held until finalize, so call() can be repeated; the cursor and transaction
 * are opened and ended within each call.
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
import app.park.model.Service;
import app.park.model.ServiceDay;
import app.park.model.ServiceDayWithService;

public final class ServiceDayListCallable implements Callable {
   public final TravelDao dao;
   public final RoomSQLiteQuery query;

   public ServiceDayListCallable(TravelDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      TravelDao dao = this.dao;
      RoomDatabase database = dao.__db;
      database.beginTransaction();
      ArrayList<ServiceDayWithService> list;
      try {
         Cursor cursor = DBUtil.query(database, this.query, true);
         try {
            int serviceDayIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceDayId");
            int startingDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startingDate");
            int serviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceId");
            int parkIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parkId");
            LongSparseArray<Service> services = new LongSparseArray<>();

            // Collect the service keys first so they are loaded in one batch.
            while (cursor.moveToNext()) {
               // Repeated service ids collapse into one key, so each service is requested once
               // however many days refer to it.
               services.put(cursor.getLong(serviceIdIndex), null);
            }
            // Without this rewind, the second moveToNext loop would start past the last row and
            // the list would stay empty.
            cursor.moveToPosition(-1);
            dao.__fetchRelationserviceAsService(services);
            list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
               ServiceDay serviceDay;
               // Only a row with all four columns NULL gives a null ServiceDay. The pair is still
               // added, so the list length always equals the row count.
               if (cursor.isNull(serviceDayIdIndex) && cursor.isNull(startingDateIndex)
                     && cursor.isNull(serviceIdIndex) && cursor.isNull(parkIdIndex)) {
                  serviceDay = null;
               } else {
                  Long serviceDayId = cursor.isNull(serviceDayIdIndex) ? null : Long.valueOf(cursor.getLong(serviceDayIdIndex));
                  Long startingDateValue = cursor.isNull(startingDateIndex) ? null : Long.valueOf(cursor.getLong(startingDateIndex));
                  // startingDate passes through DateConverter even when the stored value is NULL.
                  // The converter decides what a null becomes.
                  Calendar startingDate = DateConverter.toCalendar(startingDateValue);
                  long serviceId = cursor.getLong(serviceIdIndex);
                  int parkId = cursor.getInt(parkIdIndex);
                  serviceDay = new ServiceDay(serviceDayId, startingDate, serviceId, parkId);
               }

               // The Service is found by the same serviceId used as a key in the first pass. It is
               // null when the fetch stored nothing for that id.
               Service service = services.get(cursor.getLong(serviceIdIndex), null);
               list.add(new ServiceDayWithService(serviceDay, service));
            }
            // The transaction is marked successful only after every row is mapped. A failure part
            // way leaves it unmarked when endTransaction runs.
            database.setTransactionSuccessful();
         } finally {
            cursor.close();
         }
      } finally {
         database.endTransaction();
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
