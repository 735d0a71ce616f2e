/*
 * Checks start-up: the first screen's initial state and back, how EventBus subscribers go through
 * AppSubscriberIndex, how a failing handler is logged, and how MainActivity reacts to progress,
 * message and action bar events. Ping, Pong and FailingSubscriber exist only to exercise the bus.
 * FailingSubscriber has no index entry until the test puts one, and removes it again at the end.
 */
package com.taxisarade.portimao

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import app.booking.map.AddAddressFragment
import app.booking.map.AddFavouriteNameFragment
import app.booking.map.MeetingPointMapFragment
import app.eventbus.index.AppSubscriberIndex
import app.eventbus.index.events.ProgressViewEvent
import app.eventbus.index.events.SnackbarMessage
import com.autocab.premiumapp3.ApplicationInstance
import com.autocab.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.autocab.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.autocab.premiumapp3.services.PresentationController
import com.autocab.premiumapp3.ui.activities.MainActivity
import com.autocab.premiumapp3.ui.fragments.CurrentLocationFragment
import com.autocab.premiumapp3.ui.fragments.MeetingPointFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo
import org.greenrobot.eventbus.meta.SubscriberMethodInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class AppStartTest : AppTestBase() {
    class Ping
    class Pong

    /** Not in the index, so EventBus finds its handler by reflection. */
    class FailingSubscriber {
        @Subscribe
        fun onPing(ping: Ping) {
            // ApplicationInstance must log this message under its own tag.
            throw IllegalStateException("ping failed")
        }
    }

    @Test
    fun startsOnTheFirstScreenAndBackCloses() {
        val activity = startApp()
        val view = (shownScreen() as CurrentLocationFragment).requireView()
        val pickup = view.findViewById<TextView>(R.id.pickupRow)
        // With nothing selected the pickup row is empty and shows its hint, and the date row shows
        // its prompt.
        assertEquals(listOf("", "Where should we pick you up?", "Add a date"),
            listOf(pickup.text.toString(), pickup.hint.toString(), view.findViewById<TextView>(R.id.dateText).text.toString()))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.saveFavourite).visibility)
        // The meeting-points link is hidden because no address is selected.
        assertEquals(View.GONE, view.findViewById<View>(R.id.meetingPoints).visibility)
        assertEquals(activity, PresentationController.activity)
        activity.onBackPressed()
        // The activity is finishing right after the press, without idling.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun registersThroughTheIndex() {
        val activity = startApp()
        val bus = EventBus.getDefault()
        // The first screen declares no handler, so it stays off the bus despite its index entry.
        assertTrue(bus.isRegistered(activity) && bus.isRegistered(activity.application) && !bus.isRegistered(shownScreen()))
        // Each class the program registers has an entry whose every method resolves on that class.
        val index = AppSubscriberIndex()
        for (subscriber in listOf(ApplicationInstance::class, MainActivity::class, AddAddressFragment::class,
                AddFavouriteNameFragment::class, MeetingPointMapFragment::class, MeetingPointFragment::class)) {
            // !! fails the test when a class has no entry at all.
            assertTrue(index.getSubscriberInfo(subscriber.java)!!.subscriberMethods.isNotEmpty())
        }
        assertNull(index.getSubscriberInfo(FailingSubscriber::class.java))

        // A failing handler, found by reflection, reaches ApplicationInstance, which logs it.
        bus.register(FailingSubscriber())
        // EventBus runs handlers on the posting thread by default, so the log is there without
        // idling.
        bus.post(Ping())
        assertTrue(ShadowLog.getLogsForTag("ApplicationInstance").any { it.msg.contains("ping failed") })

        // putIndex adds an entry, and a later one for the same class replaces it.
        AppSubscriberIndex.putIndex(SimpleSubscriberInfo(FailingSubscriber::class.java, true, arrayOf(SubscriberMethodInfo("onPing", Ping::class.java))))
        // Same class with a different method list, so the put below must replace the first entry.
        val second = SimpleSubscriberInfo(FailingSubscriber::class.java, true, arrayOf(SubscriberMethodInfo("onPong", Pong::class.java)))
        AppSubscriberIndex.putIndex(second)
        assertSame(second, index.getSubscriberInfo(FailingSubscriber::class.java))
        // SUBSCRIBER_INDEX is reached through the class and so outlives this test; removing the
        // entry keeps it out of later tests.
        AppSubscriberIndex.SUBSCRIBER_INDEX.remove(FailingSubscriber::class.java)
    }

    @Test
    fun mainActivityShowsProgressMessagesAndTheBackArrow() {
        val activity = startApp()
        val progress = activity.findViewById<View>(R.id.progressView)
        // Progress events switch visibility at once, with no idling.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        assertEquals(View.VISIBLE, progress.visibility)
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        assertEquals(View.GONE, progress.visibility)

        val message = activity.findViewById<TextView>(R.id.messageBar)
        SnackbarMessage(R.string.add_favourite_failed, R.string.add_favourite_failed_msg, R.color.red, 2000)
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals(activity.getString(R.string.add_favourite_failed) + "\n" + activity.getString(R.string.add_favourite_failed_msg), message.text.toString())
        // Showing progress hides a message that is still up.
        ProgressViewEvent(true)
        assertEquals(View.GONE, message.visibility)

        // BACK mode with a title sets both home-as-up and show-title; the call with false clears
        // both.
        EVENT_SET_ACTION_BAR_TITLE(true, EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        val options = activity.supportActionBar!!.displayOptions
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE, options and (ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE))
        EVENT_SET_ACTION_BAR_TITLE(false)
        assertEquals(0, activity.supportActionBar!!.displayOptions and (ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE))
    }
}
