package app.ui;

/**
 * The sale page screen; its intent keeps the sale page data.
 */
public class SalePageActivity extends BaseActivity {
}
