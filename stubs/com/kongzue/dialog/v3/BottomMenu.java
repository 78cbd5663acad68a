// Stand-in for kongzue DialogV3's BottomMenu: a platform AlertDialog list with a cancel button.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class BottomMenu extends BaseDialog {

    /**
     * Ignores DialogSettings' style, theme and blur; DialogV3's BottomMenu draws its own styled
     * bottom sheet instead.
     */
    public static BottomMenu show(AppCompatActivity context, final String[] menuTexts, final OnMenuItemClickListener listener) {
        BottomMenu bottomMenu = new BottomMenu();
        bottomMenu.dialog = new AlertDialog.Builder(context)
                .setItems(menuTexts, (d, which) -> listener.onClick(menuTexts[which], which))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        bottomMenu.dialog.show();
        return bottomMenu;
    }

    public BottomMenu setCancelButtonText(int cancelButtonTextResId) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(cancelButtonTextResId);
        return this;
    }
}
