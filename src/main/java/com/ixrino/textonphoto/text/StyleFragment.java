/*
 * Offers normal, bold and italic buttons that each send a fixed integer to the host activity
 * through styleListener. The host is bound in onAttach, and onDetach clears it.
 */
package com.ixrino.textonphoto.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.ixrino.textonphoto.R;

public class StyleFragment extends Fragment {

    private styleListener listener;
    /**
     * Buttons bound to sNormal, sBold and sItalic in onCreateView.
     */
    Button sN, sB, sI;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.style_fragment, container, false);

        sN = view.findViewById(R.id.sNormal);
        sB = view.findViewById(R.id.sBold);
        sI = view.findViewById(R.id.sItalic);

        // The codes 3, 5 and 17 are passed unchanged; the host decides what each means, and each
        // also arrives through its own method.
        sN.setOnClickListener((View v)->{
            listener.normal(3);
        });

        sB.setOnClickListener((View v)->{
            listener.bold(5);
        });

        sI.setOnClickListener((View v)->{
            listener.italic(17);
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement styleListener gets a RuntimeException during attach.
        if(context instanceof  styleListener) {
            listener = (styleListener) context;
        }else{
            throw new RuntimeException(context.toString() + " must implement FragmentAListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * One method per style button, each receiving that button's fixed code.
     */
    public interface  styleListener{
        void normal(int style);
        void bold(int style);
        void italic(int style);
    }

}
