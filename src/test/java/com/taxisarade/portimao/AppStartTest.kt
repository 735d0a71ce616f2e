package com.taxisarade.portimao

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.booking.map.AddAddressFragment
import com.autocab.premiumapp3.services.PresentationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppStartTest : AppTestBase() {

    private fun shownScreen(): Fragment? = PresentationController.activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun startsOnThePickupAddressScreen() {
        val activity = startApp()
        val screen = shownScreen()
        assertTrue(screen is AddAddressFragment)
        val view = screen!!.requireView()
        assertEquals("Pickup", view.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals("Where should we pick you up?", view.findViewById<EditText>(R.id.editAddress).hint.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.locationPinLayout).visibility)
        assertEquals(activity, PresentationController.activity)
    }
}
