package dk.velberel.bnet.utils;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * Small helpers for building views and dialogs.
 */
public class ViewUtils {

    public interface StringDialogResponds {
        void onItemSelected(int position);
    }

    /**
     * Shows a dialog with the title and a row for each item. Picking a row passes its position on.
     */
    public static void createAndShowStringDialog(Context context, String title, List<String> items,
                                                 final StringDialogResponds responds) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (dialog, which) -> responds.onItemSelected(which))
                .show();
    }
}
