/*
 * Shows a palette of colour buttons and reports the chosen colour to the host activity as a
 * "#RRGGBB" hex string. onAttach binds the host as FragmentAListener, onCreateView inflates the
 * layout and gives each button a handler that calls its own interface method with a fixed string,
 * and onDetach drops the host reference. The host tells the colour apart both by which method
 * fires and by the string, and it decides how to parse and apply the value.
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

public class ColorFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private FragmentAListener listener;

    /**
     * Button references found in onCreateView; each is tied to one colour string by its click
     * handler.
     */
    private Button fBlack, pink,darksky,yellow,white,red,blue,darkblue,sky,green,gray,red400,pink500,bluegray,teal,darkBlueF,
            greenB, greenM, blueG, grayL;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every id looked up below must exist in color_fragment, or findViewById returns null and
        // setting its click listener throws.
        View view = inflater.inflate(R.layout.color_fragment, container, false);

        fBlack = view.findViewById(R.id.fBlack);
        pink = view.findViewById(R.id.pink);
        darksky =view.findViewById(R.id.darksky);
        yellow = view.findViewById(R.id.yellow);
        white = view.findViewById(R.id.white);
        red = view.findViewById(R.id.red);
        blue = view.findViewById(R.id.blue);
        darkblue = view.findViewById(R.id.darkblue);
        sky = view.findViewById(R.id.sky);
        green = view.findViewById(R.id.green);
        bluegray = view.findViewById(R.id.bluegray);
        red400 = view.findViewById(R.id.red400);
        pink500 = view.findViewById(R.id.pink500);
        teal = view.findViewById(R.id.teal);
        gray = view.findViewById(R.id.gray);
        darkBlueF = view.findViewById(R.id.darkblueF);
        greenB = view.findViewById(R.id.greenB);
        greenM = view.findViewById(R.id.greenM);
        blueG = view.findViewById(R.id.blueG);
        grayL = view.findViewById(R.id.grayL);

        // Each handler passes a literal six-digit hex colour with a leading "#", for example
        // "#1A237E" for this button, to the interface method paired with it.
        darkBlueF.setOnClickListener((View v)->{
            listener.onInputGmSent("#1A237E");
        });

        greenB.setOnClickListener((View v)->{
            listener.onInputGbSent("#c0db00");
        });

        greenM.setOnClickListener((View v)->{
            listener.onInputdbSent("#00c600");
        });

        blueG.setOnClickListener((View v)->{
            listener.onInputglSent("#37474F");
        });

        grayL.setOnClickListener((View v)->{
            listener.onInputbgSent("#E0E0E0");
        });

        // Black is sent as "#000000", all three channels zero; white below is "#FFFFFF", all three
        // at 255.
        fBlack.setOnClickListener((View v)->{
            listener.onInputASent("#000000");
        });

        gray.setOnClickListener((View v)->{
            listener.onInputGrSent("#424242");
        });

        white.setOnClickListener((View v)->{
            listener.onInputWSent("#FFFFFF");
        });

        // Colour strings are constants in this class, so changing a palette entry means editing
        // the literal here and leaving the layout alone.
        red.setOnClickListener((View v)->{
            listener.onInputRSent("#F55513");
        });

        pink.setOnClickListener((View v)->{
            listener.onInputPSent("#FF4081");
        });

        blue.setOnClickListener((View v)->{
            listener.onInputBSent("#2196F3");
        });

        sky.setOnClickListener((View v)->{
            listener.onInputSSent("#00F0F6");
        });

        darkblue.setOnClickListener((View v)->{
            listener.onInputDBSent("#311B92");
        });

        darksky.setOnClickListener((View v)->{
            listener.onInputDSSent("#26C6DA");
        });

        green.setOnClickListener((View v)->{
            listener.onInputGSent("#00FF99");
        });

        yellow.setOnClickListener((View v)->{
            listener.onInputYSent("#FFEB3B");
        });

        teal.setOnClickListener((View v)->{
            listener.onInputTSent("#004D40");
        });

        gray.setOnClickListener((View v)->{
            listener.onInputBGSent("#424242");
        });

        red400.setOnClickListener((View v)->{
            listener.onInputR400Sent("#FF1744");
        });

        pink500.setOnClickListener((View v)->{
            listener.onInputP500Sent("#E91E63");
        });

        // The last handler set up before the view is returned; its callback receives "#263238".
        bluegray.setOnClickListener((View v)->{
            listener.onInputnnSent("#263238");
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting the context to the interface is what lets the handlers call the host; a host
        // that does not implement it gets a RuntimeException during attach.
        if(context instanceof  FragmentAListener) {
            listener = (FragmentAListener) context;
        }else{
            throw new RuntimeException(context.toString() + " must implement FragmentAListener");
        }
    }

    @Override
    public void onDetach() {
        // Clearing the reference stops the fragment from holding on to the activity once it is
        // detached.
        super.onDetach();
        listener = null;
    }

    /**
     * Callback set for the palette: each method matches one button and takes the hex string as a
     * CharSequence, so the host has to turn it into a colour.
     */
    public interface  FragmentAListener{
        void onInputASent(CharSequence input);
        void onInputWSent(CharSequence input);
        void onInputRSent(CharSequence input);
        void onInputPSent(CharSequence input);
        void onInputBSent(CharSequence input);
        void onInputSSent(CharSequence input);
        void onInputDBSent(CharSequence input);
        void onInputDSSent(CharSequence input);
        void onInputGSent(CharSequence input);
        void onInputTSent(CharSequence input);
        void onInputYSent(CharSequence input);
        void onInputP500Sent(CharSequence input);
        void onInputR400Sent(CharSequence input);
        void onInputnnSent(CharSequence input);
        void onInputGrSent(CharSequence input);
        void onInputBGSent(CharSequence input);
        void onInputGmSent(CharSequence input);
        void onInputdbSent(CharSequence input);
        void onInputGbSent(CharSequence input);

        void onInputglSent(CharSequence input);

        void onInputbgSent(CharSequence input);
    }

}
