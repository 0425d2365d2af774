package androidx.datastore.rxjava2;

public final class R {
    private R() {}
}
