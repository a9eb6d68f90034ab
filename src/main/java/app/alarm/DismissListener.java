/*
 * Shared, stateless dialog button listener that only dismisses the dialog that was clicked.
 */
package app.alarm;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener instance = new DismissListener();

    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

}
