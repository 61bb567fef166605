// Stand-in for the design library's Snackbar (not the real library): the text is shown through
// the framework's Toast.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public final class Snackbar {
    public static final int LENGTH_LONG = 0;

    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar make(View view, int resId, int duration) {
        // Duration is ignored; always a long Toast.
        return new Snackbar(Toast.makeText(view.getContext(), resId, Toast.LENGTH_LONG));
    }

    public void show() {
        toast.show();
    }
}
