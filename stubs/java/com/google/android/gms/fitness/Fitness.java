// Stand-in for Google Fit's Fitness entry point (not the real library). Fit is a sign-in service:
// a client with these APIs connects only after the person has signed in once.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Fitness {
    public static final Api HISTORY_API = new Api("Fitness.HISTORY_API", true);
    public static final Api RECORDING_API = new Api("Fitness.RECORDING_API", true);
    public static final Api CONFIG_API = new Api("Fitness.CONFIG_API", true);
    public static final Scope SCOPE_LOCATION_READ = new Scope("https://www.googleapis.com/auth/fitness.location.read");
    public static final Scope SCOPE_ACTIVITY_READ = new Scope("https://www.googleapis.com/auth/fitness.activity.read");
    public static final Scope SCOPE_BODY_READ_WRITE = new Scope("https://www.googleapis.com/auth/fitness.body.write");
    public static final ConfigApi ConfigApi = new ConfigApi();

    private Fitness() {
    }
}
