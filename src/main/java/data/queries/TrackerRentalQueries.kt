/*
 * Reads and writes the TrackerRental table through the driver, with every update aimed at the
 * single row that SELECT ... LIMIT 1 picks. Each write runs its statement first and then calls
 * notifyQueries with database.trackerRentalQueries.listeners, the list that findFirst registers
 * its Query in, so those queries are told to re-run after the change. The list is copy-on-write,
 * so it can be iterated while queries are added or removed.
 */
package data.queries

import app.model.TrackerRental
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class TrackerRentalQueries(
  val database: AppDatabase,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  public val listeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  public fun setRock7Activated(isRock7activated: Boolean) {
    // Booleans are stored as 1 or 0, and the subquery picks the first row's localId so only that
    // row changes.
    driver.execute(1472999248, """UPDATE TrackerRental SET isRock7activated = ? WHERE localId = (SELECT localId FROM TrackerRental LIMIT 1)""", 1) {
          
          bindLong(1, if (isRock7activated) 1L else 0L)
        }
    // This runs after execute, so listeners re-query only once the row has changed.
    notifyQueries(1472999248, {database.trackerRentalQueries.listeners})
  }

  public fun deleteAll() {
    // After this the table is empty, so the subquery in each setter yields NULL and the setters
    // match no row until insert runs again.
    driver.execute(1073341616, """DELETE FROM TrackerRental""", 0, null)
    notifyQueries(1073341616, {database.trackerRentalQueries.listeners})
  }

  /**
   * Returns at most one row. TrackerRentalMapper reads SELECT * by position, so the table's column
   * order must match its factory's parameter order.
   */
  public fun findFirst(): Query<TrackerRental>  = Query(1838769457,
      listeners,
      driver, "Rental.sq", "findFirst", """SELECT * FROM TrackerRental LIMIT 1""",
      TrackerRentalMapper(TrackerRentalFactory.instance))

  public fun insert() {
    // Nine placeholders are filled by TrackerRentalInsertBinder, whose positions must follow the
    // column list written here.
    driver.execute(1883094595, """
        |INSERT INTO TrackerRental (localId, iridiumSSID, iridiumIMEI, rockstarName, rockstarMac, isRock7activated, senderId, satTrackerRegisteredToSEM, satTrackerRegisteredToEtp)
        |VALUES (?,?,?,?,?,?,?, ?, ?)
        """.trimMargin(), 9,
    TrackerRentalInsertBinder()
    )
    notifyQueries(1883094595, {database.trackerRentalQueries.listeners})
  }

  /**
   * This uses the same first-row targeting as setRock7Activated and writes the SEM flag as 1 or 0.
   */
  public fun setSatSemRegistered(satSemRegistered: Boolean) {
    driver.execute(559730359, """UPDATE TrackerRental SET satTrackerRegisteredToSEM = ? WHERE localId = (SELECT localId FROM TrackerRental LIMIT 1)""", 1) {
          
          bindLong(1, if (satSemRegistered) 1L else 0L)
        }
    notifyQueries(559730359, {database.trackerRentalQueries.listeners})
  }

  /**
   * Choosing an Iridium device also clears the Rockstar name and MAC and resets isRock7activated
   * to 0, all in one statement.
   */
  public fun setIridium(iridiumIMEI: String?, iridiumSSID: String?) {
    // Parameter 1 is the IMEI and parameter 2 the SSID. The column order here differs from
    // TrackerRentalFactory, which takes the SSID first.
    driver.execute(-1040001282, """UPDATE TrackerRental SET iridiumIMEI = ?, iridiumSSID = ?, rockstarName = NULL, rockstarMac = NULL, isRock7activated = 0 WHERE localId = (SELECT localId FROM TrackerRental LIMIT 1)""", 2) {
          
          bindString(1, iridiumIMEI)
          
          bindString(2, iridiumSSID)
        }
    notifyQueries(-1040001282, {database.trackerRentalQueries.listeners})
  }

  /**
   * This mirrors setIridium: it clears both Iridium fields, stores the Rockstar name and MAC, and
   * resets isRock7activated to 0.
   */
  public fun setRockstar(rockstarName: String?, rockstarMac: String?) {
    driver.execute(2092565142, """UPDATE TrackerRental SET iridiumIMEI = NULL , iridiumSSID = NULL , rockstarName = ?, rockstarMac = ?, isRock7activated = 0 WHERE localId = (SELECT localId FROM TrackerRental LIMIT 1)""", 2) {
          
          bindString(1, rockstarName)
          
          bindString(2, rockstarMac)
        }
    notifyQueries(2092565142, {database.trackerRentalQueries.listeners})
  }
}
