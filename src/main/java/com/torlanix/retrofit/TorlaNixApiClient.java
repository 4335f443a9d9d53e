/*
 * Wraps six service interfaces behind static methods, so screens never hold a service themselves.
 * init stores the services in static fields; each public method then asks one service for its
 * Observable and passes it through schedule, which moves the subscription to an io thread and the
 * delivery to the main thread. No method here subscribes, so nothing runs until the caller
 * subscribes to what it gets back. init has to run before any other method, because every call
 * dereferences one of those fields.
 */
package com.torlanix.retrofit;

import com.torlanix.data.model.ApiResponse;
import com.torlanix.data.model.ecoupon.ECouponList;
import com.torlanix.data.model.fanpage.FBContainer;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.location.LocationData;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.login.ThirdPartyAuthInfoRoot;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.data.model.ranking.RankingData;
import com.torlanix.data.model.ranking.RankingRequest;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.referee.LocationRefereeSetting;
import com.torlanix.data.model.search.ShopSalePageBySearch;
import com.torlanix.data.model.shop.ShopData;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.FacebookApiService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.WebApiService;

import java.util.ArrayList;

import app.ui.GuidRequest;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's one door to the shop's servers: every call goes through one of the six Retrofit
 * services handed to {@link #init}, runs on an io thread and is observed on the main thread.
 */
public final class TorlaNixApiClient {
    /**
     * The content type of the only raw body this class builds, in calculateBasket; its utf-8
     * charset is also the encoding RequestBody.create uses to turn the JSON string into bytes.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Set only by init; each stays null until then, so a call made earlier throws a
     * NullPointerException when it dereferences its service.
     */
    private static WebApiService webApiService;
    private static Api2Service api2Service;
    private static ECouponService eCouponService;
    private static CdnService cdnService;
    private static FacebookApiService facebookApiService;
    private static LoginApiService loginApiService;

    private TorlaNixApiClient() {
    }

    /**
     * Calling this again swaps the services for later calls only, because an Observable that was
     * already built keeps the service call it was made from.
     */
    public static void init(WebApiService webApi, Api2Service api2, ECouponService eCoupon, CdnService cdn,
            FacebookApiService facebookApi, LoginApiService loginApi) {
        webApiService = webApi;
        api2Service = api2;
        eCouponService = eCoupon;
        cdnService = cdn;
        facebookApiService = facebookApi;
        loginApiService = loginApi;
    }

    /** Subscribes on an io thread and delivers on the main thread. */
    private static <T> Observable<T> schedule(Observable<T> call) {
        // subscribeOn puts the subscription on the io pool; observeOn hands onNext, onError and
        // onCompleted to the main thread, so subscribers may update views but should keep their
        // callbacks short to avoid stalling the UI.
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Web API

    public static Observable<ShopData> fetchShopData() {
        return schedule(webApiService.getShopData());
    }

    public static Observable<ApiResponse> registerPushToken(String authKey, int shopId, String regId) {
        return schedule(webApiService.registerPushToken(authKey, shopId, regId));
    }

    public static Observable<ApiResponse> registerGuid(String guid, String regId) {
        return schedule(webApiService.registerGuid(guid, regId));
    }

    public static Observable<NotifyProfileReturnCode> getNotifyProfile(GuidRequest request) {
        // A null request is accepted and sends a null guid; otherwise only the request's guid
        // field is passed on.
        return schedule(webApiService.getNotifyProfile(request != null ? request.guid : null));
    }

    public static Observable<NotifyProfileReturnCode> updateNotifyProfile(NotifyProfileReturnCode profile) {
        // Hands over the whole profile object, guid and switch list together, so edit the switches
        // of a profile got from getNotifyProfile rather than building one with parts missing.
        return schedule(webApiService.updateNotifyProfile(profile));
    }

    public static Observable<LocationRefereeSetting> getLocationRefereeSetting(int shopId) {
        return schedule(webApiService.getLocationRefereeSetting(shopId));
    }

    public static Observable<InfoModuleRecommandation> getInfoModules(int shopId) {
        return schedule(webApiService.getInfoModules(shopId));
    }

    public static Observable<LocationData> getLocationData(int shopId, Double lat, Double lng) {
        // lat and lng are boxed Doubles and are passed through unchanged, null included.
        return schedule(webApiService.getLocationData(shopId, lat, lng));
    }

    // API 2

    /** The cart as raw JSON (a ShoppingCartV4). */
    public static Observable<String> getShoppingCart(int shopId, String extra) {
        return schedule(api2Service.getShoppingCart(shopId, extra));
    }

    /** Adds qty of a sale page's SKU to the cart; gives the cart after it as raw JSON. */
    public static Observable<String> addToCart(int shopId, long salePageId, long skuId, int qty) {
        return schedule(api2Service.addToCart(shopId, salePageId, skuId, qty));
    }

    public static Observable<PromotionDetail> getPromotionDetail(int promotionId, Integer start, Integer count) {
        // start and count are boxed Integers passed through as given, so either may be null.
        return schedule(api2Service.getPromotionDetail(promotionId, start, count));
    }

    public static Observable<ShopSalePageBySearch> searchPromotionSalePages(int shopId, int promotionId, int start,
            int count) {
        // Unlike getPromotionDetail, start and count are primitive ints here, so neither can be
        // null.
        return schedule(api2Service.searchPromotionSalePages(shopId, promotionId, start, count));
    }

    /** Calculates the add-on basket given as CalculateBasketItem JSON. */
    public static Observable<Basket> calculateBasket(String calculateBasketItemJson) {
        // The string must already be CalculateBasketItem JSON; it is wrapped as an
        // application/json body without being parsed or checked here.
        return schedule(api2Service.calculateBasket(RequestBody.create(JSON, calculateBasketItemJson)));
    }

    public static Observable<RankingData> getRankingData(RankingRequest request) {
        return schedule(api2Service.getRankingData(request));
    }

    // CDN

    public static Observable<ArrayList<LayoutTemplateCodeAndData>> getHomeLayout(int shopId) {
        return schedule(cdnService.getHomeLayout(shopId));
    }

    public static Observable<ArrayList<LayoutTemplateData>> getLayoutTemplates(int shopId, String code) {
        return schedule(cdnService.getLayoutTemplates(shopId, code));
    }

    public static Observable<SaleRanking> getSaleRanking(int shopId) {
        return schedule(cdnService.getSaleRanking(shopId));
    }

    // E-coupon

    public static Observable<ECouponList> getECouponList(int shopId) {
        return schedule(eCouponService.getECouponList(shopId));
    }

    // Facebook

    public static Observable<FBContainer> getFbContainer(int shopId) {
        return schedule(facebookApiService.getFbContainer(shopId));
    }

    // Login

    public static Observable<LoginReturnCode> requestLogin(String shopId, int platform) {
        // shopId is a String here, although the other login calls take it as an int.
        return schedule(loginApiService.requestLogin(shopId, platform));
    }

    /** Like requestLogin, but sent to the given host; no host means the login service's own. */
    public static Observable<LoginReturnCode> requestLoginWithHost(String host, String shopId, int platform) {
        // A null host and an empty host both fall back to requestLogin, so the login service's own
        // address is used.
        if (host == null || host.isEmpty()) {
            return requestLogin(shopId, platform);
        }
        // Builds the full URL from the https scheme, the host and the fixed path /login/request;
        // host should be a bare name, optionally with a port, because a scheme or a trailing slash
        // in it would end up doubled in the URL.
        return schedule(loginApiService.requestLoginAt("https://" + host + "/login/request", shopId, platform));
    }

    public static Observable<LoginReturnCode> setPassword(String mobile, int shopId, String pwd, String source,
            String device, String extra) {
        // Takes the same parameters in the same order as resetPassword, so a swapped call still
        // compiles; the two differ only in the service method they reach.
        return schedule(loginApiService.setPassword(mobile, shopId, pwd, source, device, extra));
    }

    public static Observable<LoginReturnCode> resetPassword(String mobile, int shopId, String pwd, String source,
            String device, String extra) {
        return schedule(loginApiService.resetPassword(mobile, shopId, pwd, source, device, extra));
    }

    public static Observable<LoginReturnCode> login(String userToken, int shopId, String accountToken,
            String source, String device, String extra) {
        return schedule(loginApiService.login(userToken, shopId, accountToken, source, device, extra));
    }

    public static Observable<LoginReturnCode> thirdPartyLogin(String token, int shopId, String type,
            String router) {
        return schedule(loginApiService.thirdPartyLogin(token, shopId, type, router));
    }

    public static Observable<ThirdPartyAuthInfoRoot> getThirdPartyAuthInfo(int shopId) {
        return schedule(loginApiService.getThirdPartyAuthInfo(shopId));
    }
}
