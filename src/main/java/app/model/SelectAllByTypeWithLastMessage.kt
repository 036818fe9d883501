/*
 * Immutable value for a named, typed entry plus nullable last-message fields, listed line by line
 * by its toString.
 */
package app.model

import java.util.GregorianCalendar

data class SelectAllByTypeWithLastMessage(
    val localId: Long,
    val eid: String,
    val type: Int,
    val name: String,
    val opened: Boolean,
    val lastLocalId: Long?,
    val sendDate: GregorianCalendar?,
    val transmissionType: Int?,
    val content: String?,
    val maxDate: Long?
) {
    /**
     * lastLocalId prints under the label localId_, not under its property name.
     */
    override fun toString(): String = """
  |SelectAllByTypeWithLastMessage [
  |  localId: $localId
  |  eid: $eid
  |  type: $type
  |  name: $name
  |  opened: $opened
  |  localId_: $lastLocalId
  |  sendDate: $sendDate
  |  transmissionType: $transmissionType
  |  content: $content
  |  maxDate: $maxDate
  |]
  """.trimMargin()
}
