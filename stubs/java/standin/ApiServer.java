/*
 * Stand-in for the two servers that the app talks to, as one small HTTP server on loopback:
 * - the face API's check_image_package (POST /face/basic/check_image_package): it decodes the
 *   image package (base64 of the zip of JPEGs that the stand-in liveness engine builds) and answers
 *   rtn 0 with the package's images in base64, or rtn -1 for a package it cannot read;
 * - the app server's upload that UpdateFile makes (POST /app/updateFile, {"id", "name", "file"}):
 *   it keeps the decoded file and answers rtn 0 with its size.
 * The system property khw.api.base, set to baseUrl(), points the code's https://api.example
 * addresses here.
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ApiServer {
    private final HttpServer server;
    /**
     * Uploaded files by name.
     */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/face/basic/check_image_package", new Json() {
            JSONObject answer(JSONObject request) {
                List<String> images = unpack(request.getString("query_image_package"));
                JSONObject response = new JSONObject();
                if (images.isEmpty()) {
                    response.put("rtn", -1);
                    response.put("message", "invalid image package");
                    return response;
                }
                JSONObject result = new JSONObject();
                result.put("is_valid_package", true);
                result.put("query_image_contents", images);
                response.put("rtn", 0);
                response.put("query_image_package_result", result);
                return response;
            }
        });
        server.createContext("/app/updateFile", new Json() {
            JSONObject answer(JSONObject request) {
                byte[] file = Base64.getDecoder().decode(request.getString("file"));
                uploads.put(request.getString("name"), file);
                JSONObject response = new JSONObject();
                response.put("rtn", 0);
                response.put("size", file.length);
                return response;
            }
        });
        server.start();
    }

    /**
     * Starts on a free loopback port and points khw.api.base at it.
     */
    public static ApiServer start() throws IOException {
        ApiServer apiServer = new ApiServer();
        System.setProperty("khw.api.base", apiServer.baseUrl());
        return apiServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("khw.api.base");
        server.stop(0);
    }

    /**
     * The zip's entries in base64; none when the package is not base64 of a zip.
     */
    static List<String> unpack(String base64Package) {
        List<String> images = new ArrayList<String>();
        byte[] zip;
        try {
            zip = Base64.getDecoder().decode(base64Package == null ? "" : base64Package);
        } catch (IllegalArgumentException e) {
            return images;
        }
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        try {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                images.add(Base64.getEncoder().encodeToString(in.readAllBytes()));
            }
        } catch (IOException e) {
            images.clear();
        }
        return images;
    }

    /**
     * JSON in, JSON out; a request it cannot read gets rtn -2.
     */
    abstract static class Json implements HttpHandler {
        abstract JSONObject answer(JSONObject request);

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            JSONObject response;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                response = answer(JSONObject.parseObject(body));
            } catch (RuntimeException e) {
                response = new JSONObject();
                response.put("rtn", -2);
                response.put("message", String.valueOf(e.getMessage()));
            }
            byte[] bytes = response.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
