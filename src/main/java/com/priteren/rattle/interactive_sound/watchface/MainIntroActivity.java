/*
 * Sets up the app's intro screen on top of the intro library's activity. It configures the
 * buttons, fullscreen mode and page scrolling, then adds six feature slides in a fixed order. On
 * API 23 and later it may append a slide that requests location and calendar permissions, and it
 * registers a listener that shows a snackbar when navigation is blocked on that slide. Autoplay is
 * turned on last, once every slide is in place.
 */
package com.priteren.rattle.interactive_sound.watchface;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.View;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.app.OnNavigationBlockedListener;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;
import com.heinrichreimersoftware.materialintro.slide.Slide;

public class MainIntroActivity extends IntroActivity {

    /**
     * Boolean intent extra read in onCreate; when absent it counts as true, so the permission
     * slide is added by default on API 23 and later.
     */
    public static final String EXTRA_PERMISSIONS = "com.heinrichreimersoftware.materialintro.demo.EXTRA_PERMISSIONS";
    /**
     * Captured from SDK_INT when the instance is created, and checked once in onCreate to decide
     * on the permission slide.
     */
    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        setButtonBackVisible(false);
        setButtonBackFunction(1);
        setButtonNextVisible(true);
        setButtonCtaVisible(true);
        setFullscreen(true);
        setButtonCtaTintMode(BUTTON_CTA_TINT_MODE_TEXT);
        // The medium sans-serif family is only asked for on Lollipop and later; older releases get
        // the plain "sans serif" name.
        TypefaceSpan ctaTypeface = new TypefaceSpan(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? "sans-serif-medium" : "sans serif");
        SpannableString ctaLabel = SpannableString.valueOf(getString(R.string.label_button_cta_canteen_intro));
        // The span covers the whole label, from 0 to its length; exclusive bounds keep text
        // inserted at either edge from taking the typeface.
        ctaLabel.setSpan(ctaTypeface, 0, ctaLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setButtonCtaLabel(ctaLabel);
        setPageScrollDuration(500);
        // android.R.interpolator.fast_out_slow_in exists only from API 21, so older devices skip
        // this call.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setPageScrollInterpolator(android.R.interpolator.fast_out_slow_in);
        }
        final boolean permissions = intent.getBooleanExtra(EXTRA_PERMISSIONS, true);
        // The first slide uses literal title and description text and the slide_canteen1 layout;
        // every later slide uses string resources and slide_canteen, all with the same two
        // background colors.
        addSlide(new SimpleSlide.Builder()
                .title("RATTLE INTERACTIVE")
                .description("WATCH FACE")
                .image(R.drawable.ww1)

                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen1)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_weather)
                .description(R.string.description_intro_weather)
                .image(R.drawable.intro_weather)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_Stopwatch)
                .description(R.string.description_intro_stopwatch)
                .image(R.drawable.intro_stopwatch)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_app_menu)
                .description(R.string.description_intro_app_menu)
                .image(R.drawable.menu1)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_google_fit)
                .description(R.string.description_intro_googlefit)
                .image(R.drawable.intro_googlefit)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_agenda)
                .description(R.string.description_intro_agenda)
                .image(R.drawable.intro_agenda)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen)
                .build());

        // Runtime permission requests apply from API 23, so the permission slide and its
        // blocked-navigation listener are set up only there.
        if (currentapiVersion >= Build.VERSION_CODES.M){
            // Final so the anonymous listener can capture it; it stays null when the extra is
            // false.
            final Slide permissionsSlide;
            if (permissions) {
                permissionsSlide = new SimpleSlide.Builder()
                        .title(R.string.title_permissions)
                        .description(R.string.description_permissions)
                        .background(R.color.intro_color)
                        .image(R.drawable.permissionicon)
                        .backgroundDark(R.color.color_dark_canteen)
                        .layout(R.layout.slide_canteen)
                        .permissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_CALENDAR})
                        .build();
                addSlide(permissionsSlide);
            } else {
                permissionsSlide = null;
            }

            addOnNavigationBlockedListener(new OnNavigationBlockedListener() {
                @Override
                public void onNavigationBlocked(int position, int direction) {
                    final View contentView = findViewById(android.R.id.content);
                    if (contentView != null) {
                        final Slide slideAtPosition = getSlide(position);
                        // Identity comparison: the snackbar appears only when the slide at the
                        // blocked position is this exact permission slide object.
                        if (slideAtPosition == permissionsSlide) {
                            Snackbar.make(contentView, R.string.label_grant_permissions, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

        autoplay(2500, -1);
    }
}
