/*
 * Shows the booking date on a card and opens a date dialog when the card is tapped. The click
 * handler starts the dialog on calendar, or on today in the booking time zone when nothing is
 * stored yet, and hands it a DateSetListener built on this screen. updateDate stores the calendar
 * and writes it as a long date. When dateSet is true, onViewCreated runs updateDate again, so a
 * recreated view shows the stored date.
 */
package app.booking.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.DateSelectorBinding
import com.autocab.premiumapp3.services.BookingController
import com.taxisarade.portimao.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.DateFormat
import java.util.Calendar

/** The booking's date on a card; tapping the card picks another. */
class DatePickerFragment : BindingFragment<DateSelectorBinding>() {
    /**
     * onViewCreated reads this. Once it is true, calendar must be non-null there, because calendar
     * is unwrapped with !!.
     */
    var dateSet = false
    var calendar: Calendar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DateSelectorBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.addDateCard.setOnClickListener {
            // The dialog gets the fields straight from Calendar, whose MONTH is zero-based
            // (January is 0).
            val shown = calendar ?: Calendar.getInstance(BookingController.getTimeZone())
            DatePickerDialog.newInstance(DateSetListener(this), shown[Calendar.YEAR], shown[Calendar.MONTH], shown[Calendar.DAY_OF_MONTH])
                .show(childFragmentManager, "DatePickerDialog")
        }
        // A view made again shows the date already picked, as after the pick.
        if (dateSet) {
            binding!!.addDateCard.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            updateDate(calendar!!)
        }
    }

    fun updateDate(calendar: Calendar) {
        this.calendar = calendar
        // The date is formatted in the calendar's own zone, not the device's. For example,
        // midnight in the booking zone would print as the previous day in a zone further west.
        val format = DateFormat.getDateInstance(DateFormat.LONG)
        format.timeZone = calendar.timeZone
        binding!!.dateText.text = format.format(calendar.time)
    }
}
