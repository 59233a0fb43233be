package pl.norririo.library.navigationViewLibrary.dialog

import pl.norririo.library.navigationViewLibrary.R

/** Asks whether to navigate the route the other way round. */
class ReverseRouteDialog : ConfirmDialog(R.layout.dialog_reverse_route)
