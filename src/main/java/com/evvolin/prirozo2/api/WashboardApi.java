/*
 * Lists the washboard server requests made with Retrofit, in two forms. Call methods take their
 * fields as parameters or as a map, while Observable overloads of the same paths take the key as
 * an explicit header and are used by RemoteDataRepository. Most session requests identify the user
 * with user_id and token fields. Replies are parsed into model classes, or returned as a raw
 * ResponseBody for the caller to parse.
 */
package com.evvolin.prirozo2.api;

import com.evvolin.prirozo2.RoomStatus.RoomStatesBean;
import com.evvolin.prirozo2.api.data.AccountInfo;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.api.data.SMSCode;
import com.evvolin.prirozo2.api.data.SelectLanguageResponse;
import com.evvolin.prirozo2.api.data.SupportLanguage;
import com.evvolin.prirozo2.api.data.ThirdPartyLoginResult;
import com.evvolin.prirozo2.api.data.VerifyPhoneNumResult;
import com.evvolin.prirozo2.models.AccountInfoResponse;
import com.evvolin.prirozo2.models.ChangeAccountResponse;
import com.evvolin.prirozo2.models.CheckInviteResponse;
import com.evvolin.prirozo2.models.CoinCollectionResponse;
import com.evvolin.prirozo2.models.PolicyVersionResponse;
import com.evvolin.prirozo2.models.RegisterWithPhoneRepository;
import com.evvolin.prirozo2.models.SendProblemResponse;
import com.evvolin.prirozo2.models.UploadReaderInfo;
import com.evvolin.prirozo2.models.ValidateUserResponse;
import com.evvolin.prirozo2.responseModels.AutoRefillResponse;
import com.evvolin.prirozo2.responseModels.BalanceResponse;
import com.evvolin.prirozo2.responseModels.DetailMessageResponse;
import com.evvolin.prirozo2.responseModels.HelpLinkResponse;
import com.evvolin.prirozo2.responseModels.HistoryMessageResponse;
import com.evvolin.prirozo2.responseModels.HistoryRecord;
import com.evvolin.prirozo2.responseModels.LanguageResponse;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.responseModels.NewMessageResponse;
import com.evvolin.prirozo2.responseModels.NormalResponse;
import com.evvolin.prirozo2.responseModels.RefundResponse;
import com.evvolin.prirozo2.responseModels.RegisterResponse;
import com.evvolin.prirozo2.responseModels.RoomStatusResponse;
import com.evvolin.prirozo2.responseModels.SMSModel;
import com.evvolin.prirozo2.responseModels.ShellKeyResponse;
import com.evvolin.prirozo2.responseModels.SigninResponse;
import com.evvolin.prirozo2.responseModels.SubAccountsList;
import com.evvolin.prirozo2.responseModels.ThirdPartyRegisterResponse;
import com.evvolin.prirozo2.responseModels.ThirdPartySigninResponse;
import com.evvolin.prirozo2.responseModels.TokenResponse;
import com.evvolin.prirozo2.responseModels.TransactionResponse;
import com.evvolin.prirozo2.responseModels.UsageResponse;
import com.evvolin.prirozo2.responseModels.VerifyTokenResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The washboard server (base AppConfig.WASHBOARD_URL). Every request carries the API key in the
 * header X-Api-Key: WbApiModule's client adds AppConfig.WASHBOARD_KEY, the Observable methods
 * take it as a parameter. Requests are form posts; a null field is left out.
 */
public interface WashboardApi {

    String API_KEY = "X-Api-Key";

    // location and settings

    @FormUrlEncoded
    @POST("api/location")
    Call<LocationResponse> location(@Field("src") String src);

    /**
     * Same request as location, with the body left unparsed.
     */
    @FormUrlEncoded
    @POST("api/location")
    Call<ResponseBody> locationRaw(@Field("src") String src);

    /**
     * Wrapped in Response so an error code arrives as a normal item rather than an HttpException.
     */
    @FormUrlEncoded
    @POST("api/location")
    Observable<Response<ResponseBody>> location(@Header(API_KEY) String apiKey, @Field("src") String src);

    @FormUrlEncoded
    @POST("api/ad_level")
    Call<AdLevel> adLevel(@FieldMap Map<String, String> params);

    /**
     * This overload sends only uln, in addition to the header.
     */
    @FormUrlEncoded
    @POST("api/ad_level")
    Observable<AdLevel> adLevel(@Header(API_KEY) String apiKey, @Field("uln") String uln);

    @GET("api/languages")
    Call<LanguageResponse> languages();

    /**
     * A GET with no fields; only the header is sent.
     */
    @GET("api/languages")
    Observable<SupportLanguage> languages(@Header(API_KEY) String apiKey);

    /**
     * Parsed into the models class of that name, whereas the Observable overload below uses the
     * api.data class.
     */
    @FormUrlEncoded
    @POST("api/select_language")
    Call<com.evvolin.prirozo2.models.SelectLanguageResponse> selectLanguage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/select_language")
    Observable<SelectLanguageResponse> selectLanguage(@Header(API_KEY) String apiKey, @Field("user_id") String userId,
                                                      @Field("language") String language);

    /**
     * policyVersion and helpLink each send only uln.
     */
    @FormUrlEncoded
    @POST("api/policy_version")
    Call<PolicyVersionResponse> policyVersion(@Field("uln") String uln);

    @FormUrlEncoded
    @POST("api/help_link")
    Call<HelpLinkResponse> helpLink(@Field("uln") String uln);

    // registration and sign-in

    @FormUrlEncoded
    @POST("api/sms_code")
    Call<SMSModel> smsCode(@Field("phone") String phone, @Field("country_code") Integer countryCode);

    /**
     * The primitive int always sends country_code; the Call overload above takes Integer, so a
     * null there leaves the field out.
     */
    @FormUrlEncoded
    @POST("api/sms_code")
    Observable<Response<SMSCode>> smsCode(@Header(API_KEY) String apiKey, @Field("phone") String phone,
                                          @Field("country_code") int countryCode);

    @FormUrlEncoded
    @POST("api/signin")
    Call<SigninResponse> signin(@FieldMap Map<String, String> params);

    /**
     * srcode is null for the plain login and is then left out of the form.
     */
    @FormUrlEncoded
    @POST("api/signin")
    Observable<AccountInfo> signin(@Header(API_KEY) String apiKey, @Field("login") String login,
                                   @Field("password") String password, @Field("app_version") String appVersion,
                                   @Field("srcode") String srcode);

    @FormUrlEncoded
    @POST("api/third_signin")
    Call<ThirdPartySigninResponse> thirdSignin(@FieldMap Map<String, String> params);

    /**
     * RemoteDataRepository passes its platform argument as source.
     */
    @FormUrlEncoded
    @POST("api/third_signin")
    Observable<ThirdPartyLoginResult> thirdSignin(@Header(API_KEY) String apiKey, @Field("userid") String userId,
                                                  @Field("name") String name, @Field("app_version") String appVersion,
                                                  @Field("source") String source, @Field("srcode") String srcode);

    /**
     * endpoint is "register" or "register_verficasion".
     */
    @FormUrlEncoded
    @POST("api/{endpoint}")
    Call<RegisterResponse> register(@Path("endpoint") String endpoint, @FieldMap Map<String, String> params);

    /**
     * validateUser posts a caller-built map, while validatePhone below takes fixed fields.
     */
    @FormUrlEncoded
    @POST("api/validate_user")
    Call<ValidateUserResponse> validateUser(@FieldMap Map<String, String> params);

    /**
     * This overload also sends language, which the Observable overload below does not.
     */
    @FormUrlEncoded
    @POST("api/validate_phone")
    Call<ValidateUserResponse> validatePhone(@Field("phone") String phone, @Field("country_code") int countryCode,
                                             @Field("language") String language);

    @FormUrlEncoded
    @POST("api/validate_phone")
    Observable<VerifyPhoneNumResult> validatePhone(@Header(API_KEY) String apiKey, @Field("phone") String phone,
                                                   @Field("country_code") int countryCode);

    /**
     * Phone registration and phone binding share one reply type and take caller-built maps.
     */
    @FormUrlEncoded
    @POST("api/register_phone")
    Call<RegisterWithPhoneRepository> registerWithPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/bind_phone")
    Call<RegisterWithPhoneRepository> bindPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/third_register")
    Call<ThirdPartyRegisterResponse> thirdRegister(@FieldMap Map<String, String> params);

    // account and balances (user_id and token name the session)

    @FormUrlEncoded
    @POST("api/account_info")
    Call<AccountInfoResponse> accountInfo(@Field("user_id") String userId, @Field("token") String token);

    /**
     * Credit and bonus balances share BalanceResponse and differ only in path.
     */
    @FormUrlEncoded
    @POST("api/credit_balance")
    Call<BalanceResponse> creditBalance(@Field("user_id") String userId, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/bonus_balance")
    Call<BalanceResponse> bonusBalance(@Field("user_id") String userId, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/auto_refill")
    Call<AutoRefillResponse> autoRefill(@Field("user_id") String userId, @Field("token") String token);

    /**
     * Raw body, parsed by the caller.
     */
    @FormUrlEncoded
    @POST("api/wallet_balance")
    Call<ResponseBody> walletBalance(@FieldMap Map<String, String> params);

    /**
     * Both key requests return raw bodies and take caller-built maps.
     */
    @FormUrlEncoded
    @POST("api/public_key")
    Call<ResponseBody> publicKey(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/public_key_cert")
    Call<ResponseBody> publicKeyCert(@FieldMap Map<String, String> params);

    /**
     * Sends code and phone along with the session fields.
     */
    @FormUrlEncoded
    @POST("api/bonus")
    Call<ResponseBody> bonus(@Field("user_id") String userId, @Field("token") String token,
                             @Field("code") String code, @Field("phone") String phone);

    /**
     * The three referral requests below take only the session fields and return raw bodies.
     */
    @FormUrlEncoded
    @POST("api/referred_mark")
    Call<ResponseBody> referredMark(@Field("user_id") String userId, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/referring")
    Call<ResponseBody> referring(@Field("user_id") String userId, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/referring_claim")
    Call<ResponseBody> referringClaim(@Field("user_id") String userId, @Field("token") String token);

    // machine start, value tokens, readers

    @FormUrlEncoded
    @POST("api/shell_key")
    Call<ShellKeyResponse> shellKey(@Field("user_id") String userId, @Field("token") String token);

    /**
     * token and tokenOld send the same three fields to different paths; a null main_id is left
     * out.
     */
    @FormUrlEncoded
    @POST("api/token")
    Call<TokenResponse> token(@Field("user_id") String userId, @Field("token") String token, @Field("main_id") String mainId);

    @FormUrlEncoded
    @POST("api/token_old")
    Call<TokenResponse> tokenOld(@Field("user_id") String userId, @Field("token") String token, @Field("main_id") String mainId);

    /**
     * The same fields under the main_account path, again in current and old variants.
     */
    @FormUrlEncoded
    @POST("api/main_account/token")
    Call<TokenResponse> mainAccountToken(@Field("user_id") String userId, @Field("token") String token,
                                         @Field("main_id") String mainId);

    @FormUrlEncoded
    @POST("api/main_account/token_old")
    Call<TokenResponse> mainAccountTokenOld(@Field("user_id") String userId, @Field("token") String token,
                                            @Field("main_id") String mainId);

    /**
     * token_list is sent as one string field; the background variant differs only in path.
     */
    @FormUrlEncoded
    @POST("api/verify_token")
    Call<VerifyTokenResponse> verifyToken(@Field("user_id") String userId, @Field("token") String token,
                                          @Field("token_list") String tokenList);

    @FormUrlEncoded
    @POST("api/verify_token_background")
    Call<VerifyTokenResponse> verifyTokenBackground(@Field("user_id") String userId, @Field("token") String token,
                                                    @Field("token_list") String tokenList);

    /**
     * The map holds Objects, which Retrofit turns into strings (toString by default) before
     * form-encoding.
     */
    @FormUrlEncoded
    @POST("api/deduct")
    Call<ResponseBody> deduct(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/start_token")
    Call<ResponseBody> startToken(@FieldMap Map<String, String> params);

    /**
     * Sends only machine_id, with no session fields.
     */
    @FormUrlEncoded
    @POST("api/cut_off_date")
    Call<ResponseBody> cutOffDate(@Field("machine_id") String machineId);

    @FormUrlEncoded
    @POST("api/check_machine")
    Call<NormalResponse> checkMachine(@FieldMap Map<String, String> params);

    /**
     * data is sent as one string field, so the caller serializes it.
     */
    @FormUrlEncoded
    @POST("api/coin_collection")
    Call<CoinCollectionResponse> coinCollection(@Field("user_id") String userId, @Field("token") String token,
                                                @Field("data") String data);

    @FormUrlEncoded
    @POST("api/machine_type")
    Call<UploadReaderInfo> machineType(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/reader_token")
    Call<UploadReaderInfo> readerToken(@Field("user_id") String userId, @Field("token") String token);

    /**
     * Carries a reader token in its own header, in addition to the key header, with a caller-built
     * map.
     */
    @FormUrlEncoded
    @POST("api/reader_data")
    Call<UploadReaderInfo> readerData(@Header("X-Reader-Token") String readerToken, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/reader_trans")
    Call<UploadReaderInfo> readerTrans(@Header("X-Reader-Token") String readerToken, @FieldMap Map<String, String> params);

    // sub-accounts

    @FormUrlEncoded
    @POST("api/main_accounts")
    Call<ChangeAccountResponse> mainAccounts(@Field("user_id") String userId, @Field("token") String token);

    /**
     * Lists pending invites; the answer goes to inviteAnswer with the chosen apply_id.
     */
    @FormUrlEncoded
    @POST("api/invites")
    Call<CheckInviteResponse> invites(@Field("user_id") String userId, @Field("token") String token);

    /**
     * status "1" accepts, "0" declines.
     */
    @FormUrlEncoded
    @POST("api/invite_answer")
    Call<ValidateUserResponse> inviteAnswer(@Field("user_id") String userId, @Field("token") String token,
                                            @Field("apply_id") String applyId, @Field("status") String status);

    /**
     * Adding and listing sub-accounts both take caller-built maps.
     */
    @FormUrlEncoded
    @POST("api/sub_accounts/add")
    Call<ValidateUserResponse> addSubAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/sub_accounts")
    Call<SubAccountsList> subAccounts(@FieldMap Map<String, String> params);

    /**
     * Posts a caller-built map and parses the reply into HistoryRecord.
     */
    @FormUrlEncoded
    @POST("api/history_record")
    Call<HistoryRecord> historyRecord(@FieldMap Map<String, String> params);

    // histories, messages, rooms, service

    @FormUrlEncoded
    @POST("api/transactions")
    Call<TransactionResponse> transactions(@Field("user_id") String userId, @Field("token") String token);

    /**
     * usages and refunds take only the session fields.
     */
    @FormUrlEncoded
    @POST("api/usages")
    Call<UsageResponse> usages(@Field("user_id") String userId, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/refunds")
    Call<RefundResponse> refunds(@Field("user_id") String userId, @Field("token") String token);

    /**
     * update_date is sent as given, as a string.
     */
    @FormUrlEncoded
    @POST("api/new_messages")
    Call<NewMessageResponse> newMessages(@Field("user_id") String userId, @Field("token") String token,
                                         @Field("update_date") String updateDate);

    /**
     * offset and limit are ints, so both are always sent, for example offset=0&limit=20.
     */
    @FormUrlEncoded
    @POST("api/messages")
    Call<HistoryMessageResponse> messages(@Field("user_id") String userId, @Field("token") String token,
                                          @Field("offset") int offset, @Field("limit") int limit);

    /**
     * msg_id picks the one message to fetch.
     */
    @FormUrlEncoded
    @POST("api/message")
    Call<DetailMessageResponse> message(@Field("user_id") String userId, @Field("token") String token,
                                        @Field("msg_id") String msgId);

    @FormUrlEncoded
    @POST("api/room_status")
    Call<RoomStatusResponse> roomStatus(@Field("user_id") String userId, @Field("token") String token,
                                        @Field("room_id") String roomId);

    /**
     * Adds location_id to the fields of roomStatus and parses the reply into RoomStatesBean.
     */
    @FormUrlEncoded
    @POST("api/room_status_v2")
    Call<RoomStatesBean> roomStatusV2(@Field("user_id") String userId, @Field("token") String token,
                                      @Field("location_id") String locationId, @Field("room_id") String roomId);

    /**
     * Sends free-text content with the session fields.
     */
    @FormUrlEncoded
    @POST("api/feedback")
    Call<NormalResponse> feedback(@Field("user_id") String userId, @Field("token") String token,
                                  @Field("content") String content);

    /**
     * Nine fields in all; any that is null is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/problem")
    Call<SendProblemResponse> problem(@Field("user_id") String userId, @Field("token") String token,
                                      @Field("problem") String problem, @Field("content") String content,
                                      @Field("sno") String sno, @Field("room_id") String roomId,
                                      @Field("machine_type") String machineType, @Field("label_id") String labelId,
                                      @Field("location_id") String locationId);

    /**
     * Unlike problem, it sends the sender's details, with no machine or room fields.
     */
    @FormUrlEncoded
    @POST("api/problem_general")
    Call<SendProblemResponse> problemGeneral(@Field("user_id") String userId, @Field("token") String token,
                                             @Field("f_name") String fName, @Field("description") String description,
                                             @Field("email") String email, @Field("comment") String comment,
                                             @Field("name_of_sender") String nameOfSender, @Field("site") String site);

    /**
     * Raw body with caller-built fields.
     */
    @FormUrlEncoded
    @POST("api/service_request")
    Call<ResponseBody> serviceRequest(@FieldMap Map<String, String> params);
}
