/*
 * Shows a full-height bottom sheet with a title and body text taken from the fragment arguments
 * "title" and "text", and dismisses itself when the cancel view is tapped. The arguments are read
 * in onCreate, before the view exists, so onViewCreated can bind the stored strings.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.valnetia.iptv.R;

public class AnyTextBottomSheet extends BaseBottomSheetFragment implements View.OnClickListener{

    //Variables



    public static final int DEFAULT_FLAG = 0;
    public String           title        = "";
    public String           text         = "";

    //Methods

    @Override
    public boolean isFullHeight() {
        // Returning true makes the base class stretch the sheet to fill the window and expand it.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments, both fields keep their empty defaults, so the sheet shows a blank
        // title and blank text.
        if (bundle == null) return;

        title = bundle.getString("title", "");
        text = bundle.getString("text", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return(inflater.inflate(R.layout.bottom_sheet_any_text,container,false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call only posts the sizing step, so the text set below is in place before that
        // step measures the view.
        super.onViewCreated(view,savedInstanceState);
        view.findViewById(R.id.cancel).setOnClickListener(this);

        ((AppCompatTextView) view.findViewById(R.id.text_any_text)).setText(text);
        ((AppCompatTextView) view.findViewById(R.id.title)).setText(title);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.cancel){
            dismiss();
        }
    }
}
