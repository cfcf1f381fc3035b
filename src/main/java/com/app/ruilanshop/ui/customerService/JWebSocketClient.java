/*
 * Wraps the Java-WebSocket client so that each socket event is written to the log through
 * LoggerUtil.e under one tag. Connecting and sending come from the WebSocketClient base class.
 */
package com.app.ruilanshop.ui.customerService;

import cn.com.cunw.core.utils.LoggerUtil;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The chat socket. The screen overrides onMessage; the other callbacks only log.
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LoggerUtil.e("JWebSocketClient", "onOpen");
    }

    @Override
    public void onMessage(String message) {
        // Logs the raw text only; no parsing into ImDto happens here.
        LoggerUtil.e("JWebSocketClient", "onMessage " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LoggerUtil.e("JWebSocketClient", "onClose " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        LoggerUtil.e("JWebSocketClient", "onError " + ex);
    }
}
