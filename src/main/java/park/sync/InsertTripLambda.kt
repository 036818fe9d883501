/*
 * Saves a successful trip response locally. A SwitchTask runs inside a SensaParkDatabase
 * transaction. Then a single AppDatabase transaction adds the other team members, replaces the
 * stored user and makes sure a tracker-rental row exists. Any exception from these steps is logged
 * and turns the result into false. Metadata and staff for each park are downloaded afterwards in
 * either case.
 */
package park.sync

import android.util.Log
import app.sync.SwitchTask
import app.sec.datasource.EppApi
import com.melretia.sensa.data.remote.model.TripMessage
import com.melretia.sensadb.SensaParkDatabase
import data.queries.AppDatabase
import observation.model.ObservationMeta
import java.util.Date
import java.util.GregorianCalendar

suspend fun insertToDatabase(
    it: TripMessage.TripSuccess,
    source: EppApi,
    user: ObservationMeta,
    database: SensaParkDatabase,
    appDatabase: AppDatabase
): Boolean {
    val result = try {
        val task = SwitchTask(it, database, user, 3)
        database.runInTransaction(task)
        appDatabase.transaction {
            val parks = it.parks
            val userId = user.code
            val _dateFormat = dateFormat
            // The signed-in user is filtered out, so only teammates are added. Each teammate's id
            // is "T_<first park's parkidEPP>_<clientid>".
            it.teamMembers
                .filter { teamMember -> teamMember.clientid != userId }
                .forEach { teamMember ->
                    val myPark = parks.first().parkidEPP
                    appDatabase.memberQueries.insert(
                        "T_${myPark}_${teamMember.clientid}",
                        teamMember.firstname,
                        teamMember.lastname,
                        0.0,
                        0.0,
                        GregorianCalendar().apply {
                            time = Date()
                        },
                        0
                    )
                }
            parks.forEach { }
            val parkId = it.parks.first().parkidEPP
            // The trip's user replaces the stored one, as a sign-in does, so one user stays logged in.
            appDatabase.userQueries.deleteAll()
            // The stored user's id follows the same "T_<park>_<client>" pattern as member ids, so
            // it can be matched against them.
            appDatabase.userQueries.insert("T_${parkId}_${userId}", user.value.orEmpty(), user.label.orEmpty(), user.note.orEmpty(), parkId, userId!!.toInt(), Date().time)
            initIfEmpty(appDatabase)
        }
        true
    }  catch (e: Exception) {
        Log.e("InsertTripToDatabase", e.message, e)
        false
    }
    // This call sits outside the try, so it also runs when the local inserts failed.
    downloadMetadata(it, source, appDatabase)
    return result
}
