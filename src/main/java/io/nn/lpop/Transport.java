/*
 * Base for client transports whose open, close and send requests are queued on EventThread and
 * gated by a ReadyState field. Subclasses implement doOpen, doClose and doSend, and report back
 * through onOpen, onData, onClose and onError. Those callbacks update the state and emit "open",
 * "packet", "close" or "error" events to listeners. Connection settings are copied once from an
 * Options object in the constructor.
 */
package io.nn.lpop;

import java.util.Map;

/**
 * Abstract client transport class. To be extended.
 */
public abstract class Transport extends Emitter {


    protected static enum ReadyState {
        OPENING,
        OPEN,
        CLOSED,
        PAUSED;


        /**
         * Lowercases the constant name, so OPENING renders as "opening".
         */
        @Override
        public String toString() {
            return super.toString().toLowerCase();
        }
    }

    protected String hostname;
    protected String path;
    protected int port;
    protected boolean secure;
    protected String protocol;
    protected boolean timestampRequests;
    protected SslConfig sslContext;
    protected ProxyConfig.Factory proxyConfig;
    protected CookieStore.Factory cookieStore;
    protected Map extraHeaders;

    /**
     * The current query parameters.
     */
    public Map query;

    /**
     * The current state name.
     */
    protected ReadyState readyState;

    /**
     * The name of the Transport.
     */
    public String name;

    /**
     * Set by onOpen and not reset by onClose, so it records whether the transport has ever opened.
     */
    public boolean opened;

    public Transport(Options options) {
        this.hostname = options.hostname;
        this.path = options.path;
        this.port = options.port;
        this.secure = options.secure;
        this.query = options.query;
        this.protocol = options.protocol;
        this.timestampRequests = options.timestampRequests;
        this.sslContext = options.sslContext;
        this.proxyConfig = options.proxyConfig;
        this.cookieStore = options.cookieStore;
        this.extraHeaders = options.extraHeaders;
    }

    /**
     * Opens the transport.
     */
    public Transport open() {
        EventThread.exec(new Runnable() {
            @Override
            public void run() {
                // A null state means the transport was never opened; in OPENING, OPEN or PAUSED
                // this call does nothing, so repeated opens do not call doOpen twice.
                if (readyState == ReadyState.CLOSED || readyState == null) {
                    readyState = ReadyState.OPENING;
                    doOpen();
                }
            }
        });
        return this;
    }

    /**
     * Closes the transport.
     */
    public Transport close() {
        EventThread.exec(new Runnable() {
            @Override
            public void run() {
                // CLOSED and PAUSED skip closing; otherwise doClose runs before onClose sets
                // CLOSED and emits "close".
                if (readyState == ReadyState.OPENING || readyState == ReadyState.OPEN) {
                    doClose();
                    onClose();
                }
            }
        });
        return this;
    }

    /**
     * Sends multiple packets.
     */
    public void send(final Packet[] packets) {
        EventThread.exec(new Runnable() {
            @Override
            public void run() {
                // Packets are sent only in OPEN; in any other state the queued task throws.
                if (readyState == ReadyState.OPEN) {
                    doSend(packets);
                } else {
                    throw new RuntimeException("Transport not open");
                }
            }
        });

    }

    /**
     * Called upon open
     */
    protected void onOpen() {
        readyState = ReadyState.OPEN;
        opened = true;
        emit("open");
    }

    /**
     * Called with data.
     */
    protected void onData(String data) {
        // Decodes a text frame and passes the result on as a "packet" event.
        onPacket(PacketParser.decodePacket(data));
    }

    /**
     * Called with a decoded packet.
     */
    protected void onPacket(Packet packet) {
        emit("packet", packet);
    }

    /**
     * Called upon close
     */
    protected void onClose() {
        readyState = ReadyState.CLOSED;
        emit("close");
    }

    /**
     * Called upon error.
     */
    protected Transport onError(String message, Exception cause) {
        // Wraps the message and cause in a TransportError and returns this for chaining.
        emit("error", new TransportError(message, cause));
        return this;
    }

    /**
     * Called with data.
     */
    protected void onData(byte[] data) {
        // Binary frames take the same path through the binary decoder.
        onPacket(PacketParser.decodeBinaryPacket(data));
    }

    protected abstract void doOpen();

    protected abstract void doClose();

    protected abstract void doSend(Packet[] packets);

    public static class Options {

        public String path;
        public String hostname;
        public String protocol;
        public boolean secure;
        public boolean timestampRequests;
        /**
         * -1 marks the port as unset; the constructor copies it as is.
         */
        public int port = -1;
        public int secondaryPort = -1;

        /**
         * Query parameters.
         */
        public Map query;

        /**
         * Extra headers.
         */
        public Map extraHeaders;

        protected SslConfig sslContext;

        public ProxyConfig.Factory proxyConfig;

        public CookieStore.Factory cookieStore;
    }
}
