/*
 * Shows a list of buttons, each drawn in its own bundled font, and sends the chosen Typeface to
 * the host activity. onCreateView inflates the layout, finds every MaterialButton, loads each font
 * from resources with ResourcesCompat.getFont, and sets it on the matching button as a preview.
 * The same Typeface object is captured by that button's click lambda, so the host gets the very
 * instance shown on the button. onAttach binds the host as FragmentFListener and onDetach clears
 * it, so the host is reached only while the fragment is attached.
 */
package com.ixrino.textonphoto.text;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.ixrino.textonphoto.R;

public class FontFragment extends Fragment {

    /**
     * Host activity cast in onAttach; null before attach and after detach.
     */
    private FragmentFListener listener;
    /**
     * One button per offered font; each field gets its view in onCreateView and its typeface and
     * handler right after.
     */
    MaterialButton blackjack, chunkprint, kaushen, lobster, android, chunkfivereg, bebas, opensanssemi, chunkreg, openextrabold, leaguegothic_regular, lato_regular, montserrat_regular, nexalight, nexabold, shevana, roboto_medium, naila, alley, baling, nunito_regular, roboto, nexabold_regular, edo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids looked up below must all be present in font_fragment, since each result is used
        // without a null check.
        View view = inflater.inflate(R.layout.font_fragment, container, false);

        // Field names and ids do not always match: the roboto field, for example, is bound to
        // R.id.roboto_regular.
        android = view.findViewById(R.id.android);
        bebas = view.findViewById(R.id.bebas);
        blackjack = view.findViewById(R.id.blackjack);
        chunkfivereg = view.findViewById(R.id.chunkfivereg);
        chunkprint = view.findViewById(R.id.chunkprint);
        chunkreg = view.findViewById(R.id.chunkreg);
        lobster = view.findViewById(R.id.lobster);
        leaguegothic_regular = view.findViewById(R.id.leaguegothic_regular);
        openextrabold = view.findViewById(R.id.openextrabold);
        opensanssemi = view.findViewById(R.id.opensanssemi);
        kaushen = view.findViewById(R.id.kaushen);
        baling = view.findViewById(R.id.baling);
        naila = view.findViewById(R.id.naila);
        shevana = view.findViewById(R.id.shevana);
        alley = view.findViewById(R.id.alley);
        nexabold = view.findViewById(R.id.nexabold);
        nexalight = view.findViewById(R.id.nexalight);
        montserrat_regular = view.findViewById(R.id.montserrat_regular);
        lato_regular = view.findViewById(R.id.lato_regular);
        nunito_regular = view.findViewById(R.id.nunito_regular);
        montserrat_regular = view.findViewById(R.id.montserrat_regular);
        nexabold_regular = view.findViewById(R.id.nexabold_regular);
        roboto = view.findViewById(R.id.roboto_regular);
        roboto_medium = view.findViewById(R.id.roboto_medium);
        edo = view.findViewById(R.id.edo);

        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached. Fonts are loaded again each time the view is created.
        Typeface blackfont = ResourcesCompat.getFont(getActivity(), R.font.blackjack);
        blackjack.setTypeface(blackfont);
        Typeface chunkprintfont = ResourcesCompat.getFont(getActivity(), R.font.chunk_print);
        chunkprint.setTypeface(chunkprintfont);
        Typeface kaushenfont = ResourcesCompat.getFont(getActivity(), R.font.kaushanscript_regular);
        kaushen.setTypeface(kaushenfont);
        Typeface lobsterfont = ResourcesCompat.getFont(getActivity(), R.font.lobster);
        lobster.setTypeface(lobsterfont);
        Typeface androidfont = ResourcesCompat.getFont(getActivity(), R.font.android);
        android.setTypeface(androidfont);
        Typeface chunkfiveregfont = ResourcesCompat.getFont(getActivity(), R.font.chunkfive_regular);
        chunkfivereg.setTypeface(chunkfiveregfont);
        Typeface bebasfont = ResourcesCompat.getFont(getActivity(), R.font.bebas_regular);
        bebas.setTypeface(bebasfont);
        Typeface opensanssemifont = ResourcesCompat.getFont(getActivity(), R.font.opensans_semibold);
        opensanssemi.setTypeface(opensanssemifont);
        // The chunkreg button shows and sends the grandhotel_regular font, not a chunk font; the
        // pairing follows the resource id, not the variable name.
        Typeface chunkregfont = ResourcesCompat.getFont(getActivity(), R.font.grandhotel_regular);
        chunkreg.setTypeface(chunkregfont);
        Typeface opensansextrabold = ResourcesCompat.getFont(getActivity(), R.font.open_extrabold);
        openextrabold.setTypeface(opensansextrabold);
        Typeface leaguegothic_regularfont = ResourcesCompat.getFont(getActivity(), R.font.leaguegothic_regular);
        leaguegothic_regular.setTypeface(leaguegothic_regularfont);
        Typeface balingkangfont = ResourcesCompat.getFont(getActivity(), R.font.balingkang);
        baling.setTypeface(balingkangfont);
        Typeface alleyfont = ResourcesCompat.getFont(getActivity(), R.font.alley);
        alley.setTypeface(alleyfont);
        Typeface nailafont = ResourcesCompat.getFont(getActivity(), R.font.naila);
        naila.setTypeface(nailafont);
        Typeface shevanafonts = ResourcesCompat.getFont(getActivity(), R.font.shevana);
        shevana.setTypeface(shevanafonts);
        Typeface nexalightfonts = ResourcesCompat.getFont(getActivity(), R.font.nexalight);
        nexalight.setTypeface(nexalightfonts);
        Typeface nexaboldfonts = ResourcesCompat.getFont(getActivity(), R.font.nexabold);
        nexabold.setTypeface(nexaboldfonts);
        Typeface robotomeidumfonts = ResourcesCompat.getFont(getActivity(), R.font.roboto_medium);
        roboto_medium.setTypeface(robotomeidumfonts);
        Typeface nunitofonts = ResourcesCompat.getFont(getActivity(), R.font.nunito);
        nunito_regular.setTypeface(nunitofonts);
        Typeface latofonts = ResourcesCompat.getFont(getActivity(), R.font.lato);
        lato_regular.setTypeface(latofonts);
        Typeface montserratfonts = ResourcesCompat.getFont(getActivity(), R.font.montserrat);
        montserrat_regular.setTypeface(montserratfonts);

        // Roboto and the second nexabold load come after the main block but work the same way:
        // load, set on the button, capture for the click handler.
        Typeface robotofonts = ResourcesCompat.getFont(getActivity(), R.font.roboto);
        roboto.setTypeface(robotofonts);
        Typeface nexaboldfont = ResourcesCompat.getFont(getActivity(), R.font.nexabold);
        nexabold_regular.setTypeface(nexaboldfont);

        Typeface edofonts = ResourcesCompat.getFont(getActivity(), R.font.edo);
        edo.setTypeface(edofonts);


        // Each handler forwards the Typeface captured from the loading block above, so the host
        // applies exactly what the button previews without loading it again.
        blackjack.setOnClickListener((View v) -> {
            listener.onInputaSent(blackfont);
        });

        chunkprint.setOnClickListener((View v) -> {
            listener.onInputbSent(chunkprintfont);
        });

        kaushen.setOnClickListener((View v) -> {
            listener.onInputcSent(kaushenfont);
        });

        lobster.setOnClickListener((View v) -> {
            listener.onInputdSent(lobsterfont);
        });

        android.setOnClickListener((View v) -> {
            listener.onInputeSent(androidfont);
        });

        chunkfivereg.setOnClickListener((View v) -> {
            listener.onInputfSent(chunkfiveregfont);
        });

        bebas.setOnClickListener((View v) -> {
            listener.onInputgSent(bebasfont);
        });

        opensanssemi.setOnClickListener((View v) -> {
            listener.onInputhSent(opensanssemifont);
        });

        chunkreg.setOnClickListener((View v) -> {
            listener.onInputiSent(chunkregfont);
        });

        openextrabold.setOnClickListener((View v) -> {
            listener.onInputjSent(opensansextrabold);
        });

        leaguegothic_regular.setOnClickListener((View v) -> {
            listener.onInputkSent(leaguegothic_regularfont);
        });

        // The naila, alley and baling handlers use the l, m and n callbacks; the letter order
        // follows this sequence of handlers rather than the order of the loading block.
        naila.setOnClickListener((View v) -> {
            listener.onInputlSent(nailafont);
        });

        alley.setOnClickListener((View v) -> {
            listener.onInputmSent(alleyfont);
        });

        baling.setOnClickListener((View v) -> {
            listener.onInputnSent(balingkangfont);
        });

        shevana.setOnClickListener((View v) -> {
            listener.onInputoSent(shevanafonts);
        });

        nexalight.setOnClickListener((View v) -> {
            listener.onInputoSent(nexalightfonts);
        });

        nexabold.setOnClickListener((View v) -> {
            listener.onInputoSent(nexaboldfonts);
        });

        roboto_medium.setOnClickListener((View v) -> {
            listener.onInputoSent(robotomeidumfonts);
        });

        // Nunito, lato and montserrat map to the p, q and r callbacks in turn.
        nunito_regular.setOnClickListener((View v) -> {
            listener.onInputpSent(nunitofonts);
        });

        lato_regular.setOnClickListener((View v) -> {
            listener.onInputqSent(latofonts);
        });

        montserrat_regular.setOnClickListener((View v) -> {
            listener.onInputrSent(montserratfonts);
        });

        // Roboto goes through onInputsSent; the host can tell it apart only by method or by the
        // typeface object.
        roboto.setOnClickListener((View v) -> {
            listener.onInputsSent(robotofonts);
        });

        nexabold_regular.setOnClickListener((View v) -> {
            listener.onInputtSent(nexaboldfont);
        });

        edo.setOnClickListener((View v) -> {
            listener.onInputtSent(edofonts);
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Requiring the interface here makes a wrong host fail during attach instead of on the
        // first font click.
        if (context instanceof FragmentFListener) {
            listener = (FragmentFListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentAListener");
        }

    }

    @Override
    public void onDetach() {
        // Dropping the reference keeps the detached fragment from holding the activity.
        super.onDetach();
        listener = null;
    }

    /**
     * Callback set for font picks. Each method takes the chosen Typeface, and the host decides
     * what to do with it.
     */
    public interface FragmentFListener {
        /**
         * Called by the blackjack button with the blackjack font.
         */
        void onInputaSent(Typeface input);

        void onInputbSent(Typeface input);

        void onInputcSent(Typeface input);

        void onInputdSent(Typeface input);

        void onInputeSent(Typeface input);

        void onInputfSent(Typeface input);

        void onInputgSent(Typeface input);

        void onInputhSent(Typeface input);

        void onInputiSent(Typeface input);

        void onInputjSent(Typeface input);

        void onInputkSent(Typeface input);

        void onInputlSent(Typeface input);

        void onInputmSent(Typeface input);

        void onInputnSent(Typeface input);

        void onInputoSent(Typeface input);

        void onInputpSent(Typeface input);

        void onInputqSent(Typeface input);

        void onInputrSent(Typeface input);

        void onInputsSent(Typeface input);

        void onInputtSent(Typeface input);
    }
}
