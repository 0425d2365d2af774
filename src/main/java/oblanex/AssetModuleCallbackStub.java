/*
 * Receives callback transactions under the IAssetModuleServiceCallback descriptor and turns each
 * one into a call on the AssetModuleCallback methods that a subclass implements. Each case reads
 * its arguments in the order the sender wrote them, runs the fully-read check, and only then
 * invokes its method. No reply data is ever written.
 */
package oblanex;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

public abstract class AssetModuleCallbackStub extends AbstractBinderStub implements AssetModuleCallback {
    public AssetModuleCallbackStub() {
        super("com.google.android.play.core.oblanex.protocol.IAssetModuleServiceCallback");
    }

    @Override
    public final boolean dispatch(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 2: {
                // In the int-plus-Bundle cases (2, 3 and 4) the int is read before the Bundle.
                // Reversing these reads would misalign every value after them.
                int readInt = data.readInt();
                Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                // The fully-read check sits between the reads and the callback, so the callback is
                // reached only after the check has passed.
                ParcelUtils.enforceFullyRead(data);
                onStatus(readInt, bundle);
                return true;
            }
            case 3: {
                int readInt = data.readInt();
                Bundle disconnectedText3 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                onError(readInt, disconnectedText3);
                return true;
            }
            case 4: {
                int readInt = data.readInt();
                Bundle disconnectedText2 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                onInfo(readInt, disconnectedText2);
                return true;
            }
            case 5: {
                // createTypedArrayList reads a length prefix and then that many Bundles through
                // Bundle.CREATOR. A null list written by the sender comes back as null, not as an
                // empty list.
                ArrayList disconnectedText1 = data.createTypedArrayList(Bundle.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                onChunks(disconnectedText1);
                return true;
            }
            case 6: {
                // In every two-Bundle case the first Bundle read is passed as the first argument
                // and the second as the second. The sender's write order must match, or the two
                // are swapped.
                Bundle readBundle1 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                Bundle packVersion = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                onCancel(readBundle1, packVersion);
                return true;
            }
            case 7: {
                // Codes 7 and 15 carry a single Bundle, so a second read here would run past the
                // written data.
                Bundle readBundle4 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                onSessionInfo(readBundle4);
                return true;
            }
            case 8: {
                Bundle readBundle3 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                Bundle disconnectedText4 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                onGetSizes(readBundle3, disconnectedText4);
                return true;
            }
            case 10: {
                Bundle readBundle2 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                Bundle disconnectedText1 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                onFileSizes(readBundle2, disconnectedText1);
                return true;
            }
            case 11: {
                Bundle readBundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                Bundle secondBundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                onRemovePack(readBundle, secondBundle);
                return true;
            }
            case 12: {
                Bundle disconnectedText11 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                Bundle disconnectedText22 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                onNotifyChunk(disconnectedText11, disconnectedText22);
                return true;
            }
            case 13: {
                Bundle disconnectedText12 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                Bundle disconnectedText23 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                onTransferResult(disconnectedText12, disconnectedText23);
                return true;
            }
            case 14: {
                Bundle disconnectedText13 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                Bundle disconnectedText24 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                onNotifyModules(disconnectedText13, disconnectedText24);
                return true;
            }
            case 15: {
                Bundle disconnectedText14 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                onPackDetails(disconnectedText14);
                return true;
            }
            // Returning false leaves the transaction unhandled instead of throwing, so an unknown
            // code does not break the binder thread.
            default:
                return false;
        }
    }
}
