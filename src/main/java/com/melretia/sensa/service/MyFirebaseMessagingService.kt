/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. The "msg" entry of a data payload
 * is parsed with Jackson into a MessageDTO and passed to a new MessageReceiver built from the
 * database, notifier and router. A parse failure is logged and dropped. A refreshed token is
 * handed to SendRegistrationContinuation on a main-thread scope.
 */
package com.melretia.sensa.service

import app.cellular.CellularProcessorFactory
import data.queries.AppDatabase
import logging.AppLogger as DebugLogger
import app.mapbox.tiles.FeatureFlags
import app.messaging.BaseMessagingService
import app.messaging.SplashNotifier
import app.messaging.SendRegistrationContinuation
import app.receiver.MessageReceiver
import repository.SemRepository
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.firebase.messaging.RemoteMessage
import com.melretia.sensamessaging.format.dto.MessageDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.fasterxml.jackson.databind.DeserializationFeature
import kotlinx.coroutines.CompletableDeferred

class MyFirebaseMessagingService  : BaseMessagingService() {
	lateinit var router: CellularProcessorFactory

	lateinit var semRepository : SemRepository
	lateinit var sensaNotificationManager: SplashNotifier

	lateinit var database: AppDatabase


	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		DebugLogger.log("onMessageReceived")

		DebugLogger.log("From: " + remoteMessage.from)

		// Check if message contains a data payload.
		remoteMessage.data.let {
			DebugLogger.log("Message data payload: "+it)
			// A payload without "msg" gives null and skips parsing.
			val data = remoteMessage.data.getOrDefault("msg", null)
				if (data != null) {

					DebugLogger.log("Short lived task is done.")
					val messageDto = try {
						// A new mapper is configured for each message.
						// ACCEPT_SINGLE_VALUE_AS_ARRAY lets a lone value fill a collection field.
						jacksonObjectMapper().configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true).readValue(data, MessageDTO::class.java)
					} catch (e: Exception) {
						DebugLogger.error(e)
						null
					}
					if (messageDto != null) {
						DebugLogger.log(messageDto.toString())
						val messageReceiver =
							MessageReceiver(database, sensaNotificationManager, router)
					 	messageReceiver.receive(messageDto, false)
					}
				}
		}

		// Check if message contains a notification payload.
		remoteMessage.notification?.let {
			DebugLogger.log("Message Notification Body: "+ it.body)
		}
	}





	/**
	 * Called when the FCM registration token is refreshed.
	 */
	override fun onNewToken(token: String) {
		DebugLogger.log("Refreshed token")

		// The job goes to SendRegistrationContinuation as well as into the scope's context. This
		// method keeps no reference to the scope.
		val job = CompletableDeferred<Unit?>()
		val scope = CoroutineScope(Dispatchers.Main + job)

		scope.launch {
			SendRegistrationContinuation(this@MyFirebaseMessagingService, token, job)()
		}
	}





	override fun onDestroy() {
		super.onDestroy()
		DebugLogger.log("onDestroy")
	}
}
