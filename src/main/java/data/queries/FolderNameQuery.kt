/*
 * Each call reads folderNameListeners from database.database.component and returns it.
 */
package data.queries

import kotlin.jvm.internal.Lambda

class FolderNameQuery(
	val database: MessageQueries,
) : Lambda<List<*>>(0), () -> List<*> {
	override fun invoke(): List<*> = database.database.component.folderNameListeners
}
