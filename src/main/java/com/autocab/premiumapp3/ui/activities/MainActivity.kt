/*
 * Hosts every screen in one container and handles bus events for the shared chrome: a progress
 * view, a timed message bar and the action bar. onCreate hands itself to PresentationController,
 * registers on the bus and opens CurrentLocationFragment only on a fresh start, since a restored
 * state brings its own screens back. Window insets are stored in PresentationController and
 * announced with WindowInsetsEvent. Back and Up both go to the current screen's goBack when that
 * screen is a BindingFragment.
 */
package com.autocab.premiumapp3.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.booking.map.BindingFragment
import app.eventbus.index.events.BookingEvent
import app.eventbus.index.events.BookingStatusEvent
import app.eventbus.index.events.CheckConnectivityEvent
import app.eventbus.index.events.CurrentLocationReadyEvent
import app.eventbus.index.events.WindowInsetsEvent
import app.eventbus.index.events.LoadFinishedEvent
import app.eventbus.index.events.MapReadyEvent
import app.eventbus.index.events.ProgressViewEvent
import app.eventbus.index.events.ShowNavigationFabEvent
import app.eventbus.index.events.SnackbarMessage
import app.eventbus.index.events.UIStateResponseEvent
import com.autocab.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.autocab.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.autocab.premiumapp3.services.PresentationController
import com.autocab.premiumapp3.ui.fragments.CurrentLocationFragment
import com.taxisarade.portimao.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** The one activity: a screen container, the progress view, a message bar and the action bar. */
class MainActivity : AppCompatActivity() {
    private lateinit var progressView: View
    private lateinit var messageBar: TextView
    /**
     * A single shared Runnable, so removeCallbacks can cancel the pending hide when another
     * message arrives.
     */
    private val hideMessage = Runnable { messageBar.visibility = View.GONE }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which recreates saved fragments, so the controller already
        // points at this activity when they run.
        PresentationController.activity = this
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        progressView = findViewById(R.id.progressView)
        messageBar = findViewById(R.id.messageBar)
        // A listener replaces the view's own inset handling, so the last step hands the insets
        // back to the view to keep that behaviour. The insets are stored before the event is
        // posted so subscribers can read them.
        window.decorView.setOnApplyWindowInsetsListener { view, insets ->
            PresentationController.windowInsets = insets
            WindowInsetsEvent()
            view.onApplyWindowInsets(insets)
        }
        EventBus.getDefault().register(this)
        if (savedInstanceState == null) {
            PresentationController.showFragment(CurrentLocationFragment(), "CurrentLocationFragment", null)
        }
    }

    override fun onDestroy() {
        // Leaves the bus, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        val screen = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        // Any other screen, or an empty container, gets the default back handling.
        if (screen is BindingFragment<*>) screen.goBack() else super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up takes the same path as Back, and returning true reports it as handled.
        onBackPressed()
        return true
    }

    @Subscribe
    fun handleProgressSpinner(event: EVENT_PROGRESS_VIEW) {
        // Every status other than PROGRESS_WAITING_SHOW hides the view.
        val show = event.status == EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW
        progressView.visibility = if (show) View.VISIBLE else View.GONE
    }

    @Subscribe
    fun handleShowToast(message: SnackbarMessage) {
        // Both ids must name string resources; getString throws for an unknown id.
        messageBar.text = getString(message.titleResourceId) + "\n" + getString(message.messageResourceId)
        // color holds a colour resource id, which is resolved here; it is not a colour value
        // itself.
        messageBar.setBackgroundColor(ContextCompat.getColor(this, message.color))
        messageBar.visibility = View.VISIBLE
        // Cancels the hide still pending from an earlier message, so the new one stays for its
        // full duration, for example 3000 ms from now rather than whatever time was left.
        messageBar.removeCallbacks(hideMessage)
        messageBar.postDelayed(hideMessage, message.duration.toLong())
    }

    @Subscribe
    fun handleHideToast(event: ProgressViewEvent) {
        // Hides the bar at once and cancels its timer so the timer does not fire later.
        if (event.hideMessage) {
            messageBar.removeCallbacks(hideMessage)
            hideMessage.run()
        }
    }

    @Subscribe
    fun handleActionBarTitleChange(event: EVENT_SET_ACTION_BAR_TITLE) {
        supportActionBar?.setDisplayShowTitleEnabled(event.showTitle)
        // The Up arrow appears only for BACK; NONE hides it.
        supportActionBar?.setDisplayHomeAsUpEnabled(event.navigationMode == EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
    }

    // The larger program posts these events; nothing in this build does. They are declared so that
    // this class's index entry resolves when it registers.
    @Subscribe
    fun handleUIStateResponse(event: UIStateResponseEvent) {}

    @Subscribe
    fun onLoadFinished(event: LoadFinishedEvent) {}

    @Subscribe
    fun handleMapReady(event: MapReadyEvent) {}

    @Subscribe
    fun handleCurrentLocationReady(event: CurrentLocationReadyEvent) {}

    @Subscribe
    fun handleShowNavigationFab(event: ShowNavigationFabEvent) {}

    @Subscribe
    fun checkConnectivity(event: CheckConnectivityEvent) {}

    @Subscribe
    fun handleBooking(event: BookingStatusEvent) {}

    @Subscribe
    fun handleBooking(event: BookingEvent) {}
}
