package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import converter.DateConverter;
import app.park.model.Service;
import app.park.model.ServiceDay;
import app.park.model.ServiceDayWithService;

/**
 * Reads every row into a ServiceDayWithService, pairing each ServiceDay with the Service matched
 * by serviceId.
 */
public final class ServiceDayListCallable implements Callable {
   public final TripDaoImpl dao;
   public final f2.v query;

   public ServiceDayListCallable(TripDaoImpl dao, f2.v query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      TripDaoImpl dao = this.dao;
      f2.n database = dao.database;
      database.c();
      ArrayList<ServiceDayWithService> list;
      try {
         Cursor cursor = h2.c.a(database, this.query, true);
         try {
            int serviceDayIdIndex = h2.b.b(cursor, "serviceDayId");
            int startingDateIndex = h2.b.b(cursor, "startingDate");
            int serviceIdIndex = h2.b.b(cursor, "serviceId");
            int parkIdIndex = h2.b.b(cursor, "parkId");
            m0.f<Service> services = new m0.f<>();

            // Collect the service keys first so they are loaded in one batch.
            while (cursor.moveToNext()) {
               // serviceId is read without a null check in both passes, so a null serviceId is
               // looked up under whatever getLong gives for it.
               services.i(cursor.getLong(serviceIdIndex), null);
            }
            // Rewinds so the second loop reads every row again.
            cursor.moveToPosition(-1);
            dao.fetchServices(services);
            list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
               ServiceDay serviceDay;
               // Only a row with all four columns null gives a null ServiceDay; its Service is
               // still looked up.
               if (cursor.isNull(serviceDayIdIndex) && cursor.isNull(startingDateIndex)
                     && cursor.isNull(serviceIdIndex) && cursor.isNull(parkIdIndex)) {
                  serviceDay = null;
               } else {
                  Long serviceDayId = cursor.isNull(serviceDayIdIndex) ? null : Long.valueOf(cursor.getLong(serviceDayIdIndex));
                  Long startingDateValue = cursor.isNull(startingDateIndex) ? null : Long.valueOf(cursor.getLong(startingDateIndex));
                  Calendar startingDate = DateConverter.toCalendar(startingDateValue);
                  long serviceId = cursor.getLong(serviceIdIndex);
                  int parkId = cursor.getInt(parkIdIndex);
                  serviceDay = new ServiceDay(serviceDayId, startingDate, serviceId, parkId);
               }

               Service service = services.f(cursor.getLong(serviceIdIndex), null);
               list.add(new ServiceDayWithService(serviceDay, service));
            }
            // Reached only when every row was read without throwing.
            database.n();
         } finally {
            cursor.close();
         }
      } finally {
         database.k();
      }
      return list;
   }

   @Override
   public final void finalize() {
      this.query.l();
   }
}
