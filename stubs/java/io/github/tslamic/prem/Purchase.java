// Stand-in for the prem billing library's Purchase (not the real library).
package io.github.tslamic.prem;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + sku + ", state=purchased}";
    }
}
