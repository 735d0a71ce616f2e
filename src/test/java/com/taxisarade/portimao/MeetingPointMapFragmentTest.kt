/*
 * Opens the meeting points map for a pickup found by search text and checks what the fragment set
 * on its GoogleMap, which records markers, shapes, padding and camera for reading back. Seen
 * records, in order, the selected indexes and loading flags posted on the default EventBus. The
 * tests cover the outline chosen (polygon or circle), marker style, centring on the first point,
 * selecting a point by marker tap only once, new padding, and what survives recreation, pause and
 * destroy.
 */
package com.taxisarade.portimao

import android.view.View
import androidx.core.graphics.ColorUtils
import app.booking.map.MeetingPointMapFragment
import app.eventbus.index.events.MapLoadingEvent
import app.eventbus.index.events.MapPadding
import app.eventbus.index.events.MeetingPointSelectedEvent
import app.eventbus.index.state.AppSettings
import com.autocab.premiumapp3.services.BookingController
import com.autocab.premiumapp3.services.PresentationController
import com.autocab.premiumapp3.ui.activities.MainActivity
import com.autocab.premiumapp3.ui.fragments.MeetingPointFragment
import com.google.android.gms.maps.CameraUpdateFactory.newLatLng
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.PolyUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

class MeetingPointMapFragmentTest : AppTestBase() {
    private val marina = LatLng(37.1168, -8.5282)
    private val elsewhere = LatLng(0.0, 0.0)
    /**
     * Kept so the last test can recreate, pause and destroy the same activity.
     */
    private lateinit var app: ActivityController<MainActivity>

    /** Records what the map fragment posts. */
    class Seen {
        val events = mutableListOf<Any>()
        @Subscribe fun selected(e: MeetingPointSelectedEvent) { events += e.index }
        @Subscribe fun loading(e: MapLoadingEvent) { events += e.isLoading }
    }

    /** Starts the app (as startApp(), keeping the controller), chooses the pickup found by [search] and opens its meeting points. */
    private fun open(search: String = "Marina"): MeetingPointMapFragment {
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        choosePickup(search)
        assertEquals(View.VISIBLE, shownScreen()!!.requireView().findViewById<View>(R.id.meetingPoints).visibility)
        tap(R.id.meetingPoints)
        return mapFragment()
    }

    private fun host() = PresentationController.activity.supportFragmentManager.findFragmentByTag("MeetingPointFragment") as MeetingPointFragment
    private fun mapFragment() = host().childFragmentManager.findFragmentById(R.id.mapContainer) as MeetingPointMapFragment
    private fun area() = BookingController.selectedAddress!!.enhancedAddress!!.enhancedPopular!!
    private fun points() = area().meetingPoints!!.map { it.location!! }
    private fun loadingMark() = host().requireView().findViewById<View>(R.id.mapLoading).visibility
    /**
     * Each call registers a fresh Seen, so only events posted after the call are recorded.
     */
    private fun seen() = Seen().also { EventBus.getDefault().register(it) }.events

    /**
     * Allows 1e-6 degrees where the target comes out of arithmetic, such as a bounds centre,
     * rather than straight from a point.
     */
    private fun assertNear(expected: LatLng, actual: LatLng) {
        assertEquals(expected.latitude, actual.latitude, 1e-6)
        assertEquals(expected.longitude, actual.longitude, 1e-6)
    }

    @Test
    fun showsPolygonMarkersAndCentresOnFirstPoint() {
        val map = open().map!!
        val accent = AppSettings.accentColour()
        val polygon = map.polygons.single()
        assertEquals(PolyUtil.decode(area().polygon), polygon.points)
        // Alpha 51 of 255 gives a fill at 20% opacity in the accent colour.
        assertEquals(ColorUtils.setAlphaComponent(accent, 51), polygon.fillColor)
        assertEquals(accent, polygon.strokeColor)
        assertTrue(map.circles.isEmpty())
        assertEquals(points(), map.markers.map { it.options.position })
        for (marker in map.markers) {
            // Centred anchors, not the default bottom-centre of 0.5, 1.
            assertEquals(listOf(0.5f, 0.5f), listOf(marker.options.anchorU, marker.options.anchorV))
            val icon = marker.options.icon.bitmap // tint unchecked: Robolectric's default LEGACY graphics draw no pixels
            assertEquals(listOf(60, 60), listOf(icon.width, icon.height))
        }
        // The last move fitted bounds, and a bounds move leaves the camera on their centre, so
        // that centre must be the first point.
        assertTrue(map.lastCameraUpdate.bounds != null)
        assertNear(points()[0], map.cameraPosition.target)
    }

    @Test
    fun airportWithoutPolygonIsOutlinedByCircle() {
        val map = open("Aeroporto").map!!
        assertTrue(map.polygons.isEmpty())
        val circle = map.circles.single()
        assertEquals(area().centre, circle.center)
        assertEquals(400.0, circle.radius, 0.0)
        assertEquals(points(), map.markers.map { it.options.position })
        assertNear(points()[0], map.cameraPosition.target)
    }

    @Test
    fun arenaWithPolygonAndNoRadiusIsOutlinedByPolygon() {
        val map = open("Arena").map!!
        assertEquals(PolyUtil.decode(area().polygon), map.polygons.single().points)
        assertTrue(map.circles.isEmpty())
        assertNear(points()[0], map.cameraPosition.target)
    }

    @Test
    fun tappingAMarkerSelectsItsPointOnce() {
        val map = open().map!!
        val events = seen()
        assertTrue(map.clickMarker(map.markers[1]))
        assertEquals(1, events.first())
        assertEquals(points()[1], map.cameraPosition.target)
        // A marker that is not one of the meeting points is not consumed.
        assertFalse(map.clickMarker(map.addMarker(MarkerOptions().position(marina))))
        map.moveCamera(newLatLng(elsewhere))
        // A second tap on the point already selected is consumed but does not recentre, so the
        // camera stays at 0, 0.
        assertTrue(map.clickMarker(map.markers[1]))
        assertEquals(elsewhere, map.cameraPosition.target)
    }

    @Test
    fun loadingMarkFollowsCameraMoves() {
        val map = open().map!!
        // The event is only constructed here, not posted by the test, yet the mark must show right
        // after.
        MapLoadingEvent(true)
        assertEquals(View.VISIBLE, loadingMark())
        val events = seen()
        map.animateCamera(newLatLng(elsewhere))
        // animateCamera runs move-started, the move and idle in one call, so exactly true then
        // false arrive.
        assertEquals(listOf(true, false), events)
        assertEquals(View.GONE, loadingMark())
    }

    @Test
    fun newPaddingIsAppliedAndRecentresOnce() {
        val map = open().map!!
        map.moveCamera(newLatLng(elsewhere))
        // The order is left, top, right, bottom, as in setPadding; the first new padding pulls the
        // camera back to the first meeting point.
        MapPadding(0, 100, 0, 200)
        assertArrayEquals(intArrayOf(0, 100, 0, 200), map.padding)
        assertEquals(points()[0], map.cameraPosition.target)
        map.moveCamera(newLatLng(elsewhere))
        // The same padding again is not new, so the camera stays at 0, 0.
        MapPadding(0, 100, 0, 200)
        assertEquals(elsewhere, map.cameraPosition.target)
    }

    @Test
    fun selectionSurvivesRecreationMarkersRedrawAndDestroyClears() {
        open().map!!.let { it.clickMarker(it.markers[2]) }
        // After recreation the new fragment's map must still centre on the third point selected
        // before.
        app.recreate()
        idle()
        val map = mapFragment().map!!
        assertNear(points()[2], map.cameraPosition.target)
        map.markers[0].remove()
        // Pausing and resuming must redraw all markers, including the one removed by hand.
        app.pause().resume()
        assertEquals(points(), map.markers.map { it.options.position })
        // Destroy must leave no markers or polygons on the last map.
        app.pause().stop().destroy()
        assertTrue(map.markers.isEmpty() && map.polygons.isEmpty())
    }
}
