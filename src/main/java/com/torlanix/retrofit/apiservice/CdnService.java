/*
 * Declares GET endpoints under the cdn path for a shop's published content, each keyed by shopId:
 * the home layout list, the layout templates for a code, and the sale ranking.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.ranking.SaleRanking;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The shop's published content: home layout, layout templates and the sale ranking.
 */
public interface CdnService {
    @GET("cdn/layout/home")
    Observable<ArrayList<LayoutTemplateCodeAndData>> getHomeLayout(@Query("shopId") int shopId);

    /**
     * A null code is dropped from the query string, as Retrofit does for any null query value.
     */
    @GET("cdn/layout/template")
    Observable<ArrayList<LayoutTemplateData>> getLayoutTemplates(@Query("shopId") int shopId,
            @Query("code") String code);

    @GET("cdn/ranking/sale")
    Observable<SaleRanking> getSaleRanking(@Query("shopId") int shopId);
}
