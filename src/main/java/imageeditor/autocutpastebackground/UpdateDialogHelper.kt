/*
 * Builds a centered, fading-in DialogPlus from the update_app layout, puts the given message in
 * its text view, wires the yes and no buttons to listeners, then shows it. The no listener
 * receives this helper, which keeps the dialog in simpleDialog.
 */
package imageeditor.autocutpastebackground

import android.content.Context
import android.support.b.a.g
import android.view.Gravity
import android.widget.TextView
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

class UpdateDialogHelper {

    /**
     * Replaced on each showUpdateDialog call; reading it before the first call throws.
     */
    lateinit var simpleDialog: DialogPlus


    fun showUpdateDialog(message: String, context: Context) {
        this.simpleDialog = DialogPlus.newDialog(context)
                .setGravity(Gravity.CENTER)
                .setContentHolder(ViewHolder(R.layout.update_app))
                .setInAnimation(R.anim.abc_fade_in)
                .create()
        try {

            // Views are looked up after create(). A missing button makes setOnClickListener throw
            // NullPointerException, which is caught below, so show is skipped.
            val yesButton = simpleDialog.findViewById(R.id.yes_button)
            val noButton = simpleDialog.findViewById(R.id.no_button)
            (simpleDialog.findViewById(R.id.update_msg) as TextView).text=message

            yesButton.setOnClickListener(YesButtonClickListener(context))
            noButton.setOnClickListener(DialogClickListener(this,context))

            simpleDialog.show()
        } catch (iae: IllegalArgumentException) {
            g.a(context, "error")
        } catch (e: NullPointerException) {
            g.a(context, "error")
        }


    }
}
