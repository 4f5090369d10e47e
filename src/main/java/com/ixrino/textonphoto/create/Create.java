/*
 * Displays a photo whose location arrives as the "uri" Intent extra and lets the user lay editable
 * text stickers over it. The image is shown in imageView and decoded once more into the bitmap
 * field, which is the unfiltered source for every filter. Tool fragments call back into the
 * listener methods. Most text callbacks change the currently selected TextSticker, re-measure it
 * and hand it back to stickerView.replace. Saving snapshots the sticker view into the static
 * finalBitmap before a dialog opens ImageSavedActivity. Back first hides any open overlay and
 * otherwise asks whether to save, cancel or discard.
 */
package com.ixrino.textonphoto.create;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.ixrino.textonphoto.MainActivity;
import com.ixrino.textonphoto.R;
import com.ixrino.textonphoto.Utility.AlertDialogForRewardAd;
import com.ixrino.textonphoto.editor.Editor1Fragment;
import com.ixrino.textonphoto.editor.EditorFragment;
import com.ixrino.textonphoto.filter.FilterFragment;
import com.ixrino.textonphoto.replace.chooseFragment;
import com.ixrino.textonphoto.replace.nextChoseFragment;
import com.ixrino.textonphoto.text.AlignFragment;
import com.ixrino.textonphoto.text.ColorFragment;
import com.ixrino.textonphoto.text.FontFragment;
import com.ixrino.textonphoto.text.SizeFragment;
import com.ixrino.textonphoto.text.StyleFragment;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.IOException;

import net.alhazmy13.imagefilter.ImageFilter;

/**
 * Hosts the photo under a sticker layer and two fragment hosts. frameLayout holds full overlays
 * (add or edit text, replace background); container holds tool panels (filter, colour, font,
 * align, style, size). The fragments report back through the listener methods below.
 */
public class Create extends AppCompatActivity implements EditorFragment.EditorFragmentL, Editor1Fragment.Editor1FragmentL, FontFragment.FragmentFListener, ColorFragment.FragmentAListener, AlignFragment.alignFListener, StyleFragment.styleListener, FilterFragment.FilterL, nextChoseFragment.ChangeFilterMainNumber, chooseFragment.chosePhoneL, SizeFragment.FragmentSListener {
    /**
     * Toolbar buttons; each click either swaps a fragment into frameLayout or container, starts
     * the crop activity, or saves.
     */
    MaterialButton addText;
    MaterialButton filters;
    MaterialButton textColor;
    MaterialButton textAlignment;
    MaterialButton textFont;
    MaterialButton save;
    MaterialButton textStyle;
    MaterialButton crop;
    MaterialButton textSize;
    MaterialButton replaceBackground;
    /**
     * Snapshot of the sticker view taken when save is pressed. It is static, so it outlives this
     * activity instance and can be read by other classes in the package.
     */
    static Bitmap finalBitmap;

    /**
     * Always the sticker most recently built by newTextSticker or onCreate, which is not
     * necessarily the one currently selected in stickerView.
     */
    TextSticker textSticker;
    StickerView stickerView;
    /**
     * Written only when a sticker is double-tapped, just before it is passed to Editor1Fragment.
     */
    String stickerText;
    /**
     * String form of the current image location; replaced by uriCh and uriP and passed to
     * startCrop.
     */
    String uri;
    /**
     * Public and static, so the overlay host can be reached from outside this class; its
     * visibility is what onBackPressed uses to decide whether an overlay is open.
     */
    public static FrameLayout frameLayout;
    FrameLayout container;
    ImageView imageView;
    ImageButton back;

    /**
     * Unfiltered source image. Filters always read from it and write only to imageView, so they
     * never stack. It stays null if the first decode fails.
     */
    Bitmap bitmap;

    /**
     * Base font from the last font callback, kept even when no sticker is selected. It is null
     * until a font is chosen, and the bold, normal and italic callbacks derive from it.
     */
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);

        getSupportActionBar().hide();

        imageView = findViewById(R.id.imageView);
        addText = findViewById(R.id.addText);
        replaceBackground = findViewById(R.id.chBackground);
        textStyle = findViewById(R.id.tstyle);
        filters = findViewById(R.id.filter);
        textColor = findViewById(R.id.tcolor);
        textAlignment = findViewById(R.id.talign);
        textFont = findViewById(R.id.tfont);
        frameLayout = findViewById(R.id.frameLayout);
        container = findViewById(R.id.container);
        stickerView = findViewById(R.id.sticker_view);
        save = findViewById(R.id.save);
        back = findViewById(R.id.back);
        crop = findViewById(R.id.cCrop);
        textSize = findViewById(R.id.tsize);
        // The launching Intent must carry the image location as a string extra named "uri". The
        // same string is parsed twice, once for display and once for decoding.
        uri = getIntent().getStringExtra("uri");
        imageView.setImageURI(Uri.parse(uri));
        // If decoding fails, the error is only printed. The image still shows through setImageURI,
        // but bitmap remains null for the filter callbacks.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(uri));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Unlocked, so the user can touch, move and select stickers; selection is what
        // getCurrentSticker returns to the tool callbacks.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        // Starter sticker with a hint text. resizeText runs before addSticker so the sticker's
        // bounds already fit its text when it is placed.
        textSticker = new TextSticker(this);
        textSticker.setText("Double Tap to edit");
        textSticker.setTextColor(Color.WHITE);
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();
        stickerView.addSticker(textSticker);

        // The panel and overlay fragments below are each created once and reused on every click,
        // so a fragment keeps its own state between openings. The text editors are the exception,
        // since they are built anew each time.
        chooseFragment chooseFragment1 = new chooseFragment();
        replaceBackground.setOnClickListener(view -> {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, chooseFragment1).commit();
            frameLayout.setVisibility(View.VISIBLE);
        });

        crop.setOnClickListener(view -> startCrop(uri));

        // The filter panel goes into container, not frameLayout, so the photo stays visible while
        // filters are tried.
        FilterFragment filterFragment = new FilterFragment();
        filters.setOnClickListener(view -> {
            new Thread(() -> getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, filterFragment).commit()).start();
        });

        // A fresh EditorFragment is tagged "addtext"; its result arrives in text(), which adds a
        // new sticker and hides the overlay.
        addText.setOnClickListener(view -> {
            EditorFragment editorFragment = new EditorFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, editorFragment, "addtext").commit();
            frameLayout.setVisibility(View.VISIBLE);
        });

        ColorFragment colorFragment = new ColorFragment();
        textColor.setOnClickListener(view -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, colorFragment).commit());


        FontFragment fontFragment = new FontFragment();
        textFont.setOnClickListener(view -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fontFragment).commit());

        AlignFragment alignFragment = new AlignFragment();
        textAlignment.setOnClickListener(view -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, alignFragment).commit());

        StyleFragment styleFragment = new StyleFragment();
        textStyle.setOnClickListener(view -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, styleFragment).commit());

        SizeFragment sizeFragment = new SizeFragment();
        textSize.setOnClickListener(view -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, sizeFragment).commit());

        // Only clicks and double taps are acted on; the other sticker events are accepted and
        // ignored.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Clicking a text sticker makes it the selected one; the redraw shows that
                // selection before any tool is used.
                if (sticker instanceof TextSticker) {
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                // Every sticker added in this class is a TextSticker, which this cast relies on.
                // The current text goes to Editor1Fragment under the key "text", and the edited
                // result comes back through text1.
                stickerText = ((TextSticker) sticker).getText();
                Bundle bundle = new Bundle();
                bundle.putString("text", stickerText);
                Editor1Fragment editorFragment = new Editor1Fragment();
                editorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, editorFragment).commit();
                frameLayout.setVisibility(View.VISIBLE);
            }
        });

        // Before Android 10 the snapshot is taken only when the button is pressed with permission
        // already granted; after the request with code 1, the user has to press save again. From
        // Android 10 ImageSavedActivity saves through MediaStore, which needs no permission.
        save.setOnClickListener(view -> {
            // The permission is checked on every press, but from Android 10 its result no longer
            // matters because of the version test below.
            int permission = ContextCompat.checkSelfPermission(Create.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || permission == PackageManager.PERMISSION_GRANTED) {
                // createBitmap draws the sticker view's current content into a new bitmap. It must
                // be stored before the dialog opens, because ImageSavedActivity is started from
                // there.
                finalBitmap = stickerView.createBitmap();
                new AlertDialogForRewardAd().buildDialog(Create.this, ImageSavedActivity.class).show();
            } else {
                ActivityCompat.requestPermissions(Create.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        });
        // The on-screen back button goes through the same overlay-or-dialog logic as the system
        // back key.
        back.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up navigation as handled, after the same logic as the back key.
        onBackPressed();
        return true;
    }

    /**
     * Builds a white, centred sticker with the default typeface and re-measures it. It also
     * reassigns the textSticker field, so that field tracks the newest sticker.
     */
    public TextSticker newTextSticker(String s) {
        textSticker = new TextSticker(this);
        textSticker.setText(s);
        textSticker.setTextColor(Color.WHITE);
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();
        return textSticker;
    }

    @Override
    public void text(CharSequence text) {
        // Adds rather than replaces, so each confirmed text from EditorFragment becomes another
        // sticker on top of the existing ones.
        stickerView.addSticker(newTextSticker(text.toString()));
        frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void text1(CharSequence text) {
        // Replaces the selected sticker with a fresh one from newTextSticker, so any colour, font
        // or alignment set on it is reset to white, centred text in the default typeface.
        stickerView.replace(newTextSticker(text.toString()));
        frameLayout.setVisibility(View.GONE);
    }

    // Android 10 saves into app-specific storage, other versions into the shared Pictures folder
    public void saveToFile() throws IOException {
        Toast.makeText(this, "Saving...", Toast.LENGTH_SHORT).show();
        // The name is the current time in milliseconds plus ".jpg", so two saves in the same
        // millisecond would get the same file name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File directory;
        // The equality test matches Android 10 only. mkdirs in this branch also creates missing
        // parent folders, while mkdir in the other branch creates only the last folder.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            directory = new File(getExternalFilesDir(null), Environment.DIRECTORY_PICTURES + "/TextOnPhoto");
            if (!directory.exists())
                directory.mkdirs();
        } else {
            directory = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/TextOnPhoto");
            if (!directory.exists())
                directory.mkdir();
        }

        File file = new File(directory, fileName);
        // Writes the sticker view's content to the chosen file; the toast after it reports the
        // absolute path.
        stickerView.save(file);
        Toast.makeText(this, "Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // With an overlay open, back only hides frameLayout and leaves the activity and its dialog
        // alone. The fragment inside remains in place until the next replace.
        if (frameLayout.getVisibility() == View.VISIBLE) {
            frameLayout.setVisibility(View.GONE);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // Not cancelable, so the back key or an outside tap cannot close the dialog; the user
            // has to pick Save, Cancel or Discard.
            alertDialogBuilder.setMessage("Are you sure to exit without saving image?")
                    .setCancelable(false)
                    .setPositiveButton("Save", (dialog, id) -> {
                        try {
                            // Save writes the file directly through saveToFile, without using
                            // finalBitmap or ImageSavedActivity, and the user stays on this screen
                            // afterwards.
                            saveToFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNeutralButton("Cancel", (dialog, id) -> {
                        dialog.cancel();
                    })
                    .setNegativeButton("Discard", (dialog, id) -> {
                        // Discard finishes this screen and returns to MainActivity with CLEAR_TOP,
                        // so any activities above an existing MainActivity are cleared. The slide
                        // animation plays on the way out.
                        super.onBackPressed();
                        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            // The buttons are coloured in the show listener because getButton returns the button
            // views only once the dialog has been shown.
            alertDialog.setOnShowListener(dialog -> {
                Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button neutral = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                positive.setTextColor(getResources().getColor(R.color.colorAccent));
                negative.setTextColor(getResources().getColor(R.color.colorAccent));
                neutral.setTextColor(getResources().getColor(R.color.colorAccent));
            });
            alertDialog.show();
        }
    }

    @Override
    public void rA(Layout.Alignment alignment) {
        // If a sticker is selected, the alignment passed in is applied, the text is re-measured
        // and the sticker goes back through replace. rA, lA and cA share this body, and nothing
        // changes when no sticker is selected.
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextAlign(alignment);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void lA(Layout.Alignment alignment) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextAlign(alignment);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void cA(Layout.Alignment alignment) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextAlign(alignment);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputASent(CharSequence input) {
        // The input must be a String at runtime for the cast, in a form Color.parseColor accepts,
        // such as "#FFFFFF" for white; other text makes parseColor throw. Every onInput...Sent
        // colour callback shares this body. No resizeText is needed, since colour does not change
        // the size.
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputRSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputWSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputPSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputSSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputDSSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputDBSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputBSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputGSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputYSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputBGSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputR400Sent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputP500Sent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputTSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputGrSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputGmSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputGbSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputdbSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputglSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputbgSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputnnSent(CharSequence input) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor((String) input));
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputaSent(Typeface input) {
        // The font is stored first, so a later bold, normal or italic choice is built from it even
        // if no sticker was selected now. The selected sticker then gets the font and is
        // re-measured, because glyph widths change. Every single-letter font callback repeats this
        // body.
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputbSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputcSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputdSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputeSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputfSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputgSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputhSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputiSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputjSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputkSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputlSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputmSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputnSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputoSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputpSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputqSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputrSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputsSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onInputtSent(Typeface input) {
        typeface = input;
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(input);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void bold(int input) {
        if (stickerView.getCurrentSticker() != null) {
            // The style is always derived from the stored base font, never from the sticker's
            // current typeface, so styles replace each other instead of combining. Choosing bold
            // and then italic gives italic, not bold italic. With no font chosen yet, typeface is
            // null and Typeface.create uses the default family. The int argument is ignored.
            Typeface typeface1 = Typeface.create(typeface, Typeface.BOLD);
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(typeface1);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void normal(int input) {
        if (stickerView.getCurrentSticker() != null) {
            // Same derivation as bold, with NORMAL, which removes bold or italic by rebuilding
            // from the stored base font.
            Typeface typeface1 = Typeface.create(typeface, Typeface.NORMAL);
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(typeface1);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void italic(int input) {
        if (stickerView.getCurrentSticker() != null) {
            // Same derivation as bold, with ITALIC; the sticker is re-measured because slanted
            // glyphs can change the text's width.
            Typeface typeface1 = Typeface.create(typeface, Typeface.ITALIC);
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(typeface1);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    /**
     * The selected sticker takes the new size and is re-measured. SizeM shares this body.
     */
    @Override
    public void SizeP(float size) {
        if (stickerView.getCurrentSticker() != null) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextSize(size);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            stickerView.replace(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void SizeM(float size) {
        // Delegates to SizeP, so both size buttons must send the final size. The value is set
        // directly and is not added to the current size.
        SizeP(size);
    }

    @Override
    public void gray() {
        // Each filter runs on the unfiltered bitmap and shows the result only in imageView.
        // Picking gray and then oil gives oil applied to the original, not to the gray image.
        // Every filter callback follows this pattern.
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.GRAY));
    }

    @Override
    public void averageBlur() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.AVERAGE_BLUR));
    }

    @Override
    public void oil() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.OIL));
    }

    @Override
    public void neon() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.NEON));
    }

    @Override
    public void tv() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.TV));
    }

    @Override
    public void invert() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.INVERT));
    }

    @Override
    public void block() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.BLOCK));
    }

    @Override
    public void old() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.OLD));
    }

    @Override
    public void sharpen() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.SHARPEN));
    }

    @Override
    public void lomo() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.LOMO));
    }

    @Override
    public void hdr() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.HDR));
    }

    @Override
    public void gaussianBlur() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.GAUSSIAN_BLUR));
    }

    @Override
    public void softGlow() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.SOFT_GLOW));
    }

    @Override
    public void sketch() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.SKETCH));
    }

    @Override
    public void motionBlur() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.MOTION_BLUR));
    }

    @Override
    public void gotham() {
        imageView.setImageBitmap(ImageFilter.applyFilter(bitmap, ImageFilter.Filter.GOTHAM));
    }

    @Override
    public void orig() {
        // Restores the unfiltered source. This works because no filter ever wrote back into
        // bitmap.
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void uriCh(String u) {
        // Called when a new background has been picked. It replaces uri and the filter source,
        // shows the new image and closes the overlay. If decoding fails, bitmap keeps the previous
        // image while imageView shows the new one.
        uri = u;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(uri));
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setImageURI(Uri.parse(u));
        frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void uriP(String u) {
        // Same body as uriCh: it changes the image location, decodes a new filter source, shows it
        // and hides frameLayout. Any filter shown before is dropped.
        uri = u;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(uri));
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setImageURI(Uri.parse(u));
        frameLayout.setVisibility(View.GONE);
    }

    public void startCrop(String u) {
        // Opens the crop library's activity on the given image; the outcome comes back in
        // onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(Uri.parse(u)).start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only crop results are handled. On RESULT_OK the cropped image is shown and also becomes
        // the filter source, so later filters act on the cropped picture. Cancelled crops change
        // nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                imageView.setImageURI(resultUri);
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
