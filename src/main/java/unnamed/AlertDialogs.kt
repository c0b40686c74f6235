package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * A two-button alert. A null title leaves the title bar out; a button whose text is null is not
 * added.
 */
fun createDialog(
    context: Context,
    title: String?,
    message: String?,
    positiveText: String?,
    positiveListener: DialogInterface.OnClickListener?,
    negativeText: String?,
    negativeListener: DialogInterface.OnClickListener?
): AlertDialog {
    val builder = AlertDialog.Builder(context).setMessage(message)
    if (title != null) builder.setTitle(title)
    if (positiveText != null) builder.setPositiveButton(positiveText, positiveListener)
    if (negativeText != null) builder.setNegativeButton(negativeText, negativeListener)
    return builder.create()
}
