/*
 * Dismisses the dialog held in the owner's simpleDialog field when the view is clicked; the field
 * is read at click time, so it must be set before then.
 */
package imageeditor.autocutpastebackground;

import android.content.Context;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;

import kotlin.jvm.internal.Intrinsics;

final class DialogClickListener implements View.OnClickListener {

    private UpdateDialogHelper owner;
    private Context context;

    DialogClickListener(UpdateDialogHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            DialogPlus dialog = owner.simpleDialog;
            if (dialog == null) {
                // A missing dialog throws here, so dismiss is never reached with nothing to close.
                Intrinsics.throwUninitializedPropertyAccessException("dailog");
            }
            dialog.dismiss();
        } catch (NullPointerException |IllegalArgumentException e) {
            // Reached for either of the two caught exception types, passing the context given at
            // construction with the text.
            android.support.b.a.g.a(context, "error");
        }
    }
}
