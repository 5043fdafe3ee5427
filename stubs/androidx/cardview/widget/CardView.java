// Stand-in for androidx CardView (not served here): a FrameLayout drawn as a rounded card (2dp
// corners, white unless the layout gives it a colour background) that clips its content to the card
// outline; setCardBackgroundColor recolours the card.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    private final GradientDrawable card = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable given = getBackground();
        card.setColor(given instanceof ColorDrawable ? ((ColorDrawable) given).getColor() : Color.WHITE);
        card.setCornerRadius(2 * getResources().getDisplayMetrics().density);
        setBackground(card);
        setClipToOutline(true);
    }

    public void setCardBackgroundColor(int color) {
        card.setColor(color);
        invalidate();
    }
}
