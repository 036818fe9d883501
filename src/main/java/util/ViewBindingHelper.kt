package util

import android.view.View
import androidx.viewbinding.ViewBindings
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The view lookup the bindings use, and the query-to-flow steps the repositories and view models
 * chain: a query becomes a flow that emits it again after each change to its tables, then that flow
 * is mapped to its rows (a list, or the single row or null).
 */
object ViewBindingHelper {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    fun <T : Any> asFlow(query: Query<T>): Flow<Query<T>> = query.asFlow()

    fun <T : Any> wrapQuery(query: Query<T>): Flow<Query<T>> = query.asFlow()

    fun <T : Any> onlyUpdateOnChange(query: Query<T>): Flow<Query<T>> = query.asFlow()

    fun <T : Any> toFlow(query: Query<T>): Flow<Query<T>> = query.asFlow()

    fun <T : Any> toFlow(flow: Flow<Query<T>>): Flow<T?> = flow.mapToOneOrNull()

    fun <T : Any> adaptFlow(flow: Flow<Query<T>>): Flow<T?> = flow.mapToOneOrNull()

    fun <T : Any> mapToList(flow: Flow<Query<T>>): Flow<List<T>> = flow.mapToList()

    fun <T : Any> toCollectableFlow(flow: Flow<Query<T>>): Flow<List<T>> = flow.mapToList()

    fun <T> createSharedFlow(replay: Int): MutableSharedFlow<T> = MutableSharedFlow(replay)
}
