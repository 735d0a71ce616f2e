/*
 * Hosts a MeetingPointMapFragment in mapContainer and answers two EventBus events. A marker
 * selection is turned into a meeting point of the selected address and passed to the map. A map
 * loading change shows or hides the mapLoading mark. Both handlers look up their view or child
 * when the event arrives, not when the screen is created.
 */
package com.autocab.premiumapp3.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.booking.map.BindingFragment
import app.booking.map.MeetingPointMapFragment
import app.eventbus.index.events.MapLoadingEvent
import app.eventbus.index.events.MeetingPointSelectedEvent
import com.autocab.premiumapp3.services.BookingController
import com.taxisarade.portimao.R
import org.greenrobot.eventbus.Subscribe

/** Shows the selected address's meeting points on a map, with a mark while the map moves. */
class MeetingPointFragment : BindingFragment<ViewBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.meeting_point, container, false)
        binding = ViewBinding { view }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A map child that has already been restored is kept, so it is not added twice.
        if (childFragmentManager.findFragmentById(R.id.mapContainer) == null) {
            childFragmentManager.beginTransaction().add(R.id.mapContainer, MeetingPointMapFragment()).commit()
        }
    }

    @Subscribe
    fun handleMapMarkerClick(event: MeetingPointSelectedEvent) {
        // The event carries only an index, which is resolved against the selected address's
        // meeting point list; the first screen shows the link here only when that list is
        // non-empty.
        val meetingPoints = BookingController.selectedAddress!!.enhancedAddress!!.enhancedPopular!!.meetingPoints!!
        (childFragmentManager.findFragmentById(R.id.mapContainer) as MeetingPointMapFragment?)
            ?.selectMeetingPoint(meetingPoints[event.index])
    }

    @Subscribe
    fun handleMapMoving(event: MapLoadingEvent) {
        // Nothing changes once the view is gone, because binding or root is then null.
        binding?.root?.findViewById<View>(R.id.mapLoading)?.visibility = if (event.isLoading) View.VISIBLE else View.GONE
    }
}
