package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import converter.DateConverter;
import app.park.model.InformationWithIcon;
import app.park.model.Service;
import app.park.model.ServiceWithInformations;

/**
 * Builds one ServiceWithInformations from the first row only; an empty cursor returns null.
 */
public final class ServiceWithItemsCallable implements Callable {
   public final TripDaoImpl dao;
   public final f2.v query;

   public ServiceWithItemsCallable(TripDaoImpl dao, f2.v query) {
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
            int serviceIdIndex = h2.b.b(cursor, "serviceId");
            int idServiceEppIndex = h2.b.b(cursor, "idServiceEPP");
            int thematicIndex = h2.b.b(cursor, "thematic");
            int nameIndex = h2.b.b(cursor, "name");
            int serviceLocalityIdIndex = h2.b.b(cursor, "serviceLocalityId");
            int serviceLocalityIndex = h2.b.b(cursor, "serviceLocality");
            int latitudeIndex = h2.b.b(cursor, "latitude");
            int longitudeIndex = h2.b.b(cursor, "longitude");
            int dateFromIndex = h2.b.b(cursor, "dateFrom");
            int dateToIndex = h2.b.b(cursor, "dateTo");
            int startHourIndex = h2.b.b(cursor, "startHour");
            int isAvailableIndex = h2.b.b(cursor, "isAvailable");
            int imageIdIndex = h2.b.b(cursor, "imageId");
            m0.f<ArrayList<InformationWithIcon>> informationsByService = new m0.f<>();

            // Prepare one information list per service so they are loaded in one batch.
            while (cursor.moveToNext()) {
               // Every row gets an entry here, although only the first row's list is used below.
               long serviceId = cursor.getLong(serviceIdIndex);
               // A list is added only when the serviceId has none yet, so duplicate serviceIds
               // keep a single shared list.
               if (informationsByService.f(serviceId, null) == null) {
                  informationsByService.i(serviceId, new ArrayList<>());
               }
            }
            // Rewinds so moveToFirst below starts from a known position after the key pass.
            cursor.moveToPosition(-1);
            dao.fetchInformations(informationsByService);

            ServiceWithInformations result;
            if (cursor.moveToFirst()) {
               Service service;
               // Only a row with all thirteen columns null gives a null Service; the information
               // list is still looked up by serviceId.
               if (cursor.isNull(serviceIdIndex) && cursor.isNull(idServiceEppIndex) && cursor.isNull(thematicIndex)
                     && cursor.isNull(nameIndex) && cursor.isNull(serviceLocalityIdIndex)
                     && cursor.isNull(serviceLocalityIndex) && cursor.isNull(latitudeIndex)
                     && cursor.isNull(longitudeIndex) && cursor.isNull(dateFromIndex) && cursor.isNull(dateToIndex)
                     && cursor.isNull(startHourIndex) && cursor.isNull(isAvailableIndex) && cursor.isNull(imageIdIndex)) {
                  service = null;
               } else {
                  long serviceId = cursor.getLong(serviceIdIndex);
                  int idServiceEpp = cursor.getInt(idServiceEppIndex);
                  int thematic = cursor.getInt(thematicIndex);
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  int serviceLocalityId = cursor.getInt(serviceLocalityIdIndex);
                  String serviceLocality = cursor.isNull(serviceLocalityIndex) ? null : cursor.getString(serviceLocalityIndex);
                  double latitude = cursor.getDouble(latitudeIndex);
                  double longitude = cursor.getDouble(longitudeIndex);
                  Long dateFromValue = cursor.isNull(dateFromIndex) ? null : Long.valueOf(cursor.getLong(dateFromIndex));
                  Calendar dateFrom = DateConverter.toCalendar(dateFromValue);
                  Calendar dateTo = DateConverter.toCalendar(cursor.isNull(dateToIndex) ? null
                        : Long.valueOf(cursor.getLong(dateToIndex)));
                  String startHour = cursor.isNull(startHourIndex) ? null : cursor.getString(startHourIndex);
                  boolean isAvailable = cursor.getInt(isAvailableIndex) != 0;
                  Long imageId = cursor.isNull(imageIdIndex) ? null : Long.valueOf(cursor.getLong(imageIdIndex));
                  service = new Service(serviceId, idServiceEpp, thematic, name, serviceLocalityId, serviceLocality,
                        latitude, longitude, dateFrom, dateTo, startHour, isAvailable, imageId);
               }

               // Falls back to an empty list, so the informations passed on are never null.
               ArrayList<InformationWithIcon> informations = informationsByService.f(cursor.getLong(serviceIdIndex), null);
               if (informations == null) {
                  informations = new ArrayList<>();
               }
               result = new ServiceWithInformations(service, informations);
            } else {
               result = null;
            }
            // Skipped if building the result throws; database.k() still runs in the outer finally.
            database.n();
            return result;
         } finally {
            cursor.close();
            // query.l() runs after every call, on return or throw, so there is no finalize.
            query.l();
         }
      } finally {
         database.k();
      }
   }
}
