/*
 * Reads column 0 of the first row of a travel-database query as an Integer. The query is released
 * as soon as that one call ends.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class FirstIntegerCallable implements Callable {
   public final TravelDao dao;
   public final RoomSQLiteQuery query;

   public FirstIntegerCallable(TravelDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase database = this.dao.__db;
      RoomSQLiteQuery query = this.query;
      Cursor cursor = DBUtil.query(database, query, false);
      try {
         // A first value of 7 gives Integer 7. An empty result, or NULL in column 0, gives null.
         return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
      } finally {
         cursor.close();
         // The query is released in finally, so this callable serves exactly one call.
         query.release();
      }
   }
}
