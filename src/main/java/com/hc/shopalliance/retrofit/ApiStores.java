/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, where each abstract
 * method describes one POST request and Retrofit builds the implementation at runtime. Relative
 * paths resolve against the base URL the Retrofit instance is built with; loadWithdraw and
 * loadOssToken use absolute URLs instead. Every method but the two multipart uploads returns an
 * RxJava Observable that sends its request only when subscribed and emits the body converted to a
 * model class or a fastjson JSONObject. The interface keeps no session state, so callers pass
 * user_id and token to each method that needs them. Several paths are declared more than once,
 * including twelve terminalTradeRecord variants, so one response shape can be parsed into
 * whichever model the caller picks.
 */
package com.hc.shopalliance.retrofit;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.model.AccountModel;
import com.hc.shopalliance.model.ActivitiesListModel;
import com.hc.shopalliance.model.AddressListModel;
import com.hc.shopalliance.model.AddressModel;
import com.hc.shopalliance.model.AgentListModel;
import com.hc.shopalliance.model.AllDayEarnings;
import com.hc.shopalliance.model.BuyListModel;
import com.hc.shopalliance.model.BuyMachineModel;
import com.hc.shopalliance.model.CutPolicyTypeModel;
import com.hc.shopalliance.model.CutTerminalModel;
import com.hc.shopalliance.model.DealToDayMonthModel;
import com.hc.shopalliance.model.DealToDayMonthProductModel;
import com.hc.shopalliance.model.DealToDetailsDayMonthModel;
import com.hc.shopalliance.model.DealToProductThirtyDaysModel;
import com.hc.shopalliance.model.DealToThirtyDaysModel;
import com.hc.shopalliance.model.EarningsAllModel;
import com.hc.shopalliance.model.EarningsListModel;
import com.hc.shopalliance.model.EarningsMachineModel;
import com.hc.shopalliance.model.EarningsMoneyModel;
import com.hc.shopalliance.model.EarningsWineModel;
import com.hc.shopalliance.model.ExpenseDetailsModel;
import com.hc.shopalliance.model.HomeBannerModel;
import com.hc.shopalliance.model.HomeHotModel;
import com.hc.shopalliance.model.HomePolicyModel;
import com.hc.shopalliance.model.IncomeDetailsModel;
import com.hc.shopalliance.model.IncomeListModel;
import com.hc.shopalliance.model.MessageListModel;
import com.hc.shopalliance.model.MyEarningsModel;
import com.hc.shopalliance.model.MyIncomeRecordModel;
import com.hc.shopalliance.model.MyMerchantModel;
import com.hc.shopalliance.model.NewAgentModel;
import com.hc.shopalliance.model.NewToOtherModel;
import com.hc.shopalliance.model.NewToTraderModel;
import com.hc.shopalliance.model.NewToTypeModel;
import com.hc.shopalliance.model.OrderDetailsModel;
import com.hc.shopalliance.model.OrderDiscountModel;
import com.hc.shopalliance.model.OrderMachineModel;
import com.hc.shopalliance.model.OrderModel;
import com.hc.shopalliance.model.PerformanceListModel;
import com.hc.shopalliance.model.PerformanceModel;
import com.hc.shopalliance.model.PolicyGiftModel;
import com.hc.shopalliance.model.ProductDetailsModel;
import com.hc.shopalliance.model.ProductPolicyModel;
import com.hc.shopalliance.model.ProductToTeamAllModel;
import com.hc.shopalliance.model.PromoteModel;
import com.hc.shopalliance.model.PurchaseModel;
import com.hc.shopalliance.model.RankingBonus;
import com.hc.shopalliance.model.RankingBonusList;
import com.hc.shopalliance.model.SearchUserDataModel;
import com.hc.shopalliance.model.SummationModel;
import com.hc.shopalliance.model.TeamAgentModel;
import com.hc.shopalliance.model.TerminalDetailsModel;
import com.hc.shopalliance.model.TerminalListModel;
import com.hc.shopalliance.model.TerminalPolicyType;
import com.hc.shopalliance.model.TerminalPolicyTypeModel;
import com.hc.shopalliance.model.TerminalTypeListModel;
import com.hc.shopalliance.model.TradeRecordFZG;
import com.hc.shopalliance.model.TradeRecordHLB;
import com.hc.shopalliance.model.TradeRecordJL;
import com.hc.shopalliance.model.TradeRecordJXB;
import com.hc.shopalliance.model.TradeRecordLDP;
import com.hc.shopalliance.model.TradeRecordLDYS;
import com.hc.shopalliance.model.TradeRecordLSModel;
import com.hc.shopalliance.model.TradeRecordSFTModel;
import com.hc.shopalliance.model.TradeRecordSMQModel;
import com.hc.shopalliance.model.TradeRecordXYF;
import com.hc.shopalliance.model.TradeRecordXYiF;
import com.hc.shopalliance.model.TradeRecordZFModel;
import com.hc.shopalliance.model.TransferRecordModel;
import com.hc.shopalliance.model.UserInfoModel;
import com.hc.shopalliance.model.WithdrawalsRecordsModel;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiStores {
    /**
     * Interface fields are implicitly public static final, so these base addresses are
     * compile-time constants. Each ends in a slash, which Retrofit requires of a base URL that
     * carries a path. Relative paths below have no leading slash, so they resolve under that path
     * segment. A leading slash would resolve from the host root and drop the segment.
     */
    String techstar_a = "https://api.partner.example/store/";
    String techstar_b = "https://backup.partner.example/store/";
    String techstar_c = "https://mirror.partner.example/store/";
    /**
     * Holds the same string as techstar_a, so using either one as a base produces identical
     * request URLs.
     */
    String techstar_d = "https://api.partner.example/store/";
    /**
     * Ends in a different path segment from the other bases. loadOssToken posts to an absolute
     * address on this same host and path, not through the configured base.
     */
    String techstar_e = "https://power.partner.example/portal/";
    /**
     * An alias. Because it is a constant, pointing the app at another base means editing this line
     * and recompiling, since nothing in this interface chooses a base at runtime.
     */
    String API_SERVER_URL = techstar_a;
    /**
     * No method in this interface reads this value. Any use of the second base depends on whoever
     * builds the Retrofit instance.
     */
    String API_Reserve_URL = techstar_b;


    /**
     * Map-based overload of the policy request. Every map entry becomes a form field in the body,
     * and Retrofit rejects a null key or null value in the map. The two-argument overload later in
     * the file posts to the same path with son_id and code_id in the query string instead.
     */
    @FormUrlEncoded
    @POST("goods/productPolicy")
    public Observable<ProductPolicyModel> loadProductPolicy(@FieldMap Map<String, String> params);

    /**
     * The caller's map is the whole URL-encoded body, with no query values. The response comes
     * back untyped as a JSONObject, so the caller reads its fields by key.
     */
    @POST("user/uploadImg")
    @FormUrlEncoded
    public Observable<JSONObject> loadUploadImg(@FieldMap Map<String, String> params);

    /**
     * The body is empty and all three values, icon included, travel in the query string. A long
     * icon value therefore lengthens the URL itself.
     */
    @POST("user/updateIcon")
    public Observable<JSONObject> loadUserIcon(@Query("user_id") String user_id, @Query("token") String token, @Query("icon") String icon);

    @POST("user/login")
    public Observable<JSONObject> loadLogin(@Query("user_phone") String user_phone
            , @Query("code") String code);

    @POST("user/verifyOldPhone")
    public Observable<JSONObject> loadOldPhone(@Query("user_id") String user_id, @Query("token") String token
            , @Query("code") String code);

    @POST("user/verifyNewPhone")
    public Observable<JSONObject> loadNewPhone(@Query("user_id") String user_id, @Query("token") String token
            , @Query("user_phone") String user_phone, @Query("code") String code);

    @FormUrlEncoded
    @POST("user/pwdLogin")
    public Observable<JSONObject> loadPwdLogin(@Query("user_phone") String user_phone, @Field("pwd") String pwd);

    /**
     * The type value is passed through unchecked; nothing here limits which values the server will
     * accept.
     */
    @POST("user/verify_code")
    public Observable<JSONObject> loadVerify(@Query("user_phone") String user_phone, @Query("type") String type);

    /**
     * user_id appears here alongside the phone and code, but no token is sent.
     */
    @POST("user/signIn")
    public Observable<JSONObject> loadRegister(@Query("user_phone") String user_phone, @Query("user_id") String user_id
            , @Query("code") String code);

    /**
     * The phone and code ride in the URL and only the new pwd goes in the form body. This request
     * carries no user_id or token.
     */
    @FormUrlEncoded
    @POST("user/resetPwd")
    public Observable<JSONObject> loadResetLoginPwd(@Query("user_phone") String user_phone
            , @Query("code") String code, @Field("pwd") String pwd);

    /**
     * Unlike loadResetPwd, this request carries the session token. The pay_password value is kept
     * out of the URL by sending it as a form field.
     */
    @FormUrlEncoded
    @POST("user/setPayPassword")
    public Observable<JSONObject> loadSetPwd(@Query("user_id") String user_id, @Query("token") String token
            , @Field("pay_password") String pay_password);

    /**
     * Sends no token. The request is identified by user_id together with code, and the new pay
     * password goes in the body.
     */
    @FormUrlEncoded
    @POST("user/resetPayPassword")
    public Observable<JSONObject> loadResetPwd(@Query("user_id") String user_id
            , @Query("code") String code, @Field("pay_password") String pay_password);

    /**
     * Takes only type and returns untyped JSON. The caller decides which keys to read for each
     * type value it sends.
     */
    @POST("imageData")
    public Observable<JSONObject> loadAgreement(@Query("type") String type);

    /**
     * Both the old and the new password travel as form fields, while user_id and token stay in the
     * query string.
     */
    @FormUrlEncoded
    @POST("user/updatePayPassword")
    public Observable<JSONObject> loadChangePwd(@Query("user_id") String user_id, @Query("token") String token
            , @Field("old_password") String old_password, @Field("new_password") String new_password);

    @POST("user/personalInfo")
    public Observable<UserInfoModel> loadUserInfo(@Query("user_id") String user_id, @Query("token") String token);

    @POST("user/myAccount")
    public Observable<AccountModel> loadAccount(@Query("user_id") String user_id, @Query("token") String token);

    /**
     * This path is absolute, so Retrofit uses it as written and ignores the configured base; the
     * request goes to its own host whichever base constant is in use. The amount and card details
     * are in the query string and only pay_password is in the body. Because tx_money is a String,
     * the caller has to format the amount.
     */
    @FormUrlEncoded
    @POST("https://payout.partner.example/store/user/withdrawDeposit")
    public Observable<JSONObject> loadWithdraw(@Query("user_id") String user_id, @Query("token") String token
            , @Query("tx_money") String tx_money, @Query("bank_card") String bank_card
            , @Query("bank_name") String bank_name, @Field("pay_password") String pay_password);

    /**
     * page and rows are Strings, so the caller converts its paging numbers to text. The same
     * page/rows pair appears on every paged list in this interface.
     */
    @POST("user/txRecordList")
    public Observable<WithdrawalsRecordsModel> loadWithdrawalsRecords(@Query("user_id") String user_id, @Query("token") String token
            , @Query("page") String page, @Query("rows") String rows);

    /**
     * Declares the same path and parameters as loadExpenditureDetails and differs only in the
     * model the JSON becomes. The caller should pick the variant whose model matches what the
     * server returns for the given type. Java distinguishes this loadIncomeDetails from its other
     * two overloads by arity: five, three and four Strings.
     */
    @POST("user/inOutDetails")
    public Observable<IncomeDetailsModel> loadIncomeDetails(@Query("user_id") String user_id
            , @Query("token") String token, @Query("type") String type
            , @Query("page") String page, @Query("rows") String rows);

    /**
     * Sends an identical request to the income variant above. Only the converter target changes,
     * so a mismatched type value yields a model with unfilled fields rather than a different
     * request.
     */
    @POST("user/inOutDetails")
    public Observable<ExpenseDetailsModel> loadExpenditureDetails(@Query("user_id") String user_id
            , @Query("token") String token, @Query("type") String type
            , @Query("page") String page, @Query("rows") String rows);

    /**
     * Takes no arguments, so the request has neither a query string nor a body, and its result
     * depends only on server state.
     */
    @POST("goods/paymentCompanyAndProductType")
    public Observable<BuyMachineModel> loadBuyMachine();

    @POST("goods/productExplainDetails")
    public Observable<ProductDetailsModel> loadProductDetails(@Query("son_id") String son_id);

    /**
     * Query-string overload of loadProductPolicy. Overload resolution picks this one for two
     * Strings and the map form for a single Map argument.
     */
    @POST("goods/productPolicy")
    public Observable<ProductPolicyModel> loadProductPolicy(@Query("son_id") String son_id, @Query("code_id") String code_id);

    /**
     * Looks up a discount by order_no. The type value is forwarded as given.
     */
    @POST("pay/orderDiscount")
    public Observable<OrderDiscountModel> loadOrderDiscount(@Query("user_id") String user_id
            , @Query("token") String token, @Query("type") String type, @Query("order_no") String order_no);

    /**
     * Every purchase value goes in the query string, including data and the delivery name, phone
     * and address. Retrofit URL-encodes each one, and all of them count toward the URL's length.
     */
    @POST("order/purchase")
    public Observable<PurchaseModel> loadPurchase(@Query("user_id") String user_id
            , @Query("token") String token, @Query("type") String type, @Query("data") String data, @Query("receive_name") String receive_name
            , @Query("receive_phone") String receive_phone, @Query("receive_site") String receive_site, @Query("num") String num);

    /**
     * Sends no user_id or token; the entry is identified only by qd_id, and type is forwarded
     * unchanged.
     */
    @POST("order/orderListAddSubDel")
    public Observable<JSONObject> loadChangeNum(@Query("qd_id") String qd_id, @Query("type") String type);

    @POST("order/orderListNumbers")
    public Observable<JSONObject> loadCarNum(@Query("user_id") String user_id, @Query("token") String token);

    /**
     * goods_id selects the item to add. The response is untyped JSON.
     */
    @POST("order/addOrderList")
    public Observable<JSONObject> loadAddCar(@Query("user_id") String user_id, @Query("token") String token
            , @Query("goods_id") String goods_id);

    /**
     * Carries the same address fields as loadAddSite plus receive_id, which selects the record to
     * change. is_default is a String, so the caller supplies the server's textual flag value.
     */
    @POST("receive/updateSite")
    public Observable<JSONObject> loadUpdateSite(@Query("user_id") String user_id, @Query("token") String token
            , @Query("receive_id") String receive_id, @Query("receive_name") String receive_name
            , @Query("receive_phone") String receive_phone, @Query("province") String province
            , @Query("city") String city, @Query("county") String county
            , @Query("detail_site") String detail_site, @Query("is_default") String is_default);

    /**
     * Returns the whole list in one response, with no page or rows parameters.
     */
    @POST("order/getOrderList")
    public Observable<BuyListModel> loadPurchaseList(@Query("user_id") String user_id, @Query("token") String token);

    @POST("imgExtendList")
    public Observable<PromoteModel> loadImgExtendList();

    /**
     * A paged message list filtered by type. Paging works like the other page/rows methods.
     */
    @POST("messageList")
    public Observable<MessageListModel> loadMessageList(@Query("user_id") String user_id, @Query("token") String token
            , @Query("type") String type, @Query("page") String page
            , @Query("rows") String rows);

    /**
     * Marks one notice by notice_id. loadSetAllRead covers every message for the user in a single
     * call.
     */
    @POST("messageSetRead")
    public Observable<JSONObject> loadSetRead(@Query("user_id") String user_id, @Query("token") String token
            , @Query("notice_id") String notice_id);

    @POST("messageUnreadCount")
    public Observable<JSONObject> loadUnreadNum(@Query("user_id") String user_id, @Query("token") String token);

    @POST("user/feedback")
    public Observable<JSONObject> loadFeedback(@Query("user_id") String user_id, @Query("token") String token
            , @Query("content") String content);

    /**
     * Identity details and both image values go in the URL query string. With long values such as
     * image references, the URL grows accordingly.
     */
    @POST("user/realName")
    public Observable<JSONObject> loadRealName(@Query("user_id") String user_id, @Query("token") String token
            , @Query("real_name") String real_name, @Query("card_id") String card_id
            , @Query("z_img") String z_img, @Query("f_img") String f_img);

    /**
     * Takes the same parameters as loadRealName but posts to a different path.
     */
    @POST("user/isRealPeople")
    public Observable<JSONObject> loadRealPeople(@Query("user_id") String user_id, @Query("token") String token
            , @Query("real_name") String real_name, @Query("card_id") String card_id
            , @Query("z_img") String z_img, @Query("f_img") String f_img);

    /**
     * Sends an img_url and an access_token in addition to the usual user_id and token.
     */
    @POST("user/submitRealPeopleResult")
    public Observable<JSONObject> loadFaceResult(@Query("user_id") String user_id, @Query("token") String token
            , @Query("img_url") String img_url, @Query("access_token") String access_token);

    @POST("usingHelp")
    public Observable<JSONObject> loadUsingHelp();

    /**
     * Takes user_id without a token.
     */
    @POST("commonProblem")
    public Observable<JSONObject> loadCommonProblem(@Query("user_id") String user_id);

    /**
     * Paged like the other lists, but takes no user identity.
     */
    @POST("zcGuide")
    public Observable<JSONObject> loadRegisterProcess(@Query("page") String page, @Query("rows") String rows);

    @POST("goods/policyGift")
    public Observable<PolicyGiftModel> loadPolicyGift(@Query("policy_id") String policy_id);

    @POST("goods/policyExplain")
    public Observable<JSONObject> loadPolicyExplain(@Query("policy_id") String policy_id);

    @POST("newestMessageList")
    public Observable<JSONObject> loadRecentMessage(@Query("user_id") String user_id);

    @POST("data/myEarnings")
    public Observable<MyEarningsModel> loadMyEarnings(@Query("user_id") String user_id, @Query("token") String token
            , @Query("date") String date);

    /**
     * The same fields as loadUpdateSite except receive_id, since there is no existing record yet.
     */
    @POST("receive/addSite")
    public Observable<JSONObject> loadAddSite(@Query("user_id") String user_id, @Query("token") String token
            , @Query("receive_name") String receive_name, @Query("receive_phone") String receive_phone
            , @Query("province") String province, @Query("city") String city, @Query("county") String county
            , @Query("detail_site") String detail_site, @Query("is_default") String is_default);

    /**
     * Paged address list that returns AddressListModel. loadDefaultSite returns a single
     * AddressModel.
     */
    @POST("receive/siteList")
    public Observable<AddressListModel> loadSiteList(@Query("user_id") String user_id, @Query("token") String token
            , @Query("page") String page, @Query("rows") String rows);

    @POST("receive/defaultSite")
    public Observable<AddressModel> loadDefaultSite(@Query("user_id") String user_id, @Query("token") String token);

    /**
     * A second loadIncomeDetails overload, with three Strings, on a different path from the
     * five-String one. Because the overloads differ only by arity, adding or removing a parameter
     * on one can silently bind existing calls to another endpoint.
     */
    @POST("data/incomeDetails")
    public Observable<EarningsListModel> loadIncomeDetails(@Query("user_id") String user_id, @Query("token") String token
            , @Query("date") String date);

    /**
     * This path is shared by three declarations that return Money, Machine and Wine models with
     * identical parameters. The caller matches the method to the response for its type value.
     */
    @POST("data/incomeDetailsList")
    public Observable<EarningsMoneyModel> loadIncomeDetailsMoney(@Query("user_id") String user_id, @Query("token") String token
            , @Query("type") String type, @Query("date") String date);

    @POST("data/incomeDetailsList")
    public Observable<EarningsMachineModel> loadIncomeDetailsMachine(@Query("user_id") String user_id, @Query("token") String token
            , @Query("type") String type, @Query("date") String date);

    @POST("data/incomeDetailsList")
    public Observable<EarningsWineModel> loadIncomeDetailsWine(@Query("user_id") String user_id, @Query("token") String token
            , @Query("type") String type, @Query("date") String date);

    @POST("messageSetAllRead")
    public Observable<JSONObject> loadSetAllRead(@Query("user_id") String user_id, @Query("token") String token);

    /**
     * Paged without user identity, so every caller gets the same pages.
     */
    @POST("activityList")
    public Observable<ActivitiesListModel> loadActivitiesList(@Query("page") String page, @Query("rows") String rows);

    /**
     * Looks up by sn and policy_id and returns untyped JSON.
     */
    @POST("progressDetails")
    public Observable<JSONObject> loadProgressDetails(@Query("sn") String sn, @Query("policy_id") String policy_id);

    /**
     * None of the three home-page requests from here takes parameters.
     */
    @POST("homePageSlideshow")
    public Observable<HomeBannerModel> loadHomeBanner();

    @POST("hotNews")
    public Observable<HomeHotModel> loadHomeHot();

    @POST("policyView")
    public Observable<HomePolicyModel> loadHomePolicy();

    @POST("deleteMessage")
    public Observable<JSONObject> loadDeleteMessage(@Query("user_id") String user_id, @Query("token") String token
            , @Query("notice_id") String notice_id);

    /**
     * Absolute URL on the host and path held in techstar_e, so it bypasses the configured base
     * exactly as loadWithdraw does.
     */
    @POST("https://power.partner.example/portal/ossToken")
    public Observable<JSONObject> loadOssToken();

    /**
     * Uses is_type where other methods use type, so the server key differs even though the role
     * may look similar.
     */
    @POST("homePageShowMessage")
    public Observable<MessageListModel> loadHomeMessage(@Query("user_id") String user_id, @Query("is_type") String is_type);

    @POST("receive/delSite")
    public Observable<JSONObject> loadDeleteSite(@Query("user_id") String user_id, @Query("token") String token, @Query("receive_id") String receive_id);

    /**
     * Sends the type and version strings for the server to compare. The reply is untyped JSON.
     */
    @POST("versionUpdate")
    public Observable<JSONObject> loadVersionUpdate(@Query("type") String type, @Query("version") String version);

    @POST("user/bankInfo")
    public Observable<JSONObject> loadBankInfo(@Query("user_id") String user_id, @Query("token") String token);

    /**
     * The new card details, including bank_img, go in the query string.
     */
    @POST("user/replaceBankCard")
    public Observable<JSONObject> loadBankCard(@Query("user_id") String user_id, @Query("token") String token
            , @Query("bank_name") String bank_name, @Query("bank_card") String bank_card, @Query("bank_img") String bank_img);

    @POST("allBonus")
    public Observable<JSONObject> loadAllBonus();

    /**
     * y_m is passed through as text in whatever year-month format the caller builds. The ranking
     * bonus methods at the end use the same key.
     */
    @POST("monthBonus")
    public Observable<JSONObject> loadMonthBonus(@Query("y_m") String y_m);

    /**
     * Combines a date filter with paging.
     */
    @POST("data/agentList")
    public Observable<AgentListModel> loadAgentList(@Query("user_id") String user_id, @Query("token") String token
            , @Query("date") String date, @Query("page") String page, @Query("rows") String rows);

    @POST("data/achievements")
    public Observable<PerformanceModel> loadAchievements(@Query("user_id") String user_id, @Query("token") String token
            , @Query("date") String date);

    @POST("teamAgentList")
    public Observable<TeamAgentModel> loadTeamAgentList(@Query("user_id") String user_id, @Query("token") String token
            , @Query("page") String page, @Query("rows") String rows);

    @POST("data/achievementsRecent")
    public Observable<PerformanceListModel> loadAchievementsRecent(@Query("user_id") String user_id, @Query("token") String token
            , @Query("type") String type, @Query("date") String date);

    /**
     * Adds type and date filters to paging.
     */
    @POST("data/newAgent")
    public Observable<NewAgentModel> loadNewAgent(@Query("user_id") String user_id, @Query("token") String token
            , @Query("type") String type, @Query("date") String date, @Query("page") String page, @Query("rows") String rows);

    /**
     * Declares the same parameter list as loadNewOtherDetails, in the same order, but posts to a
     * different path and returns a different model.
     */
    @POST("data/newMerchantDetails")
    public Observable<NewToTraderModel> loadNewMerchantDetails(@Query("user_id") String user_id, @Query("token") String token
            , @Query("policy_id") String policy_id, @Query("type") String type
            , @Query("date") String date, @Query("genre") String genre
            , @Query("page") String page, @Query("rows") String rows);

    @POST("data/newActivateMachineDetails")
    public Observable<NewToOtherModel> loadNewOtherDetails(@Query("user_id") String user_id, @Query("token") String token
            , @Query("policy_id") String policy_id, @Query("type") String type
            , @Query("date") String date, @Query("genre") String genre
            , @Query("page") String page, @Query("rows") String rows);

    @POST("data/newActivateMachineTypeCount")
    public Observable<NewToTypeModel> loadNewToType(@Query("user_id") String user_id, @Query("token") String token
            , @Query("type") String type, @Query("date") String date, @Query("genre") String genre);

    /**
     * From here to the end no method says public; interface methods are public either way.
     */
    @POST("queryMerchantList")
    Observable<MyMerchantModel> loadMyMerchant(@Query("user_id") String user_id, @Query("token") String token);

    @POST("terminalRegistrationTypeCount")
    Observable<TerminalListModel> loadTerminalRegisterType(@Query("user_id") String user_id, @Query("token") String token
            , @Query("type") String type);

    @POST("terminalRegistrationDetails")
    Observable<TerminalDetailsModel> loadTerminalRegisterDetails(@Query("user_id") String user_id, @Query("token") String token
            , @Query("policy_id") String policy_id, @Query("page") String page, @Query("rows") String rows);

    @POST("terminalRegistrationInfo")
    Observable<JSONObject> loadTerminalRemarksInfo(@Query("user_id") String user_id
            , @Query("token") String token, @Query("id") String id);

    @POST("terminalRegistrationRemarks")
    Observable<JSONObject> loadTerminalRegister(@Query("user_id") String user_id, @Query("token") String token
            , @Query("id") String id, @Query("name") String name
            , @Query("phone") String phone, @Query("bank_card") String bank_card
            , @Query("remarks") String remarks);

    @POST("updateSnRemarks")
    Observable<JSONObject> loadSnRemarks(@Query("user_id") String user_id, @Query("token") String token
            , @Query("sn") String sn, @Query("is_log") String is_log);

    /**
     * Takes only user_id, with no token.
     */
    @POST("cutPolicyType")
    Observable<CutPolicyTypeModel> loadCutPolicyType(@Query("user_id") String user_id);

    @POST("cutTerminalList")
    Observable<CutTerminalModel> loadCutTerminal(@Query("user_id") String user_id, @Query("policy_id") String policy_id);

    @POST("stockTerminalList")
    Observable<TerminalTypeListModel> loadTerminalTypeList(@Query("user_id") String user_id, @Query("token") String token
            , @Query("policy_id") String policy_id, @Query("page") String page, @Query("rows") String rows);

    /**
     * Overload that adds type. Passing null for type leaves the parameter out, so the request
     * matches the five-argument form.
     */
    @POST("stockTerminalList")
    Observable<TerminalTypeListModel> loadTerminalTypeList(@Query("user_id") String user_id, @Query("token") String token
            , @Query("policy_id") String policy_id, @Query("page") String page, @Query("rows") String rows, @Query("type") String type);

    @POST("terminalPolicyType")
    Observable<TerminalPolicyType> loadTerminalPolicyType(@Query("user_id") String user_id, @Query("token") String token);

    @POST("stockTerminalPolicyType")
    Observable<TerminalPolicyTypeModel> loadMyTerminalType(@Query("user_id") String user_id, @Query("token") String token);


    @POST("transferRecordList")
    Observable<TransferRecordModel> loadTransferRecord(@Query("user_id") String user_id, @Query("token") String token
            , @Query("type") String type, @Query("page") String page, @Query("rows") String rows);

    /**
     * Identified by user_id and id alone, with no token.
     */
    @POST("cancelTerminalCut")
    Observable<JSONObject> loadCancelCut(@Query("user_id") String user_id, @Query("id") String id);

    /**
     * Sends only qd_id, the same key that loadChangeNum uses.
     */
    @POST("order/summation")
    Observable<SummationModel> loadTotalPrices(@Query("qd_id") String qd_id);

    @POST("order/ddList")
    Observable<OrderModel> loadOrderList(@Query("user_id") String user_id, @Query("token") String token
            , @Query("type") String type, @Query("page") String page, @Query("rows") String rows);

    /**
     * Looks up by order_id only. loadOrderDetails below accepts both order_no and order_id.
     */
    @POST("order/ddSn")
    Observable<OrderMachineModel> loadOrderMachine(@Query("order_id") String order_id);

    @POST("order/ddDetails")
    Observable<OrderDetailsModel> loadOrderDetails(@Query("order_no") String order_no, @Query("order_id") String order_id);

    /**
     * Only pay_password goes in the form body; identity, type and order_no stay in the URL.
     */
    @FormUrlEncoded
    @POST("pay/orderPay")
    Observable<JSONObject> loadOrderPay(@Query("user_id") String user_id, @Query("token") String token
            , @Query("type") String type, @Query("order_no") String order_no, @Field("pay_password") String pay_password);

    /**
     * receive_id, id and is_fx all go in the query string. is_fx is a String flag forwarded
     * unchanged.
     */
    @POST("transferTerminal")
    Observable<JSONObject> loadTransferTerminal(@Query("user_id") String user_id, @Query("token") String token
            , @Query("receive_id") String receive_id, @Query("id") String id, @Query("is_fx") String is_fx);

    /**
     * Paged, with type and date filters, and no token.
     */
    @POST("data/ownEarningsRecordDetails")
    Observable<IncomeListModel> loadEarningsDetails(@Query("user_id") String user_id
            , @Query("type") String type, @Query("date") String date
            , @Query("page") String page, @Query("rows") String rows);

    /**
     * Returns MyIncomeRecordModel, the same model as loadCutEarnings, which posts to a different
     * path with only user_id.
     */
    @POST("data/ownEarningsRecord")
    Observable<MyIncomeRecordModel> ownEarningsRecord(@Query("user_id") String user_id
            , @Query("token") String token, @Query("type") String type);

    @POST("data/totalTradeAndEarnings")
    Observable<AllDayEarnings> loadAllDayEarnings(@Query("user_id") String user_id
            , @Query("token") String token, @Query("date") String date);

    /**
     * Third loadIncomeDetails overload, with four Strings, on yet another path and model. It has
     * the same arity as loadIncomeDetailsMoney but a different name, so calls stay unambiguous.
     */
    @POST("data/incomeDetailsType")
    Observable<EarningsAllModel> loadIncomeDetails(@Query("user_id") String user_id, @Query("token") String token
            , @Query("type") String type, @Query("date") String date);

    @POST("data/allRMBeMe")
    Observable<MyIncomeRecordModel> loadCutEarnings(@Query("user_id") String user_id);

    @POST("data/searchForMonthlyOrDailyUserDetails")
    Observable<SearchUserDataModel> searchUserDetails(@Query("user_id") String user_id, @Query("type") String type);

    /**
     * Each data request from here forwards date as text. The server decides whether that text
     * means a day or a month.
     */
    @POST("data/getMonthOrDayTradingVolume")
    Observable<DealToDayMonthModel> getMonthOrDayTradingVolume(@Query("user_id") String user_id
            , @Query("token") String token, @Query("date") String date);

    @POST("data/getMonthOrDayProductTradingVolume")
    Observable<DealToDayMonthProductModel> getMonthOrDayProductTradingVolume(@Query("user_id") String user_id
            , @Query("token") String token, @Query("date") String date);

    /**
     * son_id narrows the result to one product. getTheTotalTradingVolumeWithinThirtyDays below
     * omits it for the total.
     */
    @POST("data/accessToEachProductNearlyThirtyDaysOfTrading")
    Observable<DealToProductThirtyDaysModel> accessToEachProductNearlyThirtyDaysOfTrading(@Query("user_id") String user_id
            , @Query("token") String token, @Query("son_id") String son_id, @Query("date") String date);

    @POST("data/getTheTotalTradingVolumeWithinThirtyDays")
    Observable<DealToThirtyDaysModel> getTheTotalTradingVolumeWithinThirtyDays(@Query("user_id") String user_id
            , @Query("token") String token, @Query("date") String date);

    @POST("data/getMonthOrDayProductTradingDetails")
    Observable<DealToDetailsDayMonthModel> getMonthOrDayProductTradingDetails(@Query("user_id") String user_id
            , @Query("token") String token, @Query("son_id") String son_id, @Query("date") String date);

    @POST("data/getAllProductTypesForTheTeam")
    Observable<ProductToTeamAllModel> getAllProductTypesForTheTeam(@Query("user_id") String user_id
            , @Query("token") String token);

    /**
     * Looks up user info by sn alone, with no user_id or token.
     */
    @POST("data/snGetUserInfo")
    Observable<JSONObject> snGetUserInfo(@Query("sn") String sn);

    /**
     * Takes no arguments, and the untyped result leaves all parsing to the caller.
     */
    @POST("order/latestTenOrders")
    Observable<JSONObject> latestTenOrders();

    //终端交易记录FZG
    @POST("data/terminalTradeRecord")
    Observable<TradeRecordFZG> terminalTradeRecordFZG(@Query("sn") String sn
            , @Query("page") String page, @Query("rows") String rows);

    //终端交易记录HLB
    @POST("data/terminalTradeRecord")
    Observable<TradeRecordHLB> terminalTradeRecordHLB(@Query("sn") String sn
            , @Query("page") String page, @Query("rows") String rows);

    //终端交易记录JL
    @POST("data/terminalTradeRecord")
    Observable<TradeRecordJL> terminalTradeRecordJL(@Query("sn") String sn
            , @Query("page") String page, @Query("rows") String rows);

    //终端交易记录JXB
    @POST("data/terminalTradeRecord")
    Observable<TradeRecordJXB> terminalTradeRecordJXB(@Query("sn") String sn
            , @Query("page") String page, @Query("rows") String rows);

    //终端交易记录LDP
    @POST("data/terminalTradeRecord")
    Observable<TradeRecordLDP> terminalTradeRecordLDP(@Query("sn") String sn
            , @Query("page") String page, @Query("rows") String rows);

    //终端交易记录LDYS
    @POST("data/terminalTradeRecord")
    Observable<TradeRecordLDYS> terminalTradeRecordLDYS(@Query("sn") String sn
            , @Query("page") String page, @Query("rows") String rows);

    //终端交易记录LS
    @POST("data/terminalTradeRecord")
    Observable<TradeRecordLSModel> terminalTradeRecordLS(@Query("sn") String sn
            , @Query("page") String page, @Query("rows") String rows);

    //终端交易记录SFT
    @POST("data/terminalTradeRecord")
    Observable<TradeRecordSFTModel> terminalTradeRecordSFT(@Query("sn") String sn
            , @Query("page") String page, @Query("rows") String rows);

    //终端交易记录SMQ
    @POST("data/terminalTradeRecord")
    Observable<TradeRecordSMQModel> terminalTradeRecordSMQ(@Query("sn") String sn
            , @Query("page") String page, @Query("rows") String rows);

    //终端交易记录XYF
    @POST("data/terminalTradeRecord")
    Observable<TradeRecordXYF> terminalTradeRecordXYF(@Query("sn") String sn
            , @Query("page") String page, @Query("rows") String rows);

    //终端交易记录XYiF
    @POST("data/terminalTradeRecord")
    Observable<TradeRecordXYiF> terminalTradeRecordXYiF(@Query("sn") String sn
            , @Query("page") String page, @Query("rows") String rows);

    //终端交易记录ZF
    @POST("data/terminalTradeRecord")
    Observable<TradeRecordZFModel> terminalTradeRecordZF(@Query("sn") String sn
            , @Query("page") String page, @Query("rows") String rows);


    /**
     * Same parameters as loadRankingBonus below; the two differ in path and in the model the
     * response becomes.
     */
    @POST("myRankingBonusList")
    Observable<RankingBonusList> loadRankingBonusList(@Query("user_id") String user_id
            , @Query("y_m") String y_m);

    /**
     * user_id and y_m go in the query string without a token. A null y_m leaves that parameter out
     * of the request entirely.
     */
    @POST("myRankingBonus")
    Observable<RankingBonus> loadRankingBonus(@Query("user_id") String user_id
            , @Query("y_m") String y_m);

    /**
     * 上传多文件
     */
    @Multipart
    @POST("upload")
    Call<ResponseBody> upLoadMultipleFiles(@PartMap Map<String, RequestBody> params);

    /**
     * 上传一个文件
     */
    @Multipart
    @POST("upload")
    Call<ResponseBody> upLoadOneFile(@Part MultipartBody.Part file);
}
