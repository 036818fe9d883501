package app.rockstar

import com.melretia.rockstar.model.ContactResponse
import java.util.concurrent.TimeUnit
import pg.a0_2
import pg.z
import qg.a_2
import xf.w_2
import zb.f0_2

interface RockstarApi {

    @rg.k_2("content-type: application/json")
    @rg.f("CreateContact")
    suspend fun createContact(@rg.t_2("appKey") applicationKey :String) : z<ContactResponse>

    object RockstarApiFactory {

        fun create() : RockstarApi {

            val clientBuilder = w_2.a_2()
            clientBuilder.a(500,TimeUnit.SECONDS)
            clientBuilder.b(500,TimeUnit.SECONDS)
            val client = w_2(clientBuilder)

            val retrofitBuilder = a0_2.b()
            retrofitBuilder.a(a_2.c(f0_2(f0_2.a_2())))
            retrofitBuilder.b = client
            retrofitBuilder.b("https://connect.rock7.com/Connect/")
            val retrofit = retrofitBuilder.c()

            return retrofit.b(RockstarApi::class.java)
        }
    }
}
