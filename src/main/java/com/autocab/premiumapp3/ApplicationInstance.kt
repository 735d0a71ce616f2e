/*
 * Starts the app. It stores itself for global context access, installs the default event bus built
 * with the subscriber index, and registers itself to log any handler that throws.
 */
package com.autocab.premiumapp3

import android.app.Application
import android.util.Log
import app.eventbus.index.AppSubscriberIndex
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent

class ApplicationInstance : Application() {

    companion object {
        lateinit var instance: ApplicationInstance

        fun log(message: String) {
            Log.i("ApplicationInstance", message)
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // This must run before anything calls EventBus.getDefault(). Otherwise that call creates a
        // plain default bus, and installing this one throws.
        EventBus.builder().addIndex(AppSubscriberIndex()).installDefaultEventBus()
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun handleSubscriptionException(event: SubscriberExceptionEvent) {
        // The bus posts a SubscriberExceptionEvent when a handler throws, and this logs which
        // event and which subscriber failed.
        log("Handler failed for ${event.causingEvent.javaClass.simpleName} in ${event.causingSubscriber.javaClass.simpleName}: ${event.throwable}")
    }
}
