// Stand-in for the prem billing library's SkuDetails (not the real library).
package io.github.tslamic.prem;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", type=inapp, title=Premium watch face}";
    }
}
