package repository

class ClearAllTrips(
    private val repository: TripRepository,
) {
    /**
     * Wipes the park database and every messaging table, users included, not only trips.
     */
    operator fun invoke() {
        repository.parkDatabase.clear()
        repository.messagingDatabase.apply {
            tripDao().deleteAll()
            messageDao().deleteAll()
            contactDao().deleteAll()
            userDao().deleteAll()
        }
    }
}
