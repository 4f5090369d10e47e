/*
 * Only inflates the nav_fragment layout into its container without attaching it, so the fragment
 * manager adds the view itself.
 */
package com.ixrino.textonphoto.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixrino.textonphoto.R;

public class NavFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        return inflater.inflate(R.layout.nav_fragment,container,false);
    }
}
