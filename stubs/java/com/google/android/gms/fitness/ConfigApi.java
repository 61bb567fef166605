// Stand-in for Google Fit's ConfigApi (not the real library): disableFit revokes the sign-in when
// the client is connected, and fails otherwise.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.function.Function;

public class ConfigApi {
    public PendingResult<Status> disableFit(GoogleApiClient client) {
        return new PendingResult<>(client, new Function<Status, Status>() {
            @Override
            public Status apply(Status status) {
                if (status.isSuccess()) {
                    GoogleApiClient.revokeSignIn();
                }
                return status;
            }
        });
    }
}
