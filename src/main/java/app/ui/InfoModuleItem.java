package app.ui;

import com.torlanix.data.model.infomodule.InfoModuleData;

/**
 * One row of the info module list.
 */
interface InfoModuleItem {
    InfoModuleData getData();
}
