package com.melretia.sensa.ui.protect

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// What the Protect tests share: waiting for the app's worker threads, the screen on top, taps and list rows.

fun <T : Any> waitFor(what: String, value: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out: $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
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
