/*
 * Checks that DismissAction, invoked on a shown BaseDialog in a bare Robolectric activity, leaves
 * the dialog no longer showing.
 */
package ui.dialog

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import widget.BaseDialog

@RunWith(RobolectricTestRunner::class)
class DismissActionTest {
    @Test
    fun `closes the dialog`() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val dialog = BaseDialog(activity).apply { show() }
        DismissAction(dialog)()
        assertFalse(dialog.isShowing)
    }
}
