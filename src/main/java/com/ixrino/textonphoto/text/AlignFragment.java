/*
 * Offers three buttons that each send a fixed Layout.Alignment to the host activity, which must
 * implement alignFListener. The listener is bound in onAttach, used by the click handlers set up
 * in onCreateView, and cleared in onDetach.
 */
package com.ixrino.textonphoto.text;

import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.ixrino.textonphoto.R;

public class AlignFragment extends Fragment {

    /**
     * Host activity cast in onAttach; null before attach and after detach.
     */
    private alignFListener listener;
    Button tleft,tright,tcenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.align_fragment, container, false);

        tleft = view.findViewById(R.id.tleft);
        tright = view.findViewById(R.id.tright);
        tcenter = view.findViewById(R.id.tcenter);

        // Each button has its own callback, so the host learns the choice from the method as well
        // as the value. ALIGN_NORMAL follows text direction, which is left for left-to-right text.
        tleft.setOnClickListener((View v)->{
            Layout.Alignment a = Layout.Alignment.ALIGN_NORMAL;
                    listener.lA(a);
                });
        tright.setOnClickListener((View v)->{
            Layout.Alignment a = Layout.Alignment.ALIGN_OPPOSITE;
            listener.rA(a);
        });

        tcenter.setOnClickListener((View v)->{
            Layout.Alignment a = Layout.Alignment.ALIGN_CENTER;
            listener.cA(a);
        });


         return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface, or attaching fails at once with a
        // RuntimeException rather than later on the first click.
        if(context instanceof  alignFListener) {
            listener = (alignFListener) context;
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
     * Three callbacks, one per alignment button; each always receives the constant its button
     * sends.
     */
    public interface  alignFListener{
        void lA(Layout.Alignment a);
        void rA(Layout.Alignment a);
        void cA(Layout.Alignment a);
    }

}
