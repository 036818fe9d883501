/*
 * Builds a Conversation from eight column values passed straight through, and offers one shared
 * instance since the factory keeps no state.
 */
package data.queries

import app.model.Conversation

class RecipientFactory : Function8<Long, String, Set<String>, Int, Boolean, Boolean, Boolean, String, Conversation> {
  /**
   * Arguments are forwarded by position, so this order must match the Conversation constructor.
   */
  override fun invoke(
    localId: Long,
    eid_: String,
    recipient: Set<String>,
    type: Int,
    publicVisible: Boolean,
    audioVisible: Boolean,
    registered: Boolean,
    name: String,
  ): Conversation = Conversation(localId,
      eid_,
      recipient,
      type,
      publicVisible,
      audioVisible,
      registered,
      name)

  companion object {
    val instance: Function8<Long, String, Set<String>, Int, Boolean, Boolean, Boolean,
        String, Conversation> = RecipientFactory()
  }
}
