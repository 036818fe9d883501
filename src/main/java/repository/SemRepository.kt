/*
 * Groups the SEM and ETP API clients with the user data source.
 */
package repository

import repository2.DatabaseFlowSource
import app.sec.datasource.EtpApi
import sem.SemApi

class SemRepository(
    val semApi: SemApi,
    val etpApi: EtpApi,
    val userDataDao: DatabaseFlowSource,
)
