package app.booking.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback

/** A screen that shows a map; its binding's root is the map view. */
abstract class MapFragmentBase : BindingFragment<ViewBinding>() {
    var map: GoogleMap? = null

    /** Whether the map is shown; it stays hidden until a subclass shows it. */
    var wasGraphicShown = false
    private var mapReadyCallback: OnMapReadyCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mapView = MapView(requireContext())
        binding = ViewBinding { mapView }
        showMapGraphic(wasGraphicShown)
        mapReadyCallback?.let { mapView.getMapAsync(it) }
        return mapView
    }

    /** The callback gets the map once the map view exists. */
    fun loadMap(callback: OnMapReadyCallback) {
        mapReadyCallback = callback
        (binding?.root as MapView?)?.getMapAsync(callback)
    }

    fun showMapGraphic(show: Boolean) {
        wasGraphicShown = show
        binding?.root?.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }
}
