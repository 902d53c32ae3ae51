/*
 * A small replacement for the SDK's log server, which can't be had here. It takes the form POSTs
 * that LogModel sends to any path on this machine, checks their sign with the app secret, prints
 * what arrived and answers {"code":1,"msg":"ok"}, or code 0 when the sign is missing or wrong.
 * Every request is kept in a queue for whoever started the server.
 */
package com.qc.logserver;

import com.qc.qcbasecompose.utils.HashUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LogServer {
    /** One POST as it arrived. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final boolean signed;

        Request(String path, Map<String, String> params, Map<String, String> headers, boolean signed) {
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.signed = signed;
        }
    }

    private final String secret;
    private final HttpServer server;
    public final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();

    /** Listens on the loopback address at the given port, 0 for any free one. */
    public LogServer(int port, String secret) throws IOException {
        this.secret = secret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the SDK as qc.http.base. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        String sign = params.get("sign");
        boolean signed = sign != null && sign.equals(HashUtils.getSign(params, secret));
        String path = exchange.getRequestURI().getPath();
        System.out.println("[log server] " + path + (signed ? " signed " : " BAD SIGN ") + params);
        requests.add(new Request(path, params, headers, signed));
        byte[] answer = (signed ? "{\"code\":1,\"msg\":\"ok\"}" : "{\"code\":0,\"msg\":\"bad sign\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
