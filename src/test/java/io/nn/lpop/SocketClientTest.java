package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import io.socket.client.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
    static class Client extends SocketClient {
        Socket bound;

        Client(Context context) {
            super(context, "PeerSocket", "http://127.0.0.1:9/");
        }

        @Override
        public void bindSocket(Socket eventSocket) {
            bound = eventSocket;
        }

        @Override
        public void onEvent(Object... args) {
        }
    }

    @Test
    public void queryCarriesSdkFieldsThenExtrasAndSocketIsBoundOnce() {
        Context context = RuntimeEnvironment.getApplication();
        SdkPreferences.get(context).edit().putString("appKey", "k 1").commit();
        Client client = new Client(context);
        client.getExtraParams().put("appId", "x");
        assertEquals("appId=" + context.getPackageName() + "&appKey=k 1&platform=android&version=1.0.0-rc05&appId=x",
                client.buildQuery());
        Socket socket = client.getSocket();
        assertSame(socket, client.bound);
        assertSame(socket, client.getSocket());
    }
}
