/*
 * Reads park and specie rows from the main DAO and turns their stored geometry into lists of
 * GeometryFeature. Each geometry field holds a file path: the file is read as UTF-8 JSON on the IO
 * dispatcher and parsed with the mapper's Moshi instance, and a null path gives a null entry.
 * Species are served either as one-shot reads or as flows, and the user position comes from the
 * metadata database.
 */
package repository

import app.dao.MainDao
import app.park.model.SpecieWithIcon
import com.melretia.sensa.data.remote.model.GeometryFeature
import repository2.DatabaseContext
import java.io.FileInputStream
import java.io.InputStreamReader
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import observation.model.ObservationPhoto
import park.sync.GeometryMapper
import park.sync.GeometryRepository
import util.ViewBindingHelper

class ParkRepository(
    private val parkDao : MainDao,
   private val metadataDao : DatabaseContext,
   private val mapper : GeometryMapper,
   private val secParkInfoMapper : GeometryRepository
)  {


    /**
     * Only the first emission of the specie row is used. The result is null when the flow is
     * empty, the row has no emplacement, or its geometry path is null; a missing file makes
     * FileInputStream throw.
     */
    suspend fun getSpecieEmplacement(specie: String) : List<GeometryFeature>? =
        parkDao.observeSpecieWithEmplacement(specie).firstOrNull()?.emplacement?.geometry?.let {path ->
            withContext(Dispatchers.IO) {
                val json =
                    InputStreamReader(path.let(::FileInputStream), Charsets.UTF_8).use { it.readText() }

                // A parameterized type is needed because List<GeometryFeature> loses its element
                // type at runtime, so Moshi could not otherwise pick the element adapter.
                val adapter = mapper.moshi.adapter<List<GeometryFeature>>(
                    Types.newParameterizedType(
                        List::class.java,
                        GeometryFeature::class.java
                    )
                )
                // fromJson also returns null when the file holds the JSON null literal.
                adapter.fromJson(json)
            }
        }

    /**
     * Gives one entry per park, in the order of the DAO's first list. For example, three parks
     * where one has a null accommodation path yield three entries, one of them null.
     */
    suspend fun getAccommodationAreas() = parkDao.observeParks()
        .first()
        .let { parks ->
           parks.map {
                it.accommodationArea.geometry?.let{
                    withContext(Dispatchers.IO) {
                        val json = InputStreamReader(it.let(::FileInputStream), Charsets.UTF_8).use { it.readText() }

                        val adapter = mapper.moshi.adapter<List<GeometryFeature>>(
                            Types.newParameterizedType(
                                List::class.java,
                                GeometryFeature::class.java
                            )
                        )
                        adapter.fromJson(json)

                    }
                }
            }
        }


    /**
     * Reads the same way as getAccommodationAreas but uses the park limits. parksLimit calls this
     * again on each emission, and each call re-queries the parks instead of using the emitted
     * list.
     */
    suspend fun getLimits() : List<List<GeometryFeature>?> = parkDao.observeParks()
        .first()
        .let {parks ->
          parks.map { it ->
                it.parkLimits.geometry?.let{
                   withContext(Dispatchers.IO) {

                        val json =
                            InputStreamReader(it.let(::FileInputStream), Charsets.UTF_8).use { it.readText() }

                        val adapter = mapper.moshi.adapter<List<GeometryFeature>>(
                            Types.newParameterizedType(
                                List::class.java,
                                GeometryFeature::class.java
                            )
                        )
                        adapter.fromJson(json)
                    }
                }
            }
    }


    suspend fun getAllSpeciesItem() : Map<Int, List<ObservationPhoto>> {

        val query  : List<SpecieWithIcon> = parkDao.observeAllSpecies().first()

        // Maps specie types 1, 2 and 3 to the third ObservationPhoto argument, so type 2 gets 17.
        // A type with no entry makes the !! below throw.
        val transFormer = mapOf(
            1 to 16,
            2 to 17,
            3 to 18,
        )
        return withContext(Dispatchers.Default) {

            query.map {

                // A specie without an icon gets an empty path instead of null.
                ObservationPhoto(
                    it.icon?.internalPath ?: "",
                    it.specie.name,
                    transFormer[it.specie.specieType]!!,
                    it.specie.specieId,
                )
            }.groupBy { it.count }

        }



    }

    /** EPP, as the SECA sync calls it once the rest is synced. */
    val eppApi get() = secParkInfoMapper.eppApi

    /** The messaging database, as the alert form reads members and metadata from it. */
    val databaseHolder get() = metadataDao

    /** The species of one type (1 fauna, 2 flora, 3 heritage), each with its icon. */
    suspend fun getSpecies(type: Int): List<SpecieWithIcon> = parkDao.observeSpeciesByType(type).first()

    /** The user's position (latitude, longitude), again after each change. */
    val currentLocation: Flow<Pair<Double, Double>> =
        ViewBindingHelper.mapToList(ViewBindingHelper.asFlow(metadataDao.database.userQueries.findFirst()))
            .mapNotNull { users -> users.firstOrNull()?.let { Pair(it.currentLatitude, it.currentLongitude) } }

    /** The limits of the active parks, again each time the active parks or their files change. */
    val parksLimit: Flow<List<List<GeometryFeature>?>> = parkDao.observeParks().map { getLimits() }

    /** One specie with its icon, by its id (the park info map's selected specie). */
    suspend fun getSpecie(specieId: String): SpecieWithIcon = parkDao.getSpecieWithIcon(specieId)

    /** One specie with its information pages, by its id. */
    suspend fun getSpecieInformations(specieId: String): app.park.model.SpecieWithInformations =
        parkDao.getSpecieWithInformations(specieId)

    /** The species of one type, again after each change. */
    fun observeSpecies(type: Int): Flow<List<SpecieWithIcon>> = parkDao.observeSpeciesByType(type)
}
