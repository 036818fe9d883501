/*
 * Receives Firebase Cloud Messaging pushes and token refreshes and passes them to an injected
 * MessageRepository. Dependencies are injected once in onCreate through a lazily built component,
 * before super.onCreate runs. A message whose data has a "msg" entry is Base64-decoded, parsed as
 * a MessageProto and handled synchronously, with failures logged instead of thrown. Refreshed
 * tokens are saved from a main-thread coroutine.
 */
package com.melretia.sensa.service

import ag.MessagingServiceInjector
import bn.LoggerHolder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import hh.MessageRepository
import hi.ComponentManager
import ji.ComponentHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.MessageProtoOuterClass.MessageProto
import java.util.Base64
import javax.inject.Inject

class SensaFirebaseMessagingService: FirebaseMessagingService(), ComponentHolder {
    // Created lazily with double-checked locking.
    @Volatile var componentManager: ComponentManager? = null

    /**
     * Lock that guards the one-time creation of componentManager.
     */
    val componentLock = Any()

    override fun componentInstance(): Any {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // The !! holds because the block above assigns componentManager whenever it was null.
        return componentManager!!.componentInstance()
    }

    /**
     * Keeps onCreate from injecting the same instance twice.
     */
    var injected = false
    @Inject lateinit var repository: MessageRepository

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LoggerHolder.info("onMessageReceived")

        LoggerHolder.info("From: ${remoteMessage.from}")
        LoggerHolder.info("Message data payload: ${remoteMessage.data}")

        (remoteMessage.data["msg"] as String?)?.also {
            LoggerHolder.info("Short lived task is done.")
            try {
                // The basic Base64 decoder throws on URL-safe or malformed input, and both that
                // and proto parse errors go to the catch below.
                val msg = MessageProto.parseFrom(Base64.getDecoder().decode(it))
                LoggerHolder.info(msg.toString())
                // runBlocking keeps this callback, which FCM calls off the main thread, from
                // returning until handleMessage has finished.
                runBlocking { repository.handleMessage(msg) }
            } catch (e: Exception) { LoggerHolder.error(e) }
        }

        remoteMessage.notification?.apply { LoggerHolder.info("Message Notification Body: ${body}") }
    }

    override fun onNewToken(token: String) {
        LoggerHolder.info("Refreshed token")
        // The scope's own Job is cancelled after the single save, so the scope ends once that save
        // completes.
        val job = Job()
        CoroutineScope(Dispatchers.Main + job).launch {
            repository.saveOneToken(token)
            job.cancel()
        }
    }

    override fun onCreate() {
        if (!injected) {
            injected = true
            (componentInstance() as MessagingServiceInjector).inject(this)
        }
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        LoggerHolder.info("onDestroy")
    }
}
