/*
 * Works like Editor1Fragment, but starts without reading arguments and reports through
 * EditorFragmentL.text. onAttach requires the host to implement that interface. The quotes button
 * fills the editorFL container with a new QuotesFragment, close hides Create's static container,
 * and done sends any nonempty text; done and close both hide the keyboard.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixrino.textonphoto.R;
import com.ixrino.textonphoto.create.Create;
import com.ixrino.textonphoto.quotes.QuotesFragment;

public class EditorFragment extends Fragment {

    Button done;
    Button quotes;
    ImageButton close;
    /**
     * Static and reachable from other classes; each new view replaces the value, and
     * Editor1Fragment keeps its own separate pair.
     */
    public static FrameLayout frameLayout;
    public static EditText editText;
    private EditorFragmentL listener;
    public interface EditorFragmentL {
        void text(CharSequence text);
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
        // No arguments are read, so the field starts with whatever the layout gives it.
        editText = view.findViewById(R.id.editTextTextMultiLine);
        quotes.setOnClickListener(view1 -> {
            QuotesFragment quotesFragment = new QuotesFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.editorFL, quotesFragment).commit();
            frameLayout.setVisibility(View.VISIBLE);
        });
        close.setOnClickListener(view2 -> {
            // Only the visibility of Create's container changes; this fragment is not removed.
            Create.frameLayout.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });
        done.setOnClickListener(view2 -> {
            // Exact empty-string check: whitespace-only text is still sent to the listener.
            if(editText.getText().toString().equals("")){
                Toast.makeText(getContext(),"Please enter some text",Toast.LENGTH_LONG).show();
            } else {
                String text1 = editText.getText().toString();
                listener.text(text1);
            }
            // The keyboard is hidden whether or not text was sent.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without EditorFragmentL fails at once with a RuntimeException.
        if(context instanceof EditorFragmentL){
            listener = (EditorFragmentL) context;
        }else {
            throw new RuntimeException(context.toString()
                    + " must implement FragmentAListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference taken in onAttach; the done handler reads this field.
        listener = null;
    }

}
