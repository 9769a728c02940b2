// Stand-in for the mtop gateway server (the maker's API gateway), for tests and the start command.
// A small HTTP server on 127.0.0.1 (a free port) that answers the stand-in mtop client
// (stubs/mtopsdk): a request GET or POST <base>/<api>/<version>/ with the parameter data=<JSON>
// is answered with the content of the file <dataDir>/<api>@<version>.json, sent as it is
// (e.g. mtop.aladdin.abu.user.info.basic@1.0.json holding
// {"api":"mtop.aladdin.abu.user.info.basic","v":"1.0","ret":["SUCCESS::ok"],"data":{...}};
// version "*" gives the file name <api>@*.json). An API with no file gets
// ["FAIL_SYS_API_NOT_FOUNDED::API not found"]. It holds no answers of its own, and keeps every
// request it received (api, version, data) for the caller to read.
// Use: MtopGateway gateway = new MtopGateway(); gateway.start(dataDir); gateway.useForClient();
//      ... gateway.getRequests() ...; gateway.stop();
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.intf.Mtop;

public class MtopGateway {

    /** One request as the gateway received it. */
    public static class Request {
        public final String api;
        public final String version;
        public final String data;

        Request(String api, String version, String data) {
            this.api = api;
            this.version = version;
            this.data = data;
        }
    }

    private final List<Request> requests = new CopyOnWriteArrayList<Request>();
    private HttpServer server;
    private File dataDir;

    /** Starts the server on 127.0.0.1 at a free port and returns its base URL. */
    public String start(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points the stand-in mtop client at this gateway (system property mtop.gateway). */
    public void useForClient() {
        System.setProperty(Mtop.GATEWAY_PROPERTY, getBaseUrl());
    }

    public List<Request> getRequests() {
        return Collections.unmodifiableList(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
        String api = path[0];
        String version = path.length > 1 ? path[1] : "";
        String form = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            form = new String(readAll(exchange.getRequestBody()), "UTF-8");
        }
        requests.add(new Request(api, version, param(form, "data")));

        File file = new File(dataDir, api + "@" + version + ".json");
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath())
                : ("{\"api\":\"" + api + "\",\"v\":\"" + version
                        + "\",\"ret\":[\"FAIL_SYS_API_NOT_FOUNDED::API not found\"],\"data\":{}}").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String param(String form, String name) throws IOException {
        if (form != null) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
