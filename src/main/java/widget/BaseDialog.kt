package widget

import android.app.Dialog
import android.content.Context

/** The app's dialog base. */
open class BaseDialog(context: Context) : Dialog(context)
