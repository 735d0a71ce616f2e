/*
 * Lets the user pan a map and take the address nearest its centre for one booking stage. onCreate
 * marks the map as shown and stores this screen as the map callback before any view exists;
 * MapFragmentBase then requests the map once it builds the map view. onCreateView places that map
 * view beneath the layout's own views. On confirm, the camera target goes to AddressController,
 * the answer is stored through BookingController, and the back stack pops to the screen named in
 * POP_TO_TAG.
 */
package app.booking.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.autocab.premiumapp3.feeddata.BookingContent.StageType
import com.autocab.premiumapp3.services.AddressController
import com.autocab.premiumapp3.services.BookingController
import com.autocab.premiumapp3.services.PresentationController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.taxisarade.portimao.R

/** Picks a stage's address on the map: confirming takes the address nearest the map's centre. */
class StageLocationPickerFragment : MapFragmentBase(), OnMapReadyCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set here, before any view exists, so the base onCreateView builds the map already
        // visible.
        wasGraphicShown = true
        super.onCreate(savedInstanceState)
        // No view exists yet, so this only stores the callback, and the base onCreateView requests
        // the map later.
        loadMap(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.stage_location_picker, container, false) as ViewGroup
        // Index 0 puts the map behind the layout's other children, so the confirm button stays on
        // top of it.
        view.addView(super.onCreateView(inflater, view, savedInstanceState), 0)
        view.findViewById<View>(R.id.confirmLocation).setOnClickListener { confirm() }
        return view
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Edit mode starts on the address already selected.
        val selected = BookingController.selectedAddress
        if (parameters.getBoolean("PARAM_EDIT_MODE") && selected != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(selected.location))
        }
    }

    private fun confirm() {
        // Nothing happens until onMapReady has stored the map.
        val centre = map?.cameraPosition?.target ?: return
        AddressController.findNearestAddress(centre) { address ->
            BookingController.selectAddress(address, parameters.getSerializable("PARAM_STAGE") as StageType?)
            // This runs only after a 200 answer from the server, so a failed lookup leaves the
            // screen where it is. The !! throws if the screen was opened without POP_TO_TAG.
            PresentationController.popBackStackTo(parameters.getString("POP_TO_TAG")!!)
        }
    }
}
