package app.ui;

/**
 * The referee (worker) page; keeps its com.torlanix.isshow.worker argument.
 */
public class WorkerFragment extends BaseFragment {
}
