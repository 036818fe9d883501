/*
 * Builds one combined list from the reports and several message query members on each call.
 */
package data.queries

class ThreadFilterLambda(
  val owner: UserQueries,
) : () -> List<Any?> {
  // Collects every query that has to be notified after the change.
  override operator fun invoke(): List<Any?> {
    // Reports are read first and end up at the tail of the result.
    val reports = owner.database.reportDao.reports
    val list = owner.database.messageQueries.selectThreads + reports
    val list1 = owner.database.messageQueries.selectThreadById + list
    val messageQueries = owner.database.messageQueries
    val list2 = messageQueries.selectMessages + list1
    val list3 = messageQueries.selectMessageById + list2
    val list4 = messageQueries.selectUnread + list3
    val list5 = messageQueries.selectPending + list4
    val list6 = messageQueries.selectByRecipient + list5
    val list7 = messageQueries.selectLatest + list6

    // Each step puts the newer list in front, so countMessages' entries come first, then
    // selectLatest, and so on back to reports.
    return messageQueries.countMessages + list7
  }

}
