package app.dao

import app.park.model.Emplacement
import app.park.model.OpeningTime
import app.park.model.Park
import app.park.model.SpecieWithIcon
import app.park.model.SpecieWithInformations
import app.park.model.SpecieInformation
import app.park.model.Specie
import app.park.model.WarningTime
import app.qrcode.InsertEmplacementsJob
import kotlinx.coroutines.flow.Flow

/**
 * Each insert takes a different model type and returns a Long. The observe methods emit untyped
 * lists, so callers cast the elements.
 */
interface MainDao {
    fun insertEntry(entity: WarningTime): Long

    fun insertAlbum(entity: Emplacement): Long

    fun insertSession(entity: SpecieInformation): Long

    fun insertTag(entity: Park): Long

    fun insertRoute(entity: Specie): Long

    fun insertPhoto(entity: OpeningTime): Long

    fun observeActive(): Flow<List<Any>>

    fun observeAllEntries(): Flow<List<Any>>

    fun observeByType(type: Int): Flow<List<Any>>

    fun observeRecent(): Flow<List<Any>>

    fun observeByName(query: String): Flow<List<Any>>

    /**
     * Only these two fetches suspend, and they return typed results.
     */
    suspend fun fetchProfile(userId: String): SpecieWithInformations

    suspend fun fetchUser(userName: String): SpecieWithIcon

    fun fetchByKey(key: String, value: String, spec: InsertEmplacementsJob): Any
}
