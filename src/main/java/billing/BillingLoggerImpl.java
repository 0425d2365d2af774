/*
 * Wraps each billing log record in one outer event that also carries the current client info, and
 * sends it through a LogEventSender built from the given Context. Each of the three plain log
 * methods sets one kind of record (client event, payload or feature event) on a fresh builder from
 * zzhe.zzy(), builds it and sends it. The two sequence variants first rebuild clientInfo with a
 * new sequence number and then delegate, so that number stays in clientInfo for every later event.
 * Failures are caught and logged under the "BillingLogger" tag instead of being thrown.
 */
package billing;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgt;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;
import com.google.android.gms.internal.play_billing.zzhl;

public final class BillingLoggerImpl implements BillingLogger {

    public final LogEventSender eventSender;

    /**
     * Mutable: each sequence call replaces it, so later events reuse the last sequence number that
     * was set.
     */
    public zzgu clientInfo;

    public BillingLoggerImpl(Context context, zzgu clientInfo) {
        eventSender = new LogEventSender(context);
        this.clientInfo = clientInfo;
    }

    @Override
    public final void logClientEvent(zzge clientEvent) {
        // A null event is dropped silently, with nothing sent or logged.
        if (clientEvent == null) {
            return;
        }
        // Catching Throwable keeps a failure to build or send from ever reaching the billing
        // caller.
        try {
            zzhd clientServerEvent = zzhe.zzy();
            clientServerEvent.zzn(clientInfo);
            clientServerEvent.zzm(clientEvent);
            eventSender.sendEvent((zzhe) clientServerEvent.zzf());
        } catch (Throwable e) {
            zzb.zzl("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logPayload(zzga log) {
        if (log == null) {
            return;
        }
        try {
            zzhd clientServerEvent = zzhe.zzy();
            clientServerEvent.zzn(clientInfo);
            clientServerEvent.zzl(log);
            eventSender.sendEvent((zzhe) clientServerEvent.zzf());
        } catch (Throwable e) {
            zzb.zzl("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logPayloadWithSequence(zzga log, int sequenceNumber) {
        try {
            // Copies clientInfo into a builder via zzi(), sets the sequence number and builds a
            // new clientInfo. The field is swapped before logPayload runs so that this event
            // already carries the number.
            zzgt clientInfoBuilder = ((zzgt)
                    clientInfo.zzi());
            clientInfoBuilder.zzl(sequenceNumber);
            clientInfo = (zzgu)
                    clientInfoBuilder.zzf();
            logPayload(log);
        } catch (Throwable e) {
            zzb.zzl("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logClientEventWithSequence(zzge clientEvent, int sequenceNumber) {
        try {
            zzgt clientInfoBuilder = ((zzgt)
                    clientInfo.zzi());
            clientInfoBuilder.zzl(sequenceNumber);
            clientInfo = (zzgu)
                    clientInfoBuilder.zzf();
            logClientEvent(clientEvent);
        } catch (Throwable e) {
            zzb.zzl("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logFeatureEvent(zzhl featureEvent) {
        if (featureEvent == null) {
            return;
        }
        try {
            zzhd clientServerEvent = zzhe.zzy();
            clientServerEvent.zzn(clientInfo);
            clientServerEvent.zzo(featureEvent);
            eventSender.sendEvent((zzhe) clientServerEvent.zzf());
        } catch (Throwable e) {
            zzb.zzl("BillingLogger", "Unable to log.", e);
        }
    }
}
