/*
 * Dialog that lets the user pick a network renderer for playback. It builds one checkable row per
 * renderer from the list set on it, or shows an empty message when there are none. A tap hands the
 * chosen renderer to the stream view of the listener activity.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.valnetia.iptv.R;
import com.valnetia.iptv.player.StreamActivity;

import java.util.ArrayList;

import models.RendererOption;

/**
 * Lists the renderers found on the network. Choosing one makes the player of the listener, which
 * must be a StreamActivity, play to it, and closes the dialog.
 */
public class RendererSelectDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set by the caller before the dialog is shown; when it is null, a tap only closes the dialog.
     */
    public Listener listener;
    /**
     * It must be filled before the dialog is created, because the rows are built once in
     * onCreateDialog and later additions are not shown.
     */
    public ArrayList<RendererOption> renderers = new ArrayList<>();

    public interface Listener { }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature must be requested before setContentView, which Android enforces.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_player_select);

        ((AppCompatTextView) dialog.findViewById(R.id.select_title)).setText(R.string.player_cast_to);
        final ViewGroup list = dialog.findViewById(R.id.select_list);
        for (RendererOption option : renderers) {
            // Inflating against the list without attaching it gives the row the list's layout
            // params before addView adds it.
            final CheckedTextView row = (CheckedTextView) LayoutInflater.from(dialog.getContext()).inflate(R.layout.item_player_select, list, false);
            row.setText(option.item.displayName);
            // The tag carries the option, so onClick can tell which row was tapped without keeping
            // an index.
            row.setTag(option);
            row.setOnClickListener(this);
            list.addView(row);
        }
        dialog.findViewById(R.id.select_empty).setVisibility(renderers.isEmpty() ? View.VISIBLE : View.GONE);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        final RendererOption option = (RendererOption) view.getTag();
        if (listener != null) {
            ((StreamActivity) listener).streamView.setRenderer(option.item);
        }
        // The dialog closes after every tap, whether or not a listener received the choice.
        dismiss();
    }
}
