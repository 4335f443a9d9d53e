/*
 * Static helpers that pack screen arguments into Bundles under fixed string keys and hand them to
 * a Navigator naming the target fragment or activity. Methods given a Context, activity or
 * fragment start navigation at once, while the others return the configured Navigator for the
 * caller to start. Several routes branch on whether an auth cookie value is stored in
 * AuthPreferences, and several write the fixed shop id 1072. One method builds and fires a
 * calendar insert intent instead of a Navigator. Instances serve as the LoginApi and forward login
 * requests to TorlaNixApiClient, optionally with the host given to the constructor.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.CrmShopMemberCardData;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageData;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.searchview.SearchViewNavContentsActivity;

import java.util.ArrayList;

import rx.Observable;

public class ActivityLauncher implements LoginApi {

    /**
     * Launch layout template page.
     *
     * @param activity Current activity.
     * @param configShopId Shop ID.
     * @param data Layout template view data.
     */
    public static void launchLayoutTemplate(FragmentActivity activity, int configShopId, LayoutTemplateData data) {
        // The shop id extra is written as the fixed value 1072, and the template data travels as a
        // Parcelable, so the receiving activity must read these two exact keys.
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.extra.shopId", 1072);
        bundle.putParcelable("com.torlanix.extra.layoutTemplateData", data);

        Navigator navigator = new Navigator();
        navigator.enterAnimRes = R.anim.slide_in_right;
        navigator.exitAnimRes = R.anim.slide_out_left;
        navigator.targetClass = LayoutTemplateActivity.class;
        navigator.action = "com.torlanix.LAYOUT_TEMPLATE_TARGET";
        navigator.args = bundle;
        navigator.start(activity);
    }

    public static void launchSalePage(Context ctx, String productId, SalePageData data) {
        Bundle args = new Bundle();
        args.putParcelable("com.torlanix.product.extra.salePageData", data);
        Navigator navigator = new Navigator();
        navigator.enterAnimRes = R.anim.slide_in_right;
        navigator.exitAnimRes = R.anim.slide_out_left;
        // These later assignments replace the slide animations set just above, so start receives 0
        // for both resources.
        navigator.enterAnimRes = 0;
        navigator.exitAnimRes = 0;
        navigator.targetClass = SalePageActivity.class;
        navigator.args = args;
        // The product id is used as the intent action.
        navigator.action = productId;
        navigator.start(ctx);
    }

    /**
     * Open member page.
     */
    public static void openMemberPage(FragmentActivity activity) {
        // a stored auth cookie means the member is logged in
        if (AuthPreferences.get(activity).prefs.getString("com.torlanix.cookie.auth", null) != null) {
            // The logged-in route passes an empty Bundle as args.
            Bundle args = new Bundle();

            Navigator navigator = Navigator.to(MemberFragment.class);
            navigator.args = args;
            navigator.start(activity);
        } else {
            // The logged-out route goes through startTaskActivity with a null bundle; isPopSticky
            // is false, so that method never writes into the bundle and no null dereference
            // occurs.
            startTaskActivity(MemberFragment.class.getName(), null, false)
                .start(activity);
        }
    }

    /**
     * Open worker page.
     */
    public static void openWorkerPage(FragmentActivity activity, boolean isShowWorkerOnline) {
        // The class name is only needed by the logged-out branch, which resolves the class again
        // by name.
        String className = WorkerFragment.class.getName();

        Bundle args = new Bundle();
        args.putBoolean("com.torlanix.isshow.worker", isShowWorkerOnline);

        // Same stored-auth-cookie test as openMemberPage; both branches carry the same args, so
        // the worker-online flag reaches WorkerFragment either way.
        if (AuthPreferences.get(activity).prefs.getString("com.torlanix.cookie.auth", null) != null) {
            Navigator navigator = Navigator.to(WorkerFragment.class);
            navigator.args = args;
            navigator.start(activity);
        } else {
            startTaskActivity(className, args, false)
                .start(activity);
        }
    }

    /**
     * Unlike the overload above, this starts nothing: it returns a Navigator to UrlPageFragment
     * with the link under the url extra, and the caller must call start.
     */
    public static Navigator openWorkerPage(String link, boolean isShowWorkerOnline) {
        Navigator navigator = Navigator.to(UrlPageFragment.class);
        navigator.args = new Bundle();
        navigator.args.putString("com.torlanix.extra.url", link);
        return navigator;
    }


    /**
     * Build Facebook fan page intent.
     *
     * @param data     A FBData object.
     * @param useLink  If true will use data.getLink() as URL
     */
    public static Navigator buildFacebookPageIntent(FBData data, boolean useLink) {
        Bundle bundle = new Bundle();
        if (useLink) {
            bundle.putString("com.torlanix.extra.url", data.getLink());
        } else {
            bundle.putString("com.torlanix.extra.url", "http://www.facebook.com/" + data.getId());
        }

        Navigator navigator = Navigator.to(FanPageFragment.class);
        navigator.args = bundle;
        return navigator;
    }



    /**
     * Shorthand for buildCategoryListWithType with the Shop category type and Default ordering.
     */
    public static Navigator buildCategoryList(int category, ListMode listMode) {
        Bundle args = new Bundle();
        args.putInt("com.torlanix.extra.categoryId", category);
        args.putSerializable("com.torlanix.extra.categoryType", CategoryType.Shop);
        args.putSerializable("com.torlanix.extra.listMode", listMode);
        args.putSerializable("com.torlanix.extra.orderBy", OrderBy.Default);

        Navigator navigator = Navigator.to(CategoryProductListFragment.class);
        navigator.args = args;
        return navigator;
    }

    /**
     * Enums go in as Serializable, so the receiving fragment must read them with getSerializable
     * and cast back to the same enum types.
     */
    public static Navigator buildCategoryListWithType(int category, CategoryType categoryType, ListMode listMode, OrderBy orderBy) {
        Bundle args = new Bundle();
        args.putInt("com.torlanix.extra.categoryId", category);
        args.putSerializable("com.torlanix.extra.categoryType", categoryType);
        args.putSerializable("com.torlanix.extra.listMode", listMode);
        args.putSerializable("com.torlanix.extra.orderBy", orderBy);

        Navigator navigator = Navigator.to(CategoryProductListFragment.class);
        navigator.args = args;
        return navigator;
    }

    public static Navigator buildSearchResults(String keyword, int shopId,
                                        CategoryType categoryType,
                                        ListMode listMode,
                                        OrderBy orderBy, int maxCount) {
        Bundle args = new Bundle();
        args.putBoolean("com.torlanix.extra.historyMode", false);
        args.putString("com.torlanix.extra.searchWord", keyword);
        // Search results carry category id -1, history mode off and the fixed shop id 1072,
        // alongside the keyword and the list settings.
        args.putInt("com.torlanix.extra.categoryId", -1);
        args.putSerializable("com.torlanix.extra.categoryType", categoryType);
        args.putSerializable("com.torlanix.extra.listMode", listMode);
        args.putSerializable("com.torlanix.extra.orderBy", orderBy);
        args.putInt("com.torlanix.extra.shopId", 1072);

        Navigator navigator = Navigator.to(SearchResultFragment.class);
        navigator.args = args;
        return navigator;
    }

    /**
     * Starts UrlPageFragment at once with the url under the same key that openWorkerPage(String,
     * boolean) uses.
     */
    public static void openUrl(Context ctx, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", url);

        Navigator navigator = Navigator.to(UrlPageFragment.class);
        navigator.args = bundle;
        navigator.start(ctx);
    }

    /**
     * Build coupon detail intent.
     */
    public static Navigator buildCouponDetail(int couponId, boolean isTakeSuccessFinish, boolean isShopTaking) {
        // The coupon id and the two flags are read by CouponDetailFragment under these coupon
        // keys.
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.coupon.couponId", couponId);
        bundle.putBoolean("com.torlanix.coupon.issuccess.finish", isTakeSuccessFinish);
        bundle.putBoolean("com.torlanix.coupon.shopTaking", isShopTaking);
        Navigator navigator = Navigator.to(CouponDetailFragment.class);
        navigator.args = bundle;
        return navigator;
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes Android deliver the intent to an existing instance of the
     * target when it is already on top of the stack, rather than creating a second one. Only
     * openEntry calls this helper.
     */
    private static void startActivitySingleTop(Context act, Bundle bundle, Class<?> type) {
        Navigator navigator = Navigator.create();
        navigator.targetClass = type;
        navigator.args = bundle;
        navigator.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP;
        navigator.start(act);
    }

    /**
     * Resolves the target class by its fully qualified name through reflection; if the lookup
     * fails, the stack trace is printed and the returned Navigator has a null targetClass. When
     * isPopSticky is true the bundle must be non-null, because the flag is written into it.
     */
    public static Navigator startTaskActivity(String className, Bundle bundle, boolean isPopSticky) {
        Class type = null;
        try {
            type = Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isPopSticky) {
            bundle.putBoolean("bundle.extra.poststicky", isPopSticky);
        }
        Navigator navigator = Navigator.create();
        navigator.targetClass = type;
        navigator.args = bundle;
        return navigator;
    }

    /**
     * The ranking screen opens on the weekly period with 20 entries for shop 1072, titled with the
     * given shop title.
     */
    public static Navigator buildRankingList(String shopTitle) {

        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.ranking.extra.period", ranking.RankingPeriod.weekly.toString());
        bundle.putInt("com.torlanix.ranking.extra.shopId", 1072);
        bundle.putInt("com.torlanix.ranking.extra.rankCount", 20);
        bundle.putString("com.torlanix.ranking.extra.title", shopTitle);

        Navigator navigator = Navigator.to(RankingFragment.class);
        navigator.args = bundle;
        return navigator;
    }

    /**
     * The fragment class is chosen by InfoModuleListFactory, and the module type travels as a
     * Serializable enum.
     */
    public static Navigator buildInfoModule(InfoModuleType type, String title) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("infomoduleType", type);
        bundle.putString("actionBarTitle", title);

        Navigator navigator = Navigator.to(InfoModuleListFactory.getFragmentClass());
        navigator.args = bundle;
        return navigator;
    }

    public static Navigator buildInfoModuleDetail(String infomoduleType, int infomoduleDetailId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.infomodule.detail.title", title);
        // Only the bundle copy of the type is lowercased, with the default locale; the factory
        // below receives the original string. A null type throws here.
        bundle.putString("infomoduleType", infomoduleType.toLowerCase());
        bundle.putInt("infomoduleDetailId", infomoduleDetailId);

        // The factory builds a detail instance only so its runtime class can serve as the
        // Navigator target; the instance itself is discarded.
        Navigator navigator = Navigator
            .to(InfoModuleDetailFactory.create(infomoduleType, infomoduleDetailId, title).getClass());
        navigator.args = bundle;
        return navigator;
    }

    /**
     * Add sale page to calendar.
     */
    public static void addSalePageToCalendar(SalePageFragment fragment,
        String signature, SalePage salePage, String dateTime) {
        // Sale page titles are cut to this length by StringHelper.ellipsize, with "…" as the
        // marker, before being placed in the calendar title.
        final int textLength = 15;

        String tagUrl = ShareHelper.buildShareUrl(ShareCodes.CALENDAR, salePage.data.Id);

        // The caller's signature string becomes the intent action, and the single calendar event
        // MIME type selects a calendar app to handle it.
        Intent calIntent = new Intent(signature);
        calIntent.setType("vnd.android.cursor.item/event");

        String titleString = StringHelper.ellipsize(salePage.data.Title, textLength, "…");
        String addCalendarTitle = fragment.getString(R.string.calendar_title, titleString);
        calIntent.putExtra("title", addCalendarTitle);
        String addCalendarDescription = fragment.getString(R.string.calendar_description,
            salePage.data.ShopName, salePage.data.Title, tagUrl);
        calIntent.putExtra("description", addCalendarDescription);

        // dateTime must hold a decimal long, which calendar insert intents treat as milliseconds
        // since the epoch; a null or non-numeric value throws NumberFormatException before
        // anything starts. Begin and end are the same instant, so the event has zero length.
        long startTime = Long.parseLong(dateTime);
        calIntent.putExtra("beginTime", startTime);
        calIntent.putExtra("endTime", startTime);
        // The event is created private and marks the user as busy.
        calIntent.putExtra("accessLevel", CalendarContract.Events.ACCESS_PRIVATE);
        calIntent.putExtra("availability", CalendarContract.Events.AVAILABILITY_BUSY);
        // Android throws ActivityNotFoundException if no installed app handles this action and
        // type.
        fragment.startActivity(calIntent);
    }

    /**
     * The raw ArrayList goes into putParcelableArrayList, so every element must be Parcelable for
     * the Bundle to be written.
     */
    public static Navigator buildRewardPointGiftList(int myPoint, ArrayList giftList, String title, int activityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("reward.point.gift.list.mypoint", myPoint);
        bundle.putParcelableArrayList("reward.point.gift.list.data", giftList);
        bundle.putString("reward.point.gift.list.title", title);
        bundle.putInt("reward.point.activity.id", activityId);

        Navigator navigator = Navigator.to(RewardPointGiftListFragment.class);
        navigator.args = bundle;
        return navigator;
    }

    public static Navigator buildRewardLocation(String activityName, String imageUrl, String barcode,
                                                       String barcodeType, int activityId) {
        // The barcode and its type are passed as plain strings for RewardLocationFragment to
        // render.
        Bundle bundle = new Bundle();
        bundle.putString("reward.location.activity.name", activityName);
        bundle.putString("reward.location.activity.imgurl", imageUrl);
        bundle.putString("reward.location.barcode", barcode);
        bundle.putString("reward.location.barcode.type", barcodeType);
        bundle.putInt("reward.location.activity.id", activityId);

        Navigator navigator = Navigator.to(RewardLocationFragment.class);
        navigator.args = bundle;
        return navigator;
    }


    /**
     * Open O2O shop list page.
     * @param activity a FragmentActivity.
     * @param eventList shop list
     * @param title shop type.
     * @param loc current location, may be null.
     */
    public static void openO2oShopList(FragmentActivity activity, ArrayList eventList,
                                       String title, Location loc) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.torlanix.o2oshop.shopList", eventList);
        bundle.putString("shopType", title);
        // With a null location the key is omitted altogether, so the fragment must treat a missing
        // key as no location.
        if (loc != null) {
            bundle.putParcelable("com.torlanix.o2oshop.MyLocation" , loc);
        }


        Navigator navigator = Navigator.to(O2oShopListFragment.class);
        navigator.args = bundle;
        navigator.start(activity);
    }

    /**
     * Logged-in users get a plain slide-animated start of EntryActivity. Logged-out users get
     * EntryArgs-filled arguments and a single-top start, so an EntryActivity already on top is
     * reused.
     */
    public static void openEntry(Context activity) {
        if (AuthPreferences.get(activity).prefs.getString("com.torlanix.cookie.auth", null) != null) {
            Navigator navigator = new Navigator();
            navigator.enterAnimRes = R.anim.slide_in_right;
            navigator.exitAnimRes = R.anim.slide_out_left;
            navigator.targetClass = EntryActivity.class;
            navigator.start(activity);
        } else {
            Bundle bundle = new Bundle();
            EntryArgs.fill(bundle);
            startActivitySingleTop(activity, bundle, EntryActivity.class);
        }
    }

    public static Navigator buildPromotionActivity(int activityId, boolean isShowBackArrow) {
        Bundle bundle = new Bundle();
        // The back-arrow flag is stored under the shopping-cart key; PromotionActivity must read
        // it from that key.
        bundle.putBoolean("promoteactivity.isshoppingcart", isShowBackArrow);
        bundle.putInt("promoteactivity.promotionid", activityId);

        Navigator navigator = new Navigator();
        navigator.enterAnimRes = R.anim.slide_in_right;
        navigator.exitAnimRes = R.anim.slide_out_left;
        navigator.targetClass = PromotionActivity.class;
        navigator.args = bundle;
        return navigator;
    }

    /**
     * Open the search page with a keyword.
     * @param keyword search keyword
     */
    public static void openSearch(Context ctx, String keyword) {
        Bundle bundle = new Bundle();
        // The keyword travels under the SearchViewNavContentsActivity key, and the activity is
        // started at once with slide animations.
        bundle.putString("com.torlanix.searchview.SEARCH_KEYWORD", keyword);

        Navigator navigator = new Navigator();
        navigator.enterAnimRes = R.anim.slide_in_right;
        navigator.exitAnimRes = R.anim.slide_out_left;
        navigator.targetClass = SearchViewNavContentsActivity.class;
        navigator.args = bundle;
        navigator.start(ctx);
    }

    /**
     * Open crm member card.
     *
     * @param context      A Context.
     * @param crmMemberTier A CrmMemberTier.
     * @param memberCardData A CrmShopMemberCardData
     */
    public static void openMemberCard(Context context, CrmMemberTier crmMemberTier,
                                      CrmShopMemberCardData memberCardData) {
        Bundle b = new Bundle();
        // Both parcelables are stored under their class names, which MemberCardFragment must use
        // to read them back.
        b.putParcelable("CrmMemberTier", crmMemberTier);
        b.putParcelable("CrmShopMemberCardData", memberCardData);
        Navigator navigator = Navigator.to(MemberCardFragment.class);
        navigator.args = b;
        navigator.start(context);
    }

    /**
     * Open description page.
     *
     * @param activity A FragmentActivity.
     * @param descText Description text.
     * @param descType Description type.
     */
    public static void openDescription(FragmentActivity activity, String descText,
                                String descType) {
        Bundle b = new Bundle();
        // Text and type travel as two plain string extras.
        b.putString("DescText", descText);
        b.putString("DescType", descType);

        Navigator navigator = Navigator.to(DescriptionFragment.class);
        navigator.args = b;
        navigator.start(activity);
    }

    /**
     * Read only by loginWithHost; it is set only by the String constructor and stays null after
     * the no-argument one.
     */
    public String host;

    @Override
    public Observable<LoginReturnCode> loginWithHost(String shopId, int platform) {
        // Passes the stored host as it is, which is null if this instance came from the
        // no-argument constructor.
        return TorlaNixApiClient.requestLoginWithHost(host, shopId, platform);
    }

    @Override
    public Observable<LoginReturnCode> login(String shopId, int platform) {
        // This route ignores host and calls the client's default login request.
        return TorlaNixApiClient.requestLogin(shopId, platform);
    }


    /**
     * Leaves host null, which is enough when only login() or the static helpers are used.
     */
    public ActivityLauncher() {

    }

    public ActivityLauncher(String host) {
        this.host = host;
    }

}
