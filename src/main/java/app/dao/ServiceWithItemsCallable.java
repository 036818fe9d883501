/*
 * Loads one service with its list of information items inside a single transaction. A first cursor
 * pass creates one empty list per distinct serviceId in a LongSparseArray. TravelDao's relation
 * fetch then receives that map. Only the first row is turned into a Service and paired with the
 * list stored under its id. A query with no rows gives null. Cursor and query are released in
 * finally, so the callable answers one call only.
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
import app.park.model.InformationWithIcon;
import app.park.model.Service;
import app.park.model.ServiceWithInformations;

public final class ServiceWithItemsCallable implements Callable {
   public final TravelDao dao;
   public final RoomSQLiteQuery query;

   public ServiceWithItemsCallable(TravelDao dao, RoomSQLiteQuery query) {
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
            int serviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceId");
            int idServiceEppIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idServiceEPP");
            int thematicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thematic");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int serviceLocalityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceLocalityId");
            int serviceLocalityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceLocality");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int dateFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateFrom");
            int dateToIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateTo");
            int startHourIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startHour");
            int isAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAvailable");
            int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
            // This map, keyed by service id, is what the relation fetch receives. The lists read
            // from it later are whatever it holds after that call.
            LongSparseArray<ArrayList<InformationWithIcon>> informationsByService = new LongSparseArray<>();

            // Prepare one information list per service so they are loaded in one batch.
            while (cursor.moveToNext()) {
               long serviceId = cursor.getLong(serviceIdIndex);
               // The get check keeps a single list per id. For example, three rows with serviceId
               // 5 create one list, not three.
               if (informationsByService.get(serviceId, null) == null) {
                  informationsByService.put(serviceId, new ArrayList<>());
               }
            }
            // Rewinds after the key pass, so moveToFirst below reads the first row.
            cursor.moveToPosition(-1);
            dao.__fetchRelationinformationAsItemInformation(informationsByService);

            ServiceWithInformations result;
            if (cursor.moveToFirst()) {
               Service service;
               // The Service is null only when all thirteen columns are NULL. Any single non-null
               // column yields a Service with the other fields defaulted.
               if (cursor.isNull(serviceIdIndex) && cursor.isNull(idServiceEppIndex) && cursor.isNull(thematicIndex)
                     && cursor.isNull(nameIndex) && cursor.isNull(serviceLocalityIdIndex)
                     && cursor.isNull(serviceLocalityIndex) && cursor.isNull(latitudeIndex)
                     && cursor.isNull(longitudeIndex) && cursor.isNull(dateFromIndex) && cursor.isNull(dateToIndex)
                     && cursor.isNull(startHourIndex) && cursor.isNull(isAvailableIndex) && cursor.isNull(imageIdIndex)) {
                  service = null;
               } else {
                  // serviceId, idServiceEpp, thematic, serviceLocalityId, the coordinates and
                  // isAvailable are primitives read without null checks. name, serviceLocality,
                  // both dates, startHour and imageId keep null.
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
                  // dateTo is converted the same way as dateFrom: a NULL column is passed to the
                  // converter as null.
                  Calendar dateTo = DateConverter.toCalendar(cursor.isNull(dateToIndex) ? null
                        : Long.valueOf(cursor.getLong(dateToIndex)));
                  String startHour = cursor.isNull(startHourIndex) ? null : cursor.getString(startHourIndex);
                  // Any nonzero stored value, such as 1, reads as available.
                  boolean isAvailable = cursor.getInt(isAvailableIndex) != 0;
                  Long imageId = cursor.isNull(imageIdIndex) ? null : Long.valueOf(cursor.getLong(imageIdIndex));
                  service = new Service(serviceId, idServiceEpp, thematic, name, serviceLocalityId, serviceLocality,
                        latitude, longitude, dateFrom, dateTo, startHour, isAvailable, imageId);
               }

               // Falling back to a fresh empty list means the result never carries a null list,
               // even when the fetch left nothing for this id.
               ArrayList<InformationWithIcon> informations = informationsByService.get(cursor.getLong(serviceIdIndex), null);
               if (informations == null) {
                  informations = new ArrayList<>();
               }
               result = new ServiceWithInformations(service, informations);
            } else {
               result = null;
            }
            // Success is flagged before returning, so endTransaction in the outer finally runs on
            // a successful transaction.
            database.setTransactionSuccessful();
            return result;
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
