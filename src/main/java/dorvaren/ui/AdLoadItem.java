/*
 * List item of type AD_LOAD that carries one NetworkConfig, readable from the public field or
 * through getNetworkConfig.
 */
package dorvaren.ui;

import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig;

public class AdLoadItem implements AdItem {
    public final NetworkConfig networkConfig;

    public AdLoadItem(NetworkConfig networkConfig) {
        this.networkConfig = networkConfig;
    }

    @Override
    public AdItem.AdItemType getType() {
        return AdItem.AdItemType.AD_LOAD;
    }

    public NetworkConfig getNetworkConfig() {
        return this.networkConfig;
    }
}
