/*
 * Builds a panel of filter previews from one bundled drawable, which is decoded once and run
 * through sixteen ImageFilter filters, each result going to its own ImageView, plus an orig view
 * that gets no filtered bitmap. Every preview, orig included, sends taps to onClick, which turns
 * the tapped view's id into one FilterL call on the host activity. The host is captured in
 * onAttach and must implement FilterL, and onDetach clears it. All filtering runs synchronously
 * inside onCreateView, before the view is returned.
 */
package com.ixrino.textonphoto.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixrino.textonphoto.R;

import net.alhazmy13.imagefilter.ImageFilter;

public class FilterFragment extends Fragment {
    /**
     * Sixteen filter previews plus orig, each found by a one-letter id; onClick repeats the same
     * id-to-filter pairing, so the two lists must change together.
     */
    ImageView grayView,neonView,averageBlurView,oilView,orig,
            tvView,invertView,blockView,oldView,sharpenView,lomoView,hdrView,gaussianBlurView,softGlowView,sketchView,motionBlurView,gothamView;
    /**
     * Host activity, set in onAttach and cleared in onDetach; onClick uses it directly, so taps
     * rely on the fragment being attached.
     */
    private FilterL listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_filter, container, false);
        // The ids skip b, f and l, and those letters have no case in onClick either.
        grayView = view.findViewById(R.id.a);
        averageBlurView = view.findViewById(R.id.c);
        oilView = view.findViewById(R.id.d);
        neonView = view.findViewById(R.id.e);
        tvView = view.findViewById(R.id.g);
        invertView = view.findViewById(R.id.h);
        blockView = view.findViewById(R.id.i);
        oldView = view.findViewById(R.id.j);
        sharpenView = view.findViewById(R.id.k);
        lomoView = view.findViewById(R.id.m);
        hdrView = view.findViewById(R.id.n);
        gaussianBlurView = view.findViewById(R.id.o);
        softGlowView = view.findViewById(R.id.p);
        sketchView = view.findViewById(R.id.q);
        motionBlurView = view.findViewById(R.id.r);
        gothamView = view.findViewById(R.id.s);
        orig = view.findViewById(R.id.orig);
        // Decoded once and passed as the source to every applyFilter call below.
        Bitmap filterImage = BitmapFactory.decodeResource(getResources(), R.drawable.imagepreview);

        // Each call filters the full decoded bitmap on the calling thread, so adding a filter here
        // adds its cost to opening the panel.
        grayView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.GRAY));
        averageBlurView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.AVERAGE_BLUR));
        oilView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.OIL));
        neonView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.NEON));
        tvView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.TV));
        invertView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.INVERT));
        blockView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.BLOCK));
        oldView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.OLD));
        sharpenView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.SHARPEN));
        lomoView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.LOMO));
        hdrView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.HDR));
        gaussianBlurView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.GAUSSIAN_BLUR));
        softGlowView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.SOFT_GLOW));
        sketchView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.SKETCH));
        motionBlurView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.MOTION_BLUR));
        // GOTHAM is the last filtered preview; orig is left out here and only wired for clicks
        // below.
        gothamView.setImageBitmap(ImageFilter.applyFilter(filterImage, ImageFilter.Filter.GOTHAM));

        // One method reference serves every view; onClick tells them apart by getId().
        grayView.setOnClickListener(this::onClick);
        averageBlurView.setOnClickListener(this::onClick);
        oilView.setOnClickListener(this::onClick);
        neonView.setOnClickListener(this::onClick);
        tvView.setOnClickListener(this::onClick);
        invertView.setOnClickListener(this::onClick);
        blockView.setOnClickListener(this::onClick);
        oldView.setOnClickListener(this::onClick);
        sharpenView.setOnClickListener(this::onClick);
        lomoView.setOnClickListener(this::onClick);
        hdrView.setOnClickListener(this::onClick);
        gaussianBlurView.setOnClickListener(this::onClick);
        softGlowView.setOnClickListener(this::onClick);
        sketchView.setOnClickListener(this::onClick);
        motionBlurView.setOnClickListener(this::onClick);
        gothamView.setOnClickListener(this::onClick);
        orig.setOnClickListener(this::onClick);
        // Runs the root view through the same switch; a listener method is called only if the
        // root's id equals one of the cases.
        onClick(view);
        return view;
    }
    /**
     * Maps each view id to the FilterL method named after the filter its preview shows. For
     * example, a tap on the view found under R.id.a, which shows the GRAY preview, calls gray().
     * Ids without a case are ignored.
     */
    public void onClick(View view){
        // Worked trace: a tap on the view under R.id.k reaches case R.id.k and calls sharpen(),
        // which matches the SHARPEN bitmap set on sharpenView.
        switch (view.getId()){
            case R.id.a:
                listener.gray();
                break;
            case R.id.c:
                listener.averageBlur();
                break;
            case R.id.d:
                listener.oil();
                break;
            case R.id.e:
                listener.neon();
                break;
            case R.id.g:
                listener.tv();
                break;
            case R.id.h:
                listener.invert();
                break;
            case R.id.i:
                listener.block();
                break;
            case R.id.j:
                listener.old();
                break;
            case R.id.k:
                listener.sharpen();
                break;
            case R.id.m:
                listener.lomo();
                break;
            case R.id.n:
                listener.hdr();
                break;
            case R.id.o:
                listener.gaussianBlur();
                break;
            case R.id.p:
                listener.softGlow();
                break;
            case R.id.q:
                listener.sketch();
                break;
            case R.id.r:
                listener.motionBlur();
                break;
            case R.id.s:
                listener.gotham();
                break;
            case R.id.orig:
                listener.orig();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without FilterL throws, so every callback has a receiver while the
        // fragment is attached.
        if(context instanceof FilterL){
            listener = (FilterL) context;
        }else {
            throw new RuntimeException(context.toString()
                    + " must implement FragmentAListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the reference taken in onAttach; onClick reads this field on every tap.
        listener = null;
    }
    /**
     * One callback per preview view, named after its filter. orig() is called for the view found
     * under R.id.orig, which gets no filtered bitmap here.
     */
    public interface FilterL {
        void gray();
        void averageBlur();
        void oil();
        void neon();
        void tv();
        void invert();
        void block();
        void old();
        void sharpen();
        void lomo();
        void hdr();
        void gaussianBlur();
        void softGlow();
        void sketch();
        void motionBlur();
        void gotham();
        void orig();
    }
}
