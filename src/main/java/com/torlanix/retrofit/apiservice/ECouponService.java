/*
 * Declares one Retrofit GET that loads a shop's e-coupon list as an RxJava Observable.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.ecoupon.ECouponList;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The shop's e-coupon API.
 */
public interface ECouponService {
    @GET("ecoupon/list")
    Observable<ECouponList> getECouponList(@Query("shopId") int shopId);
}
