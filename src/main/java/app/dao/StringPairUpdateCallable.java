/*
 * Runs ParkDao's shared emplacement update statement with geometry and source bound as its two
 * parameters, inside a transaction, and returns Kotlin's Unit. The statement is acquired from the
 * shared adapter on every call and handed back afterwards, so the callable can be called again.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class StringPairUpdateCallable implements Callable {
   public final ParkDao dao;
   public final String geometry;
   public final String source;

   public StringPairUpdateCallable(ParkDao dao, String geometry, String source) {
      this.dao = dao;
      this.geometry = geometry;
      this.source = source;
   }

   @Override
   public final Object call() throws Exception {
      ParkDao dao = this.dao;
      SharedSQLiteStatement updateAdapter = dao.emplacementUpdateAdapter;
      SupportSQLiteStatement statement = updateAdapter.acquire();
      String geometry = this.geometry;
      // A null value goes to statement.l0 instead of statement.b, so b is never handed null;
      // geometry always fills position 1 and source position 2.
      if (geometry == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, geometry);
      }

      String source = this.source;
      if (source == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, source);
      }

      // The update runs inside a transaction. It is marked successful only once
      // executeUpdateDelete returns; a thrown exception reaches endTransaction unmarked.
      RoomDatabase database = dao.database;
      database.beginTransaction();
      try {
         statement.executeUpdateDelete();
         database.setTransactionSuccessful();
         // Kotlin's Unit is returned because there is no result value.
         return Unit.INSTANCE;
      } finally {
         database.endTransaction();
         // Releasing in finally, after endTransaction, hands the statement back to the adapter on
         // failure as well as on success.
         updateAdapter.release(statement);
      }
   }
}
