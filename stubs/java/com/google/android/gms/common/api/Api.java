// Stand-in for Google Play services' Api token (not the real library): it names an API and says
// whether the person must sign in before a client that uses it can connect.
package com.google.android.gms.common.api;

public final class Api {
    final String name;
    final boolean needsSignIn;

    public Api(String name, boolean needsSignIn) {
        this.name = name;
        this.needsSignIn = needsSignIn;
    }

    @Override
    public String toString() {
        return name;
    }
}
