/*
 * Returns the park id of the lazily loaded session member, or null without one.
 */
package park.sync

import entity.Member
import kotlinx.coroutines.CoroutineScope

class ParkIdLookup(private val currentSession: Lazy<Member?>) : suspend (CoroutineScope) -> Int? {
    override suspend fun invoke(scope: CoroutineScope): Int? {
        return currentSession.value?.parkId
    }
}
