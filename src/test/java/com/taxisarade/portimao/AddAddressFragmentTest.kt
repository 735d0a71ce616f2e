/*
 * Drives the address search screen through the running app, against the address server that
 * AppTestBase starts. It covers opening the screen for each stage, searching, recent addresses,
 * choosing a result or an autocomplete answer, setting an address on the map picker, back, and
 * layout under the keyboard and insets. Most tests reach the screen by tapping the first screen's
 * pickup row, then read it back through view ids. rows() binds every adapter position into a fresh
 * holder, so it shows the adapter's data even for rows that are not laid out.
 */
package com.taxisarade.portimao

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booking.map.AddAddressFragment
import app.booking.map.StageLocationPickerFragment
import app.eventbus.index.events.AutocompleteAvailableEvent
import app.eventbus.index.events.RecentAddressesForLocationEvent
import com.autocab.premiumapp3.feeddata.AppAddress
import com.autocab.premiumapp3.feeddata.BookingContent.StageType
import com.autocab.premiumapp3.services.AddressController
import com.autocab.premiumapp3.services.BookingController
import com.autocab.premiumapp3.services.PresentationController
import com.autocab.premiumapp3.ui.fragments.CurrentLocationFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AddAddressFragmentTest : AppTestBase() {
    /**
     * Its text equals the first result the server returns for "Rua", which choosePickup selects.
     */
    private val comercio = AppAddress("Rua do Comércio 12, 8500-518 Portimão", 37.1378, -8.5370)

    private fun <T : View> view(id: Int): T = shownScreen()!!.requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    @Suppress("UNCHECKED_CAST")
    private fun rows(): List<String> = view<RecyclerView>(R.id.addressRecyclerView).let { list ->
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        (0 until adapter.itemCount).map { adapter.createViewHolder(list, 0).apply { adapter.bindViewHolder(this, it) }.itemView }
            .map { (it as TextView).text.toString() }
    }
    private fun type(text: String) = view<EditText>(R.id.editAddress).setText(text)
    /**
     * Robolectric's shadow reports whether the soft keyboard is shown, which the real manager
     * cannot tell.
     */
    private fun keyboard() = shadowOf(PresentationController.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
    private fun showKeyboard() {
        (PresentationController.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view(R.id.editAddress), 0)
        // Checking that the keyboard is up makes a later check that it is hidden meaningful.
        assertTrue(keyboard().isSoftInputVisible)
    }

    private fun open(stage: StageType, address: AppAddress?, showMap: Boolean) {
        AddAddressFragment.open(stage, address, showMap, "CurrentLocationFragment")
        idle()
    }

    @Test
    fun opensForEachStage() {
        startApp()
        open(StageType.STOP_1, comercio, false)
        // The stage decides the title, the hint and the set-on-map label.
        assertEquals(listOf("Stop", "Where would you like to stop?", "Set stop on map"),
            listOf(text(R.id.titleText), view<EditText>(R.id.editAddress).hint.toString(), text(R.id.setOnMapText)))
        // With showMap false the pin row is hidden, and the prefilled address shows the pencil,
        // whose text is AutocabIcons' aci_pencil.
        assertEquals(View.GONE, view<View>(R.id.locationPinLayout).visibility)
        assertEquals(comercio.addressText, text(R.id.editAddress))
        assertEquals(View.VISIBLE, view<View>(R.id.editIcon).visibility)
        assertEquals("\u270E", text(R.id.editIcon))
        // The prefill starts no search: the list keeps showing the recent addresses.
        waitFor { rows().size == 4 }

        // A one-space address comes out as an empty field with no pencil, while showMap true
        // brings the pin row back.
        open(StageType.DESTINATION, AppAddress(" ", 0.0, 0.0), true)
        assertEquals(listOf("Destination", "Where are you going?", "Set destination on map", ""),
            listOf(text(R.id.titleText), view<EditText>(R.id.editAddress).hint.toString(), text(R.id.setOnMapText), text(R.id.editAddress)))
        assertEquals(View.VISIBLE, view<View>(R.id.locationPinLayout).visibility)
        assertEquals(View.GONE, view<View>(R.id.editIcon).visibility)
    }

    /** Starts the app and taps the first screen's pickup row. */
    private fun startOnSearch() = startApp().also { tap(R.id.pickupRow) }

    @Test
    fun searchesFromThreeCharacters() {
        startOnSearch()
        // The four recent addresses come from the server, so the test waits for them before
        // typing.
        waitFor { rows().size == 4 }
        type("R")
        idle()
        // One character gives an empty list rather than recents, so the adapter is in search mode
        // with no results.
        assertEquals(emptyList<String>(), rows())
        type("Rua")
        // Three characters start a server search, and its four results replace the list.
        waitFor { rows().size == 4 }
        assertTrue(rows().all { it.contains("Rua") })

        // Back to two characters while the answer to "Rua" is in flight: the list stays cleared.
        type("Rua")
        type("Ru")
        // The sleep lets the late reply to "Rua" arrive off the main thread before idle() runs its
        // callbacks.
        Thread.sleep(500)
        idle()
        assertEquals(emptyList<String>(), rows())

        showKeyboard()
        // The keyboard's search action hides the keyboard.
        view<EditText>(R.id.editAddress).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertFalse(keyboard().isSoftInputVisible)
    }

    @Test
    fun listsRecentAddressesFetchedOnce() {
        startOnSearch()
        waitFor { rows().size == 4 }
        assertEquals("Estação Ferroviária de Portimão, Largo da Estação, 8500-000 Portimão", rows()[0])
        // Only the event is sent after the kept list is replaced, and the adapter shows that list
        // without fetching again, because updateRecentAddresses fetches only while the kept value
        // is null.
        AddressController.recentAddresses = listOf(comercio)
        RecentAddressesForLocationEvent()
        idle()
        assertEquals(listOf(comercio.addressText), rows())
    }

    @Test
    fun choosingAnAddressSelectsItAndGoesBack() {
        startApp()
        // Choosing selects the address and pops back, and the first screen's new view shows it in
        // the pickup row.
        choosePickup("Rua")
        assertTrue(shownScreen() is CurrentLocationFragment)
        assertEquals(comercio.addressText, text(R.id.pickupRow))
        assertEquals(comercio.addressText, BookingController.selectedAddress!!.addressText)

        // An address from autocomplete is selected the same way.
        tap(R.id.pickupRow)
        val marina = AppAddress("Marina de Portimão", 37.1168, -8.5282)
        AutocompleteAvailableEvent(marina)
        idle()
        // The identity check shows that the event's own object is the one stored as selected.
        assertTrue(BookingController.selectedAddress === marina)
        assertEquals(marina.addressText, text(R.id.pickupRow))
    }

    @Test
    fun setsThePickupOnTheMapAndInEditMode() {
        startOnSearch()
        tap(R.id.locationPinLayout)
        val picker = shownScreen() as StageLocationPickerFragment
        // The pin row opens the map picker for the pickup, not in edit mode, and it pops back to
        // the first screen.
        assertEquals(listOf("CurrentLocationFragment", false, StageType.PICKUP),
            listOf(picker.parameters.getString("POP_TO_TAG"), picker.parameters.getBoolean("PARAM_EDIT_MODE"), picker.parameters.getSerializable("PARAM_STAGE")))
        // Confirming at a point beside the marina gives a pickup whose text starts with the
        // marina's name.
        picker.map!!.moveCamera(CameraUpdateFactory.newLatLng(LatLng(37.1169, -8.5283)))
        tap(R.id.confirmLocation)
        waitFor { shownScreen() is CurrentLocationFragment }
        assertTrue(text(R.id.pickupRow).startsWith("Marina de Portimão"))

        // The pencil on the prefilled search opens the picker in edit mode, on the selected address.
        tap(R.id.pickupRow)
        tap(R.id.editIcon)
        val editor = shownScreen() as StageLocationPickerFragment
        assertTrue(editor.parameters.getBoolean("PARAM_EDIT_MODE"))
        // In edit mode the camera starts on the selected address's location.
        assertEquals(BookingController.selectedAddress!!.location, editor.map!!.cameraPosition.target)
        editor.map!!.moveCamera(CameraUpdateFactory.newLatLng(comercio.location))
        tap(R.id.confirmLocation)
        waitFor { shownScreen() is CurrentLocationFragment }
        assertEquals(comercio.addressText, text(R.id.pickupRow))
    }

    @Test
    fun backHidesTheKeyboardAndPops() {
        val activity = startOnSearch()
        type("Rua")
        showKeyboard()
        // One back press both hides the keyboard and pops the screen.
        activity.onBackPressed()
        idle()
        assertFalse(keyboard().isSoftInputVisible)
        assertTrue(shownScreen() is CurrentLocationFragment)
    }

    @Test
    fun keepsThePinRowAboveTheKeyboard() {
        startOnSearch()
        val root = shownScreen()!!.requireView()
        val pin = view<View>(R.id.locationPinLayout)
        // A root reaching 300 px below the visible frame, as when the keyboard covers it.
        val frame = android.graphics.Rect().also { root.getWindowVisibleDisplayFrame(it) }
        val top = IntArray(2).also { root.getLocationInWindow(it) }[1]
        // The layout puts the root's bottom 300 px below the bottom of the visible frame, measured
        // from the root's top in the window; a global layout pass must then lift the pin row by
        // exactly that overlap.
        root.layout(0, 0, root.width, frame.bottom - top + 300)
        root.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(-300f, pin.translationY)

        // A 48 px top inset becomes the container's top padding.
        dispatchTopInset(48)
        assertEquals(48, view<View>(R.id.container).paddingTop)
    }
}
