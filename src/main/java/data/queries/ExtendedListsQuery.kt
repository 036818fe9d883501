/*
 * Gathers many listener query lists from owner.database into one List<Query<*>>, reading each list
 * again on every invoke. It covers SOS, observation, acknowledgement, traffic, team, alert and
 * chat lists, and several message lookup lists.
 */
package data.queries

import unnamed.OnClickCallback

internal class ExtendedListsQuery(private val owner: MessageQueries) : OnClickCallback<List<Query<*>>> {
    /**
     * The lists are concatenated in the order written, and duplicates are kept. Every list comes
     * from component except messageDao.rockstarIdListeners, which is read separately from
     * component.rockstarIdListeners, so both are included. A new listener list on component is
     * left out of this result unless it is appended here as well.
     */
    override fun invoke(): List<Query<*>> = owner.database.component.sosWithConversationListeners +
            owner.database.component.observationListeners +
            owner.database.component.observationListeners2 +
            owner.database.component.ackMessageListeners +
            owner.database.component.sosListeners +
            owner.database.component.sosByEidListeners +
            owner.database.component.trafficWithConversationListeners +
            owner.database.component.allMessageListeners +
            owner.database.component.messageFromRockstarIdListeners +
            owner.database.component.observationPicturesNotUploadedListeners +
            owner.database.component.observationWithConversationListeners +
            owner.database.component.teamWithConversationListeners +
            owner.database.component.messageExistListeners +
            owner.database.component.transmissionTypeListeners +
            owner.database.component.chatObservationWithConversationListeners +
            owner.database.component.messageByIdListeners +
            owner.database.component.messageTypeListeners +
            owner.database.component.alertWithConversationListeners +
            owner.database.component.observationByConversationListeners +
            owner.database.component.ackWithConversationListeners +
            owner.database.component.rockstarIdListeners +
            owner.database.component.openAlertListeners +
            owner.database.component.observationPicturesListeners +
            owner.database.messageDao.rockstarIdListeners +
            owner.database.component.chatObservationByConversationListeners
}
