/*
 * Gives the sign-in screen its config server and washboard requests, each already scheduled by
 * onMain. The data passes through in a chain: getVendorID turns an SRC into a vendor id, which
 * getApiKey and getWashboardUrl take, and the API key is then passed to each washboard call.
 * Washboard calls go through washboard(), which takes its service from ServiceGenerator and so
 * from AppConfig.WASHBOARD_URL, not from getWashboardUrl's result. The singleton holds no state of
 * its own.
 */
package com.evvolin.prirozo2.api;

import android.text.TextUtils;

import com.evvolin.prirozo2.api.data.AccountInfo;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.api.data.ApiKey;
import com.evvolin.prirozo2.api.data.SMSCode;
import com.evvolin.prirozo2.api.data.SelectLanguageResponse;
import com.evvolin.prirozo2.api.data.SupportLanguage;
import com.evvolin.prirozo2.api.data.ThirdPartyLoginResult;
import com.evvolin.prirozo2.api.data.VerifyPhoneNumResult;
import com.evvolin.prirozo2.api.data.WashboardUrl;
import com.evvolin.prirozo2.responseModels.VendorIdResponse;
import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The sign-in screen's requests as observables. Each request runs on an io thread and is
 * delivered on the main thread. An HTTP error code arrives as retrofit2.HttpException, except for
 * getLocation, which hands over the whole response. The washboard requests fail with
 * UnsetException while the API key or the washboard address is not known.
 */
public class RemoteDataRepository {

    private static final RemoteDataRepository INSTANCE = new RemoteDataRepository();

    private RemoteDataRepository() {
    }

    public static RemoteDataRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Lets washboard() build the call only after it has confirmed there is a service to build it
     * on.
     */
    private interface Request<T> {
        Observable<T> on(WashboardApi api);
    }

    private static <T> Observable<T> onMain(Observable<T> observable) {
        // The request runs on the io pool when subscribed, and its results and errors are handed
        // to the main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> Observable<T> washboard(String apiKey, Request<T> request) {
        // A null or empty key stops here without asking ServiceGenerator; api is also null when no
        // usable washboard address exists.
        WashboardApi api = TextUtils.isEmpty(apiKey) ? null : ServiceGenerator.getInstance().getWashboardApi();
        if (api == null) {
            // Reported through onError on subscription, not thrown here, and on the subscribing
            // thread, since it skips onMain.
            return Observable.error(new UnsetException("washboard API key or URL is not set"));
        }
        return onMain(request.on(api));
    }

    // config server

    public Observable<String> getVendorID(String src) {
        // If the reply has no vendor id, the mapper returns null, which RxJava 3 turns into a
        // NullPointerException in onError.
        return onMain(ServiceGenerator.getInstance().getConfigApi().vendorIdRx(src).map(VendorIdResponse::getVendorId));
    }

    public Observable<String> getApiKey(String vendorId) {
        return onMain(ServiceGenerator.getInstance().getConfigApi().apiKey(vendorId).map(ApiKey::getWashboardApiKey));
    }

    public Observable<WashboardUrl> getWashboardUrl(String vendorId) {
        return onMain(ServiceGenerator.getInstance().getConfigApi().washboardUrlRx(vendorId));
    }

    // washboard server

    public Observable<AccountInfo> login(String apiKey, String email, String pwd, String appVersion) {
        // A null srcode leaves that form field out, which is the only difference from
        // philippinesMarketLogin.
        return washboard(apiKey, api -> api.signin(apiKey, email, pwd, appVersion, null));
    }

    public Observable<AccountInfo> philippinesMarketLogin(String apiKey, String email, String pwd, String appVersion, String src) {
        return washboard(apiKey, api -> api.signin(apiKey, email, pwd, appVersion, src));
    }

    public Observable<ThirdPartyLoginResult> thirdLogin(String apiKey, String userId, String userName, String appVersion,
                                                        String platform) {
        return washboard(apiKey, api -> api.thirdSignin(apiKey, userId, userName, appVersion, platform, null));
    }

    public Observable<ThirdPartyLoginResult> philippinesMarketThirdLogin(String apiKey, String userId, String userName,
                                                                         String appVersion, String platform, String src) {
        return washboard(apiKey, api -> api.thirdSignin(apiKey, userId, userName, appVersion, platform, src));
    }

    public Observable<Response<ResponseBody>> getLocation(String apiKey, String src) {
        // The whole Response is emitted even for an error code, so the caller reads the code and
        // raw body itself.
        return washboard(apiKey, api -> api.location(apiKey, src));
    }

    public Observable<AdLevel> getAdsConfig(String apiKey, String uln) {
        return washboard(apiKey, api -> api.adLevel(apiKey, uln));
    }

    /**
     * The reply is read from the body, or on an error code from the error body, whose message and
     * sms_status tell which registration API the server has.
     */
    public Observable<SMSCode> getSMSVerifyCode(String apiKey, String phone, int countryCode) {
        return washboard(apiKey, api -> api.smsCode(apiKey, phone, countryCode).map(RemoteDataRepository::toSmsCode));
    }

    private static SMSCode toSmsCode(Response<SMSCode> response) throws IOException {
        // On a non-2xx reply the error body is parsed as SMSCode; an IOException from reading it
        // ends the stream in onError.
        SMSCode code = response.isSuccessful() ? response.body()
                : new Gson().fromJson(response.errorBody().string(), SMSCode.class);
        // Gson returns null for an empty body, and RxJava does not allow a null item, so an empty
        // SMSCode is emitted instead.
        return code != null ? code : new SMSCode();
    }

    public Observable<SupportLanguage> getSupportLanguageList(String apiKey) {
        return washboard(apiKey, api -> api.languages(apiKey));
    }

    public Observable<SelectLanguageResponse> selectLanguage(String apiKey, String userId, String language) {
        return washboard(apiKey, api -> api.selectLanguage(apiKey, userId, language));
    }

    public Observable<VerifyPhoneNumResult> verifyPhoneNumber(String apiKey, String phone, int countryCode) {
        return washboard(apiKey, api -> api.validatePhone(apiKey, phone, countryCode));
    }
}
