/*
 * Sets up the app-wide services once at process start and exposes them through static accessors.
 * onCreate installs the event bus, an HTTP response cache, Facebook and Crashlytics, then builds
 * the ApiConfig from decoded host names and AppConfig flags. It next creates the shared OkHttp
 * clients and Retrofit services, hands them to TorlaNixApiClient, and finally loads the shop theme
 * from a raw resource. The static accessors depend on the instance assigned partway through
 * onCreate.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.webkit.CookieSyncManager;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.torlanix.data.Builder;
import com.torlanix.data.model.theme.ShopTheme;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.FacebookApiService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.WebApiService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MainApplication extends MultiDexApplication implements NotifyHandlerProvider {
    /**
     * Assigned in onCreate; every static accessor reads it, so they cannot be used before that
     * point.
     */
    private static MainApplication instance;
    /**
     * Byte table that decodeString reads; it is filled in by the static initializer, and both the
     * call arguments and the decoding loop index into it.
     */
    private static final byte[] encodedKey;
    /**
     * Set to 46 in the static initializer and added to when building decodeString seeds.
     */
    private static int keyOffset;
    private static int counterA;
    private static int counterB;
    private DependencyModule dependencyModule;
    private OkHttpClient authHttpClient;
    OkHttpClient httpClient;
    public String deviceId = "";
    /**
     * Shared interceptor list given to the main HTTP client and copied into the login client's
     * list.
     */
    private ArrayList interceptors;
    /**
     * Created on the first getNotifyHandler call and reused after that.
     */
    private Injector injector;
    private ThemeStore themeStore;
    /**
     * Built once in onCreate and returned by getApiConfig.
     */
    ApiConfig apiConfig;

    public MainApplication() {
        this.interceptors = new ArrayList();
        this.injector = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in the secondary dex
        // files can be loaded during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            // Before Lollipop, CookieSyncManager has to be created before cookies are used; later
            // releases do not need it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                counterA = (counterB + 41) % 128;
                CookieSyncManager.createInstance(this);
            }
            EventBusSettings eventBusSettings = EventBusProvider.builder();
            eventBusSettings.enabled = false;
            eventBusSettings.install();
            // From here on, the static accessors return this object, which the later setup steps
            // in this method can rely on.
            instance = this;
            File file = new File(getCacheDir(), "http");
            try {
                // Installs HttpResponseCache through reflection with a 52428800-byte (50 × 1024 ×
                // 1024) cache in cacheDir/http; any failure is ignored, so startup continues
                // without a cache.
                Class.forName("android.net.http.HttpResponseCache").getMethod("install",
                        new Class[]{File.class, Long.TYPE}).invoke(null, new Object[]{file, Long.valueOf(52428800)});
            } catch (Exception e) {
            }
            FacebookSdk.sdkInitialize(getApplicationContext());
            CrashlyticsInitializer.init(this, new Crashlytics.Builder().disabled(false).build());
            MemberCardHolder cardHolder = new MemberCardHolder();
            boolean sslEnabled;
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            // The user identifier is skipped when the stored member card id is -1.
            if (cardHolder.getMemberCardId().longValue() != -1) {
                Crashlytics.setUserIdentifier("MemberCardId:" + cardHolder.getMemberCardId());
            }
            // The user name is attached only when a non-empty full name is stored.
            if (!preferenceHelper.preferences.getString("com.login.member.fullname", "").equals("")) {
                Crashlytics.setUserName(preferenceHelper.preferences.getString("com.login.member.fullname", ""));
            }
            // These custom keys put the shop id and each server host into crash reports; the API
            // and CDN host keys use identical decode arguments, so they hold the same value.
            Crashlytics.getInstance().core
                    .setInt("BuildConfig.SHOP_ID", 1072);
            Crashlytics.getInstance().core.setString("BuildConfig.API_SERVER_HOST_NAME",
                    decodeString(69, encodedKey[19], (byte) -encodedKey[61]));
            Crashlytics.getInstance().core.setString("BuildConfig.API2_SERVER_HOST_NAME",
                    decodeString((byte) (keyOffset + 1), (byte) -encodedKey[16], (byte) -encodedKey[67]));
            Crashlytics.getInstance().core.setString("BuildConfig.CDN_SERVER_HOST_NAME",
                    decodeString(69, encodedKey[19], (byte) -encodedKey[61]));
            Crashlytics.getInstance().core
                    .setString("BuildConfig.ECOUPON_SERVER_HOST_NAME", decodeString((byte) (keyOffset + 5),
                            (byte) (encodedKey[19] - 1), (byte) ((byte) (encodedKey[19] - 1) | 0x26)));
            Crashlytics.getInstance().core
                    .setString("BuildConfig.WEB_SERVER_HOST_NAME", decodeString(-encodedKey[8], encodedKey[68], encodedKey[46]));
            // Uses the same decoded hosts as the crash report keys above, and the same shop id
            // 1072, so the two places have to stay in step.
            Builder builder = new Builder(1072).webApiServer(decodeString(69, encodedKey[19], (byte) -encodedKey[61]))
                    .appDomainServer(ApiDefaultHost.getAppDomain())
                    .api2Server(decodeString((byte) (keyOffset + 1), (byte) -encodedKey[16], (byte) -encodedKey[67]))
                    .cdnServer(decodeString(69, encodedKey[19], (byte) -encodedKey[61]))
                    .ecouponServer(decodeString((byte) (keyOffset + 5), (byte) (encodedKey[19] - 1),
                            (byte) ((byte) (encodedKey[19] - 1) | 0x26)))
                    .websiteDomain(ApiDefaultHost.getWebsiteDomain()).aesCipher(new AesCipher(AppConfig.aesKey, AppConfig.aesIv, AppConfig.aesSalt))
                    .logger(new DataLog.Logger(Log.DEBUG))
                    .appVer(decodeString((byte) (encodedKey[19] - 1), (byte) ((byte) (encodedKey[19] - 1) | 0xb),
                            (byte) (encodedKey[11] + 1)))
                    .enableDataDroidLog(AppConfig.dataDroidLogEnabled);
            // SSL is turned off only when AppConfig.debugMode is set.
            if (AppConfig.debugMode) {
                sslEnabled = false;
            } else {
                counterB = (counterA + 57) % 128;
                sslEnabled = true;
            }
            // locationMemberModule is true only when the decoded key is present in
            // AppConfig.locationMemberModules.
            this.apiConfig = builder.enableSSL(sslEnabled).isOverrideHostNameVerify(AppConfig.hostNameVerifyOverride)
                    .locationMemberModule(
                            AppConfig.locationMemberModules.containsKey(decodeString((byte) (encodedKey[71] - 1),
                                    (byte) -encodedKey[16], (byte) -encodedKey[12]))).build();
            // JsonHolder gets the config here, before its gson parses the theme at the end of this
            // method.
            JsonHolder.init(this.apiConfig);
            this.dependencyModule = new DependencyModule(this);
            AnalyticsTracker.init(this);
            // The main client uses the shared interceptor list.
            this.httpClient = HttpClientFactory.create(this.apiConfig, this.dependencyModule, this.interceptors);
            ThemeHelper.applyTheme(this, R.drawable.default_image);
            // Each service shares the main client; the scalars converter is added before Gson so
            // that String bodies are handled as plain text, because Retrofit uses the first
            // converter that accepts a type.
            WebApiService webApiService = new Retrofit.Builder().baseUrl("https://" + this.apiConfig.webApiServer)
                    .client(this.httpClient).addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(ServiceFactory.getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(WebApiService.class);
            Api2Service api2Service = new Retrofit.Builder().baseUrl("https://" + this.apiConfig.api2Server)
                    .client(this.httpClient).addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(ServiceFactory.getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(Api2Service.class);
            ECouponService eCouponService = new Retrofit.Builder().baseUrl("https://" + this.apiConfig.ecouponServer)
                    .client(this.httpClient).addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(ServiceFactory.getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ECouponService.class);
            CdnService cdnService = ServiceFactory.createCdnService(this.apiConfig, this.httpClient);
            // The Graph API service uses a fixed base URL instead of a host from the config.
            FacebookApiService facebookApiService = new Retrofit.Builder().baseUrl("https://graph.facebook.com/v2.6/")
                    .client(this.httpClient).addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(ServiceFactory.getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(FacebookApiService.class);
            // The login client uses the shared interceptors plus a login-specific one.
            List loginInterceptors = new ArrayList<>();
            // Copying the shared list first means the login interceptor goes only into the login
            // client, and the shared list stays unchanged.
            loginInterceptors.addAll(this.interceptors);
            loginInterceptors.add(new LoginInterceptor(this));
            this.authHttpClient = HttpClientFactory.create(this.apiConfig, this.dependencyModule, loginInterceptors);
            // The login service points at the same web API host as WebApiService but goes through
            // authHttpClient.
            TorlaNixApiClient.init(webApiService, api2Service, eCouponService, cdnService, facebookApiService,
                    new Retrofit.Builder().baseUrl("https://" + this.apiConfig.webApiServer).client(this.authHttpClient)
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(ServiceFactory.getGson()))
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build()
                            .create(LoginApiService.class));
            this.themeStore = new ThemeStore();
            // Cookies are cleared on every process start.
            CookieHelper.clearCookies(this);
            // If readThemeJson fails it returns null, and Gson then returns a null theme.
            instance.themeStore.theme = JsonHolder.gson.fromJson(readThemeJson(), ShopTheme.class);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Sizes a single buffer from available(), reads once, and converts the bytes with the platform
     * default charset; on IOException it prints the trace and returns null.
     */
    private String readThemeJson() {
        InputStream fin = getResources().openRawResource(R.raw.theme_id);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            baos.write(buffer);
            baos.close();
            fin.close();
            return baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the same object as getApplicationInstance; both are null until onCreate assigns it.
     */
    public static MainApplication getInstance() {
        return instance;
    }

    public static MainApplication getApplicationInstance() {
        return instance;
    }

    /**
     * Uses getInstance, so this only works after onCreate has run.
     */
    public static Resources getAppResources() {
        return getInstance().getResources();
    }

    public static ApiConfig getApiConfig() {
        return getInstance().apiConfig;
    }

    @Override
    public final NotifyHandler getNotifyHandler() {
        if (this.injector == null) {
            this.injector = new Injector();
        }
        return this.injector;
    }

    public static ThemeStore getThemeStore() {
        return getInstance().themeStore;
    }

    // Rebuilds a string from the encoded table; each byte is derived from the previous one.
    private static String decodeString(int seed, byte lengthOffset, int index) {
        int current = seed + 50;
        int position = index + 4;
        int written = -1;
        byte[] table = encodedKey;
        // lengthOffset must be below 17; at 17 or above, the array is empty or has a negative size
        // and this method fails.
        byte[] result = new byte[17 - lengthOffset];
        int last = result.length - 1;
        while (true) {
            written++;
            result[written] = (byte) current;
            if (written == last) {
                // The hibyte-0 constructor turns each byte into one char in the range 0–255;
                // intern returns the shared canonical instance.
                return new String(result, 0).intern();
            }
            position++;
            current = current - table[position] - 6;
            counterB = (counterA + 13) % 128;
        }
    }

    static {
        try {
            // decodeString reads this table both by argument-derived indexes and by its running
            // position, so its order and length must stay as they are.
            encodedKey = new byte[]{(byte) 111, (byte) 52, (byte) -121, (byte) 83, (byte) -9, (byte) 67, (byte) -17, (byte) 2, (byte) -66, (byte) 6, (byte) -14, (byte) 53, (byte) -59, (byte) -18, (byte) -4, (byte) 12, (byte) -3, (byte) -5, (byte) -21, (byte) 1, (byte) 53, (byte) -17, (byte) 2, (byte) -66, (byte) 6, (byte) -14, (byte) 53, (byte) -59, (byte) -18, (byte) -4, (byte) -21, (byte) 1, (byte) 49, (byte) -2, (byte) -17, (byte) 2, (byte) -66, (byte) 6, (byte) -14, (byte) 53, (byte) -59, (byte) -18, (byte) -4, (byte) -4, (byte) -18, (byte) -12, (byte) -1, (byte) -5, (byte) -5, (byte) 58, (byte) -17, (byte) 2, (byte) -66, (byte) 6, (byte) -14, (byte) 53, (byte) -59, (byte) -18, (byte) -4, (byte) -2, (byte) -9, (byte) -10, (byte) 1, (byte) -8, (byte) -41, (byte) 6, (byte) -4, (byte) -25, (byte) 5, (byte) -12, (byte) -5, (byte) 27, (byte) -30, (byte) -14, (byte) 5, (byte) -9, (byte) -19};
            keyOffset = 46;
            counterA = 0;
            counterB = 1;
        } catch (Exception e) {
            throw e;
        }
    }
}
