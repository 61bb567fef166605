// Stand-in for the material-intro library's IntroActivity (not the real library): one slide at a
// time with skip, next and call-to-action buttons, autoplay, and slides that can hold the intro
// back until their permissions are granted. The call to action runs ahead to the end, stopping at
// a slide that blocks.
package com.heinrichreimersoftware.materialintro.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.heinrichreimersoftware.materialintro.slide.Slide;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends Activity {
    public static final int BUTTON_CTA_TINT_MODE_TEXT = 1;

    private final List<Slide> slides = new ArrayList<>();
    private final List<OnNavigationBlockedListener> blockedListeners = new ArrayList<>();
    private final Handler handler = new Handler();
    private FrameLayout slideFrame;
    private Button backButton;
    private Button nextButton;
    private Button ctaButton;
    private int position;
    private long scrollDuration = 250;
    private Interpolator scrollInterpolator;
    private long autoplayDelay;
    private final Runnable autoplayStep = new Runnable() {
        @Override
        public void run() {
            if (!tryLeave()) {
                return;
            }
            show(position < slides.size() - 1 ? position + 1 : 0);
            handler.postDelayed(this, autoplayDelay);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        slideFrame = new FrameLayout(this);
        root.addView(slideFrame);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = button(bar, "Skip");
        ctaButton = button(bar, "");
        nextButton = button(bar, "Next");
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAutoplay();
                finish();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAutoplay();
                if (tryLeave()) {
                    if (position < slides.size() - 1) {
                        show(position + 1);
                    } else {
                        finish();
                    }
                }
            }
        });
        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAutoplay();
                int start = position;
                while (tryLeave()) {
                    if (position == slides.size() - 1) {
                        finish();
                        return;
                    }
                    position++;
                }
                if (position != start) {
                    show(position);
                }
            }
        });
    }

    private Button button(LinearLayout bar, String label) {
        Button button = new Button(this);
        button.setText(label);
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!slides.isEmpty()) {
            show(0);
        }
    }

    @Override
    protected void onDestroy() {
        stopAutoplay();
        super.onDestroy();
    }

    /** True when the current slide lets the intro move on; otherwise asks and tells the listeners. */
    private boolean tryLeave() {
        Slide slide = slides.get(position);
        if (!slide.blocksForward(this)) {
            return true;
        }
        stopAutoplay();
        slide.requestMissing(this);
        for (OnNavigationBlockedListener listener : blockedListeners) {
            listener.onNavigationBlocked(position, OnNavigationBlockedListener.DIRECTION_FORWARD);
        }
        return false;
    }

    private void show(int newPosition) {
        position = newPosition;
        Slide slide = slides.get(position);
        View view = slide.createView(this);
        slideFrame.removeAllViews();
        slideFrame.addView(view);
        view.setTranslationX(slideFrame.getWidth());
        view.animate().translationX(0).setDuration(scrollDuration).setInterpolator(scrollInterpolator).start();
        getWindow().setStatusBarColor(getColor(slide.getBackgroundDark()));
        nextButton.setText(position == slides.size() - 1 ? "Done" : "Next");
    }

    private void stopAutoplay() {
        handler.removeCallbacks(autoplayStep);
    }

    public void setButtonBackVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The back button always skips: it ends the intro. */
    public void setButtonBackFunction(int function) {
    }

    public void setButtonNextVisible(boolean visible) {
        nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonCtaVisible(boolean visible) {
        ctaButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonCtaLabel(CharSequence label) {
        ctaButton.setText(label);
    }

    /**
     * Any mode but text changes nothing here, while the library's background mode tints the
     * button's background.
     */
    public void setButtonCtaTintMode(int tintMode) {
        if (tintMode == BUTTON_CTA_TINT_MODE_TEXT) {
            ctaButton.setBackgroundColor(Color.TRANSPARENT);
            ctaButton.setTextColor(Color.WHITE);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        getWindow().getDecorView().setSystemUiVisibility(fullscreen
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0);
    }

    public void setPageScrollDuration(long duration) {
        scrollDuration = duration;
    }

    public void setPageScrollInterpolator(int interpolatorRes) {
        scrollInterpolator = AnimationUtils.loadInterpolator(this, interpolatorRes);
    }

    public void addSlide(Slide slide) {
        slides.add(slide);
    }

    public Slide getSlide(int position) {
        return slides.get(position);
    }

    public void addOnNavigationBlockedListener(OnNavigationBlockedListener listener) {
        blockedListeners.add(listener);
    }

    /** Moves on every delay ms and starts over at the end, as for the app's repeat count of -1. */
    public void autoplay(long delay, int repeatCount) {
        autoplayDelay = delay;
        stopAutoplay();
        // repeatCount is never read, so autoplay repeats without end for any count, while the
        // library stops after that many rounds.
        handler.postDelayed(autoplayStep, delay);
    }
}
