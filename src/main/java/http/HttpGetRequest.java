/*
 * Builds and sends one HTTPS GET: execute appends the encoded query parameters to the base URL,
 * applies the headers collected by addHeader, and reads the response body as UTF-8 text into an
 * HttpResponse. Headers must be added before execute, which reads them while setting up the
 * connection. The query map is kept as the reference passed in.
 */
package http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

import logging.Logger;
import threading.ThreadChecks;

public class HttpGetRequest {

    private final String baseUrl;
    /**
     * May be empty, which leaves the URL unchanged, but not null, since its entries are iterated.
     */
    private final Map<String, String> queryParams;
    private final Map<String, String> headers;

    public HttpGetRequest(String baseUrl, Map<String, String> queryParams) {
        this.baseUrl = baseUrl;
        this.queryParams = queryParams;
        headers = new HashMap<>();
    }

    /**
     * Joins entries with "&" in the map's iteration order; values are form-encoded as UTF-8 and a
     * null value becomes empty. Example: {q="a b", n=null} gives "q=a+b&n=".
     */
    private String buildQueryString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();

        if (!iterator.hasNext()) {
            return "";
        }

        Entry<String, String> first = iterator.next();
        builder.append(first.getKey()).append("=")
                .append(first.getValue() != null ? URLEncoder.encode(first.getValue(), "UTF-8") : "");

        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            builder.append("&").append(entry.getKey()).append("=")
                    .append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }

        return builder.toString();
    }

    /**
     * Example with query "a=1": base "/api" gives "/api?a=1", base "/api?x=1" gives
     * "/api?x=1&a=1", and base "/api?x=1&" gives the same result without a doubled "&".
     */
    private String appendQuery(String baseUrl, Map<String, String> params) throws UnsupportedEncodingException {
        String query = buildQueryString(params);
        if (query.isEmpty()) return baseUrl;

        if (baseUrl.contains("?")) {
            return baseUrl + (baseUrl.endsWith("&") ? "" : "&") + query;
        } else {
            return baseUrl + "?" + query;
        }
    }


    private String readStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        // Reads up to 8192 chars per call until read returns -1 at the end of the stream.
        char[] buf = new char[8192];
        StringBuilder result = new StringBuilder();
        for (int count; (count = reader.read(buf)) != -1; ) {
            result.append(buf, 0, count);
        }
        return result.toString();
    }

    public HttpResponse execute() throws IOException {
        ThreadChecks.checkBackgroundThread();

        HttpsURLConnection con = null;
        String responseBody = null;
        InputStream inputStream = null;

        try {
            String finalUrl = appendQuery(baseUrl, queryParams);
            Logger.getLogger().log("GET Request URL: " + finalUrl);

            URL url = new URL(finalUrl);
            // The cast requires an https URL; a plain http URL fails here with ClassCastException.
            con = (HttpsURLConnection) url.openConnection();
            // Both timeouts are 10000 ms, that is 10 seconds; exceeding either throws
            // SocketTimeoutException out of execute.
            con.setReadTimeout(10000);
            con.setConnectTimeout(10000);
            con.setRequestMethod("GET");

            for (Entry<String, String> header : headers.entrySet()) {
                con.addRequestProperty(header.getKey(), header.getValue());
            }

            con.connect();
            int statusCode = con.getResponseCode();
            // An error status has its body in the error stream, which is null when there is none.
            inputStream = statusCode >= 400 ? con.getErrorStream() : con.getInputStream();

            if (inputStream != null) {
                responseBody = readStream(inputStream);
            }

            // The body is null when an error status came with no error stream.
            return new HttpResponse(statusCode, responseBody);

        } finally {
            // Runs on success and on exceptions alike; the stream is closed before the connection
            // is dropped.
            if (inputStream != null) inputStream.close();
            if (con != null) con.disconnect();
        }
    }

    public HttpGetRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
