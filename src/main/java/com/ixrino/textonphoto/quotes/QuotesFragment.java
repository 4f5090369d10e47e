package com.ixrino.textonphoto.quotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ixrino.textonphoto.R;
import com.ixrino.textonphoto.editor.Editor1Fragment;
import com.ixrino.textonphoto.editor.EditorFragment;

/**
 * Lists the quotes of the string-array. A tap puts the quote into the open editor's field and
 * closes the list. EditorFragment is the open editor while its "addtext" tag is in the manager,
 * else Editor1Fragment is.
 */
public class QuotesFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.quotes_fragment, container, false);
        list.setOnItemClickListener((parent, view, position, id) -> {
            CharSequence quote = (CharSequence) parent.getItemAtPosition(position);
            if (getActivity().getSupportFragmentManager().findFragmentByTag("addtext") != null) {
                EditorFragment.editText.setText(quote);
                EditorFragment.frameLayout.setVisibility(View.GONE);
            } else {
                Editor1Fragment.editText.setText(quote);
                Editor1Fragment.frameLayout.setVisibility(View.GONE);
            }
        });
        return list;
    }
}
