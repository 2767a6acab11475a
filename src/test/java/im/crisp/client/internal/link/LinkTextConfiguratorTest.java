package im.crisp.client.internal.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonConfiguration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkTextConfiguratorTest {

    private static TextView render(Context app, String markdown) {
        TextView textView = new TextView(app);
        Markwon markwon = Markwon.builder(app)
                .usePlugin(LinkTextConfigurator.create(textView))
                .usePlugin(new AbstractMarkwonPlugin() {
                    @Override
                    public void configureConfiguration(@NonNull MarkwonConfiguration.Builder builder) {
                        builder.linkResolver(new LinkOpener());
                    }
                })
                .build();
        markwon.setMarkdown(textView, markdown);
        return textView;
    }

    @Test
    public void linkIsClickableAndOpensTheAddressInTheBrowser() {
        // Links are tapped in a screen, so the view's context is an activity.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        TextView textView = render(app, "Veja a [central de ajuda](https://ajuda.example/artigo) agora");

        assertTrue(textView.getMovementMethod() instanceof HighlightLinkMovementMethod);
        assertTrue(textView.isClickable());
        Spanned text = (Spanned) textView.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("central de ajuda",
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        links[0].onClick(textView);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://ajuda.example/artigo", opened.getDataString());
    }

    @Test
    public void touchPressesTheForegroundAndReleaseRestoresIt() {
        Application app = RuntimeEnvironment.getApplication();
        TextView textView = render(app, "sem link");
        HighlightLinkMovementMethod method = (HighlightLinkMovementMethod) textView.getMovementMethod();
        assertNotNull(textView.getForeground());
        long now = SystemClock.uptimeMillis();

        method.onTouchEvent(textView, (android.text.Spannable) textView.getText(),
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0));
        assertTrue(hasPressed(textView.getForeground().getState()));

        method.onTouchEvent(textView, (android.text.Spannable) textView.getText(),
                MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0));
        assertFalse(hasPressed(textView.getForeground().getState()));
    }

    private static boolean hasPressed(int[] state) {
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                return true;
            }
        }
        return false;
    }
}
