/*
 * Shows an area's meeting points on a Google map and lets the user pick one by tapping its marker.
 * onCreate reads the area (a polygon, or a centre and radius) and the meeting points from
 * BookingController's selected address, builds a tinted, enlarged marker bitmap and then calls
 * loadMap. onMapReady styles the map, outlines the area, places the markers and zooms around the
 * selected point. Marker taps and camera movement create event objects, and MapPadding updates
 * arrive through an EventBus subscription. The selected point is kept in the saved instance state.
 */
package app.booking.map

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import androidx.core.graphics.ColorUtils
import app.eventbus.index.events.MapLoadingEvent
import app.eventbus.index.events.MapPadding
import app.eventbus.index.events.MeetingPointSelectedEvent
import app.eventbus.index.state.AppSettings
import app.utils.cornerDistance
import app.utils.toBounds
import com.autocab.premiumapp3.feeddata.EnhancedPopular
import com.autocab.premiumapp3.services.BookingController
import com.autocab.premiumapp3.utils.Utility
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.PolyUtil
import com.taxisarade.portimao.R
import org.greenrobot.eventbus.Subscribe
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * A simple [Fragment] subclass, used to display meeting point options on a map
 */
class MeetingPointMapFragment : MapFragmentBase(), GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    /**
     * Last padding received, kept so it can be applied once the map exists and so repeats can be
     * ignored.
     */
    private var mapPadding: MapPadding? = null
    /**
     * When non-null, onMapReady draws this outline and skips the circle.
     */
    private var polygonPoints: List<LatLng>? = null
    /**
     * Markers are added in this list's order, so a marker's index in markers is its meeting
     * point's index here.
     */
    private var meetingPoints: ArrayList<EnhancedPopular.MeetingPoint>? = null
    private var selectedMeetingPoint: EnhancedPopular.MeetingPoint? = null
    /**
     * Built in onCreate before loadMap, so it is ready before updateMarkers runs.
     */
    private lateinit var markerIcon: Bitmap
    private var circleCentre: LatLng? = null
    private var circleRadius = 0L
    private val markers: MutableList<Marker> = ArrayList()
    /**
     * Fill alpha out of 255: 51 gives about 20% opacity.
     */
    private val fillAlpha = 51

    /**
     * Removes every old marker and adds one per meeting point, centred on its location; nothing
     * happens until map is set, so onMapReady repeats the call.
     */
    private fun updateMarkers(){
        map?.let { googleMap ->

            markers.forEach { it.remove() }
            markers.clear()

            meetingPoints!!.forEach {
                val markerOptions = MarkerOptions()
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerIcon))
                markerOptions.anchor(0.5f, 0.5f)
                markerOptions.position(it.location!!)
                markers.add(googleMap.addMarker(markerOptions))
            }
        }
    }

    fun selectMeetingPoint(selectedMeetingPoint: EnhancedPopular.MeetingPoint){
        // Compared by reference, so passing the same object again does not re-animate the camera.
        if( this.selectedMeetingPoint !== selectedMeetingPoint ){
            this.selectedMeetingPoint = selectedMeetingPoint
            // Pans over 500 ms without changing the zoom.
            map?.animateCamera(CameraUpdateFactory.newLatLng(selectedMeetingPoint.location), 500, null)
        }
    }

    /**
     * Runs only when both map and padding exist; it is called from onMapReady and from the padding
     * handler, so whichever comes last applies it. Exceptions from setPadding are swallowed.
     */
    private fun updateMapPadding(){
        map?.let { googleMap ->
            mapPadding?.let { mapPadding ->
                try {
                    googleMap.setPadding(mapPadding.left, mapPadding.top, mapPadding.right, mapPadding.bottom)
                }catch (ignored: Exception) { }
            }
        }
    }

    override fun onCameraMoveStarted(reason: Int) {
        MapLoadingEvent(true)
    }

    override fun onCameraIdle() {
        MapLoadingEvent(false)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Only markers from updateMarkers are handled; returning true stops the map's default
        // marker behaviour.
        if (markers.contains(marker)){
            MeetingPointSelectedEvent(markers.indexOf(marker))
            return true
        }
        return false
    }

    @Subscribe
    fun handleMapPaddingUpdate(mapPadding: MapPadding){
        // Identical padding is ignored, so a repeated value neither resets the padding nor
        // re-pans.
        if (this.mapPadding != null && this.mapPadding!!.isSameAs(mapPadding)){
            return
        }
        this.mapPadding = mapPadding
        updateMapPadding()
        // Needs selectedMeetingPoint to be non-null.
        map?.animateCamera(CameraUpdateFactory.newLatLng(selectedMeetingPoint!!.location), 500, null)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        val accent = AppSettings.accentColour()
        val accentFill = ColorUtils.setAlphaComponent(accent, fillAlpha)
        map = googleMap
        // Applies padding that arrived before the map was ready.
        updateMapPadding()

        googleMap.setOnCameraMoveStartedListener(this)
        googleMap.setOnCameraIdleListener(this)
        googleMap.setOnMarkerClickListener(this)
        googleMap.setMapStyle(MapStyleOptions(AppSettings.mapStyle()))

        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isTiltGesturesEnabled = false
        googleMap.uiSettings.isRotateGesturesEnabled = false

        showMapGraphic(true)
        //Outline the area with a polygon, or with a circle when there is no polygon
        polygonPoints?.let { polyPoints ->
            val polygonOptions = PolygonOptions()
            polygonOptions.fillColor(accentFill)
            polygonOptions.strokeColor(accent)
            polygonOptions.strokeJointType(JointType.ROUND)
            polygonOptions.strokeWidth(Utility.dpToPx(1))
            polygonOptions.addAll(polyPoints)
            googleMap.addPolygon(polygonOptions)

        } ?: circleCentre?.let { centre ->
            val circleOptions = CircleOptions()
            circleOptions.center(centre)
            // With radius 0 the circle has no area.
            circleOptions.radius(circleRadius.toDouble())
            googleMap.addCircle(circleOptions)
        }

        updateMarkers()

        // The bounds cover every meeting point, the polygon and a square around the circle.
        val builder = LatLngBounds.builder()
        meetingPoints?.forEach {
            builder.include(it.location)
        }
        polygonPoints?.forEach {latLng ->
            builder.include(latLng)
        }
        circleCentre?.let { centre ->
            val circleCornerDistance = sqrt(2.0 * (circleRadius.toDouble().pow(2)))
            val circleBounds = centre.toBounds(circleCornerDistance)
            builder.include(circleBounds.southwest)
            builder.include(circleBounds.northeast)
        }

        // The area's size is measured here, and that distance is then laid around the selected
        // point, so the camera centres on that point at the area's scale.
        val areaCornerDistance = builder.build().cornerDistance()
        val bounds = selectedMeetingPoint!!.location!!.toBounds(areaCornerDistance)
        val displayWidth = Resources.getSystem().displayMetrics.widthPixels
        val padding = Utility.dpToPx(16).toInt()
        // The first update sizes the bounds against a square of the screen's width; once the map
        // has loaded, the inner update refits them to the map's own size.
        val update = CameraUpdateFactory.newLatLngBounds(bounds, displayWidth, displayWidth, padding)
        val updateInner = CameraUpdateFactory.newLatLngBounds(bounds, padding)
        googleMap.animateCamera(update)
        googleMap.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
            override fun onMapLoaded() {
                googleMap.animateCamera(updateInner, 500,null)
            }
        })
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        wasGraphicShown = true
        super.onCreate(savedInstanceState)
        // Needs a selected address; without enhancedPopular the area fields stay null and the
        // radius is 0.
        val enhancedPopular = BookingController.selectedAddress!!.enhancedAddress?.enhancedPopular
        polygonPoints = enhancedPopular?.polygon?.let { PolyUtil.decode(it) }
        circleCentre = enhancedPopular?.centre
        // An area given by its polygon alone has no radius; the radius then stays 0.
        circleRadius = enhancedPopular?.radius ?: 0L
        meetingPoints = enhancedPopular?.meetingPoints
        selectedMeetingPoint = if (savedInstanceState == null) {
            // On first creation the first meeting point is selected, which needs a non-empty list.
            meetingPoints!![0]
        } else {
            savedInstanceState.getSerializable("selectedMeetingPoint") as EnhancedPopular.MeetingPoint?
        }

        val paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(AppSettings.settings.translatedSettings.tertiaryColour, PorterDuff.Mode.SRC_IN)
        val unselectedBitmapIcon = BitmapFactory.decodeResource(resources, R.drawable.meeting_point_unselected).copy(Bitmap.Config.ARGB_8888, true)
        // Scales by 1.5, so a 40 × 40 icon becomes 60 × 60.
        val w = (1.5f * unselectedBitmapIcon.width).toInt()
        val h = (1.5f * unselectedBitmapIcon.height).toInt()
        markerIcon = Bitmap.createScaledBitmap(unselectedBitmapIcon, w, h, true)
        // Draws a copy filtered with SRC_IN in the tertiary colour over the bitmap, which tints
        // its visible pixels.
        Canvas(markerIcon).drawBitmap(markerIcon, 0f, 0f, paint)

        // Everything onMapReady reads is set above this call.
        loadMap(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the polygon, circle and markers from the map.
        map?.clear()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the markers when the fragment resumes.
        updateMarkers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Uses the same key that onCreate reads back.
        outState.putSerializable("selectedMeetingPoint", selectedMeetingPoint)
    }
}
