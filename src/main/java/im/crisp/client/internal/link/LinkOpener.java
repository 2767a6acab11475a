package im.crisp.client.internal.link;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import io.noties.markwon.LinkResolver;

/**
 * Opens any link with ACTION_VIEW from the view's own context. Only ActivityNotFoundException is
 * caught, so any other failure from startActivity still propagates.
 */
public final class LinkOpener implements LinkResolver {
    @Override
    public void resolve(View view, String url) {
        Log.d("LINK", "Trying to open " + url + "...");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // Let the link be unhandled if Android doesn't find an activity to handle it
        }
    }
}
