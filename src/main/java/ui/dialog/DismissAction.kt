package ui.dialog

import widget.BaseDialog

/**
 * Dismisses [dialog] when invoked.
 */
class DismissAction(val dialog: BaseDialog) : () -> Unit {
    /**
     * Lets the action be passed anywhere a () -> Unit callback is expected.
     */
    override fun invoke() {
        dialog.dismiss()
    }
}
