/*
 * Runs the User table's SQL through a SqlDriver, with one listener list for its only select,
 * findFirst. Each write executes its statement and then notifies that list, so a live findFirst
 * re-runs after any change. Every update targets rows where logged = 1, so it acts on the
 * signed-in user and leaves other rows untouched. Booleans are written as 1 or 0.
 */
package data.queries

import app.model.User
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

public class UserQueries(
    private val database: AppDatabase,
    driver: SqlDriver,
) : TransacterImpl(driver) {
    private val driver: SqlDriver = driver

    // Live queries that read the User table
    private val queries = CopyOnWriteArrayList<Query<*>>()

    public fun setFakeLocationActivated(fakeLocationActivated: Boolean) {
        // Only the row with logged = 1 changes. With no logged-in user nothing is updated, but
        // listeners are still notified. The number is repeated in notifyQueries below; keep both equal.
        driver.execute(1140493418, """UPDATE User SET fakeLocationActivated = ? WHERE logged = 1""", 1) {
    bindLong(1, if (fakeLocationActivated) 1L else 0L)
  }
        // Notify every query affected by the change
        notifyQueries(1140493418) { queries }
    }

    /**
     * Removes every row, logged or not, so findFirst then returns no rows.
     */
    public fun deleteAll() {
        driver.execute(1437065321, """DELETE FROM User""", 0, null)
        notifyQueries(1437065321) { queries }
    }

    /**
     * Reads only logged = 1 rows: with none it returns no rows, and with several, each is mapped
     * by UserRowMapper.
     */
    public fun findFirst(): Query<User> = Query(-2092474134, queries, driver, "User.sq", "findFirst", """SELECT * FROM User WHERE logged = 1""",
        UserRowMapper(UserRowFactory))

    public fun insert(
        semId: String,
        firstName: String,
        lastName: String,
        email: String,
        currentParkId: Int,
        etpId: Int,
        lastSyncTimeStamp: Long?,
    ) {
        // Plain INSERT, so a row that breaks a unique constraint makes the statement fail rather
        // than replace the old row. The sixteen placeholders are bound by UserInsertBinder from
        // only seven arguments, so the column list order must match its indexes.
        driver.execute(-1948121306, """
    |INSERT INTO User (localId, semId, firstName, lastName, email, currentParkId, currentLatitude, currentLongitude, etpId, globalEid, logged, registeredToSem, pushTokenRegistered, fakeLocationActivated, qrCodePath, lastSyncTimeStamp)
    |VALUES (?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?)
    """.trimMargin(), 16, UserInsertBinder(semId, firstName, lastName, email, currentParkId, etpId, lastSyncTimeStamp))
        // Every User write notifies the one query that reads the table.
        notifyQueries(-1948121306) { queries }
    }

    public fun setPushTokenRegistered(pushTokenRegistered: Boolean) {
        driver.execute(-1045838070, """UPDATE User SET pushTokenRegistered = ? WHERE logged = 1""", 1) {
    bindLong(1, if (pushTokenRegistered) 1L else 0L)
  }
        notifyQueries(-1045838070) { queries }
    }

    public fun setRegisteredToSem(registeredToSem: Boolean) {
        driver.execute(-1045691461, """UPDATE User SET registeredToSem = ? WHERE logged = 1""", 1) {
    bindLong(1, if (registeredToSem) 1L else 0L)
  }
        notifyQueries(-1045691461) { queries }
    }

    /**
     * Passing null stores NULL in globalEid.
     */
    public fun setGlobalEid(globalEid: String?) {
        driver.execute(1090151687, """
    |UPDATE User
    |    SET globalEid = ?
    |    WHERE logged = 1
    """.trimMargin(), 1) {
    bindString(1, globalEid)
  }
        notifyQueries(1090151687) { queries }
    }

    public fun setCurrentLocation(
        currentLatitude: Double,
        currentLongitude: Double,
    ) {
        // If several rows have logged = 1, each one gets the same coordinates.
        driver.execute(-985797877, """UPDATE User SET currentLatitude = ?, currentLongitude = ? WHERE logged = 1""", 2) {
    bindDouble(1, currentLatitude)
    bindDouble(2, currentLongitude)
  }
        notifyQueries(-985797877) { queries }
    }

    /**
     * The file name is stored as given, and null clears the column.
     */
    public fun setQrCodePath(imageFileName: String?) {
        driver.execute(-338730876, """UPDATE User SET qrCodePath = ? WHERE logged = 1""", 1) {
    bindString(1, imageFileName)
  }
        notifyQueries(-338730876) { queries }
    }
}
