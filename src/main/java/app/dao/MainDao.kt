package app.dao

import app.park.model.Emplacement
import app.park.model.OpeningTime
import app.park.model.Park
import app.park.model.ParkWithEmplacement
import app.park.model.SpecieWithEmplacement
import app.park.model.SpecieWithIcon
import app.park.model.SpecieWithInformations
import app.park.model.SpecieInformation
import app.park.model.Specie
import app.park.model.WarningTime
import kotlinx.coroutines.flow.Flow

/**
 * Each insert takes a different model type and returns a Long. The observe methods emit typed
 * results and emit again after a write to the tables they read.
 */
interface MainDao {
    fun insertWarningTime(entity: WarningTime): Long

    fun insertEmplacement(entity: Emplacement): Long

    fun insertSpecieInformation(entity: SpecieInformation): Long

    fun insertPark(entity: Park): Long

    fun insertSpecie(entity: Specie): Long

    fun insertOpeningTime(entity: OpeningTime): Long

    fun observeParks(): Flow<List<ParkWithEmplacement>>

    fun observeEmplacementsNotDownloaded(): Flow<List<Emplacement>>

    fun observeSpeciesByType(type: Int): Flow<List<SpecieWithIcon>>

    fun observeAllSpecies(): Flow<List<SpecieWithIcon>>

    fun observeSpecieWithEmplacement(specieId: String): Flow<SpecieWithEmplacement>

    /**
     * Only these two fetches suspend, and they return typed results.
     */
    suspend fun getSpecieWithInformations(specieId: String): SpecieWithInformations

    suspend fun getSpecieWithIcon(specieId: String): SpecieWithIcon

    suspend fun updateEmplacementGeometry(source: String, geometry: String)
}
