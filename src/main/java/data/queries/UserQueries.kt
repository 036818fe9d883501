package data.queries

import app.context.tc_2
import java.util.concurrent.CopyOnWriteArrayList

public class UserQueries(
    private val database: AppDatabase,
    driver: ec.d_2,
) : dc.f(driver) {
    private val driver: fc.c = driver

    // Live queries that read the User table
    private val queries = CopyOnWriteArrayList<dc.b<*>>()

    public fun setFakeLocationActivated(fakeLocationActivated: Boolean) {
        // Only the row with logged = 1 changes. With no logged-in user nothing is updated, but
        // listeners are still notified. The number is repeated in h below; keep both equal.
        driver.f0(1140493418, """UPDATE User SET fakeLocationActivated = ? WHERE logged = 1""") {
    // The Boolean is bound as 1L or 0L.
    d(1, if (fakeLocationActivated) 1L else 0L)
  }
        // Notify every query affected by the change
        h(1140493418) {database.reportDao.listeners + database.component.userListeners + database.component.conversationListeners + database.component.memberListeners +
          database.component.memberQueryListeners + database.component.locationListeners +
          database.component.sosListeners + database.component.teamListeners +
          database.component.trackerListeners + database.component.allListeners}
    }

    public fun deleteAll() {
        // Removes every User row, logged in or not.
        driver.f0(1437065321, """DELETE FROM User""", null)
        h(1437065321) {database.reportDao.listeners + database.component.userListeners + database.component.conversationListeners + database.component.memberListeners +
          database.component.memberQueryListeners + database.component.locationListeners +
          database.component.sosListeners + database.component.teamListeners +
          database.component.trackerListeners + database.component.allListeners}
    }

    public fun findFirst() = tc_2.e(-2092474134, queries, driver, "User.sq", "findFirst", """SELECT * FROM User WHERE logged = 1""",
        UserFindFirstCursorMapper(UserFindFirstRowFactory))

    public fun insert(
        semId: String,
        firstName: String,
        lastName: String,
        email: String,
        currentParkId: Int,
        etpId: Int,
        lastSyncTimeStamp: Long?,
    ) {
        // Sixteen columns take sixteen placeholders in the same order. Adding a column needs a
        // matching placeholder and a binding in UserInsertBinder.
        driver.f0(-1948121306, """
    |INSERT INTO User (localId, semId, firstName, lastName, email, currentParkId, currentLatitude, currentLongitude, etpId, globalEid, logged, registeredToSem, pushTokenRegistered, fakeLocationActivated, qrCodePath, lastSyncTimeStamp)
    |VALUES (?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?)
    """.trimMargin(), UserInsertBinder(semId, firstName, lastName, email, currentParkId, etpId, lastSyncTimeStamp))
        // Every User write notifies this same listener set, including listeners for members,
        // conversations, locations and reports.
        h(-1948121306) {database.reportDao.listeners + database.component.userListeners + database.component.conversationListeners + database.component.memberListeners +
          database.component.memberQueryListeners + database.component.locationListeners +
          database.component.sosListeners + database.component.teamListeners +
          database.component.trackerListeners + database.component.allListeners}
    }

    /**
     * Like the other setters, only the logged-in row is affected.
     */
    public fun setPushTokenRegistered(pushTokenRegistered: Boolean) {
        driver.f0(-1045838070, """UPDATE User SET pushTokenRegistered = ? WHERE logged = 1""") {
    d(1, if (pushTokenRegistered) 1L else 0L)
  }
        h(-1045838070) {database.reportDao.listeners + database.component.userListeners + database.component.conversationListeners + database.component.memberListeners +
          database.component.memberQueryListeners + database.component.locationListeners +
          database.component.sosListeners + database.component.teamListeners +
          database.component.trackerListeners + database.component.allListeners}
    }

    public fun setRegisteredToSem(registeredToSem: Boolean) {
        driver.f0(-1045691461, """UPDATE User SET registeredToSem = ? WHERE logged = 1""") {
    d(1, if (registeredToSem) 1L else 0L)
  }
        h(-1045691461) {database.reportDao.listeners + database.component.userListeners + database.component.conversationListeners + database.component.memberListeners +
          database.component.memberQueryListeners + database.component.locationListeners +
          database.component.sosListeners + database.component.teamListeners +
          database.component.trackerListeners + database.component.allListeners}
    }

    public fun setGlobalEid(globalEid: String?) {
        driver.f0(1090151687, """
    |UPDATE User
    |    SET globalEid = ?
    |    WHERE logged = 1
    """.trimMargin()) {
    // A null globalEid is bound as is, clearing the column.
    b(1, globalEid)
  }
        h(1090151687) {database.reportDao.listeners + database.component.userListeners + database.component.conversationListeners + database.component.memberListeners +
          database.component.memberQueryListeners + database.component.locationListeners +
          database.component.sosListeners + database.component.teamListeners +
          database.component.trackerListeners + database.component.allListeners}
    }

    public fun setCurrentLocation(
        currentLatitude: Double,
        currentLongitude: Double,
    ) {
        driver.f0(-985797877, """UPDATE User SET currentLatitude = ?, currentLongitude = ? WHERE logged = 1""") {
    // Indexes are 1-based and follow placeholder order: latitude first, then longitude.
    e(1, currentLatitude)
    e(2, currentLongitude)
  }
        h(-985797877) {database.reportDao.listeners + database.component.userListeners + database.component.conversationListeners + database.component.memberListeners +
          database.component.memberQueryListeners + database.component.locationListeners +
          database.component.sosListeners + database.component.teamListeners +
          database.component.trackerListeners + database.component.allListeners}
    }

    public fun setQrCodePath(imageFileName: String?) {
        driver.f0(-338730876, """UPDATE User SET qrCodePath = ? WHERE logged = 1""") {
    // Passing null clears the stored path.
    b(1, imageFileName)
  }
        h(-338730876) {database.reportDao.listeners + database.component.userListeners + database.component.conversationListeners + database.component.memberListeners +
          database.component.memberQueryListeners + database.component.locationListeners +
          database.component.sosListeners + database.component.teamListeners +
          database.component.trackerListeners + database.component.allListeners}
    }
}
