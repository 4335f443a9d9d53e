/*
 * Declares Retrofit endpoints under the api2 path, each returning an RxJava Observable that emits
 * the decoded answer once subscribed. They cover reading and adding to the cart, a promotion's
 * detail and its sale pages, basket calculation, and ranking data.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.data.model.ranking.RankingData;
import com.torlanix.data.model.ranking.RankingRequest;
import com.torlanix.data.model.search.ShopSalePageBySearch;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The shop's second API: cart, promotions, basket calculation and ranking data.
 */
public interface Api2Service {
    /**
     * The cart is typed as a plain String, so decoding it into a model is left to the caller.
     */
    @GET("api2/cart")
    Observable<String> getShoppingCart(@Query("shopId") int shopId, @Query("extra") String extra);

    /**
     * Sent as a form body, with each parameter as one form field.
     */
    @FormUrlEncoded
    @POST("api2/cart/add")
    Observable<String> addToCart(@Field("shopId") int shopId, @Field("salePageId") long salePageId,
            @Field("skuId") long skuId, @Field("qty") int qty);

    /**
     * start and count are boxed Integers, so passing null leaves that query parameter out of the
     * URL.
     */
    @GET("api2/promotion/detail")
    Observable<PromotionDetail> getPromotionDetail(@Query("promotionId") int promotionId,
            @Query("start") Integer start, @Query("count") Integer count);

    @GET("api2/promotion/salepages")
    Observable<ShopSalePageBySearch> searchPromotionSalePages(@Query("shopId") int shopId,
            @Query("promotionId") int promotionId, @Query("start") int start, @Query("count") int count);

    /**
     * The body is a prebuilt RequestBody, so its bytes and content type are whatever the caller
     * built.
     */
    @POST("api2/basket/calculate")
    Observable<Basket> calculateBasket(@Body RequestBody calculateBasketItem);

    /**
     * The RankingRequest is serialized into the request body by the client's converter.
     */
    @POST("api2/ranking/data")
    Observable<RankingData> getRankingData(@Body RankingRequest request);
}
