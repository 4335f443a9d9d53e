/*
 * View holder for a promotion row in the shopping cart list. Binding casts the item to
 * ECouponItemData, colours the title red for the HighLight display style and black otherwise, and
 * stores the promotion info as the title's tag. A click anywhere on the row logs an analytics
 * event with the factory's source and then runs the base item click.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public final class PromotionItemHolder extends BaseViewHolder.Binder implements View.OnClickListener
{
    private TextView titleText;

    // view & data binding

    @Override
    public final void bindItem(final BasketItemData item)
    {
        ECouponItemData itemData = (ECouponItemData)item;
        super.bindItem(itemData);
        PromotionItemData promotion = itemData.promotion;

        // equals is called on DisplayDef, so it must be non-null; the comparison is
        // case-sensitive.
        if (promotion.info.DisplayDef.equals("HighLight"))
        {
            this.titleText.setTextColor(0xFFC82025);
        }
        else
        {
            this.titleText.setTextColor(Color.BLACK);
        }

        this.titleText.setText(promotion.info.Title);
        this.titleText.setTag(promotion.info);
    }

    // ctor

    public PromotionItemHolder(final View inflate, final ViewHolderFactory factory)
    {
        super(inflate, factory);
        inflate.setOnClickListener(this);
        this.titleText = (TextView) this.itemView.findViewById(R.id.shopping_cart_promotion_topic_textview);
    }

    // action responses

    @Override
    public final void onClick(View v)
    {
        AnalyticsTracker.trackEvent("\u9996\u9801\u7248\u4f4d", "ad_click", AnalyticsParamBuilder.build(factory.getSource()));
        this.onItemClick();
    }
}
