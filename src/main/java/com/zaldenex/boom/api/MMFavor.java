/*
 * Keeps local settings and login data in one private SharedPreferences file, each value stored
 * under its own key as a JSON string written by Gson. Setting and Account are inner classes, so
 * both go through the outer get and put and share the same file and Gson. get falls back to a
 * caller-given default when a key is missing or its JSON is null, so every getter has a defined
 * result before anything is saved. Reads parse the stored JSON again on each call, and writes go
 * through apply, so a value reaches storage only through its setter. clean erases the keys of both
 * groups at once.
 */
package com.zaldenex.boom.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldenex.boom.MMApplication;
import com.zaldenex.boom.model.MDActivityStatus;
import com.zaldenex.boom.model.MDAppConfig;
import com.zaldenex.boom.model.MDDatingActiveSticker;
import com.zaldenex.boom.model.MDGame;
import com.zaldenex.boom.model.MDGroupActivityTime;
import com.zaldenex.boom.model.MDSticker;
import com.zaldenex.boom.model.MDUser;
import com.zaldenex.boom.model.MDUserPermission;
import com.zaldenex.boom.model.output.MDPostEventData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.dating.model.DatingActivityTime;
import app.dating.model.NoticeBarConfig;

/**
 * 本機設定與登入資料，存在 SharedPreferences（值以 Gson 存成 JSON）。
 * Every getter reads the stored value again and returns a new object, so a changed list or map
 * is kept only when it is passed back to its setter.
 */
public class MMFavor {

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static MMFavor instance;

    /**
     * All keys of Setting and Account live in the one "MMFavor" file, opened in private mode.
     */
    private final SharedPreferences preferences;

    /**
     * One Gson instance serves every read and write.
     */
    private final Gson gson = new Gson();

    /**
     * Settings, display choices and local histories.
     */
    public final Setting setting = new Setting();

    /**
     * Login data of the signed-in user.
     */
    public final Account account = new Account();

    /**
     * Private, so instances come only from getInstance, which passes the application context.
     */
    private MMFavor(Context context) {
        preferences = context.getSharedPreferences("MMFavor", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling it at the same time cannot each create an instance.
     */
    public static synchronized MMFavor getInstance() {
        if (instance == null) {
            instance = new MMFavor(MMApplication.getAppContext());
        }
        return instance;
    }

    /** 清除所有設定與登入資料 */
    public void clean() {
        // commit writes synchronously before returning; since Setting and Account share this file,
        // both lose every value and their getters go back to their defaults.
        preferences.edit().clear().commit();
    }

    /**
     * Missing key gives defaultValue. A stored "null" parses to null and also gives defaultValue.
     * Example: if appFontSizeScale was never set, the getter returns 1f. A string that is not
     * valid JSON for the type makes Gson throw instead of falling back.
     */
    private <T> T get(String key, Type type, T defaultValue) {
        String json = preferences.getString(key, null);
        if (json == null) return defaultValue;
        // The Type says what to build, so generic collections keep their element types; the result
        // is cast to T unchecked.
        T value = gson.fromJson(json, type);
        // Because non-null defaults replace null here, primitive getters such as
        // getNightModeStatus unbox a non-null Boolean.
        return value == null ? defaultValue : value;
    }

    /**
     * Gson writes a null value as "null", so passing null to a setter makes the getter return its
     * default. apply updates the in-memory map at once and writes to disk in the background, so a
     * get right after a put sees the new value.
     */
    private void put(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    public class Setting {

        /** 測試伺服器模式 */
        public boolean getMaMaHorse() { return get("maMaHorse", Boolean.class, false); }
        /**
         * Stored as the JSON literal true or false.
         */
        public void setMaMaHorse(boolean value) { put("maMaHorse", value); }

        /** 測試伺服器網址，以 "/" 結尾 */
        public String getMaMaHorseIp() { return get("maMaHorseIp", String.class, ""); }
        /**
         * Empty string when never set.
         */
        public void setMaMaHorseIp(String value) { put("maMaHorseIp", value); }

        /**
         * A fresh MDAppConfig with its own defaults when nothing is stored.
         */
        public MDAppConfig getAppConfig() { return get("appConfig", MDAppConfig.class, new MDAppConfig()); }
        public void setAppConfig(MDAppConfig value) { put("appConfig", value); }

        public MDUserPermission getUserPermission() { return get("userPermission", MDUserPermission.class, new MDUserPermission()); }
        public void setUserPermission(MDUserPermission value) { put("userPermission", value); }

        public boolean getNightModeStatus() { return get("nightModeStatus", Boolean.class, false); }
        public void setNightModeStatus(boolean value) { put("nightModeStatus", value); }

        /**
         * Default scale 1f when never set.
         */
        public float getAppFontSizeScale() { return get("appFontSizeScale", Float.class, 1f); }
        public void setAppFontSizeScale(float value) { put("appFontSizeScale", value); }

        /** 1: 列表, 2: 格狀 */
        public int getPostListType() { return get("postListType", Integer.class, 1); }
        public void setPostListType(int value) { put("postListType", value); }

        /** group id -> 版面 */
        public HashMap<Integer, Integer> getGroupPostListType() {
            // The anonymous TypeToken subclass keeps the generic type, so Gson rebuilds a
            // HashMap<Integer, Integer>; JSON object keys are strings, for example {"12":2}, and
            // Gson turns them back into Integer keys on read.
            return get("groupPostListType", new TypeToken<HashMap<Integer, Integer>>() {}.getType(), new HashMap<Integer, Integer>());
        }
        /**
         * Changes made to a map from the getter are kept only when the whole map is passed back
         * here.
         */
        public void setGroupPostListType(HashMap<Integer, Integer> value) { put("groupPostListType", value); }

        public boolean getReverseCommentOrder() { return get("reverseCommentOrder", Boolean.class, false); }
        public void setReverseCommentOrder(boolean value) { put("reverseCommentOrder", value); }

        public ArrayList<String> getFollowUserId() {
            // Empty list when never stored; adding to it has no effect until the list is passed to
            // the setter.
            return get("followUserId", new TypeToken<ArrayList<String>>() {}.getType(), new ArrayList<String>());
        }
        public void setFollowUserId(ArrayList<String> value) { put("followUserId", value); }

        public ArrayList<Integer> getLikePostId() {
            return get("likePostId", new TypeToken<ArrayList<Integer>>() {}.getType(), new ArrayList<Integer>());
        }
        public void setLikePostId(ArrayList<Integer> value) { put("likePostId", value); }

        public ArrayList<String> getBlockedUserIdsForAndByMe() {
            return get("blockedUserIdsForAndByMe", new TypeToken<ArrayList<String>>() {}.getType(), new ArrayList<String>());
        }
        public void setBlockedUserIdsForAndByMe(ArrayList<String> value) { put("blockedUserIdsForAndByMe", value); }

        /** 尚未上傳的貼文事件 */
        public HashSet<MMPostEventTracker.Event<?>> getEventHistory() {
            // Elements are rebuilt as Event objects carrying MDPostEventData; empty set when
            // nothing is stored.
            return get("eventHistory", new TypeToken<HashSet<MMPostEventTracker.Event<MDPostEventData>>>() {}.getType(), new HashSet<MMPostEventTracker.Event<?>>());
        }
        public void setEventHistory(HashSet<MMPostEventTracker.Event<?>> value) { put("eventHistory", value); }

        public ArrayList<MMPostSafeSearchTracker.MDPostSafeSearchRecode> getPostSafeSearchRecodes() {
            // Unlike the other list getters, this returns null when nothing is stored, so callers
            // must check for null.
            return get("postSafeSearchRecodes", new TypeToken<ArrayList<MMPostSafeSearchTracker.MDPostSafeSearchRecode>>() {}.getType(), null);
        }
        public void setPostSafeSearchRecodes(ArrayList<MMPostSafeSearchTracker.MDPostSafeSearchRecode> value) { put("postSafeSearchRecodes", value); }

        /**
         * Defaults to true, so blurring is on until turned off.
         */
        public boolean getEnableSafeSearchBlur() { return get("enableSafeSearchBlur", Boolean.class, true); }
        public void setEnableSafeSearchBlur(boolean value) { put("enableSafeSearchBlur", value); }

        /**
         * Starts at 0 when never set.
         */
        public int getRemoveSafeSearchBlurCount() { return get("removeSafeSearchBlurCount", Integer.class, 0); }
        public void setRemoveSafeSearchBlurCount(int value) { put("removeSafeSearchBlurCount", value); }

        public boolean getEnableScreenshot() { return get("enableScreenshot", Boolean.class, false); }
        public void setEnableScreenshot(boolean value) { put("enableScreenshot", value); }

        /**
         * 0 when never set.
         */
        public long getRewardedAdIgnoreUntilTime() { return get("rewardedAdIgnoreUntilTime", Long.class, 0L); }
        public void setRewardedAdIgnoreUntilTime(long value) { put("rewardedAdIgnoreUntilTime", value); }

        public long getAppOpenAdIgnoreUntilTime() { return get("appOpenAdIgnoreUntilTime", Long.class, 0L); }
        public void setAppOpenAdIgnoreUntilTime(long value) { put("appOpenAdIgnoreUntilTime", value); }

        /** 取消更新的日期 yyyyMMdd */
        public String getAutoUpdateOpenTime() { return get("autoUpdateOpenTime", String.class, ""); }
        public void setAutoUpdateOpenTime(String value) { put("autoUpdateOpenTime", value); }

        public String getInviteCode() { return get("inviteCode", String.class, ""); }
        public void setInviteCode(String value) { put("inviteCode", value); }

        public ArrayList<String> getSearchHistory() {
            return get("searchHistory", new TypeToken<ArrayList<String>>() {}.getType(), new ArrayList<String>());
        }
        public void setSearchHistory(ArrayList<String> value) { put("searchHistory", value); }

        public ArrayList<MDSticker> getStickerHistory() {
            return get("stickerHistory", new TypeToken<ArrayList<MDSticker>>() {}.getType(), new ArrayList<MDSticker>());
        }
        public void setStickerHistory(ArrayList<MDSticker> value) { put("stickerHistory", value); }

        public ArrayList<MDGame> getGameHistory() {
            return get("gameHistory", new TypeToken<ArrayList<MDGame>>() {}.getType(), new ArrayList<MDGame>());
        }
        public void setGameHistory(ArrayList<MDGame> value) { put("gameHistory", value); }

        public boolean getGameTipsDialogOpen() { return get("gameTipsDialogOpen", Boolean.class, false); }
        public void setGameTipsDialogOpen(boolean value) { put("gameTipsDialogOpen", value); }

        /** 已顯示過的提示 */
        public ArrayList<String> getAppHint() {
            return get("appHint", new TypeToken<ArrayList<String>>() {}.getType(), new ArrayList<String>());
        }
        public void setAppHint(ArrayList<String> value) { put("appHint", value); }

        public ArrayList<String> getSubscriptionFirstOpen() {
            return get("subscriptionFirstOpen", new TypeToken<ArrayList<String>>() {}.getType(), new ArrayList<String>());
        }
        public void setSubscriptionFirstOpen(ArrayList<String> value) { put("subscriptionFirstOpen", value); }

        public boolean getFriendMapEnable() { return get("friendMapEnable", Boolean.class, false); }
        public void setFriendMapEnable(boolean value) { put("friendMapEnable", value); }

        /**
         * Defaults to true.
         */
        public boolean getNotifyTreasureStatus() { return get("notifyTreasureStatus", Boolean.class, true); }
        public void setNotifyTreasureStatus(boolean value) { put("notifyTreasureStatus", value); }

        /**
         * Null when nothing is stored, unlike the object getters that return a new instance.
         */
        public MDActivityStatus getLastActivityStatus() { return get("lastActivityStatus", MDActivityStatus.class, null); }
        public void setLastActivityStatus(MDActivityStatus value) { put("lastActivityStatus", value); }

        /**
         * Null when nothing is stored.
         */
        public MDGroupActivityTime getGroupActivity() { return get("groupActivity", MDGroupActivityTime.class, null); }
        public void setGroupActivity(MDGroupActivityTime value) { put("groupActivity", value); }

        /** 0: 系統原生, 1: v2019, 2: v2021 */
        public int getMediaSelectorType() { return get("mediaSelectorType", Integer.class, -1); }
        public void setMediaSelectorType(int value) { put("mediaSelectorType", value); }

        public boolean getMedalRuleFirstOpenDialog() { return get("medalRuleFirstOpenDialog", Boolean.class, false); }
        public void setMedalRuleFirstOpenDialog(boolean value) { put("medalRuleFirstOpenDialog", value); }

        /**
         * Defaults to true.
         */
        public boolean getMissionNotificationStatus() { return get("missionNotificationStatus", Boolean.class, true); }
        public void setMissionNotificationStatus(boolean value) { put("missionNotificationStatus", value); }

        /** 上次顯示每日任務 dialog 的時間 (ms) */
        public long getDailyMissionDialog() { return get("dailyMissionDialog", Long.class, 0L); }
        public void setDailyMissionDialog(long value) { put("dailyMissionDialog", value); }

        /** 上次顯示週年任務 dialog 的時間 (ms) */
        public long getAnniversaryMissionDialog() { return get("anniversaryMissionDialog", Long.class, 0L); }
        public void setAnniversaryMissionDialog(long value) { put("anniversaryMissionDialog", value); }

        /**
         * Defaults to true.
         */
        public boolean getAnniversaryMissionDialogStatus() { return get("anniversaryMissionDialogStatus", Boolean.class, true); }
        public void setAnniversaryMissionDialogStatus(boolean value) { put("anniversaryMissionDialogStatus", value); }

        /** 配對對象性別 */
        public int getDatingUserGender() { return get("datingUserGender", Integer.class, 0); }
        public void setDatingUserGender(int value) { put("datingUserGender", value); }

        /** 自動配對, null: 尚未設定 */
        public Integer getDatingPairAutoStatus() { return get("datingPairAutoStatus", Integer.class, null); }
        public void setDatingPairAutoStatus(Integer value) { put("datingPairAutoStatus", value); }

        public boolean getDatingPairedOpen() { return get("datingPairedOpen", Boolean.class, false); }
        public void setDatingPairedOpen(boolean value) { put("datingPairedOpen", value); }

        /**
         * A new NoticeBarConfig when nothing is stored.
         */
        public NoticeBarConfig getDatingSnackBarTime() { return get("datingSnackBarTime", NoticeBarConfig.class, new NoticeBarConfig()); }
        public void setDatingSnackBarTime(NoticeBarConfig value) { put("datingSnackBarTime", value); }

        /**
         * A new DatingActivityTime when nothing is stored.
         */
        public DatingActivityTime getFindOldManUntilTime() { return get("findOldManUntilTime", DatingActivityTime.class, new DatingActivityTime()); }
        public void setFindOldManUntilTime(DatingActivityTime value) { put("findOldManUntilTime", value); }

        public boolean getDatingActiveFirstOpenDialog() { return get("datingActiveFirstOpenDialog", Boolean.class, false); }
        public void setDatingActiveFirstOpenDialog(boolean value) { put("datingActiveFirstOpenDialog", value); }

        /**
         * A new MDDatingActiveSticker when nothing is stored.
         */
        public MDDatingActiveSticker getLastGetStickerDialog() { return get("lastGetStickerDialog", MDDatingActiveSticker.class, new MDDatingActiveSticker()); }
        public void setLastGetStickerDialog(MDDatingActiveSticker value) { put("lastGetStickerDialog", value); }

        /** 新取得的聖誕貼圖 id */
        public ArrayList<Integer> getXmasGiftHistory() {
            return get("xmasGiftHistory", new TypeToken<ArrayList<Integer>>() {}.getType(), new ArrayList<Integer>());
        }
        public void setXmasGiftHistory(ArrayList<Integer> value) { put("xmasGiftHistory", value); }
    }

    public class Account {

        /**
         * A new MDUser when no profile is stored, never null.
         */
        public MDUser getUserProfile() { return get("userProfile", MDUser.class, new MDUser()); }
        public void setUserProfile(MDUser value) { put("userProfile", value); }

        /**
         * False until set after login.
         */
        public boolean isUserChecked() { return get("userChecked", Boolean.class, false); }
        public void setUserChecked(boolean value) { put("userChecked", value); }
    }
}
