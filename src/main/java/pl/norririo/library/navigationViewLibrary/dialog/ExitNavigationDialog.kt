package pl.norririo.library.navigationViewLibrary.dialog

import pl.norririo.library.navigationViewLibrary.R

/** Asks whether to end the navigation. */
class ExitNavigationDialog : ConfirmDialog(R.layout.dialog_exit_navigation)
