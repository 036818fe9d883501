package app.model

import com.squareup.sqldelight.ColumnAdapter

data class Conversation(
    val localId: Long,
    val eid: String,
    val recipient: Set<String>,
    val type: Int,
    val opened: Boolean,
    val registered: Boolean,
    val isInitiatedByMe: Boolean,
    val name: String
) {
    override fun toString(): String = """
  |Conversation [
  |  localId: $localId
  |  eid: $eid
  |  recipient: $recipient
  |  type: $type
  |  opened: $opened
  |  registered: $registered
  |  isInitiatedByMe: $isInitiatedByMe
  |  name: $name
  |]
  """.trimMargin()

  /**
   * Nested, not inner, so it holds no Conversation; the assignment compiles only while
   * RecipientSetAdapter is a ColumnAdapter<Set<String>, String>.
   */
  class Holder(map: RecipientSetAdapter) {
    val recipientAdapter: ColumnAdapter<Set<String>, String> = map
  }
}
