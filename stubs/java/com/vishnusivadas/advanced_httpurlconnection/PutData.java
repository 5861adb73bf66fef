// Stand-in for Advanced-HttpURLConnection's PutData (com.vishnusivadas.advanced_httpurlconnection, JitPack only):
// sends field[i]=data[i] as a form-encoded request on a background thread over HttpURLConnection.
// startPut() starts it, onComplete() waits for it, getResult() gives the response body or the error.
package com.vishnusivadas.advanced_httpurlconnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PutData {
    private final String url;
    private final String method;
    private final String[] field;
    private final String[] data;
    private Thread worker;
    private volatile String result = "";

    public PutData(String url, String method, String[] field, String[] data) {
        this.url = url;
        this.method = method;
        this.field = field;
        this.data = data;
    }

    public boolean startPut() {
        worker = new Thread(this::put, "PutData");
        worker.start();
        return true;
    }

    /** Waits for the request; false if it was never started or the wait was interrupted. */
    public boolean onComplete() {
        if (worker == null) return false;
        try {
            worker.join();
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public String getResult() {
        return result;
    }

    private void put() {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < field.length; i++) {
                if (i > 0) form.append('&');
                form.append(URLEncoder.encode(field[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(data[i], "UTF-8"));
            }
            byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            result = in == null ? "" : readAll(in);
        } catch (IOException | RuntimeException e) {
            result = e.toString();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
            return bytes.toString(StandardCharsets.UTF_8.name());
        }
    }
}
