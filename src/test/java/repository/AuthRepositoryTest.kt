/*
 * Checks that signing in through the sec datasource makes the auth repository report a logged-in
 * user. Once the fake location is active, unforced position updates are ignored, and the park
 * repository's current location follows the stored position.
 */
package repository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private val graph = RepositoryGraph()
    private val auth = graph.authRepository

    @After
    fun close() = graph.close()

    @Test
    fun theSignedInUserIsReadAndAFakeLocationHoldsUntilAForcedUpdate() = runBlocking {
        assertFalse(auth.isLogged())

        graph.secDatasource.login("ranger@park.test", "savanna-9")
        // This unforced update runs before the fake location is switched on, so it is stored and
        // becomes the position that the later assertions expect.
        auth.updateLocation(false, -2.33, 34.85)
        auth.activateFakeLocation(true)
        auth.updateLocation(false, -2.40, 34.90)

        assertTrue(auth.isLogged())
        assertEquals("R_3_9", auth.getUser()!!.semId)
        assertEquals(-2.33 to 34.85, auth.getUser()!!.let { it.currentLatitude to it.currentLongitude })
        // the park map follows the stored position
        assertEquals(-2.33 to 34.85, graph.parkRepository.currentLocation.first())
        // A forced update bypasses the fake location, so the park location moves to -2.41, 34.91.
        auth.updateLocation(true, -2.41, 34.91)
        assertEquals(-2.41 to 34.91, graph.parkRepository.currentLocation.first())
        assertNull(auth.getQrCodePath())
    }

}
