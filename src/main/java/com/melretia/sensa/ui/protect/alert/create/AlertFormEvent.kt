package com.melretia.sensa.ui.protect.alert.create

/** What the alert form tells its screen: [sent] once the alert is stored and handed to the router. */
data class AlertFormEvent(val sent: Boolean,
    /** On a failed send, the message of the check that stopped it (no area, no recipients, no type). */
    val message: String? = null,
)
