/*
 * Declares the shop's web API endpoints: shop data, push token and guid registration, reading and
 * updating the notify profile, the referee setting, info modules, and location data. Registrations
 * and the profile read are form POSTs. The profile update posts a whole NotifyProfileReturnCode as
 * a converted body, so an answer from getNotifyProfile can be edited and sent back.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.ApiResponse;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.data.model.location.LocationData;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.referee.LocationRefereeSetting;
import com.torlanix.data.model.shop.ShopData;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The shop's web API: shop data, push registrations, notify profile, info modules, referee and
 * location.
 */
public interface WebApiService {
    /**
     * Takes no parameters, so the request carries no shopId of its own.
     */
    @GET("api/shop/data")
    Observable<ShopData> getShopData();

    @FormUrlEncoded
    @POST("api/push/token")
    Observable<ApiResponse> registerPushToken(@Field("authKey") String authKey, @Field("shopId") int shopId,
            @Field("regId") String regId);

    @FormUrlEncoded
    @POST("api/push/guid")
    Observable<ApiResponse> registerGuid(@Field("guid") String guid, @Field("regId") String regId);

    /**
     * Although this call reads the profile, it is a POST that sends the guid as a form field.
     */
    @FormUrlEncoded
    @POST("api/notify/profile")
    Observable<NotifyProfileReturnCode> getNotifyProfile(@Field("guid") String guid);

    @POST("api/notify/profile/update")
    Observable<NotifyProfileReturnCode> updateNotifyProfile(@Body NotifyProfileReturnCode profile);

    @GET("api/referee/setting")
    Observable<LocationRefereeSetting> getLocationRefereeSetting(@Query("shopId") int shopId);

    @GET("api/infomodule/list")
    Observable<InfoModuleRecommandation> getInfoModules(@Query("shopId") int shopId);

    /**
     * lat and lng are boxed Doubles, so a null coordinate is left out of the query string.
     */
    @GET("api/location/data")
    Observable<LocationData> getLocationData(@Query("shopId") int shopId, @Query("lat") Double lat,
            @Query("lng") Double lng);
}
