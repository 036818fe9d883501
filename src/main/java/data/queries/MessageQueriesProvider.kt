package data.queries

/** Returns the query list held by the database's TrackerRentalQueries. */
class MessageQueriesProvider(private val queries: TrackerRentalQueries) : () -> Any? {
    /**
     * Goes through queries.database, so this returns findAllQueries from the database's own
     * TrackerRentalQueries.
     */
    override fun invoke(): Any? = queries.database.trackerRentalQueries.findAllQueries
}
