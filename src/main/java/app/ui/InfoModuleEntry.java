package app.ui;

import com.torlanix.data.model.infomodule.InfoModuleData;

/**
 * An info module row for one module from the server.
 */
final class InfoModuleEntry implements InfoModuleItem {
    private final InfoModuleData data;

    InfoModuleEntry(InfoModuleData data) {
        this.data = data;
    }

    @Override
    public InfoModuleData getData() {
        return data;
    }
}
