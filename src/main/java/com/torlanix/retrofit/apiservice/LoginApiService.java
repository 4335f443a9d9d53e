/*
 * Declares the login endpoints: five form-encoded POSTs at fixed paths, one form POST to a URL
 * given at call time, and one GET. Every call except the auth-info GET answers with a
 * LoginReturnCode. The calls differ mainly in their field sets, and shopId is a String in the two
 * login requests but an int everywhere else.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.login.ThirdPartyAuthInfoRoot;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The shop's login API (served through the client that keeps the login cookies).
 */
public interface LoginApiService {
    @FormUrlEncoded
    @POST("login/request")
    Observable<LoginReturnCode> requestLogin(@Field("shopId") String shopId, @Field("platform") int platform);

    @FormUrlEncoded
    @POST
    Observable<LoginReturnCode> requestLoginAt(@Url String url, @Field("shopId") String shopId,
            @Field("platform") int platform);

    /**
     * The set and reset calls take an identical field list and differ only in their path.
     */
    @FormUrlEncoded
    @POST("login/password/set")
    Observable<LoginReturnCode> setPassword(@Field("mobile") String mobile, @Field("shopId") int shopId,
            @Field("password") String password, @Field("source") String source, @Field("device") String device,
            @Field("extra") String extra);

    @FormUrlEncoded
    @POST("login/password/reset")
    Observable<LoginReturnCode> resetPassword(@Field("mobile") String mobile, @Field("shopId") int shopId,
            @Field("password") String password, @Field("source") String source, @Field("device") String device,
            @Field("extra") String extra);

    @FormUrlEncoded
    @POST("login/token")
    Observable<LoginReturnCode> login(@Field("userToken") String userToken, @Field("shopId") int shopId,
            @Field("accountToken") String accountToken, @Field("source") String source,
            @Field("device") String device, @Field("extra") String extra);

    @FormUrlEncoded
    @POST("login/thirdparty")
    Observable<LoginReturnCode> thirdPartyLogin(@Field("token") String token, @Field("shopId") int shopId,
            @Field("type") String type, @Field("router") String router);

    /**
     * The only GET here, so shopId travels in the query string rather than in a form body.
     */
    @GET("login/thirdparty/authinfo")
    Observable<ThirdPartyAuthInfoRoot> getThirdPartyAuthInfo(@Query("shopId") int shopId);
}
