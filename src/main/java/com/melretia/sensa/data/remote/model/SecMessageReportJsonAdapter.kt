/*
 * Reads and writes SecMessageReport as a JSON object with three list-valued keys. Each list
 * adapter is obtained from Moshi for a parameterized List type, so element conversion is delegated
 * to whatever adapter Moshi supplies for each element class. Although the class declares the lists
 * nullable, fromJson requires all three keys to be present and non-null. toJson writes whatever
 * values the object holds, including nulls.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SecMessageReportJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecMessageReport>() {
  /**
   * Index order must match branches 0, 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("logs", "dbMessages",
      "dbConversations")

  /**
   * Built from List plus the element class, so the returned adapter reads and writes JSON arrays
   * of SecMessageLog.
   */
  private val logsAdapter: JsonAdapter<List<SecMessageLog>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecMessageLog::class.java),
      emptySet(), "logs")

  private val dbMessagesAdapter: JsonAdapter<List<SecDbMessageLog>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecDbMessageLog::class.java),
      emptySet(), "dbMessages")

  private val dbConversationsAdapter: JsonAdapter<List<SecDbConversationLog>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecDbConversationLog::class.java),
      emptySet(), "dbConversations")

  /**
   * For example, {"logs":[],"dbMessages":[],"dbConversations":[]} yields three empty lists. An
   * empty array counts as present, unlike null.
   */
  override fun fromJson(reader: JsonReader): SecMessageReport {
    reader.beginObject()
    var logs: List<SecMessageLog>? = null
    var dbMessages: List<SecDbMessageLog>? = null
    var dbConversations: List<SecDbConversationLog>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // "logs":null throws here even though the property type would accept null.
        0 -> logs = logsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("logs", "logs", reader)
        1 -> dbMessages = dbMessagesAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("dbMessages", "dbMessages", reader)
        2 -> dbConversations = dbConversationsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("dbConversations", "dbConversations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed whole so that the loop stays on key boundaries.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace first leaves the reader after this object for the caller.
    reader.endObject()
    // Any of the three keys that never appeared throws missingProperty. For example, {"logs":[]}
    // fails on dbMessages.
    return SecMessageReport(
        logs = logs ?: throw Util.missingProperty("logs", "logs", reader),
        dbMessages = dbMessages ?: throw Util.missingProperty("dbMessages", "dbMessages", reader),
        dbConversations = dbConversations ?: throw Util.missingProperty("dbConversations",
            "dbConversations", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecMessageReport?) {
    // Null reports cannot be written directly; the nullSafe() wrapper covers that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order, and each value, null or not, is given to its list
    // delegate.
    writer.beginObject()
    writer.name("logs")
    logsAdapter.toJson(writer, value_.logs)
    writer.name("dbMessages")
    dbMessagesAdapter.toJson(writer, value_.dbMessages)
    writer.name("dbConversations")
    dbConversationsAdapter.toJson(writer, value_.dbConversations)
    writer.endObject()
  }

  /**
   * The capacity 38 is 21 characters of prefix, plus 16 for "SecMessageReport", plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SecMessageReport").append(')') }
}
