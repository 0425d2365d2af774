/*
 * Static helpers that build log records for BillingLogger. The two payload builders copy a
 * BillingResult's response code and debug message, plus a reason, into a zzgk record, then wrap it
 * with the event type in a zzga. The event builder wraps only an event type in a zzge. Any
 * Exception while building is logged and becomes a null return, which the logging methods of
 * BillingLoggerImpl drop without sending.
 */
package billing;

import billing.BillingResult;
import com.google.android.gms.internal.play_billing.zzal;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfz;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzgd;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgg;
import com.google.android.gms.internal.play_billing.zzgk;

public abstract class LogPayloads {

    static {
        // Reading the constant makes sure BillingLogger is initialized first.
        zzal config = BillingLogger.LOGGER_CONFIG;
    }

    /**
     * A null billingResult fails inside the try block, so the caller gets null rather than an
     * exception.
     */
    public static zzga createLogPayload(int reason, int eventType, BillingResult billingResult) {
        try {
            zzfz logBuilder = zzga.zzy();
            zzgg resultBuilder = zzgk.zzy();
            resultBuilder.zzn(billingResult.getResponseCode());
            resultBuilder.zzm(billingResult.getDebugMessage());
            resultBuilder.zzo(reason);
            logBuilder.zzl(resultBuilder);
            logBuilder.zzn(eventType);
            return (zzga) logBuilder.zzf();
        } catch (Exception e) {
            zzb.zzl("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    public static zzge createEventPayload(int eventType) {
        try {
            zzgd eventBuilder = zzge.zzy();
            eventBuilder.zzm(eventType);
            return (zzge) eventBuilder.zzf();
        } catch (Exception e) {
            zzb.zzl("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    public static zzga createLogPayloadWithMessage(int reason, int eventType, BillingResult billingResult, String message) {
        try {
            zzgg resultBuilder = zzgk.zzy();
            resultBuilder.zzn(billingResult.getResponseCode());
            resultBuilder.zzm(billingResult.getDebugMessage());
            resultBuilder.zzo(reason);
            // When message is null the field is left unset instead of passing null to the builder.
            if (message != null) {
                resultBuilder.zzl(message);
            }
            zzfz logBuilder = zzga.zzy();
            logBuilder.zzl(resultBuilder);
            logBuilder.zzn(eventType);
            return (zzga) logBuilder.zzf();
        } catch (Exception e) {
            zzb.zzl("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }
}
