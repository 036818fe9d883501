/*
 * Builds an Icon from CursorToEntityMapper's five values, passed by position in constructor order.
 */
package data.queries

import app.model.Icon

internal object RecordFactory : (Long, String, String?, String, Boolean) -> Icon {
    override fun invoke(rowId: Long, title: String, detail: String?, detail2: String, isSelected: Boolean) = Icon(rowId, title, detail, detail2, isSelected)
}
