/*
 * Lists the config server requests made with Retrofit: vendor id from an SRC, and the washboard
 * key and washboard address for a vendor id. Each GET lookup exists as a Call and as an
 * Observable, and RemoteDataRepository uses only the Observable ones. washboardKey and apiKey
 * share one path but are parsed into different types.
 */
package com.evvolin.prirozo2.api;

import com.evvolin.prirozo2.api.data.ApiKey;
import com.evvolin.prirozo2.api.data.WashboardUrl;
import com.evvolin.prirozo2.responseModels.VendorIdResponse;
import com.evvolin.prirozo2.responseModels.WashboardKeyResponse;
import com.evvolin.prirozo2.responseModels.WashboardUrlResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The config server (base ConfigApiModule.getDataConnecting()): which vendor an SRC belongs to,
 * and the washboard API key and addresses of a vendor.
 */
public interface ConfigApi {

    /**
     * Sent as the query string ?src=…; the vendor id from the reply is the input to the two
     * lookups below.
     */
    @GET("config/vendor_id")
    Call<VendorIdResponse> vendorId(@Query("src") String src);

    @GET("config/vendor_id")
    Observable<VendorIdResponse> vendorIdRx(@Query("src") String src);

    @GET("config/washboard_key")
    Call<WashboardKeyResponse> washboardKey(@Query("vendor_id") String vendorId);

    /**
     * Same endpoint as washboardKey, parsed into ApiKey, from which RemoteDataRepository takes
     * getWashboardApiKey.
     */
    @GET("config/washboard_key")
    Observable<ApiKey> apiKey(@Query("vendor_id") String vendorId);

    @GET("config/washboard_url")
    Call<WashboardUrlResponse> washboardUrl(@Query("vendor_id") String vendorId);

    @GET("config/washboard_url")
    Observable<WashboardUrl> washboardUrlRx(@Query("vendor_id") String vendorId);

    /**
     * Each map entry is sent as one form field.
     */
    @FormUrlEncoded
    @POST("config/new_bt_name")
    Call<ResponseBody> newBtName(@FieldMap Map<String, String> params);
}
