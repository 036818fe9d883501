package app.dao;

import java.util.concurrent.Callable;

/**
 * Fills the two positions of the update adapter's statement and runs it once.
 */
public final class StringPairUpdateCallable implements Callable {
   public final SpecieDaoImpl dao;
   public final String firstValue;
   public final String secondValue;

   public StringPairUpdateCallable(SpecieDaoImpl dao, String firstValue, String secondValue) {
      this.dao = dao;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
   }

   @Override
   public final Object call() throws Exception {
      SpecieDaoImpl dao = this.dao;
      f2.x_2 updateAdapter = dao.emplacementUpdateAdapter;
      // The values are set before database.c(), so a failure here skips the c()/k() pair and never
      // reaches updateAdapter.c().
      j2.f statement = updateAdapter.a();
      String firstValue = this.firstValue;
      // A null value goes to statement.l0 instead of statement.b, so b is never handed null;
      // firstValue always fills position 1 and secondValue position 2.
      if (firstValue == null) {
         statement.l0(1);
      } else {
         statement.b(1, firstValue);
      }

      String secondValue = this.secondValue;
      if (secondValue == null) {
         statement.l0(2);
      } else {
         statement.b(2, secondValue);
      }

      f2.n database = dao.database;
      database.c();
      try {
         statement.w();
         database.n();
         return rc.q_2.a;
      } finally {
         database.k();
         // Runs after database.k() even when statement.w() throws, so the statement is always
         // handed back.
         updateAdapter.c(statement);
      }
   }
}
