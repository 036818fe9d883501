package app.local

import com.squareup.sqldelight.Transacter
import data.queries.ConversationQueries
import data.queries.MemberQueries
import data.queries.MessageQueries
import data.queries.MetadataQueries
import data.queries.TrackerRentalQueries
import data.queries.UserQueries

/**
 * The messaging database "sensamessaging.db": one query group per .sq file, all over one driver.
 * data.queries.AppDatabase is its implementation and holds the schema.
 */
interface Database : Transacter {
    val conversationQueries: ConversationQueries
    val memberQueries: MemberQueries
    val messageQueries: MessageQueries
    val metadataQueries: MetadataQueries
    val trackerRentalQueries: TrackerRentalQueries
    val userQueries: UserQueries
}
