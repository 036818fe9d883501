package com.melretia.sensa.ui.protect

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.rma.R
import app.di.appComponent
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.seca.SecaSyncActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.waitFor

// What the Protect tests share: the signed-in ranger's main screen, the screen on top, taps and list rows.

/** Logs the ranger in (location granted), then, after [afterLogin], runs the sync screen and opens the main screen it leads to. */
fun signedInMainScreen(app: Application, afterLogin: () -> Unit = {}): MainActivity {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    runBlocking { app.appComponent.secDatasource.get().login("ranger@park.test", "savanna-9") }
    afterLogin()
    val sync = Robolectric.buildActivity(SecaSyncActivity::class.java).setup().get()
    val next: Intent = waitFor("main screen") { shadowOf(sync).nextStartedActivity }
    assertEquals(MainActivity::class.java.name, next.component!!.className)
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}

/** The screen shown in the main activity's navigation host. */
fun MainActivity.currentScreen(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

fun click(view: View) {
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun rows(list: RecyclerView): List<View> {
    list.measure(0, 0); list.layout(0, 0, 1000, 2000)
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
