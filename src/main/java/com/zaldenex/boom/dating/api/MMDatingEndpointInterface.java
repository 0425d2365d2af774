/*
 * Retrofit interface for the dating and Christmas event calls; MMDatingAPI supplies the
 * implementation. Each method returns an Observable of APIObjectResultKT for one object, or of
 * APIArrayResultKT for a list. Every path starts with a slash, so Retrofit resolves it from the
 * host root and drops any path in the base URL.
 */
package com.zaldenex.boom.dating.api;

import com.zaldenex.boom.dating.bean.MDTurnTableResult;
import com.zaldenex.boom.dating.bean.MDXmasGift;
import com.zaldenex.boom.dating.bean.MDXmasMissionResult;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MDGeneralStatus;

import app.dating.model.CommonData;
import app.dating.model.DatingDetail;
import app.dating.model.DatingUser;
import app.dating.model.DatingUserEditStatus;
import app.dating.model.DatingUserProfile;
import app.dating.model.DatingUserTags;
import app.dating.model.FilterMoneyList;
import app.dating.model.MissionEntity;
import app.dating.model.PairAutoStatus;
import app.dating.model.PairStatusModel;
import app.dating.model.PairUserIdModel;
import app.dating.model.PairUserModel;
import app.dating.model.TurnTableListModel;
import app.dating.model.TurntableCheckUserModel;
import io.reactivex.Observable;
import missions.MissionRequest;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 交友 (月老廟) 與聖誕活動的 REST API
 */
public interface MMDatingEndpointInterface {

    /** 自己的交友檔案；尚未註冊交友時回傳錯誤「使用者尚未註冊」 */
    @GET("/dating/user/profile")
    Observable<APIObjectResultKT<DatingUserProfile>> getDatingUserProfile();

    /** 註冊交友 */
    @POST("/dating/user/sign_up")
    Observable<APIObjectResultKT<MDGeneralStatus>> postDatingSignUp(@Body DatingUser datingUser);

    /** 修改個性與興趣 */
    @PUT("/dating/user/tags")
    Observable<APIObjectResultKT<MDGeneralStatus>> putDatingUserTags(@Body DatingUserTags tags);

    /** 修改生日與性別 */
    @PUT("/dating/user/detail")
    Observable<APIObjectResultKT<MDGeneralStatus>> updateDatingDetail(@Body DatingDetail datingDetail);

    /** 修改性別的費用與剩餘免費次數 */
    @GET("/dating/user/edit_status")
    Observable<APIObjectResultKT<DatingUserEditStatus>> getDatingEditStatus();

    /**
     * Returns the same CommonData list shape as getCharacters and getInterests; only the path
     * differs.
     */
    @GET("/dating/sign/list")
    Observable<APIArrayResultKT<CommonData>> getSigns();

    @GET("/dating/character/list")
    Observable<APIArrayResultKT<CommonData>> getCharacters();

    @GET("/dating/interest/list")
    Observable<APIArrayResultKT<CommonData>> getInterests();

    /**
     * A GET with no parameters; putPairFilter and putPairStatusUpdate return the same
     * PairStatusModel.
     */
    @GET("/dating/pair/status")
    Observable<APIObjectResultKT<PairStatusModel>> getPairStatus();

    /** 配對條件的金幣價格 */
    @GET("/dating/pair/money")
    Observable<APIObjectResultKT<FilterMoneyList>> getPairMoney();

    /** 依條件配對 */
    @PUT("/dating/pair/filter")
    Observable<APIObjectResultKT<PairStatusModel>> putPairFilter(@Body PairUserModel pairUser);

    /** 看過配對結果 */
    @PUT("/dating/pair/status/update")
    Observable<APIObjectResultKT<PairStatusModel>> putPairStatusUpdate();

    /**
     * Sends a PairAutoStatus body and gets back only a general status.
     */
    @PUT("/dating/pair/auto_status")
    Observable<APIObjectResultKT<MDGeneralStatus>> putPairAutoStatus(@Body PairAutoStatus pairAutoStatus);

    /**
     * Both values go in the query string: for example, status 1 and skip 20 call
     * /dating/pair/list?status=1&skip=20.
     */
    @GET("/dating/pair/list")
    Observable<APIArrayResultKT<PairUserIdModel>> getPairList(@Query("status") int status, @Query("skip") int skip);

    @GET("/dating/mission/list")
    Observable<APIArrayResultKT<MissionEntity>> getMissionList();

    /**
     * Takes the same MissionRequest body as putXmasChatMissionFinish and returns a single
     * MissionEntity.
     */
    @PUT("/dating/mission/receive")
    Observable<APIObjectResultKT<MissionEntity>> putMissionReceive(@Body MissionRequest missionRequest);

    /**
     * Returns one TurnTableListModel object, not an array result.
     */
    @GET("/dating/xmas/turntable/list")
    Observable<APIObjectResultKT<TurnTableListModel>> getXmasTurntableList();

    /** 上一次轉到的對象 */
    @GET("/dating/xmas/pair/last_user")
    Observable<APIObjectResultKT<TurntableCheckUserModel>> getXmasPairLastUser();

    /** 轉一次轉盤: type 為「免費」「鑽石」「金幣」「廣告」 */
    @GET("/dating/xmas/turntable/play")
    Observable<APIObjectResultKT<MDTurnTableResult>> getXmasTurntablePlay(@Query("type") String type);

    /**
     * Returns an array result, unlike the object result of getXmasTurntableList.
     */
    @GET("/dating/xmas/gift/list")
    Observable<APIArrayResultKT<MDXmasGift>> getXmasGiftList();

    /**
     * Despite the get prefix, this sends a PUT with no body.
     */
    @PUT("/dating/xmas/chat/leave")
    Observable<APIObjectResultKT<MDGeneralStatus>> getXmasLeaveChat();

    /**
     * Returns MDXmasMissionResult, not the MissionEntity that putMissionReceive returns.
     */
    @PUT("/dating/xmas/chat/mission/finish")
    Observable<APIObjectResultKT<MDXmasMissionResult>> putXmasChatMissionFinish(@Body MissionRequest missionRequest);
}
