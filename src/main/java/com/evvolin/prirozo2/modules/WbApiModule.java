/*
 * Wraps each washboard request in a static method that enqueues the request on one shared Retrofit
 * client and returns at once, leaving the result to the caller's callback. api() builds the client
 * on first use and rebuilds it through initRetrofit whenever AppConfig.WASHBOARD_URL differs from
 * the address of the last build. Retrofit rejects a null or malformed base URL, so that field must
 * hold a valid address before any call that does not first check isConfigured. An OkHttp
 * interceptor adds the API key header to every request. The sign-in calls and getLocationSigin
 * check isConfigured and return false instead of sending when the URL or the key is empty.
 */
package com.evvolin.prirozo2.modules;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evvolin.prirozo2.RoomStatus.RoomStatesBean;
import com.evvolin.prirozo2.api.WashboardApi;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.AccountInfoResponse;
import com.evvolin.prirozo2.models.ChangeAccountResponse;
import com.evvolin.prirozo2.models.CheckInviteResponse;
import com.evvolin.prirozo2.models.CoinCollectionResponse;
import com.evvolin.prirozo2.models.PolicyVersionResponse;
import com.evvolin.prirozo2.models.RegisterWithPhoneRepository;
import com.evvolin.prirozo2.models.SelectLanguageResponse;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Calls to the washboard server at AppConfig.WASHBOARD_URL, each with the API key
 * AppConfig.WASHBOARD_KEY. Calls that name no user send AppConfig.USER_ID and USER_TOKEN.
 * Callbacks run on the main thread.
 */
public final class WbApiModule {

    /**
     * The shared client and the URL it was built with. api() compares the two to decide whether to
     * rebuild.
     */
    private static WashboardApi api;
    private static String apiUrl;

    private WbApiModule() {
    }

    /**
     * Builds the client for the current AppConfig.WASHBOARD_URL. Calls build it on first use
     * and again whenever that address has changed.
     */
    public static synchronized void initRetrofit() {
        // The URL is read once here and recorded in apiUrl below, so api() can tell when
        // AppConfig.WASHBOARD_URL changes later.
        String url = AppConfig.WASHBOARD_URL;
        // Each build makes a new OkHttp client. The interceptor copies every outgoing request and
        // sets the key header on the copy, replacing any header of that name. It reads
        // AppConfig.WASHBOARD_KEY each time a request goes out, so a key changed after the build
        // still applies without a rebuild.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header(WashboardApi.API_KEY, AppConfig.WASHBOARD_KEY).build()))
                .build();
        api = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WashboardApi.class);
        // apiUrl is recorded last, after the client exists. If building throws, apiUrl keeps its
        // old value and the next call tries the build again.
        apiUrl = url;
    }

    /**
     * This holds the class lock, as initRetrofit does, so concurrent callers do not interleave a
     * build. The nested initRetrofit call re-enters the same lock.
     */
    private static synchronized WashboardApi api() {
        // The client is rebuilt when api is null or when the URL differs from apiUrl. Because
        // equals is called on AppConfig.WASHBOARD_URL, that field must not be null once a client
        // exists.
        if (api == null || !AppConfig.WASHBOARD_URL.equals(apiUrl)) {
            initRetrofit();
        }
        return api;
    }

    /**
     * False when the address or the API key is not known yet; the calls that report whether they
     * were sent then send nothing.
     */
    private static boolean isConfigured() {
        // TextUtils.isEmpty treats null and the empty string alike, so an unset or empty value in
        // either field makes this false.
        return !TextUtils.isEmpty(AppConfig.WASHBOARD_URL) && !TextUtils.isEmpty(AppConfig.WASHBOARD_KEY);
    }

    // location and settings

    public static void getLocation(Callback<LocationResponse> callback) {
        // This overload sends AppConfig.SRC; the overload below takes src from the caller.
        api().location(AppConfig.SRC).enqueue(callback);
    }

    public static void getLocation(Callback<LocationResponse> callback, String src) {
        api().location(src).enqueue(callback);
    }

    /**
     * Sends the same location request as getLocation but delivers the reply unparsed as a
     * ResponseBody. A false return means nothing was enqueued and the callback will never run, so
     * the caller must handle that case itself.
     */
    public static boolean getLocationSigin(Callback<ResponseBody> callback) {
        if (!isConfigured()) {
            return false;
        }
        api().locationRaw(AppConfig.SRC).enqueue(callback);
        return true;
    }

    public static void getAdLevel(Callback<AdLevel> callback, Map<String, String> params) {
        api().adLevel(params).enqueue(callback);
    }

    public static void checkLanguage(Callback<LanguageResponse> callback) {
        api().languages().enqueue(callback);
    }

    public static void selectLanguageRequest(Callback<SelectLanguageResponse> callback, Map<String, String> params) {
        api().selectLanguage(params).enqueue(callback);
    }

    public static void getPPTCversion(Callback<PolicyVersionResponse> callback) {
        api().policyVersion(AppConfig.LOCATION_CODE).enqueue(callback);
    }

    public static void getHelpLink(Callback<HelpLinkResponse> callback) {
        api().helpLink(AppConfig.LOCATION_CODE).enqueue(callback);
    }

    // registration and sign-in

    public static void getSMSVerify(Callback<SMSModel> callback, String phone) {
        // Passes null as the country code, whereas the overload below boxes its int and so always
        // supplies one.
        api().smsCode(phone, null).enqueue(callback);
    }

    public static void getSMSVerify(Callback<SMSModel> callback, String phone, int countryCode) {
        api().smsCode(phone, countryCode).enqueue(callback);
    }

    /**
     * When isConfigured fails this returns false without enqueuing, so the callback never runs and
     * only the return value reports the skip.
     */
    public static boolean signinRequest(Callback<SigninResponse> callback, Map<String, String> params) {
        if (!isConfigured()) {
            return false;
        }
        api().signin(params).enqueue(callback);
        return true;
    }

    /**
     * Sign-in of the Philippines market; params also carry srcode.
     */
    public static boolean signinPHRequest(Callback<SigninResponse> callback, Map<String, String> params) {
        // Sends exactly the same request as signinRequest and applies the same configuration
        // check; only the contents of params differ.
        return signinRequest(callback, params);
    }

    public static boolean thirdPartySigninRequest(Callback<ThirdPartySigninResponse> callback, Map<String, String> params) {
        if (!isConfigured()) {
            return false;
        }
        api().thirdSignin(params).enqueue(callback);
        return true;
    }

    /**
     * Third-party sign-in of the Philippines market; params also carry srcode.
     */
    public static boolean thirdPartyPHSigninRequest(Callback<ThirdPartySigninResponse> callback, Map<String, String> params) {
        // Sends the same request as thirdPartySigninRequest, with the same check and the same
        // return value.
        return thirdPartySigninRequest(callback, params);
    }

    /**
     * endpoint is passed unchanged to WashboardApi.register together with params; this class
     * neither checks nor builds it.
     */
    public static void register(Callback<RegisterResponse> callback, String endpoint, Map<String, String> params) {
        api().register(endpoint, params).enqueue(callback);
    }

    public static void validateUser(Callback<ValidateUserResponse> callback, Map<String, String> params) {
        api().validateUser(params).enqueue(callback);
    }

    public static void validatePhone(Callback<ValidateUserResponse> callback, String phone, int countryCode, String language) {
        api().validatePhone(phone, countryCode, language).enqueue(callback);
    }

    public static void registerWithPhone(Callback<RegisterWithPhoneRepository> callback, Map<String, String> params) {
        api().registerWithPhone(params).enqueue(callback);
    }

    public static void bindUserPhone(Callback<RegisterWithPhoneRepository> callback, Map<String, String> params) {
        api().bindPhone(params).enqueue(callback);
    }

    /**
     * The registration data of an external account; source names its provider, as at sign-in.
     */
    public static void thirdPartyRegisterRequest(Callback<ThirdPartyRegisterResponse> callback, Map<String, String> params) {
        // params is copied before source is added, so the caller's map stays unchanged and a
        // read-only map still works. A source key already present in params is overwritten by
        // AppConfig.THIRD_BOARD.
        Map<String, String> data = new HashMap<>(params);
        data.put("source", AppConfig.THIRD_BOARD);
        api().thirdRegister(data).enqueue(callback);
    }

    // account and balances

    public static void getAccountInfo(Callback<AccountInfoResponse> callback) {
        // This call and the others that name no user read AppConfig.USER_ID and USER_TOKEN at the
        // moment of the call, so whatever those fields hold then is what gets sent.
        api().accountInfo(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    public static void getCreditBalance(Callback<BalanceResponse> callback) {
        api().creditBalance(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    public static void getBonusBalance(Callback<BalanceResponse> callback) {
        api().bonusBalance(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    public static void getAutoRefill(Callback<AutoRefillResponse> callback) {
        api().autoRefill(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    /**
     * Sends only the caller's params; no stored user id or token is added here.
     */
    public static void getNewBalance(Callback<ResponseBody> callback, Map<String, String> params) {
        api().walletBalance(params).enqueue(callback);
    }

    public static void getClientPublicKey(Callback<ResponseBody> callback, Map<String, String> params) {
        api().publicKey(params).enqueue(callback);
    }

    public static void getCertificatePublicKey(Callback<ResponseBody> callback, Map<String, String> params) {
        api().publicKeyCert(params).enqueue(callback);
    }

    /**
     * code and phone are sent together with the stored user id and token.
     */
    public static void updateUserBonus(Callback<ResponseBody> callback, String code, String phone) {
        api().bonus(AppConfig.USER_ID, AppConfig.USER_TOKEN, code, phone).enqueue(callback);
    }

    public static void setReferredMark(Callback<ResponseBody> callback) {
        api().referredMark(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    public static void getReferring(Callback<ResponseBody> callback) {
        api().referring(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    public static void updateReferring(Callback<ResponseBody> callback) {
        api().referringClaim(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    // machine start, value tokens, readers

    public static void getShellKey(Callback<ShellKeyResponse> callback) {
        api().shellKey(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    /**
     * The four token calls differ only in the WashboardApi method they use. Each one sends the
     * stored user id and token together with mainId.
     */
    public static void getToken(Callback<TokenResponse> callback, String mainId) {
        api().token(AppConfig.USER_ID, AppConfig.USER_TOKEN, mainId).enqueue(callback);
    }

    public static void getTokenold(Callback<TokenResponse> callback, String mainId) {
        api().tokenOld(AppConfig.USER_ID, AppConfig.USER_TOKEN, mainId).enqueue(callback);
    }

    public static void getTokenMainAccount(Callback<TokenResponse> callback, String mainId) {
        api().mainAccountToken(AppConfig.USER_ID, AppConfig.USER_TOKEN, mainId).enqueue(callback);
    }

    public static void getTokenoldMainAccount(Callback<TokenResponse> callback, String mainId) {
        api().mainAccountTokenOld(AppConfig.USER_ID, AppConfig.USER_TOKEN, mainId).enqueue(callback);
    }

    public static void verifyToken(Callback<VerifyTokenResponse> callback) {
        // Sends the list held in AppConfig.TOKEN_LIST, while verifyTokenBackground takes the list
        // from the caller instead.
        api().verifyToken(AppConfig.USER_ID, AppConfig.USER_TOKEN, AppConfig.TOKEN_LIST).enqueue(callback);
    }

    public static void verifyTokenBackground(Callback<VerifyTokenResponse> callback, String tokenList) {
        api().verifyTokenBackground(AppConfig.USER_ID, AppConfig.USER_TOKEN, tokenList).enqueue(callback);
    }

    /**
     * Charges a wallet with the encrypted request the caller built; callers hand either a
     * Map<String, String> or a Map<String, Object>.
     */
    public static void machineOffline(Callback<ResponseBody> callback, Map<String, ?> params) {
        // Copying into a new HashMap lets the diamond take deduct's parameter type whichever map
        // the caller passed, and it leaves the caller's map unchanged.
        api().deduct(new HashMap<>(params)).enqueue(callback);
    }

    public static void getStartToken(Callback<ResponseBody> callback, Map<String, String> params) {
        api().startToken(params).enqueue(callback);
    }

    public static void getCutOffDate(Callback<ResponseBody> callback, String machineId) {
        api().cutOffDate(machineId).enqueue(callback);
    }

    public static void uploadCheckMachine(Callback<NormalResponse> callback, Map<String, String> params) {
        api().checkMachine(params).enqueue(callback);
    }

    /**
     * data is sent as a single string alongside the stored user id and token.
     */
    public static void doCoinCollection(Callback<CoinCollectionResponse> callback, String data) {
        api().coinCollection(AppConfig.USER_ID, AppConfig.USER_TOKEN, data).enqueue(callback);
    }

    public static void getMachineType(Callback<UploadReaderInfo> callback, Map<String, String> params) {
        api().machineType(params).enqueue(callback);
    }

    /**
     * Gets the token the reader uploads are sent with (AppConfig.UPLOADREADER_TOKEN).
     */
    public static void getCurrentToken(Callback<UploadReaderInfo> callback) {
        api().readerToken(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    public static void uploadReaderData(Callback<UploadReaderInfo> callback, Map<String, String> params) {
        // Sends AppConfig.UPLOADREADER_TOKEN as it stands when this is called, not the user id and
        // token. getCurrentToken's result therefore has to be stored there first; the same holds
        // for the transaction upload below.
        api().readerData(AppConfig.UPLOADREADER_TOKEN, params).enqueue(callback);
    }

    public static void uploadReaderTrandsation(Callback<UploadReaderInfo> callback, Map<String, String> params) {
        api().readerTrans(AppConfig.UPLOADREADER_TOKEN, params).enqueue(callback);
    }

    // sub-accounts

    public static void getMainAccount(Callback<ChangeAccountResponse> callback) {
        api().mainAccounts(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    public static void checkInviteList(Callback<CheckInviteResponse> callback) {
        api().invites(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    /**
     * operation "1" accepts the invitation, "0" declines it.
     */
    public static void sendInviteOperation(Callback<ValidateUserResponse> callback, String applyId, String operation) {
        // applyId and operation are passed on unchecked, so any value other than "1" or "0"
        // reaches the server as it is.
        api().inviteAnswer(AppConfig.USER_ID, AppConfig.USER_TOKEN, applyId, operation).enqueue(callback);
    }

    /**
     * The callback comes second here, as it does in the next two methods, unlike the other methods
     * of this class.
     */
    public static void addSubAccounts(Map<String, String> params, Callback<ValidateUserResponse> callback) {
        api().addSubAccount(params).enqueue(callback);
    }

    public static void getHistoryAccount(Map<String, String> params, Callback<SubAccountsList> callback) {
        api().subAccounts(params).enqueue(callback);
    }

    public static void getHistoryRecord(Map<String, String> params, Callback<HistoryRecord> callback) {
        api().historyRecord(params).enqueue(callback);
    }

    // histories, messages, rooms, service

    public static void getTrasactionHistory(Callback<TransactionResponse> callback) {
        // Each of the three history calls sends only the stored user id and token.
        api().transactions(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    public static void getUsageHistory(Callback<UsageResponse> callback) {
        api().usages(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    public static void getRefundHistory(Callback<RefundResponse> callback) {
        api().refunds(AppConfig.USER_ID, AppConfig.USER_TOKEN).enqueue(callback);
    }

    /**
     * updateDate is sent as given; this class neither formats nor checks it.
     */
    public static void getNewMessage(Callback<NewMessageResponse> callback, String updateDate) {
        api().newMessages(AppConfig.USER_ID, AppConfig.USER_TOKEN, updateDate).enqueue(callback);
    }

    /**
     * offset and limit are sent unchanged as ints, with no range check here.
     */
    public static void getHistoryMessage(Callback<HistoryMessageResponse> callback, int offset, int limit) {
        api().messages(AppConfig.USER_ID, AppConfig.USER_TOKEN, offset, limit).enqueue(callback);
    }

    public static void getDetailMessage(Callback<DetailMessageResponse> callback, String msgId) {
        api().message(AppConfig.USER_ID, AppConfig.USER_TOKEN, msgId).enqueue(callback);
    }

    public static void getRoomStatus(Callback<RoomStatusResponse> callback, String roomId) {
        api().roomStatus(AppConfig.USER_ID, AppConfig.USER_TOKEN, roomId).enqueue(callback);
    }

    /**
     * This room status call also sends locationId, and its reply is parsed as a RoomStatesBean
     * instead of a RoomStatusResponse.
     */
    public static void getNewRoomStatus(Callback<RoomStatesBean> callback, String locationId, String roomId) {
        api().roomStatusV2(AppConfig.USER_ID, AppConfig.USER_TOKEN, locationId, roomId).enqueue(callback);
    }

    public static void sendFeedback(Callback<NormalResponse> callback, String content) {
        api().feedback(AppConfig.USER_ID, AppConfig.USER_TOKEN, content).enqueue(callback);
    }

    /**
     * A problem with a machine; machineType is "Washer" or "Dryer".
     */
    public static void sendProblem(Callback<SendProblemResponse> callback, String problem, String content, String sno,
                                   String roomId, String machineType, String labelId, String locationId) {
        // The nine values go in the order WashboardApi.problem takes them. Swapping two String
        // arguments still compiles, so the order must match that signature.
        api().problem(AppConfig.USER_ID, AppConfig.USER_TOKEN, problem, content, sno, roomId, machineType, labelId,
                locationId).enqueue(callback);
    }

    /**
     * A problem not tied to a machine.
     */
    public static void sendProblem(Callback<SendProblemResponse> callback, String fName, String description, String email,
                                   String comment, String nameOfSender, String site) {
        // The overload is chosen by argument count: six strings select this general form, while
        // seven select the machine form above.
        api().problemGeneral(AppConfig.USER_ID, AppConfig.USER_TOKEN, fName, description, email, comment, nameOfSender,
                site).enqueue(callback);
    }

    /**
     * Sends only the caller's params, with no stored user fields added.
     */
    public static void postServiceRequest(Callback<ResponseBody> callback, Map<String, String> params) {
        api().serviceRequest(params).enqueue(callback);
    }
}
