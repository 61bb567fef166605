// Stand-in for the prem billing library's PremiumerBuilder (not the real library).
package io.github.tslamic.prem;

import android.content.Context;

public final class PremiumerBuilder {
    private String sku;
    private PremiumerListener listener;

    private PremiumerBuilder() {
    }

    /**
     * The context is ignored here, while the library keeps it to reach the billing service.
     */
    public static PremiumerBuilder with(Context context) {
        return new PremiumerBuilder();
    }

    public PremiumerBuilder sku(String sku) {
        this.sku = sku;
        return this;
    }

    public PremiumerBuilder listener(PremiumerListener listener) {
        this.listener = listener;
        return this;
    }

    public Premiumer build() {
        return new Premiumer(sku, listener);
    }
}
