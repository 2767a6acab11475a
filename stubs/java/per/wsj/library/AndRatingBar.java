// Stand-in for the AndRatingBar view (per.wsj.library, published only outside the registries): a
// plain RatingBar showing the stars the app sets.
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class AndRatingBar extends RatingBar {

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
