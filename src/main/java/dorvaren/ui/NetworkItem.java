/*
 * Base for list rows backed by one ConfigurationItem. Its NetworkConfigs are split by volatile_()
 * into two sections, each sorted under its own header. Captions come from the item's states that
 * are not OK, and rows order themselves through compareItems on the titles that subclasses supply.
 */
package dorvaren.ui;

import android.content.Context;

import com.google.android.ads.mediationtestsuite.dataobjects.Caption;
import com.google.android.ads.mediationtestsuite.dataobjects.ConfigurationItem;
import com.google.android.ads.mediationtestsuite.dataobjects.Matchable;
import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig;
import com.google.android.ads.mediationtestsuite.viewmodels.TestState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testsuite.Drawables;

public abstract class NetworkItem extends BaseItem implements Matchable, Comparable {
    public final ConfigurationItem configurationItem;

    public NetworkItem(ConfigurationItem configurationItem) {
        this.configurationItem = configurationItem;
    }

    /**
     * Each title is mapped to an Integer by i_2.if__3. Titles are compared alphabetically only
     * when both values are negative; otherwise the Integers decide, so a negative value sorts
     * before any non-negative one. Example: values -1 and 3 put the -1 row first, and values 3 and
     * 3 give 0 even when the titles differ.
     */
    public int compareItems(NetworkItem networkItem) {
        String title = getTitle();
        Integer titleOrder = com.google.android.ads.mediationtestsuite.utils.i_2.if__3(title);
        String title2 = networkItem.getTitle();
        Integer otherTitleOrder = com.google.android.ads.mediationtestsuite.utils.i_2.if__3(title2);
        if (titleOrder.intValue() < 0 && otherTitleOrder.intValue() < 0) {
            return title.compareTo(title2);
        }
        return titleOrder.compareTo(otherTitleOrder);
    }

    /**
     * Keeps the goto_() order; together with getVolatileConfigs, each config lands in exactly one
     * of the two lists.
     */
    public List getNonVolatileConfigs() {
        ArrayList arrayList = new ArrayList();
        for (NetworkConfig networkConfig : this.configurationItem.goto_()) {
            if (!networkConfig.volatile_()) {
                arrayList.add(networkConfig);
            }
        }
        return arrayList;
    }

    public List getVolatileConfigs() {
        ArrayList arrayList = new ArrayList();
        for (NetworkConfig networkConfig : this.configurationItem.goto_()) {
            if (networkConfig.volatile_()) {
                arrayList.add(networkConfig);
            }
        }
        return arrayList;
    }

    /**
     * z is not read here. The volatile section comes first. Each section gets its header only when
     * it is non-empty, and sorting runs within the section, so headers never move. If both
     * sections are empty, the result is an empty list.
     */
    public List buildItems(Context context, boolean z) {
        ArrayList arrayList = new ArrayList();
        List<NetworkConfig> volatileConfigs = getVolatileConfigs();
        if (!volatileConfigs.isEmpty()) {
            ArrayList arrayList2 = new ArrayList();
            for (NetworkConfig networkConfig : volatileConfigs) {
                arrayList2.add(new NetworkConfigItem(networkConfig));
            }
            arrayList.add(new HeaderItem(Drawables.networkIcon, com.google.android.ads.mediationtestsuite.utils.j_2.new_().break_()));
            Collections.sort(arrayList2, NetworkConfigItem.comparator(context));
            arrayList.addAll(arrayList2);
        }
        List<NetworkConfig> nonVolatileConfigs = getNonVolatileConfigs();
        if (!nonVolatileConfigs.isEmpty()) {
            ArrayList arrayList3 = new ArrayList();
            for (NetworkConfig networkConfig2 : nonVolatileConfigs) {
                arrayList3.add(new NetworkConfigItem(networkConfig2));
            }
            arrayList.add(new HeaderItem(Drawables.networkIcon, com.google.android.ads.mediationtestsuite.utils.j_2.new_().import_()));
            Collections.sort(arrayList3, NetworkConfigItem.comparator(context));
            arrayList.addAll(arrayList3);
        }
        return arrayList;
    }

    public ConfigurationItem getConfigurationItem() {
        return this.configurationItem;
    }

    /**
     * Adds one caption each for the SDK, ADAPTER and MANIFEST states that are not OK, in that
     * order. It then adds an AD_LOAD caption when both catch_() and break_() are false, raised
     * from WARNING to ERROR when class_() is true.
     */
    @Override
    public List getCaptions() {
        ArrayList arrayList = new ArrayList();
        if (this.configurationItem.this_() != TestState.OK) {
            arrayList.add(new Caption(this.configurationItem.this_(), Caption.Component.SDK));
        }
        if (this.configurationItem.new_() != TestState.OK) {
            arrayList.add(new Caption(this.configurationItem.new_(), Caption.Component.ADAPTER));
        }
        if (this.configurationItem.case_() != TestState.OK) {
            arrayList.add(new Caption(this.configurationItem.case_(), Caption.Component.MANIFEST));
        }
        if (!this.configurationItem.catch_() && !this.configurationItem.break_()) {
            TestState testState = TestState.WARNING;
            if (this.configurationItem.class_()) {
                testState = TestState.ERROR;
            }
            arrayList.add(new Caption(testState, Caption.Component.AD_LOAD));
        }
        return arrayList;
    }

    @Override
    public boolean isToggleable() {
        return false;
    }

    public abstract String getTitle();

    @Override
    public String getDisplayTitle(Context context) {
        return getTitle();
    }

    public abstract String getSubtitle(Context context);

    public abstract String getStatusText(Context context);

    public abstract String getSummary(Context context);

    /**
     * Casts without a check, so a non-NetworkItem argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        return compareItems((NetworkItem) obj);
    }
}
