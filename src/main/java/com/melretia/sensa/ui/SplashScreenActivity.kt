/*
 * Shows the splash layout, then in a coroutine reads from the trip repository on the IO dispatcher
 * whether trips are downloaded and from the auth repository whether the user is logged in, waits
 * one second, and opens either MainActivity or LoginActivity before finishing itself. The
 * coroutine runs in a scope bound to a Job that onDestroy cancels, so a splash closed early never
 * starts the next screen. Both lateinit repositories must be assigned before the coroutine runs,
 * or reading them throws.
 */
package com.melretia.sensa.ui

import android.content.Intent
import android.os.Bundle
import com.melretia.sensa.rma.databinding.ActivitySplashBinding
import com.melretia.sensa.rma.BuildConfig
import com.melretia.sensa.ui.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.mainui.BaseActivity
import repository.AuthRepository
import repository.TripRepository

class SplashScreenActivity : BaseActivity() {

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    lateinit var tripRepository: TripRepository
    lateinit var authRepository: AuthRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppLogger.log("onCreate")

        scope.launch {
            val tripDownloaded = withContext(Dispatchers.IO) {
               tripRepository.isDownloaded()
            }

            val isLogged = authRepository.isLogged()

            AppLogger.log("is Logged : $isLogged tripDownloaded : $tripDownloaded")

            // Keeps the splash visible for at least one second after both checks finish.
            delay(1_000L)

            // Because && binds tighter than ||, a logged-in user reaches MainActivity if trips are
            // downloaded or if the flavor is anything but "tma". For example, flavor "tma", logged
            // in, nothing downloaded gives the login screen.
            if (tripDownloaded && isLogged || BuildConfig.FLAVOR != "tma" && isLogged) {
                startActivity(Intent(this@SplashScreenActivity, MainActivity::class.java).apply {
                    // Clearing the task makes MainActivity the new root, so Back cannot return to
                    // the splash.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
                finish()
                overridePendingTransition(0, 0)
            } else {
                startActivity(
                    Intent(
                        this@SplashScreenActivity,
                        LoginActivity::class.java
                    )
                )
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Cancelling here also cancels a pending delay, so no activity is started after the splash
        // is destroyed.
        job.cancel()
        super.onDestroy()
    }
}
