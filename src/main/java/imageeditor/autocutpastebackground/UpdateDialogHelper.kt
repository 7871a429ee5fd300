package imageeditor.autocutpastebackground

import android.content.Context
import android.support.b.a.g
import android.widget.TextView
import com.d.a.a_2

class UpdateDialogHelper {

    /**
     * Assigned on each showUpdateDialog call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var simpleDialog: a_2


    fun showUpdateDialog(message: String, context: Context) {
        this.simpleDialog = a_2.a(context)
                .a(17)
                .a(com.d.a.n(R.layout.update_app))
                .b(R.anim.abc_fade_in)
                .a()
        // Only these two exception types are caught; any other propagates to the caller.
        try {

            val yesButton = simpleDialog.a(R.id.yes_button)
            val noButton = simpleDialog.a(R.id.no_button)
            (simpleDialog.a(R.id.update_msg) as TextView).text=message

            yesButton.setOnClickListener(YesButtonClickListener(context))
            // Gets this helper, so simpleDialog is assigned before any click can reach it.
            noButton.setOnClickListener(DialogClickListener(this,context))

            simpleDialog.a()
        } catch (iae: IllegalArgumentException) {
            g.a(context, "error")
        } catch (e: NullPointerException) {
            g.a(context, "error")
        }


    }
}
