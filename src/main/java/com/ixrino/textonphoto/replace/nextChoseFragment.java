/*
 * Shows the online image set as a paged grid inside the host's overlay. loadData asks imageDB for
 * the page after key, hands the page to imageAdapter through setItem and moves key to the last
 * child read. The scroll listener asks for the next page when the grid nears its end and no
 * request is pending. A tap on an image reaches open, which passes the uri on through the host's
 * ChangeFilterMainNumber callback, so the host must implement it.
 */
package com.ixrino.textonphoto.replace;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ixrino.textonphoto.R;
import com.ixrino.textonphoto.imagesO.ImageVM;
import com.ixrino.textonphoto.imagesO.imageAdapter;
import com.ixrino.textonphoto.imagesO.imageDB;

import java.util.ArrayList;

/**
 * The online backgrounds, paged from imageDB into imageAdapter's grid as ImageOnline does. A tap
 * saves the image as imageAdapter does and hands its uri to the host through uriCh.
 */
public class nextChoseFragment extends Fragment {
    private ChangeFilterMainNumber listener;
    /**
     * Created with the fragment, so every page request of this instance goes through the same
     * imageDB.
     */
    imageDB dB = new imageDB();
    imageAdapter adapter;
    /**
     * Guards against overlapping requests; set before each query and cleared on both success and
     * cancellation, so a failed query does not stop later paging.
     */
    boolean isLoading = false;
    /**
     * Key of the last loaded item, the cursor for the next page.
     */
    String key = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_online, container, false);
        // Pull to refresh is ImageOnline's; this list only pages on.
        view.findViewById(R.id.moreImagesSwipe).setEnabled(false);
        RecyclerView recyclerView = view.findViewById(R.id.moreImageRV);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // imageAdapter's ad rows take the full width.
                return position % 21 == 0 && position != 0 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter = new imageAdapter(getContext(), getActivity()) {
            @Override
            public void open(Uri uri) {
                // String.valueOf gives the uri's text form, the same form chooseFragment passes
                // through uriP.
                listener.uriCh(String.valueOf(uri));
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Example: with 30 items and the last fully visible at position 28, 30 < 31 holds
                // and a page loads; at position 26, 30 < 29 fails and nothing loads.
                if (manager.getItemCount() < manager.findLastCompletelyVisibleItemPosition() + 3 && !isLoading) {
                    loadData();
                }
            }
        });
        // The first page loads at once; later pages come only from scrolling.
        loadData();
        return view;
    }

    private void loadData() {
        isLoading = true;
        dB.get(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<ImageVM> list = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    list.add(child.getValue(ImageVM.class));
                    // Overwritten for each child, so after the loop key holds the last child's
                    // key, the cursor for the next request; an empty page leaves key unchanged.
                    key = child.getKey();
                }
                adapter.setItem(list);
                // A full refresh, since no changed range is reported.
                adapter.notifyDataSetChanged();
                isLoading = false;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                isLoading = false;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChangeFilterMainNumber) {
            listener = (ChangeFilterMainNumber) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentAListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface ChangeFilterMainNumber {
        void uriCh(String uri);
    }
}
