/*
 * Drives the date card on the first screen through pick(), which opens its DatePickerDialog,
 * selects 5 March 2027 and confirms. The tests check that the date lands on the fragment's
 * calendar in the booking zone whatever the JVM default is, that a held calendar is updated in
 * place with its time of day kept, and that a DateSetListener firing after the view is gone leaves
 * the picked date alone.
 */
package com.taxisarade.portimao

import android.view.View
import android.widget.TextView
import app.booking.map.DatePickerFragment
import app.booking.map.DateSetListener
import com.autocab.premiumapp3.services.BookingController
import com.autocab.premiumapp3.services.PresentationController
import com.google.android.material.card.MaterialCardView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone

class DateSetListenerTest : AppTestBase() {
    private lateinit var fragment: DatePickerFragment
    /**
     * Looked up on every read rather than cached, so after the screen is rebuilt it finds the new
     * card.
     */
    private val card get() = fragment.requireView().findViewById<MaterialCardView>(R.id.addDateCard)
    private val dateText get() = fragment.requireView().findViewById<TextView>(R.id.dateText).text.toString()

    /** The date card on the first screen. */
    @Before
    fun open() {
        startApp()
        fragment = shownScreen()!!.childFragmentManager.findFragmentById(R.id.dateContainer) as DatePickerFragment
    }

    /** Taps the card, picks 5 March 2027 in the dialog and confirms it; returns the fragment's calendar. */
    private fun pick(): Calendar {
        card.performClick()
        idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        // The month is zero-based, so 2 is March, matching Calendar.MONTH in the check below.
        dialog.onDayOfMonthSelected(2027, 2, 5)
        dialog.requireView().findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        idle()
        assertTrue(fragment.dateSet)
        val calendar = fragment.calendar!!
        assertEquals(listOf(2027, 2, 5), listOf(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]))
        return calendar
    }

    @Test
    fun pickedDateStartsACalendarInTheBookingTimeZone() {
        assertTrue(card.strokeColor != 0)
        val default = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")) // so the default zone cannot pass for Lisbon
        // The default zone is JVM-wide, so it is restored even if pick() fails, or later tests
        // would run in Tokyo.
        val calendar = try { pick() } finally { TimeZone.setDefault(default) }
        assertEquals(0, card.strokeColor)
        assertEquals("Europe/Lisbon", calendar.timeZone.id)
        // Given the calendar's zone because by now the default zone is restored and may differ
        // from Lisbon.
        val format = DateFormat.getDateInstance(DateFormat.LONG).apply { timeZone = calendar.timeZone }
        assertEquals(format.format(calendar.time), dateText)
    }

    @Test
    fun pickedDateKeepsTheHeldCalendarsTimeOfDay() {
        val held = Calendar.getInstance(BookingController.getTimeZone()).apply { set(2026, 0, 10, 14, 30) }
        fragment.calendar = held
        // assertSame means the held object was updated, so 10 January 2026 14:30 becomes 5 March
        // 2027 14:30.
        assertSame(held, pick())
        assertEquals(14, held[Calendar.HOUR_OF_DAY])
        assertEquals(30, held[Calendar.MINUTE])
    }

    @Test
    fun cardKeepsThePickedDateAndDropsOneAfterTheViewIsGone() {
        val picked = pick()
        val shown = dateText
        tap(R.id.pickupRow)
        assertNull(fragment.binding)
        // Fires 1 January 2028 with no view left; the calendar picked before must still read 2027.
        DateSetListener(fragment).onDateSet(null, 2028, 0, 1)
        assertEquals(2027, picked[Calendar.YEAR])

        // Back on the first screen the card is made again and shows the picked date.
        PresentationController.activity.onBackPressed()
        idle()
        assertEquals(shown, dateText)
        assertEquals(0, card.strokeColor)
    }
}
