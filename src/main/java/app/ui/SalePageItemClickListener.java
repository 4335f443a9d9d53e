/*
 * Posts a click event to the default event bus with the holder's sale page id, its shop id and the
 * position it was bound at; started subscribers, such as the list fragment's main-thread handler,
 * receive it.
 */
package app.ui;

import android.view.View;

import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

final class SalePageItemClickListener implements View.OnClickListener {
    private SalePageListAdapter.ViewHolder viewHolder;
    private int position;

    SalePageItemClickListener(SalePageListAdapter.ViewHolder viewHolder, int position) {
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The holder fields are read when the click happens, but the position is the one fixed
        // when this listener was created.
        EventBusProvider.getDefault().post(new SalePageListClickEvent(this.viewHolder.salePageId, this.viewHolder.shopId, this.position));
    }
}
