package app.model

import com.squareup.sqldelight.ColumnAdapter

/**
 * Stores a recipient set as one comma-joined string, the separator the senders use for recipients.
 */
class RecipientSetAdapter : ColumnAdapter<Set<String>, String> {
    override fun decode(databaseValue: String): Set<String> =
        if (databaseValue.isEmpty()) emptySet() else databaseValue.split(",").toSet()

    override fun encode(value: Set<String>): String = value.joinToString(",")
}
