package data.queries

import app.context.tc_2
import java.util.GregorianCalendar
import java.util.concurrent.CopyOnWriteArrayList

public class MemberQueries(
    private val database: AppDatabase,
    driver: ec.d_2,
) : dc.f(driver) {
    private val driver: fc.c = driver

    private val findAllQueries = CopyOnWriteArrayList<dc.b<*>>()

    private val findBySemIdQueries = CopyOnWriteArrayList<dc.b<*>>()

    public fun deleteAll() {
        driver.f0(-1051007238, """DELETE FROM Member""", null)
        // Notify every query affected by the change
        h(-1051007238) {database.component.memberListeners + database.component.memberQueryListeners + database.pushDao.listeners + database.component.memberInsertListeners + database.pushDao.queryListeners + database.component.allListeners}
    }

    public fun findAll() = tc_2.e(-1408121556, findAllQueries, driver, "Member.sq", "findAll", """SELECT * FROM Member""",
        MemberFindAllCursorMapper(MemberFindAllRowFactory, this))

    public fun findBySemId(semId: String) = FindBySemIdQuery(semId,
        MemberFindBySemIdCursorMapper(MemberFindBySemIdRowFactory, this))

    public inner class FindBySemIdQuery<out T : Any>(
        public val semId: String,
        mapper: (fc.b) -> T,
    ) : dc.b<T>(findBySemIdQueries, mapper) {
        // The statement runs, with semId bound, each time the query executes, not when findBySemId
        // is called.
        public override fun a(): fc.b = driver.o(1610074826, """SELECT * FROM Member WHERE semId = ?""", 1) {
        b(1, semId)
      }

        // Labels the query by file and name.
        public override fun toString(): String = "Member.sq:findBySemId"
    }

    public fun insert(
        semId: String,
        firstName: String,
        lastName: String,
        latitude: Double,
        longitude: Double,
        receivedLocationDate: GregorianCalendar?,
        type: Int,
    ) {
        // OR REPLACE means a row that clashes on a unique constraint is replaced, not rejected, so
        // all seven columns are overwritten.
        driver.f0(-508956107, """
    |INSERT OR REPLACE INTO Member (semId, firstName, lastName, latitude, longitude, receivedLocationDate, type)
    |VALUES (?,?,?,?,?,?,?)
    """.trimMargin()) {
    b(1, semId)
    b(2, firstName)
    b(3, lastName)
    e(4, latitude)
    e(5, longitude)
    // The calendar goes through memberAdapter into a Long. A null date is passed to encode
    // unchanged.
    d(6, database.memberAdapter.receivedLocationDate.encode(receivedLocationDate))
    // Int is widened to Long for binding.
    d(7, type.toLong())
  }
        h(-508956107) {database.component.memberListeners + database.component.memberQueryListeners + database.pushDao.listeners + database.component.memberInsertListeners + database.pushDao.queryListeners + database.component.allListeners}
    }

    public fun updateLocation(
        latitude: Double,
        longitude: Double,
        receivedLocationDate: GregorianCalendar?,
        semId: String,
    ) {
        // If no row has this semId, nothing changes, but listeners are still notified.
        driver.f0(-437430502, """UPDATE Member SET latitude = ?, longitude = ?, receivedLocationDate = ? WHERE semId = ?""") {
    e(1, latitude)
    e(2, longitude)
    d(3, database.memberAdapter.receivedLocationDate.encode(receivedLocationDate))
    // semId fills the fourth placeholder in the WHERE clause, after the three SET values.
    b(4, semId)
  }
        h(-437430502) {database.component.memberListeners + database.component.memberQueryListeners + database.pushDao.listeners + database.component.memberInsertListeners + database.pushDao.queryListeners + database.component.allListeners}
    }
}
