/*
 * Loads the home screen content in two parallel requests: the home layout, and the sale ranking
 * flat-mapped through SaleRankingMapper. zip waits for one item from each, and buildLines turns
 * the pair into text lines for host.showHome. buildLines treats a null layout or ranking as
 * absent. buildRankingRequest reads saleRanking, so that field must be set before it is called.
 */
package app.ui;

import android.util.Log;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.ranking.RankingData;
import com.torlanix.data.model.ranking.RankingRequest;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.retrofit.TorlaNixApiClient;

import org.apache.commons.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * Loads the main screen's content: the official blog block of the home layout (its entries with
 * their target ids) and the sale ranking's sale pages, and hands them to the host as text lines;
 * the banner block's promotion goes to the host's menu.
 * A part that fails to load is left out.
 */
final class HomeLayoutPresenter {
    private static final String TAG = "HomeLayoutPresenter";
    private final HostActivity host;
    /** The last sale ranking loaded; its ids make the ranking-data request. */
    SaleRanking saleRanking;

    HomeLayoutPresenter(HostActivity host) {
        this.host = host;
    }

    @SuppressWarnings("unchecked")
    void load() {
        // An error is replaced by the observable that NullObservableFunc returns, instead of
        // ending the zip with an error.
        Observable<Object> layout = TorlaNixApiClient.getHomeLayout(1072)
                .onErrorResumeNext(new NullObservableFunc(this));
        Observable<Object> ranking = TorlaNixApiClient.getSaleRanking(1072)
                .flatMap(new SaleRankingMapper(this))
                .onErrorResumeNext(new NullObservableFunc(this));
        // zip emits only after both sources have emitted. If either completes without an item,
        // showHome is never called.
        Observable.zip(layout, ranking, new Func2<Object, Object, List<String>>() {
            @Override
            public List<String> call(Object layoutResult, Object rankingResult) {
                // If a result is of another type, the cast throws ClassCastException, which goes
                // to the error action.
                return buildLines((List<LayoutTemplateCodeAndData>) layoutResult, (RankingData) rankingResult);
            }
        }).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> lines) {
                // No observeOn is applied, so this runs on whichever thread emits the zipped pair.
                host.showHome(lines);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // On error the content is only logged; the host keeps its current lines.
                Log.w(TAG, "home content failed", e);
            }
        });
    }

    RankingRequest buildRankingRequest() {
        // A null id list becomes an empty one. For example, ids [5, 9] send a count of 2, and a
        // null list sends a count of 0.
        List<Long> ids = saleRanking.SalePageIdList != null ? saleRanking.SalePageIdList : new ArrayList<Long>();
        return new RankingRequest(1072, saleRanking.Period, ids.size(), ids);
    }

    @SuppressWarnings("unchecked")
    private List<String> buildLines(List<LayoutTemplateCodeAndData> layout, RankingData ranking) {
        List<String> lines = new ArrayList<>();
        // CollectionUtils.find returns the first match, or null when nothing matches.
        LayoutTemplateCodeAndData banner = layout == null ? null : (LayoutTemplateCodeAndData) CollectionUtils.find(layout,
                item -> "MobileHome_Banner".equals(((LayoutTemplateCodeAndData) item).Code));
        // This expects every banner entry to have a TargetInfo.
        LayoutTemplateData target = banner == null || banner.Data == null ? null : (LayoutTemplateData) CollectionUtils
                .find(banner.Data, item -> "Promotion".equals(((LayoutTemplateData) item).TargetInfo.TargetType));
        // The field stays null when no banner promotion is found; the host's promotion menu entry
        // then opens nothing.
        host.bannerPromotionId = target == null ? null : Integer.valueOf(target.TargetInfo.TargetId);
        LayoutTemplateCodeAndData blog = layout == null ? null
                : (LayoutTemplateCodeAndData) CollectionUtils.find(layout, new SpBlogPredicate(this));
        if (blog != null && blog.Data != null) {
            // collect keeps the order of blog.Data, so each next() pairs with the entry being
            // listed. For example, entries A and B with targets 3 and 7 give "Blog: A (target 3)"
            // and "Blog: B (target 7)".
            Iterator<Object> ids = CollectionUtils.collect(blog.Data, new TargetIdTransformer(this)).iterator();
            for (LayoutTemplateData entry : blog.Data) {
                lines.add("Blog: " + entry.Title + " (target " + ids.next() + ")");
            }
        }
        if (ranking != null && ranking.SalePageList != null) {
            // Ranks start at 1. Titles X and Y in period P give "Ranking P #1: X" and "Ranking P
            // #2: Y"; the period is "" when saleRanking was never set.
            String period = saleRanking != null ? saleRanking.Period : "";
            int rank = 1;
            for (SalePageShort salePage : ranking.SalePageList) {
                lines.add("Ranking " + period + " #" + rank++ + ": " + salePage.Title);
            }
        }
        return lines;
    }
}
