// Stands in for com.mopub.nativeads.PangleAdViewBinder
// (MoPub SDK; the served 5.17.0 needs androidx media2, which is not served, and the adapters are
// not served at all).
package com.mopub.nativeads;

public final class PangleAdViewBinder {
    final int layoutId;
    int titleId;
    int decriptionTextId;
    int mediaViewIdId;
    int iconImageId;
    int callToActionId;
    int logoViewId;
    int sourceId;

    PangleAdViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static final class Builder {
        private final PangleAdViewBinder binder;

        public Builder(int layoutId) {
            binder = new PangleAdViewBinder(layoutId);
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder decriptionTextId(int id) {
            binder.decriptionTextId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            binder.mediaViewIdId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            binder.iconImageId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        public Builder logoViewId(int id) {
            binder.logoViewId = id;
            return this;
        }

        public Builder sourceId(int id) {
            binder.sourceId = id;
            return this;
        }

        public PangleAdViewBinder build() {
            return binder;
        }
    }
}
