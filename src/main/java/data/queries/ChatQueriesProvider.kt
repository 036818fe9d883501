package data.queries

/** Returns the query list held by the database's DataContext. */
class ChatQueriesProvider(private val component: DataContext) : () -> Any? {
    /**
     * Reads messageQueries from the database's own DataContext, reached through
     * component.database.
     */
    override fun invoke(): Any? = component.database.dataContext.messageQueries
}
