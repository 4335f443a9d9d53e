package app.ui;

/**
 * The layout template screen; its intent keeps the shop id and template data.
 */
public class LayoutTemplateActivity extends BaseActivity {
}
