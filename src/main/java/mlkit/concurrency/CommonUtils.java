/*
 * Static helpers. One reads the app's version code as text, and logs and returns an empty string
 * when the package lookup fails. The other builds a hyphenated locale tag: it uses
 * Locale.toLanguageTag on Lollipop and later, and on older platforms joins language, country and
 * variant by hand.
 */
package mlkit.concurrency;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.util.PlatformVersion;

import java.util.Locale;

public abstract class CommonUtils {

    public static final GmsLogger logger;

    public CommonUtils() {
    }

    public static String getAppVersion(Context context) {
        String str;

        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            str = String.valueOf(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            GmsLogger log = logger;
            String valueOf = String.valueOf(e);
            // The builder is presized to the 48 characters of the message prefix plus the
            // exception text.
            log.e("CommonUtils", (new StringBuilder(48 + valueOf.length())).append("Exception thrown when trying to get app version ").append(valueOf).toString());
            str = "";
        }

        return str;
    }

    public static String getLocaleTag(Locale locale) {
        if(PlatformVersion.isAtLeastLollipop()) {
            return locale.toLanguageTag();
        } else {
            StringBuilder stringBuilder = new StringBuilder(locale.getLanguage());
            // Empty parts are skipped along with their hyphen. For example, language en with
            // country US gives en-US, and en with no country and variant POSIX gives en-POSIX.
            if(!TextUtils.isEmpty(locale.getCountry())) {
                stringBuilder.append("-").append(locale.getCountry());
            }

            if(!TextUtils.isEmpty(locale.getVariant())) {
                stringBuilder.append("-").append(locale.getVariant());
            }

            return stringBuilder.toString();
        }
    }

    static {
        logger = new GmsLogger("CommonUtils", "");
    }
}
