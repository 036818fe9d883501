/*
 * Builds a Message from the thirteen values that MessageCursorMapper reads, passing each one to
 * the constructor in the same order. The last four may be null and stay null.
 */
package data.queries

import app.model.Message
import java.util.GregorianCalendar
import kotlin.jvm.functions.Function13

object MessageFactory : Function13<Long,Int,String,Int,Int,GregorianCalendar,GregorianCalendar,Double,Double,
        Long?,String?,Long?,Long?,Message> {
    override fun invoke(
        id: Long, type: Int, senderId: String, parkId: Int,
        transmissionType:Int, creationDate: GregorianCalendar, sendDate: GregorianCalendar,
        latitude: Double,longitude:Double,rockstarId :Long?, iridiumId:String?,
        read:Long?,files:Long?
    ): Message {
        return Message(id, type, senderId, parkId, transmissionType,creationDate,
        sendDate,latitude,longitude,rockstarId,iridiumId,read,files)
    }
}
