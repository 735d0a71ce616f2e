/*
 * Copies a date chosen in the date picker dialog into the owning DatePickerFragment: it marks the
 * date as set, clears the date card's stroke colour and hands the changed calendar to updateDate.
 */
package app.booking.map

import androidx.core.content.ContextCompat
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.autocab.premiumapp3.services.BookingController
import com.taxisarade.portimao.R
import java.util.Calendar

internal class DateSetListener(private val owner: DatePickerFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePickerDialog?, year: Int, month: Int, dayOfMonth: Int) {
        // While the binding is null nothing changes, not even dateSet.
        if (owner.binding != null) {
            owner.dateSet = true
            owner.binding!!.addDateCard.setStrokeColor(ContextCompat.getColor(owner.requireContext(), R.color.transparent))
            // Only year, month and day are overwritten, so the existing calendar's time of day is
            // kept; a new calendar in the booking time zone starts at the current time.
            val calendar = owner.calendar ?: Calendar.getInstance(BookingController.getTimeZone())
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            owner.updateDate(calendar)
        }
    }

}
