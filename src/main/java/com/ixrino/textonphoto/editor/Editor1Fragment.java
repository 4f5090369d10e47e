/*
 * Shows a text editor prefilled from the "text" argument and hands the edited text to the host
 * activity through Editor1FragmentL. onAttach requires the host to implement that interface, and
 * onDetach drops it again. Quotes opens a QuotesFragment in the editorFL container of this layout.
 * Close hides Create's static container, done sends any nonempty text, and both of these also hide
 * the keyboard.
 */
package com.ixrino.textonphoto.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixrino.textonphoto.R;
import com.ixrino.textonphoto.create.Create;
import com.ixrino.textonphoto.quotes.QuotesFragment;

public class Editor1Fragment extends Fragment {

    Button done;
    Button quotes;
    ImageButton close;
    /**
     * Static, so each onCreateView overwrites it with the newest view's widget, and other classes
     * can reach it without a fragment reference.
     */
    public static FrameLayout frameLayout;
    public static EditText editText;
    private Editor1FragmentL listener1;
    /**
     * Separate from EditorFragmentL, so a host implementing both can tell which editor sent the
     * text.
     */
    public interface Editor1FragmentL {
        void text1(CharSequence text);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_editor, container, false);
        done = view.findViewById(R.id.done);
        quotes = view.findViewById(R.id.quotes);
        close = view.findViewById(R.id.close);
        frameLayout = view.findViewById(R.id.editorFL);
        editText = view.findViewById(R.id.editTextTextMultiLine);
        // getArguments() must be non-null here, since getString is called on it directly; a
        // missing "text" key yields null.
        Bundle bundle = getArguments();
        String text = bundle.getString("text");
        editText.setText(text, TextView.BufferType.EDITABLE);
        quotes.setOnClickListener(view1 -> {
            QuotesFragment quotesFragment = new QuotesFragment();
            // Each tap creates and commits a new QuotesFragment, replacing whatever the container
            // held.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.editorFL, quotesFragment).commit();
            frameLayout.setVisibility(View.VISIBLE);
        });
        close.setOnClickListener(view2 -> {
            // Hides Create's overlay, as EditorFragment's close does, so the editor closes.
            Create.frameLayout.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });
        done.setOnClickListener(view2 -> {
            // Only the exact empty string is refused; a value like "  " passes and reaches text1.
            if(editText.getText().toString().equals("")){
                Toast.makeText(getContext(),"Please enter some text",Toast.LENGTH_LONG).show();
            } else {
                String text1 = editText.getText().toString();
                listener1.text1(text1);
            }
            // Runs after either branch, so the keyboard closes even when the toast is shown.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws during attach when the host does not implement Editor1FragmentL, so listener1 is
        // set before the view and its buttons exist.
        if(context instanceof Editor1FragmentL){
            listener1 = (Editor1FragmentL) context;
        }else {
            throw new RuntimeException(context.toString()
                    + " must implement FragmentAListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        listener1 = null;
    }

}
