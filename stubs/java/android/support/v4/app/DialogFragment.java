// Stand-in for the support library's DialogFragment (not the real library): the framework's.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {
}
