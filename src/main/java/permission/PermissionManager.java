/*
 * Each check reads the user permission from MMFavor's settings at call time, so a new authority
 * from the server applies at once; one instance is created eagerly and shared by every caller.
 */
package permission;

import com.zaldenex.boom.api.MMFavor;

/**
 * The signed-in user's admin permissions ("ban_user", "user_block", "system_news", ...). The
 * server grants them through the user_authority of /auth/check, kept in the settings: a user
 * with any authority above 0 holds them; everyone else holds none.
 */
public class PermissionManager {

    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    public boolean hasPermission(String name) {
        return MMFavor.getInstance().setting.getUserPermission().getUserAuth11ority() > 0;
    }
}
