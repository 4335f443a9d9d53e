/*
 * Builds the app's Retrofit service for the CDN and hands out the shared Gson it parses with; the
 * Gson object is held by JsonHolder, so every caller of getGson gets the same instance.
 */
package app.ui;

import com.google.gson.Gson;
import com.torlanix.retrofit.apiservice.CdnService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Gson of the Retrofit services and the CDN service.
 */
public final class ServiceFactory {

    private ServiceFactory() {
    }

    public static Gson getGson() {
        return JsonHolder.gson;
    }

    /**
     * Retrofit tries converters in the order added, so String and primitive bodies are read as raw
     * text and all other types go through Gson. cdnServer must be a host, or a host with a path
     * ending in "/", because Retrofit rejects a base URL whose path lacks a trailing slash.
     */
    public static CdnService createCdnService(ApiConfig config, OkHttpClient client) {
        return new Retrofit.Builder().baseUrl("https://" + config.cdnServer)
                .client(client).addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(CdnService.class);
    }
}
