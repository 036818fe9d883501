/*
 * Builds a SelectAllByTypeWithLastMessage from ten values forwarded by position. The first five
 * are non-null, while the last five are nullable and are passed on as they are, null included.
 */
package data.queries

import app.model.SelectAllByTypeWithLastMessage
import java.util.GregorianCalendar

/**
 * The type parameters list the values in the same order as the constructor arguments below, so
 * both must change together.
 */
internal class SelectAllByTypeWithLastMessageFactory : Function10<Long, String, Int, String, Boolean, Long?, GregorianCalendar?, Int?, String?, Long?, SelectAllByTypeWithLastMessage> {
  override fun invoke(
    localId: Long,
    eid: String,
    type: Int,
    nickName: String,
    publicVisible: Boolean,
    eventCardId: Long?,
    creationDate: GregorianCalendar?,
    kind: Int?,
    content: String?,
    maxSendDate: Long?,
  ): SelectAllByTypeWithLastMessage =
      SelectAllByTypeWithLastMessage(localId,
      eid,
      type,
      nickName,
      publicVisible,
      eventCardId,
      creationDate,
      kind,
      content,
      maxSendDate)

  /**
   * One shared instance is enough because the factory holds no state.
   */
  companion object {
    val instance: Function10<Long, String, Int, String, Boolean, Long?, GregorianCalendar?,
        Int?, String?, Long?, SelectAllByTypeWithLastMessage> =
        SelectAllByTypeWithLastMessageFactory()
  }
}
