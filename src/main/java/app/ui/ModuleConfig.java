package app.ui;

/**
 * Names of the app's modules; a module's custom title is kept in AppSettings.customTitles under
 * its name.
 */
final class ModuleConfig {

    private ModuleConfig() {
    }

    enum Module {
        InfoModule
    }
}
