package com.melretia.sensa.ui.protect.alert.list

import app.model.OpenAlertRow

/** Where a tap in the alert list leads; alerts.NavDispatcher opens it. */
sealed class NavigationTarget {
    /** The alert's detail, its area on the map (navigation.ShowAlertAction). */
    data class AlertDetail(val alert: OpenAlertRow) : NavigationTarget()

    /** The form that creates an alert. */
    object AlertIncidentForm : NavigationTarget()
}

/** The keys of the list's position in the arguments it dispatches with. */
object NavigationArgs {
    const val initialIndex = "initialIndex"
    const val currentIndex = "currentIndex"
}
