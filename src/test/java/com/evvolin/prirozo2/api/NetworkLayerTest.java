/*
 * Calls the app's network classes (WbApiModule, RemoteDataRepository) against the test server in
 * the same way the screens do. Each test first sets up configuration, either with loadServerConfig
 * or with signedInAs, and then issues requests. call() turns each callback-style Retrofit request
 * into a wait on an AtomicReference, and any transport failure fails the test. walletBalance
 * repeats the app's encrypted balance exchange, so a public key must be saved through
 * ConfigManager before it runs.
 */
package com.evvolin.prirozo2.api;

import android.util.Base64;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvolin.prirozo2.AppTestBase;
import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.TransactionHistoryActivity;
import com.evvolin.prirozo2.api.data.AccountInfo;
import com.evvolin.prirozo2.api.data.WashboardInfo;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.AccountBalance;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.BalanceResponse;
import com.evvolin.prirozo2.responseModels.HistoryRecord;
import com.evvolin.prirozo2.responseModels.SigninResponse;
import com.evvolin.prirozo2.utils.Encrypt;
import com.evvolin.prirozo2.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The network layer (WbApiModule, RemoteDataRepository) against the replacement server, called
 * the way the app's screens call it.
 */
public class NetworkLayerTest extends AppTestBase {

    @Test
    public void signInThroughTheRepositoryGivesAWorkingSession() {
        // login reads AppConfig.WASHBOARD_KEY, so the server configuration has to be loaded before
        // it.
        loadServerConfig(SRC_NEW);
        AtomicReference<AccountInfo> account = new AtomicReference<>();
        RemoteDataRepository.getInstance().login(AppConfig.WASHBOARD_KEY, ALEX, PASSWORD, "1.0")
                .subscribe(account::set, e -> { throw new AssertionError(e); });
        waitFor(() -> account.get() != null, 10);

        assertEquals("1001", account.get().getUserId());
        assertEquals(String.valueOf(server.user(ALEX).balance), account.get().getAccountBalance());
        // Copies the session from the login result into AppConfig, which
        // WbApiModule.getCreditBalance reads. A 200 reply shows that the returned token is
        // accepted.
        AppConfig.USER_ID = account.get().getUserId();
        AppConfig.USER_TOKEN = account.get().getToken();
        Response<BalanceResponse> balance = call((Callback<BalanceResponse> cb) -> WbApiModule.getCreditBalance(cb));
        assertEquals(200, balance.code());
    }

    @Test
    public void signInScreenKeepsTheSession() {
        // After signing in through the sign-in screen, the token must also be stored in shared
        // preferences under "user_token", and the location code and washboard URL must be set.
        signedInAs(ALEX, PASSWORD);

        assertEquals("1001", AppConfig.USER_ID);
        assertEquals(AppConfig.USER_TOKEN, MyApplication.sharedPref.getString("user_token", ""));
        assertEquals("LC1001", AppConfig.LOCATION_CODE);
        assertEquals(server.baseUrl(), AppConfig.WASHBOARD_URL);
    }

    @Test
    public void walletBalanceWithTheCertificateKey() throws Exception {
        signedInAs(ALEX, PASSWORD);   // portal 2.42.0.0: public_key_cert
        // The balance is changed after sign-in, so the reply has to come from the server's current
        // record and not from the login data.
        server.user(ALEX).balance = 1234;
        // as MainActivity.getPublicKeyNew
        JSONObject reply = new JSONObject(call((Callback<ResponseBody> cb) -> WbApiModule.getCertificatePublicKey(cb, session())).body().string());
        // The certificate key's message is AES-encrypted with APP_AES_KEY. This keeps the decoded
        // text up to one character past its last dash, and then Base64-encodes that text for
        // storage.
        String pem = Encrypt.aesDecode(reply.getString("message"), AppConfig.APP_AES_KEY);
        ConfigManager.savePublicKey(Base64.encodeToString(pem.substring(0, pem.lastIndexOf("-") + 2).getBytes("UTF-8"), Base64.NO_WRAP));

        List<AccountBalance.AccountBalanceBean> wallets = walletBalance();
        assertEquals("1", wallets.get(0).getTrans_type());
        assertEquals("1234", wallets.get(0).getBalance());
    }

    @Test
    public void walletBalanceWithThePlainKey() throws Exception {
        signedInAs(OLIVE, PASSWORD);   // portal 2.0.5.0: public_key
        // as MainActivity.getPublicKey
        JSONObject reply = new JSONObject(call((Callback<ResponseBody> cb) -> WbApiModule.getClientPublicKey(cb, session())).body().string());
        // The plain key's message is stored directly, with no AES step.
        ConfigManager.savePublicKey(reply.getString("message"));

        assertEquals("800", walletBalance().get(0).getBalance());
    }

    @Test
    public void wideCharactersAreEncryptedWhole() {
        // each character of a Bluetooth name in Chinese takes two bytes
        assertTrue(Encrypt.encryString("{\"bluetooth\":\"洗衣机\"}").length() > 24);
    }

    @Test
    public void historyPagesAreNewestFirst() {
        signedInAs(ALEX, PASSWORD);
        // The same map serves both pages. call blocks until the first reply arrives, so changing
        // "page" afterwards affects only the second request.
        Map<String, String> page = session();
        page.put("sub_id", "");
        page.put("page", "1");
        page.put("limit", "10");
        Response<HistoryRecord> first = call((Callback<HistoryRecord> cb) -> WbApiModule.getHistoryRecord(page, cb));
        page.put("page", "2");
        Response<HistoryRecord> second = call((Callback<HistoryRecord> cb) -> WbApiModule.getHistoryRecord(page, cb));

        assertEquals(200, first.body().getStatus());
        // With a limit of 10, the first page is full and the second holds 2, so the server has 12
        // records over 2 pages. Element 0 of page 1 is expected to be the newest.
        assertEquals(10, first.body().getData().size());
        assertEquals("2024-05-07 09:00:00", first.body().getData().get(0).getTransaction_time());
        assertEquals("Sam", first.body().getData().get(0).getSub_user());
        assertEquals(2, second.body().getData().size());
        assertEquals(2, second.body().getPaging().getTotal_page());
        // Also checks that the reply carries a parseable Date header.
        assertNotNull(second.headers().getDate("Date"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        loadServerConfig(SRC_NEW);
        Map<String, String> form = new HashMap<>();
        form.put("login", ALEX);
        form.put("password", "not-the-password");
        form.put("app_version", "1.0");
        form.put("language", "1");
        AtomicReference<Response<SigninResponse>> reply = new AtomicReference<>();
        // Sends the sign-in form directly rather than through the repository. signinRequest is
        // expected to report true when the request is sent.
        assertTrue(WbApiModule.signinRequest(callback(reply), form));
        waitFor(() -> reply.get() != null, 10);

        assertEquals(401, reply.get().code());
        // The 401 still arrives through onResponse. getErrorFromResponse must pull the server's
        // text out of the error body.
        assertEquals("Incorrect e-mail or password.", Utils.getErrorFromResponse(reply.get()));
    }

    @Test
    public void expiredSessionLogsOut() {
        signedInAs(ALEX, PASSWORD);
        // The token is invalidated on the server only, so the app has to find this out from the
        // reply to its next request.
        server.expireSession(AppConfig.USER_TOKEN);

        Robolectric.buildActivity(TransactionHistoryActivity.class).setup();
        // The history screen's first request meets the expired session. The app must then clear
        // the token in memory and in shared preferences, and show the expiry dialog.
        waitFor(() -> AppConfig.USER_TOKEN.isEmpty(), 10);

        assertFalse(MyApplication.sharedPref.contains("user_token"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.err_session_expired_msg), message.getText().toString());
    }

    /** What SignInActivity2 does first: the API key and the washboard address from the config server. */
    private void loadServerConfig(String src) {
        // Loads the API key and washboard address from the config server, then points both
        // Retrofit clients at that address.
        atLocation(src);
        AtomicReference<WashboardInfo> info = new AtomicReference<>();
        RemoteDataRepository repository = RemoteDataRepository.getInstance();
        // zip emits once, when both the API key and the washboard URL have arrived, and both
        // requests run on the io scheduler. If either request fails, the error handler throws and
        // the test fails.
        Observable.zip(repository.getApiKey("97219").subscribeOn(Schedulers.io()),
                repository.getWashboardUrl("97219").subscribeOn(Schedulers.io()),
                (apiKey, url) -> {
                    WashboardInfo washboardInfo = new WashboardInfo();
                    washboardInfo.setApiKey(apiKey);
                    washboardInfo.setWashboardUrl(url.getWashboardUrl() + ":" + url.getWashboardPort());
                    return washboardInfo;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info::set, e -> { throw new AssertionError(e); });
        waitFor(() -> info.get() != null, 10);
        AppConfig.WASHBOARD_KEY = info.get().getApiKey();
        AppConfig.WASHBOARD_URL = info.get().getWashboardUrl();
        // The address is saved and both Retrofit clients are rebuilt here; if this were skipped,
        // later WbApiModule calls would still use the earlier base URL.
        ConfigManager.saveWashboardConfig();
        WbApiModule.initRetrofit();
        ServiceGenerator.getInstance().initWashboardRetrofit(AppConfig.WASHBOARD_URL);
    }

    /** The wallet balances as MainActivity.getNewBalance asks for and decodes them. */
    private List<AccountBalance.AccountBalanceBean> walletBalance() throws Exception {
        // Left-pads USER_ID with zeros to 12 characters, so "1001" becomes "000000001001". An id
        // that is already 12 or more characters is left unchanged.
        StringBuilder id = new StringBuilder(AppConfig.USER_ID);
        while (id.length() < 12) {
            id.insert(0, "0");
        }
        Map<String, String> params = new HashMap<>();
        params.put("trans_type", "0");
        params.put("account_number", id.toString());
        params.put("card_number", "");
        params.put("uln", AppConfig.LOCATION_CODE);
        params.put("uuid", "2024050812000012");
        String paramEncry = Encrypt.encryString(JSON.toJSONString(params));
        // The encrypted text is everything except its last 24 characters; those 24 characters are
        // kept separately as the random value. The same value goes into the ticket and later
        // decodes the reply.
        String encryString = paramEncry.substring(0, paramEncry.length() - 24);
        String randomNumber = paramEncry.substring(paramEncry.length() - 24);
        // The stored key is Base64 of the key text. Decoding it and removing every line break
        // leaves one line, from which the key body is cut below.
        String keys = new String(Base64.decode(ConfigManager.getLocalPublicKey(), Base64.NO_WRAP)).replaceAll("(\r\n|\r|\n|\n\r)", "");
        // The ticket is "FF", then the current Unix time in seconds, then the 24-character random
        // value.
        String ticket = "FF" + (System.currentTimeMillis() / 1000) + randomNumber;
        Map<String, String> parm = session();
        parm.put("encryption_data", encryString);
        // Only the characters between the first 26 and the last 24 of the flattened key are used
        // for RSA encryption of the ticket.
        parm.put("trans_conditions", Encrypt.RsaEncrypt(ticket, keys.substring(26, keys.length() - 24)));

        JSONObject reply = new JSONObject(call((Callback<ResponseBody> cb) -> WbApiModule.getNewBalance(cb, parm)).body().string());
        assertEquals("0", reply.getString("error_type"));
        // An error_type of "0" means success. The reply's message decodes with the same random
        // value that was sent inside the ticket.
        String balance = Encrypt.decodeString(reply.getString("message"), randomNumber);
        return new Gson().fromJson(balance, AccountBalance.class).getAccount_balance();
    }

    /**
     * Returns a new mutable map on every call, so callers can add their own keys without affecting
     * other requests.
     */
    private static Map<String, String> session() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppConfig.USER_ID);
        map.put("token", AppConfig.USER_TOKEN);
        return map;
    }

    /**
     * Lets a lambda wrap any WbApiModule method that takes a Callback, so that call() can send it
     * and wait.
     */
    private interface Request<T> {
        void send(Callback<T> callback);
    }

    /**
     * Sends the request, then waits up to 10 on waitFor for a response. It returns the raw
     * Response, so callers can read the status code, the headers and the body.
     */
    private static <T> Response<T> call(Request<T> request) {
        AtomicReference<Response<T>> reply = new AtomicReference<>();
        request.send(callback(reply));
        waitFor(() -> reply.get() != null, 10);
        return reply.get();
    }

    private static <T> Callback<T> callback(AtomicReference<Response<T>> reply) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Any HTTP response is stored, error statuses included.
                reply.set(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Only transport-level failures reach this point; a 401 or other error status goes
                // to onResponse.
                throw new AssertionError(t);
            }
        };
    }
}
