/*
 * Declares one Retrofit GET that loads a shop's fan-page container as an RxJava Observable.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.fanpage.FBContainer;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Facebook's API: the shop's fan pages.
 */
public interface FacebookApiService {
    @GET("fanpage/container")
    Observable<FBContainer> getFbContainer(@Query("shopId") int shopId);
}
