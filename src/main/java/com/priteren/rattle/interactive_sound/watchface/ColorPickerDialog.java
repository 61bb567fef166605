/*
 * Builds an AlertDialog whose content is a preview strip above three sliders, one per RGB channel,
 * each running 0 to 255. The sliders start at the channels of the initial colour. Each slider
 * change repaints the preview from getColor(), and the positive button passes that same value to
 * the listener, so the preview and the reported colour come from the same three slider positions.
 */
package com.priteren.rattle.interactive_sound.watchface;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Dialog where the colour is mixed from red, green and blue sliders over a preview swatch. OK
 * hands the opaque colour to the listener.
 */
public class ColorPickerDialog extends AlertDialog {

    /**
     * Called once per OK press with the mixed colour, whose alpha is always 0xFF because Color.rgb
     * builds it.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final View preview;
    /**
     * Red, green and blue slider, in that order; getColor reads them by index.
     */
    private final SeekBar[] channels = new SeekBar[3];

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, truncated by the cast: density 1.5 gives 24 px, and the preview, four
        // times this high, is then 96 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        preview = new View(context);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 4));
        // The alpha of the initial colour is dropped: 0x80123456 starts the sliders at 0x12, 0x34
        // and 0x56, and OK without moving them gives 0xFF123456.
        int[] start = {Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        int[] tints = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            // The progress is set before the listener is attached, so no repaint runs while the
            // later sliders are still null, which getColor would trip on.
            channels[i].setProgress(start[i]);
            channels[i].setProgressTintList(android.content.res.ColorStateList.valueOf(tints[i]));
            channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    preview.setBackgroundColor(getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(channels[i]);
        }
        // Paints the preview once all three sliders exist, because the listener fires only on
        // later changes.
        preview.setBackgroundColor(getColor());
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener must be non-null, since it is called directly.
                listener.onColorSelected(getColor());
            }
        });
        // With no listener, Cancel only closes the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    private int getColor() {
        return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }
}
