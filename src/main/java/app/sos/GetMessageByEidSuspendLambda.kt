/*
 * Streams SQLDelight message rows into the view model's uiState, filtered by conversation when an
 * id is given; collect keeps re-emitting on each query change until its coroutine is cancelled.
 */
package app.sos

import com.melretia.sensa.ui.protect.sos.SosViewModel
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import repository2.SosMessageMapper

suspend fun SosViewModel.getMessageByEid(conversationId: String?) {
    val database = repository.localDataSource.database
    // A null id selects every message rather than an empty result.
    val flow = when {
        conversationId != null -> {
            database.messageQueries.getAllByConversationId(conversationId, SosMessageMapper)
                .asFlow().mapToList()
        }
        else -> {
            database.messageQueries.getAll(SosMessageMapper)
                .asFlow().mapToList()
        }
    }
    flow.collect(MessageListCollector(this@getMessageByEid))
}
