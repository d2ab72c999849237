// Stand-in for the app's own server, written from the app's calls (VollayRequest, the direct
// uploads and the pages WebViewActivity opens); not the real server.
package com.velvitro.mobook.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * HTTP server on 127.0.0.1: the app's API paths (form or query fields in, {"state","code","msg",
 * "data"} out), multipart uploads kept under /uploads/, generated placeholder media under /media/
 * (by extension: png/jpg, mp3/wav, pdf, mp4) and plain HTML pages for *.html and /api-other-agentForm.
 */
public class StubServer {

    private final HttpServer http;
    private final Store store;
    private final Routes routes;
    private final String baseUrl;
    private final StringBuffer out = new StringBuffer();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(baseUrl);
        routes = new Routes(store, this);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                print("error: " + e);
                send(ex, 500, "text/plain", new byte[0]);
            }
        });
    }

    /** Starts the server on the given port, 0 for a free one. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            // Started from a daemon thread so the server's dispatcher thread is a daemon too.
            Thread t = new Thread(s.http::start);
            t.setDaemon(true);
            t.start();
            t.join();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** e.g. "http://127.0.0.1:PORT", no trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    /** Everything the server printed so far, one event a line (e.g. "SMS 13800000001 code 4821"). */
    public String output() {
        return out.toString();
    }

    /** The in-memory store, for a test that reads or changes what the server holds. */
    public Store store() {
        return store;
    }

    /** Marks an unpaid order paid (the payment result no app path can give); false when not payable. */
    public boolean markPaid(String orderId) {
        return routes.markPaid(orderId);
    }

    public void stop() {
        http.stop(0);
    }

    void print(String line) {
        out.append(line).append('\n');
        System.out.println("[stubserver] " + line);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- requests ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type, params, files);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
        JsonObject reply = routes.handle(path, params, files);
        if (reply != null) {
            send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        if (path.startsWith("/uploads/") && uploads.containsKey(name)) {
            send(ex, 200, mime(ext), uploads.get(name));
        } else if (path.startsWith("/media/") && !mime(ext).isEmpty()) {
            send(ex, 200, mime(ext), media(ext, name));
        } else if ("html".equals(ext) || path.equals("/api-other-agentForm")) {
            send(ex, 200, "text/html;charset=utf-8", page(path));
        } else {
            send(ex, 404, "application/json;charset=utf-8",
                    Routes.env(false, "404", "接口不存在", "").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Form fields go to params, file parts to files (keyed by their file name). */
    private static void multipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        int pos = all.indexOf(sep);
        while (pos >= 0) {
            int start = pos + sep.length();
            int next = all.indexOf(sep, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split > 0) {
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String fieldName = attr(headers, "name");
                String fileName = attr(headers, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName != null) {
                    files.put(fileName.isEmpty() ? "file.png" : fileName, bytes);
                } else if (fieldName != null) {
                    params.put(fieldName, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        int end = headers.indexOf('"', from);
        return end < 0 ? null : new String(headers.substring(from, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    // ---- placeholder media and pages ----

    private static String mime(String ext) {
        switch (ext) {
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
                return "image/png";
            case "mp3":
            case "wav":
            case "m4a":
                return "audio/wav";
            case "pdf":
                return "application/pdf";
            case "mp4":
                return "video/mp4";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return "";
        }
    }

    private static byte[] media(String ext, String name) {
        switch (mime(ext)) {
            case "image/png":
                return png(0x808080 | (name.hashCode() & 0x7f7f7f));
            case "audio/wav":
                return wav();
            case "application/pdf":
                return pdf(name);
            default:
                return mp4();
        }
    }

    /** A 64x64 PNG of one colour. */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 64; y++) {
                raw.write(0);
                for (int x = 0; x < 64; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8);
                    raw.write(rgb);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(64).putInt(64).put((byte) 8).put((byte) 2).array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** One second of 8 kHz 16-bit mono silence. */
    static byte[] wav() {
        int data = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        return b.array();
    }

    /** A one-page PDF with the file name on it. */
    static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 40 100 Td (" + title.replaceAll("[^A-Za-z0-9._ -]", "") + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder s = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", s.length()));
            s.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = s.length();
        s.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return s.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** An MP4 container header (ftyp + empty mdat): enough for players that only open it. */
    static byte[] mp4() {
        ByteBuffer b = ByteBuffer.allocate(32);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII)).putInt(8).put("mdat".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    private byte[] page(String path) {
        JsonObject p = store.config("pages");
        JsonObject pg = p.has(path) ? p.getAsJsonObject(path) : null;
        String title = pg == null ? "书香详情" : Store.s(pg, "title");
        String body = pg == null ? "<p>" + path + "</p>" : Store.s(pg, "body");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
