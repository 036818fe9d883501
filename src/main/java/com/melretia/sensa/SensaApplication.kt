package com.melretia.sensa

import android.content.ComponentCallbacks2
import app.connect.tasks.DeviceConnection
import app.di.InjectableApplication

class SensaApplication : InjectableApplication() {
    override fun onCreate() {
        super.onCreate()
    }

    /**
     * This can be called several times as pressure changes, so disconnect() may run on a
     * connection that is already closed.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        try {
            val conn = DeviceConnection.getInstance()
            // Disconnect once the UI is hidden or memory runs lower.
            if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                conn.disconnect()
            }
        } catch (e: Exception) {
            // Errors while trimming are ignored.
        }
    }
}
