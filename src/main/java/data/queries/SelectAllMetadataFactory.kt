/*
 * Serves as the Function12 that SelectAllMetadataMapper calls for each row. It builds a
 * SelectAllMetadata record whose constructor takes the values in the same order.
 */
package data.queries

import app.model.SelectAllMetadata
import kotlin.jvm.functions.Function12

/**
 * Passes the twelve values from SelectAllMetadataMapper through to SelectAllMetadata unchanged.
 */
object SelectAllMetadataFactory : Function12<Long,Int,Int,String,String,Boolean,Long?,Long?,String?,String?,String?,Boolean?,SelectAllMetadata> {
    override fun invoke(id: Long, type: Int, parkId: Int, name: String, description: String,
    highDemand: Boolean, conversationId: Long?, icon: Long?, sender: String?, recipient: String?,
    content: String?, isNew: Boolean?): SelectAllMetadata {
        // isNew?.let { it == true } returns true or false unchanged, and a missing flag stays
        // null.
        return SelectAllMetadata(id, type, parkId, name, description, highDemand, conversationId, icon,
            sender,recipient,content, isNew?.let{ it== true})
    }

}
