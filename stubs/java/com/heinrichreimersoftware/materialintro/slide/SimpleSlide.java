// Stand-in for the material-intro library's SimpleSlide (not the real library): a slide that
// inflates its layout and fills the views mi_title, mi_description and mi_image, and that can hold
// the intro until its permissions are granted.
package com.heinrichreimersoftware.materialintro.slide;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleSlide implements Slide {
    private static final int PERMISSIONS_REQUEST_CODE = 34;

    private final Builder builder;

    private SimpleSlide(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private CharSequence title;
        private int titleRes;
        private CharSequence description;
        private int descriptionRes;
        private int imageRes;
        private int backgroundRes;
        private int backgroundDarkRes;
        private int layoutRes;
        private String[] permissions = new String[0];

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder description(int descriptionRes) {
            this.descriptionRes = descriptionRes;
            return this;
        }

        public Builder image(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder background(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder backgroundDark(int backgroundDarkRes) {
            this.backgroundDarkRes = backgroundDarkRes;
            return this;
        }

        public Builder layout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder permissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Builds with no checks, so a slide with no background colour set is still made here,
         * where the library's builder throws IllegalArgumentException.
         */
        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }

    @Override
    public View createView(Activity activity) {
        // layoutRes stays 0 unless layout() was called, whereas the library falls back to its own
        // slide layout.
        View view = activity.getLayoutInflater().inflate(builder.layoutRes, null);
        view.setBackgroundColor(activity.getColor(builder.backgroundRes));
        TextView title = (TextView) view.findViewById(id(activity, "mi_title"));
        title.setText(builder.titleRes != 0 ? activity.getText(builder.titleRes) : builder.title);
        TextView description = (TextView) view.findViewById(id(activity, "mi_description"));
        description.setText(builder.descriptionRes != 0 ? activity.getText(builder.descriptionRes) : builder.description);
        ((ImageView) view.findViewById(id(activity, "mi_image"))).setImageResource(builder.imageRes);
        return view;
    }

    /** The slide layout belongs to the app, so its view ids are looked up by name. */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Override
    public int getBackgroundDark() {
        return builder.backgroundDarkRes;
    }

    @Override
    public boolean blocksForward(Activity activity) {
        return !missingPermissions(activity).isEmpty();
    }

    @Override
    public void requestMissing(Activity activity) {
        List<String> missing = missingPermissions(activity);
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
        }
    }

    private List<String> missingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : builder.permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
