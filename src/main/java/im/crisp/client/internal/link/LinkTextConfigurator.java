package im.crisp.client.internal.link;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.MarkwonPlugin;

/**
 * Markwon plugin that gives rendered text a pressed look while links keep working. One movement
 * method is shared by every TextView it is applied to.
 */
public final class LinkTextConfigurator extends AbstractMarkwonPlugin {
    private final HighlightLinkMovementMethod movementMethod;

    private LinkTextConfigurator(View view) {
        movementMethod = new HighlightLinkMovementMethod(view);
    }

    public static LinkTextConfigurator create(View view) {
        return new LinkTextConfigurator(view);
    }

    @Override
    public void configure(MarkwonPlugin.Registry builder) {
        // Tells the core plugin a movement method is set explicitly, so the one installed in
        // afterSetText is not replaced.
        builder.require(CorePlugin.class).hasExplicitMovementMethod(true);
    }

    @Override
    public void afterSetText(TextView textView) {
        // A transparent highlight hides the default tint on a touched link, leaving the view's
        // foreground as the only pressed feedback.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(movementMethod);
    }
}
