/*
 * Row for a single AdUnit that shows detail rows for network and ad format, and uses the ad unit
 * id as its title, or try_() when the id is null.
 */
package dorvaren.ui;

import android.content.Context;

import com.google.android.ads.mediationtestsuite.dataobjects.AdUnit;

import java.util.ArrayList;
import java.util.List;

import testsuite.Drawables;
import testsuite.Strings;

public class AdUnitItem extends BaseListItem {
    public AdUnitItem(AdUnit adUnit) {
        super(adUnit);
    }

    /**
     * When z is false, a header and the network and ad format rows come before the parent's items;
     * when z is true, only the parent's items are returned.
     */
    @Override
    public List buildItems(Context context, boolean z) {
        ArrayList arrayList = new ArrayList();
        if (!z) {
            HeaderItem headerItem = new HeaderItem(Drawables.infoIcon, Strings.adUnitDetails);
            String string = context.getString(Strings.networkLabel);
            String string2 = context.getString(Strings.adFormatLabel);
            String networkName = getNetworkName();
            TextItem textItem = new TextItem(string, networkName);
            TextItem textItem2 = new TextItem(string2, getAdFormatName());
            arrayList.add(headerItem);
            arrayList.add(textItem);
            arrayList.add(textItem2);
        }
        arrayList.addAll(super.buildItems(context, z));
        return arrayList;
    }

    /**
     * Reads else_() on every call, so getStatusText and getTitle read it twice, once for the null
     * check and once for the value.
     */
    public String getAdUnitId() {
        return ((AdUnit) getConfigurationItem()).else_();
    }

    @Override
    public String getDescription(Context context) {
        return String.format(context.getString(Strings.adFormatDescription), getAdFormatName());
    }

    /**
     * Delegates matching to the AdUnit.
     */
    @Override
    public boolean if__3(CharSequence charSequence) {
        return ((AdUnit) getConfigurationItem()).if__3(charSequence);
    }

    /**
     * Falls back to the noAdUnitName string when the id is null.
     */
    @Override
    public String getStatusText(Context context) {
        if (getAdUnitId() != null) {
            return getAdUnitId();
        }
        return context.getResources().getString(Strings.noAdUnitName);
    }

    @Override
    public String getSubtitle(Context context) {
        return context.getResources().getString(Strings.adUnitSubtitle);
    }

    /**
     * No summary text for ad unit rows: this always returns null.
     */
    @Override
    public String getSummary(Context context) {
        return null;
    }

    @Override
    public String getTitle() {
        if (getAdUnitId() != null) {
            return getAdUnitId();
        }
        return ((AdUnit) getConfigurationItem()).try_();
    }
}
