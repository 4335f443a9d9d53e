package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import rx.functions.Func0;

/**
 * The main screen: hands its intent (push or deep link) to a NotificationIntentHandler and shows
 * the home content that HomeLayoutPresenter loads, one line per TextView.
 */
public class HostActivity extends BaseActivity implements NotificationIntentHandler.NotificationCallback {
    private NotificationIntentHandler notificationHandler;
    /** The promotion that the home layout's banner targets, once loaded. */
    Integer bannerPromotionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        notificationHandler = new NotificationIntentHandler(this);
        notificationHandler.callback = this;
        notificationHandler.handleIntent(getIntent());
        new HomeLayoutPresenter(this).load();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        notificationHandler.handleIntent(intent);
    }

    /**
     * The login/register entry (ShareHelper as a MenuEntry) opens the login screen; the others open
     * push settings, the cart, the info modules, the banner's promotion (nothing before it loads)
     * and the free-gift search.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuEntry entry = new ShareHelper(this);
        menu.add(0, 0, entry.getPriority(), entry.getLabel()).setIcon(entry.getIconRes())
                .setOnMenuItemClickListener(item -> { ActivityLauncher.openEntry(this); return true; });
        addEntry(menu, R.string.settings_header_push, () -> Navigator.to(PushSettingsFragment.class));
        addEntry(menu, R.string.menu_cart, () -> Navigator.to(CartActivity.class));
        addEntry(menu, R.string.title_information,
                () -> ActivityLauncher.buildInfoModule(InfoModuleType.Article, getString(R.string.title_information)));
        addEntry(menu, R.string.menu_promotion, () -> bannerPromotionId == null ? Navigator.create()
                : ActivityLauncher.buildPromotionActivity(bannerPromotionId, true));
        addEntry(menu, R.string.free_gift_page_title, () -> Navigator.to(FreeGiftSalePageHost.class));
        return true;
    }

    private void addEntry(Menu menu, int label, Func0<Navigator> navigator) {
        menu.add(label).setOnMenuItemClickListener(item -> { navigator.call().start(this); return true; });
    }

    /** Shows the home content, one line each. */
    public void showHome(List<String> lines) {
        LinearLayout list = (LinearLayout) findViewById(R.id.home_lines);
        list.removeAllViews();
        for (String line : lines) {
            TextView text = new TextView(this);
            text.setText(line);
            list.addView(text);
        }
    }

    @Override
    public void onExtrasHandled(Bundle extras) {
        Log.i("HostActivity", "o2o message opened");
    }

    @Override
    public void onNotifyStart() {
        Log.i("HostActivity", "message opened");
    }
}
