/*
 * Observer passed to the banner click tracking request, keeping the pager adapter that sent it in
 * a final field.
 */
package com.zaldenex.boom;

import com.zaldenex.boom.model.APIObjectResultKT;

import app.network.ApiResultObserver;

public class TrackingSubscriber extends ApiResultObserver<APIObjectResultKT> {
    @Override
    public void handleSuccess(APIObjectResultKT data) {
        // The tracking result is not used.
    }

    public final MarketingActivityPagerAdapter adapter;

    public TrackingSubscriber(MarketingActivityPagerAdapter adapter) {
        super();

        this.adapter = adapter;
    }

}
