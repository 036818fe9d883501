package com.melretia.sensa.app.messaging

import android.content.Context
import android.content.Intent
import app.rockstar.BaseRockListener
import java.io.File

/**
 * The tracker the satellite connection talks to, as the tracker screen shows it.
 */
class SatelliteDevice(
    val macAddress: String,
    /** The name the tracker advertises over Bluetooth. */
    private val advertisedName: String?,
    val connected: Boolean,
    val activated: Boolean,
    private val listener: BaseRockListener
) {
    private var context: Context? = null

    fun getAdvChar(): String = advertisedName ?: ""

    /** Lets the service exchange messages through the tracker. */
    fun enableRockstarServiceExchange() {
        listener.ready = true
    }

    /** Writes the tracker's state and the recent tracker log lines to a report file. */
    fun createInspectReport(context: Context): File {
        this.context = context.applicationContext
        val report = File(context.cacheDir, "tracker-report.txt")
        report.writeText(
            "Tracker $advertisedName $macAddress connected=$connected activated=$activated\n" +
                listener.recentLogs().joinToString("\n")
        )
        return report
    }

    /** Offers the report to the apps that can send text. */
    fun sendLogs(file: File) {
        val context = context ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, file.name)
            .putExtra(Intent.EXTRA_TEXT, file.readText())
        context.startActivity(Intent.createChooser(send, file.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
