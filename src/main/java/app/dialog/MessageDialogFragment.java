/*
 * Factories pack the icon, title, message and button labels into the fragment's arguments, and
 * onCreateDialog reads them back to build an AlertDialog, so the dialog's content lives in the
 * arguments bundle rather than in fields. showDialog adds the fragment under TAG in one
 * transaction. Both buttons report to this fragment's onClick, which forwards the click to
 * buttonListener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A message dialog with one or two buttons. An icon of -1 and a null title show none; the clicks
 * go to buttonListener when it is set.
 */
public class MessageDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = MessageDialogFragment.class.getSimpleName();

    public ButtonDialogListener buttonListener;

    public interface ButtonDialogListener {
        void onPositive();

        void onNegative();

        void onNeutral();
    }

    public static MessageDialogFragment newOneButtonInstance(int icon, String title, String message,
                                                             String button, boolean cancelable) {
        // A null negative label makes onCreateDialog skip the negative button, leaving only the
        // positive one.
        return newTwoButtonInstance(icon, title, message, button, null, cancelable);
    }

    public static MessageDialogFragment newTwoButtonInstance(int icon, String title, String message,
                                                             String positive, String negative,
                                                             boolean cancelable) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("icon", icon);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        dialog.setArguments(args);
        // Cancelable is set on the fragment itself, not kept in the arguments.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void showDialog(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment is added without a container view; commit only schedules the transaction,
        // so the dialog shows once the main thread runs it.
        transaction.add(this, TAG);
        transaction.commit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positive"), this);
        // -1 means no icon; any other value, 0 included, goes to setIcon as a resource id.
        if (args.getInt("icon") != -1) {
            builder.setIcon(args.getInt("icon"));
        }
        if (args.getString("title") != null) {
            builder.setTitle(args.getString("title"));
        }
        if (args.getString("negative") != null) {
            builder.setNegativeButton(args.getString("negative"), this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener, a click only closes the dialog.
        if (buttonListener == null) return;
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                buttonListener.onPositive();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                buttonListener.onNegative();
                break;
            // Any other button code, such as BUTTON_NEUTRAL, goes to onNeutral, even though no
            // neutral button is built here.
            default:
                buttonListener.onNeutral();
                break;
        }
    }
}
