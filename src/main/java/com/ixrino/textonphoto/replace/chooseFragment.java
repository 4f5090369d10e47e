/*
 * Hosts the two background sources inside the host's frameLayout. The phone button starts a
 * content picker with request code PICK_IMAGE and forwards the returned uri as a string through
 * the host's chosePhoneL callback. The online button swaps this fragment for nextChoseFragment in
 * the same container. The host activity must implement chosePhoneL, or attaching throws.
 */
package com.ixrino.textonphoto.replace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixrino.textonphoto.R;

/**
 * Replace Background: a photo from the phone's gallery goes to the host through uriP, or the
 * online set opens in the same overlay.
 */
public class chooseFragment extends Fragment {
    /**
     * Results are matched in this fragment's own onActivityResult, and this code differs from
     * choose's 2.
     */
    static final int PICK_IMAGE = 3;
    private chosePhoneL listener;
    Button btnPhone, btnOnline;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_fragment, container, false);
        btnPhone = view.findViewById(R.id.btnPhone);
        btnOnline = view.findViewById(R.id.btnOnline);

        btnPhone.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        // replace rather than add, so this fragment leaves the container; no back-stack entry is
        // added.
        btnOnline.setOnClickListener(v -> getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, new nextChoseFragment()).commit());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The host decides what to do with the uri; this fragment does not close itself.
            listener.uriP(data.getData().toString());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof chosePhoneL) {
            listener = (chosePhoneL) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentAListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no reference to the activity.
        listener = null;
    }

    public interface chosePhoneL {
        void uriP(String uri);
    }
}
