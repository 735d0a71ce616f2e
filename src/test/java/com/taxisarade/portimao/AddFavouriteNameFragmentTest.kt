/*
 * Tests the favourite-name screen opened by the first screen's Save as favourite button: the
 * confirm button's state as the name changes, saving by Done or confirm, refusal of a repeated
 * name or a missing address, message timing, insets and back. The activity starts before each
 * test. open() can choose a pickup first, so that AppState.FAVOURITES_ADD_ADDRESS holds an
 * address. The input is reached as the first child of the favouriteName group.
 */
package com.taxisarade.portimao

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import app.booking.map.AddFavouriteNameFragment
import app.eventbus.index.events.SnackbarMessage
import app.eventbus.index.state.AppSettings
import app.eventbus.index.state.AppState
import com.autocab.premiumapp3.ui.activities.MainActivity
import com.autocab.premiumapp3.ui.fragments.CurrentLocationFragment
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

class AddFavouriteNameFragmentTest : AppTestBase() {
    private lateinit var activity: MainActivity
    private val fragment get() = shownScreen()!!
    private val confirm get() = fragment.requireView().findViewById<View>(R.id.favouriteNameConfirm)
    private val editText get() = (fragment.requireView().findViewById<ViewGroup>(R.id.favouriteName)).getChildAt(0) as EditText
    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /** Chooses [pickup] on the first screen, when given, and taps Save as favourite. */
    private fun open(pickup: String? = "Comércio") {
        // A null pickup skips choosing, which leaves no address to save.
        pickup?.let { choosePickup(it) }
        tap(R.id.saveFavourite)
    }

    @Before
    fun start() {
        activity = startApp()
    }

    private fun assertConfirm(enabled: Boolean) {
        assertEquals(enabled, confirm.isEnabled)
        // A disabled confirm is drawn at half alpha.
        assertEquals(if (enabled) 1f else 0.5f, confirm.alpha)
    }

    @Test
    fun opensDisabledInBackMode() {
        open(null)
        assertConfirm(false)
        val options = activity.supportActionBar!!.displayOptions
        assertTrue(options and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals(0, options and ActionBar.DISPLAY_SHOW_TITLE)
    }

    @Test
    fun typingTogglesConfirmAndHidesTheMessage() {
        open(null)
        // "Ca" enables confirm and "C" disables it, so two characters are the minimum; an empty
        // name disables it again.
        for ((text, enabled) in listOf("Ca" to true, "C" to false, "Casa" to true, "" to false)) {
            // A 5000 ms message is raised before each edit, so the check below shows that typing
            // hides it and leaves no progress view.
            SnackbarMessage(R.string.add_favourite_failed, R.string.add_favourite_failed_msg, R.color.red, 5000)
            assertTrue(shown(R.id.messageBar))
            editText.setText(text)
            assertConfirm(enabled)
            assertFalse(shown(R.id.messageBar) || shown(R.id.progressView))
        }
    }

    @Test
    fun doneSavesTheTrimmedNameOnlyWhenEnabled() {
        val forms = CopyOnWriteArrayList<String>()
        // Port 0 takes a free port; the handler records each request body and answers 200 with no
        // body (-1).
        val recorder = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/favourites") { e -> forms += String(e.requestBody.readAllBytes()); e.sendResponseHeaders(200, -1); e.close() }
            start()
        }
        open()
        try {
            // This is set only after open(), so the pickup search still used the address server
            // and only the save reaches the recorder.
            AppSettings.serverUrl = "http://127.0.0.1:${recorder.address.port}"
            editText.setText("C")
            // With one character, Done is not consumed and no progress appears.
            assertFalse((fragment as AddFavouriteNameFragment).onEditorAction(editText, EditorInfo.IME_ACTION_DONE, null))
            assertFalse(shown(R.id.progressView))
            editText.setText("  Casa Done  ")
            editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
            assertTrue(shown(R.id.progressView))
            waitFor { fragment is CurrentLocationFragment }
            // single() proves that exactly one save was sent; the URL-decoded fields compare as
            // the trimmed name and the pickup's text.
            val fields = forms.single().split("&").map { URLDecoder.decode(it, "UTF-8") }
            assertTrue(fields.toString(), "name=Casa Done" in fields && "address=Rua do Comércio 12, 8500-518 Portimão" in fields)
        } finally {
            recorder.stop(0)
        }
    }

    @Test
    fun confirmSavesThenTheSameNameIsRefused() {
        var changes = 0
        // Counts favouritesChanged notifications, to show that only a successful save fires one.
        AppState.favouritesChanged.addListener { changes++ }
        open()
        editText.setText("  Casa da Avó  ")
        confirm.performClick()
        assertTrue(shown(R.id.progressView))
        waitFor { fragment is CurrentLocationFragment }
        assertFalse(shown(R.id.progressView))
        assertEquals(1, changes)

        tap(R.id.saveFavourite)
        // This name differs from the saved one only by case and spaces, and it is still refused,
        // so names are compared trimmed and ignoring case.
        editText.setText("casa da avó")
        confirm.performClick()
        waitFor { shown(R.id.messageBar) }
        assertFalse(shown(R.id.progressView))
        assertTrue(fragment is AddFavouriteNameFragment)
        assertEquals(1, changes)
        val bar = activity.findViewById<TextView>(R.id.messageBar)
        // The message joins its title and text with a newline, on the given colour.
        assertEquals(activity.getString(R.string.add_favourite_failed) + "\n" + activity.getString(R.string.add_favourite_failed_msg), bar.text.toString())
        assertEquals(activity.getColor(R.color.red), (bar.background as ColorDrawable).color)
        // The bar is raised with 5000 ms, so it is still shown after 4900 ms and gone after 5100
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertTrue(shown(R.id.messageBar))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(shown(R.id.messageBar))
    }

    @Test
    fun withoutAPickupSavingIsRefused() {
        open(null)
        // With no pickup chosen there is nothing to save, and a refusal keeps this screen open.
        assertNull(AppState.FAVOURITES_ADD_ADDRESS)
        editText.setText("Casa")
        confirm.performClick()
        waitFor { shown(R.id.messageBar) }
        assertTrue(fragment is AddFavouriteNameFragment)
    }

    @Test
    fun insetsPadTheTopAndBackClearsTheAddress() {
        open()
        assertEquals("Rua do Comércio 12, 8500-518 Portimão", AppState.FAVOURITES_ADD_ADDRESS!!.addressText)
        dispatchTopInset(48)
        // The top inset pads this screen's root view.
        assertEquals(48, fragment.requireView().paddingTop)
        activity.onBackPressed()
        idle()
        // Back clears the handed-over address as well as popping.
        assertNull(AppState.FAVOURITES_ADD_ADDRESS)
        assertTrue(fragment is CurrentLocationFragment)
    }
}
