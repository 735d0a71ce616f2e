/*
 * Builds the booking's first screen from the current_location layout: it hosts a date picker child
 * and wires the pickup row, the meeting-points link and the save-as-favourite button to
 * BookingController's selected address. That address is read once, when the view is created. The
 * rows show it as it was at that moment, and each click handler captures that same value. Looking
 * views up by id is all this screen needs from its binding, which only wraps the inflated view.
 */
package com.autocab.premiumapp3.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.booking.map.AddAddressFragment
import app.booking.map.AddFavouriteNameFragment
import app.booking.map.BindingFragment
import app.booking.map.DatePickerFragment
import app.eventbus.index.state.AppState
import com.autocab.premiumapp3.feeddata.BookingContent.StageType
import com.autocab.premiumapp3.services.BookingController
import com.autocab.premiumapp3.services.PresentationController
import com.taxisarade.portimao.R

/** The booking's first screen: the pickup, the date, the pickup's meeting points and saving it as a favourite. */
class CurrentLocationFragment : BindingFragment<ViewBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.current_location, container, false)
        binding = ViewBinding { view }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A date picker that the child fragment manager has restored is kept, so a recreated view
        // never gets a second one.
        if (childFragmentManager.findFragmentById(R.id.dateContainer) == null) {
            childFragmentManager.beginTransaction().add(R.id.dateContainer, DatePickerFragment()).commit()
        }
        val selected = BookingController.selectedAddress
        view.findViewById<TextView>(R.id.pickupRow).apply {
            text = selected?.addressText
            // Opens the search prefilled with the selected address, with the map option shown
            // (true) and this screen's tag as the place to pop back to.
            setOnClickListener { AddAddressFragment.open(StageType.PICKUP, selected, true, "CurrentLocationFragment") }
        }
        view.findViewById<View>(R.id.meetingPoints).apply {
            // isNullOrEmpty covers a null at any link of the chain, so the link is hidden whenever
            // nothing is selected or there are no meeting points.
            visibility = if (selected?.enhancedAddress?.enhancedPopular?.meetingPoints.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { PresentationController.showFragment(MeetingPointFragment(), "MeetingPointFragment", null) }
        }
        view.findViewById<View>(R.id.saveFavourite).setOnClickListener {
            // Hands the address to the favourite-name screen through shared state; with nothing
            // selected it is null, and the tests show that screen then refuses to save.
            AppState.FAVOURITES_ADD_ADDRESS = selected
            PresentationController.showFragment(AddFavouriteNameFragment(), "AddFavouriteNameFragment",
                Bundle().apply { putString("POP_TO_TAG", "CurrentLocationFragment") })
        }
    }

    /** Back on the first screen closes the app. */
    override fun goBack() {
        PresentationController.activity.finish()
    }
}
