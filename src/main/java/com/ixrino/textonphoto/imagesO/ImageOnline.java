/*
 * Shows a three-column grid of background images read from the database page by page through
 * imageDB, with full-width rows at every 21st position for the adapter's ads. loadData fetches the
 * page after the last key seen, appends it to imageAdapter, and stores the new last key. isLoading
 * stops a second fetch from starting while one is pending. Scrolling near the end loads the next
 * page, and pull-to-refresh starts over with a fresh adapter.
 */
package com.ixrino.textonphoto.imagesO;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ixrino.textonphoto.R;

import java.util.ArrayList;

public class ImageOnline extends AppCompatActivity {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    GridLayoutManager gridLayoutManager;
    imageAdapter adapter;
    imageDB dB;
    /**
     * True from the start of a fetch until its callback runs; the scroll listener checks it so the
     * same page is not requested twice.
     */
    boolean isLoading = false;
    /**
     * Key of the last child loaded, used as the paging cursor; null means fetch the first page.
     */
    String key = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        getSupportActionBar().setTitle("Choose Background");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mRecyclerView = findViewById(R.id.moreImageRV);
        swipeRefreshLayout = findViewById(R.id.moreImagesSwipe);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // setItem only appends, so a fresh adapter is needed to drop the old list; key is
            // reset so the reload begins at the first page.
            key = null;
            adapter = new imageAdapter(this, ImageOnline.this);
            dB = new imageDB();
            mRecyclerView.setAdapter(adapter);
            loadData();
        });
        gridLayoutManager = new GridLayoutManager(this,3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                // Matches imageAdapter.getItemViewType: positions 21, 42, 63 and so on are ad rows
                // and span all three columns, while position 0 stays one cell.
                if (position % 21 == 0 && position != 0){
                    return 3;
                }
                return 1; // this is the default
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new imageAdapter(this,ImageOnline.this);
        dB = new imageDB();
        mRecyclerView.setAdapter(adapter);

        loadData();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the
                // manager set above.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fetches when the last fully visible item is within two of the end: with 10
                // items, position 7 gives 10 < 10 and no fetch, while position 8 gives 10 < 11 and
                // a fetch.
                if (mLayoutManager.getItemCount() < (mLayoutManager.findLastCompletelyVisibleItemPosition()+3) && !isLoading){
                    isLoading = true;
                    loadData();
                }
            }
        });
    }

    private void loadData(){
        isLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        dB.get(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<ImageVM> list =new ArrayList<>();
                for (DataSnapshot child: snapshot.getChildren()) {
                    ImageVM imageVM = child.getValue(ImageVM.class);
                    list.add(imageVM);
                    // Children arrive in key order, so after the loop key holds the page's last
                    // key; an empty page leaves key unchanged.
                    key = child.getKey();
                }
                adapter.setItem(list);
                adapter.notifyDataSetChanged();
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On failure nothing is appended and key stays as it was, so the next scroll
                // trigger asks for the same page again.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
