/*
 * Dialog that sets the departure time of the connection search. It shares the intro view model,
 * which is scoped to the public transport navigation graph, with the intro screen. When the view
 * state is restored, it seeds the time and date pickers from the current search time, shows the
 * time picker first and wires three buttons: a toggle between the two pickers, "now" and "ok".
 * Each confirm button writes a SearchTime to the view model and closes the dialog. The picked
 * moment is read back from both pickers at click time, not kept separately.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.viewData.SearchTime
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.framework_public_transport.databinding.DialogTimepickerBinding

/**
 * Picks the departure time of the searched connection: a day and an hour, or "now".
 */
class TimePickerDialog : DialogFragment() {

    private val viewBinding by lazyFragment { DialogTimepickerBinding.inflate(layoutInflater) }

    private val publicTransportIntroViewModel by navGraphViewModel<PublicTransportIntroViewModel>(
        R.id.graph_public_transport
    )

    private var mode = Mode.TIME

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no view state or no search time yet, the pickers open on the current moment.
        val searchDate = publicTransportIntroViewModel.viewStateLiveData.value?.searchTime?.date ?: Date()
        val calendar = Calendar.getInstance().apply { time = searchDate }

        viewBinding.timepicker.setIs24HourView(true)
        viewBinding.timepicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        viewBinding.timepicker.minute = calendar.get(Calendar.MINUTE)
        viewBinding.datepicker.updateDate(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Runs after both pickers are seeded, because showMode reads them to build the toggle's
        // label.
        showMode(Mode.TIME)

        // The mode field remembers which picker is visible, so each click flips to the other one.
        viewBinding.timedate.onClick { showMode(if (mode == Mode.TIME) Mode.DATE else Mode.TIME) }
        viewBinding.now.onClick {
            // Stores Now rather than a fixed moment; its date is computed anew on each read, so
            // the search uses the time at which it runs.
            publicTransportIntroViewModel.setTime(SearchTime.Now)
            dismiss()
        }
        viewBinding.ok.onClick {
            publicTransportIntroViewModel.setTime(SearchTime.Time(getPickedCalendar().time))
            dismiss()
        }
    }

    private fun showMode(mode: Mode) {
        this.mode = mode
        viewBinding.timepicker.setVisibilityBoolean(mode == Mode.TIME)
        viewBinding.datepicker.setVisibilityBoolean(mode == Mode.DATE)
        // The switch shows what the other picker holds: the day while the hour is picked, and the other way round
        viewBinding.timedate.text = when (mode) {
            Mode.TIME -> DateFormatter.prepareDay(requireContext(), getPickedCalendar())
            Mode.DATE -> DateFormatter.searchDateFormat.format(getPickedCalendar().time)
        }
    }

    /**
     * Calendar months are zero-based like the date picker's month, so the values pass straight
     * through. Seconds and milliseconds are zeroed, so a picked 14:05 becomes exactly
     * 14:05:00.000.
     */
    private fun getPickedCalendar(): Calendar = Calendar.getInstance().apply {
        set(
            viewBinding.datepicker.year,
            viewBinding.datepicker.month,
            viewBinding.datepicker.dayOfMonth,
            viewBinding.timepicker.hour,
            viewBinding.timepicker.minute,
            0
        )
        set(Calendar.MILLISECOND, 0)
    }
}
