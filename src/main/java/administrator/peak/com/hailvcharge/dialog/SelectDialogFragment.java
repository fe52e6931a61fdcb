/*
 * getInstance reuses the fragment that the FragmentManager holds under the class name, or makes a
 * new one with an empty arguments bundle. The caller then sets the title and items, which are
 * written into the arguments, sets the listener, and calls the three-argument show. Item texts and
 * ids are kept as two parallel lists, so a tapped position maps back to an id. The showing flag
 * gates show and is cleared in onDismiss.
 */
package administrator.peak.com.hailvcharge.dialog;

import administrator.peak.com.hailvcharge_beijing.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of choices; a tap tells the listener the chosen item's id.
 */
public class SelectDialogFragment extends DialogFragment {

    /**
     * Receives the id of the tapped Item, not its position in the list.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int itemId);
    }

    /**
     * One choice: its id (such as R.id.album) and its text.
     */
    public static class Item {
        private final int id;
        private final String text;

        public Item(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    private OnItemSelectedListener listener;
    private boolean showing;

    /**
     * The dialog the fragment manager still holds under this class's name, or a new one.
     */
    public static SelectDialogFragment getInstance(Context context, FragmentManager fragmentManager) {
        SelectDialogFragment fragment = (SelectDialogFragment) fragmentManager
                .findFragmentByTag(SelectDialogFragment.class.getName());
        // A held fragment is found only if it was shown with the class name as its tag.
        if (fragment == null) {
            fragment = new SelectDialogFragment();
            fragment.setArguments(new Bundle());
        } else {
            // A fragment that is still held is treated as showing, so show with resumed true will
            // not add it again.
            fragment.showing = true;
        }
        return fragment;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        getArguments().putString("title", title);
    }

    /**
     * Texts and ids share indexes; e.g. items with ids 7 and 9 give ids [7, 9], so a tap at
     * position 1 reports 9.
     */
    public void setItems(List<Item> items) {
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        for (Item item : items) {
            texts.add(item.getText());
            ids.add(item.getId());
        }
        getArguments().putStringArrayList("texts", texts);
        getArguments().putIntegerArrayList("ids", ids);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show(FragmentManager fragmentManager, String tag, boolean resumed) {
        // Skipped when the page is not resumed, the dialog is already showing, or state is saved,
        // since a commit then would throw.
        if (resumed && !showing && !fragmentManager.isStateSaved()) {
            showing = true;
            // This resolves to DialogFragment's two-argument show.
            show(fragmentManager, tag);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> texts = getArguments().getStringArrayList("texts");
        return new AlertDialog.Builder(getContext())
                .setTitle(getArguments().getString("title"))
                .setItems(texts == null ? new String[0] : texts.toArray(new String[0]),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    // The tapped position indexes the parallel ids list, which
                                    // setItems filled in the same order as the texts.
                                    listener.onItemSelected(getArguments().getIntegerArrayList("ids").get(which));
                                }
                            }
                        })
                .setNegativeButton(R.string.widgets_cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }
}
