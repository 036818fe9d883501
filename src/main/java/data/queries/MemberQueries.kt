/*
 * Runs the Member table's SQL through a SqlDriver and keeps listener lists for its two selects.
 * Each of the three writes runs its statement and then calls notifyQueries with memberReaders.
 * That way live selects here, and the message queries that join a sender's Member row, are told to
 * re-run. Reads build Query objects whose rows MemberMapper turns into Member objects, and
 * calendar values pass through the database's memberAdapter on the way in.
 */
package data.queries

import app.model.Member
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.GregorianCalendar
import java.util.concurrent.CopyOnWriteArrayList

public class MemberQueries(
    val database: AppDatabase,
    driver: SqlDriver,
) : TransacterImpl(driver) {
    private val driver: SqlDriver = driver

    private val findAllQueries = CopyOnWriteArrayList<Query<*>>()

    /**
     * Shared by every FindBySemIdQuery whatever its semId, so any Member write notifies all of
     * them at once.
     */
    private val findBySemIdQueries = CopyOnWriteArrayList<Query<*>>()

    public fun deleteAll() {
        driver.execute(-1051007238, """DELETE FROM Member""", 0, null)
        // Notify every query affected by the change
        notifyQueries(-1051007238) { memberReaders() }
    }

    /**
     * Its listeners register in findAllQueries, so deleteAll, insert and updateLocation all make
     * it re-run.
     */
    public fun findAll(): Query<Member> = Query(-1408121556, findAllQueries, driver, "Member.sq", "findAll", """SELECT * FROM Member""",
        MemberMapper(MemberFactory, this))

    public fun findBySemId(semId: String): FindBySemIdQuery<Member> = FindBySemIdQuery(semId,
        MemberMapper(MemberFactory, this))

    public inner class FindBySemIdQuery<out T : Any>(
        public val semId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(findBySemIdQueries, mapper) {
        // semId is bound again on each execute, so re-running after a notification reads the
        // current row for the same id.
        public override fun execute(): SqlCursor = driver.executeQuery(1610074826, """SELECT * FROM Member WHERE semId = ?""", 1) {
        bindString(1, semId)
      }

        public override fun toString(): String = "Member.sq:findBySemId"
    }

    public fun insert(
        semId: String,
        firstName: String,
        lastName: String,
        latitude: Double,
        longitude: Double,
        receivedLocationDate: GregorianCalendar,
        type: Int,
    ) {
        // OR REPLACE means a row that conflicts on a unique key is replaced instead of making the
        // insert fail.
        driver.execute(-508956107, """
    |INSERT OR REPLACE INTO Member (semId, firstName, lastName, latitude, longitude, receivedLocationDate, type)
    |VALUES (?,?,?,?,?,?,?)
    """.trimMargin(), 7) {
    bindString(1, semId)
    bindString(2, firstName)
    bindString(3, lastName)
    bindDouble(4, latitude)
    bindDouble(5, longitude)
    // The calendar goes through memberAdapter into a Long.
    bindLong(6, database.memberAdapter.receivedLocationDateAdapter.encode(receivedLocationDate))
    bindLong(7, type.toLong())
  }
        notifyQueries(-508956107) { memberReaders() }
    }

    public fun updateLocation(
        latitude: Double,
        longitude: Double,
        receivedLocationDate: GregorianCalendar,
        semId: String?,
    ) {
        // A null semId compares as unknown in SQL, so no row changes, yet listeners below are
        // still notified.
        driver.execute(-437430502, """UPDATE Member SET latitude = ?, longitude = ?, receivedLocationDate = ? WHERE semId = ?""", 4) {
    bindDouble(1, latitude)
    bindDouble(2, longitude)
    bindLong(3, database.memberAdapter.receivedLocationDateAdapter.encode(receivedLocationDate))
    bindString(4, semId)
  }
        notifyQueries(-437430502) { memberReaders() }
    }

    /**
     * Every live query that reads Member rows: the selects here and the message rows that join the
     * sender's Member row.
     */
    internal fun memberReaders(): List<Query<*>> = findAllQueries + findBySemIdQueries +
        database.messageQueries.memberReaders()
}
