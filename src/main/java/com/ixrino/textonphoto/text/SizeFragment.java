/*
 * Keeps a text size counter, shown as a whole number, that the plus and minus buttons change by
 * one. After each change the new value goes to the host through FragmentSListener and the label is
 * refreshed. The host is bound in onAttach and cleared in onDetach.
 */
package com.ixrino.textonphoto.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrino.textonphoto.R;

public class SizeFragment extends Fragment {

    private FragmentSListener listener;
    Button btnM, btnP;
    TextView tvC;
    /**
     * Current size, starting at 36. It only moves in steps of one, so the (int) casts used for
     * display drop nothing.
     */
    float count=36;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.size_fragment, container, false);

        btnM = view.findViewById(R.id.btnM);
        btnP = view.findViewById(R.id.btnP);
        tvC = view.findViewById(R.id.tvC);

        // Shows the starting value before any click, for example "36".
        tvC.setText(String.valueOf((int)count));

        // From 36, one plus click makes count 37, sends SizeP(37.0f) and shows "37".
        btnP.setOnClickListener((View v)->{
            count++;
            listener.SizeP(count);
            tvC.setText(String.valueOf((int)count));
        });

        btnM.setOnClickListener((View v)->{
            // The floor is 1: at count 1 a minus click leaves it at 1, yet still calls SizeM(1.0f)
            // and redraws the label.
            if (count > 1) count--;
            listener.SizeM(count);
            tvC.setText(String.valueOf((int)count));
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentSListener) {
            listener = (FragmentSListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentAListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Both callbacks carry the full new size rather than a step, so the host can set it directly.
     */
    public interface  FragmentSListener{
    void  SizeP(float size);
    void  SizeM(float size);

    }
}
