// Stand-in for the app's server, written for local runs and tests: the customer-service chat socket.
package stubserver;

import com.alibaba.fastjson.JSONObject;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Relays chat texts between customers and outlet agents on /webSocket?fid=&toid=&eid=&source=.
 * A customer (source 0) is fid = user id, toid = outlet id; an agent (source 1) is fid = outlet
 * id, toid = the customer it serves. Every text is stored in the shop, then sent as an ImDto to
 * the connections of the other side of that conversation. It speaks wss, with the stand-in's own
 * key and certificate for app.example, chat.example and 127.0.0.1 in stubs/server/server.p12
 * (password stubserver), which the REST API serves https with too.
 */
final class ChatServer extends WebSocketServer {
    /** Who a connection is: its side ("0" customer, "1" agent) and the fid / toid it named. */
    private static final class Peer {
        final String source, fid, toid;

        Peer(String source, String fid, String toid) {
            this.source = source;
            this.fid = fid;
            this.toid = toid;
        }
    }

    final CountDownLatch started = new CountDownLatch(1);
    volatile Exception failure;
    private final StubServer server;

    ChatServer(StubServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        setReuseAddr(true);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls()));
    }

    static SSLContext tls() {
        char[] password = "stubserver".toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stub.key", "stubs/server/server.p12")))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            return tls;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot read the stub server's key", e);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> q = StubServer.query(handshake.getResourceDescriptor());
        String fid = q.get("fid"), toid = q.get("toid");
        if (fid == null || fid.isEmpty() || toid == null || toid.isEmpty()) {
            conn.close(1008, "fid and toid are required");
            return;
        }
        Peer peer = new Peer("1".equals(q.get("source")) ? "1" : "0", fid, toid);
        conn.setAttachment(peer);
        String eid = q.get("eid");
        if (peer.source.equals("0") && eid != null && eid.matches("\\d+") && Long.parseLong(eid) > 0) {
            Shop shop = server.shop();
            synchronized (shop) {
                JSONObject card = shop.goodsCard(fid, toid, eid);
                if (card != null) relay(peer, card);
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Peer peer = conn.getAttachment();
        if (peer == null) return;
        Shop shop = server.shop();
        synchronized (shop) {
            JSONObject im = peer.source.equals("0") ? shop.chat(peer.fid, peer.toid, 0, text) : shop.chat(peer.toid, peer.fid, 1, text);
            relay(peer, im);
        }
    }

    /** Sends an ImDto to every open connection of the other side of the sender's conversation. */
    private void relay(Peer from, JSONObject im) {
        String json = im.toJSONString();
        for (WebSocket c : getConnections()) {
            Peer to = c.getAttachment();
            if (to != null && c.isOpen() && !to.source.equals(from.source) && to.fid.equals(from.toid) && to.toid.equals(from.fid)) {
                c.send(json);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) { // the server socket itself failed, e.g. the port is taken
            failure = ex;
            started.countDown();
        }
    }
}
