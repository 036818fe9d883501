/*
 * Wipes every table of the park database, then deletes all rows from four messaging query groups.
 */
package repository

class ClearAllTrips(
    private val repository: TripRepository,
) {
    operator fun invoke() {
        repository.parkDatabase.clearAllTables()
        repository.messagingDatabase.apply {
            trackerRentalQueries.deleteAll()
            messageQueries.deleteAll()
            memberQueries.deleteAll()
            userQueries.deleteAll()
        }
    }
}
