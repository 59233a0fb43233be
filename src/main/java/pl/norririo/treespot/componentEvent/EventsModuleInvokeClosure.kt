/*
 * Declares the event screens' view models in a Koin module. The calendar and modifiers view models
 * are built inline, while the list and detail ones come from separate definition objects.
 * EventModifiersViewModel gets its modifier repository resolved from Koin.
 */
package pl.norririo.treespot.componentEvent

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import pl.norririo.treespot.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.treespot.componentEvent.detail.EventDetailViewModel
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.componentEvent.modifier.EventModifiersViewModel

internal object EventsModuleInvokeClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            viewModel { EventCalendarViewModel() }
            viewModel<EventListViewModel>(definition = EventsModuleInvokeClosure1x2)
            viewModel { EventModifiersViewModel(get()) }
            viewModel<EventDetailViewModel>(definition = EventsModuleInvokeClosure1x4)
        }
    }
}
