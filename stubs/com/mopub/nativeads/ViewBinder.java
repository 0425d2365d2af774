// Stands in for com.mopub.nativeads.ViewBinder
// (MoPub SDK; the served 5.17.0 needs androidx media2, which is not served, and the adapters are
// not served at all).
package com.mopub.nativeads;

public final class ViewBinder {
    final int layoutId;
    int titleId;
    int textId;
    int mainImageId;
    int iconImageId;
    int callToActionId;
    int privacyInformationIconImageId;
    int sponsoredTextId;

    ViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static final class Builder {
        private final ViewBinder binder;

        public Builder(int layoutId) {
            binder = new ViewBinder(layoutId);
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder textId(int id) {
            binder.textId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            binder.mainImageId = id;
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

        public Builder privacyInformationIconImageId(int id) {
            binder.privacyInformationIconImageId = id;
            return this;
        }

        public Builder sponsoredTextId(int id) {
            binder.sponsoredTextId = id;
            return this;
        }

        /**
         * Returns the builder's own binder, so later setter calls still change it; MoPub builds a
         * new ViewBinder here.
         */
        public ViewBinder build() {
            return binder;
        }
    }
}
