// Stand-in for the material-intro library's OnNavigationBlockedListener (not the real library).
package com.heinrichreimersoftware.materialintro.app;

public interface OnNavigationBlockedListener {
    int DIRECTION_FORWARD = 1;

    void onNavigationBlocked(int position, int direction);
}
