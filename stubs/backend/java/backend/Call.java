// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request, with its parameters gathered into one map whichever way the app sent them: the
 * URL query (GET), a form body, a JSON body (objects become maps, arrays lists, scalars strings;
 * a top-level array lands under "list") or a multipart body (files under {@link #file}).
 */
public class Call {

    /** An uploaded file part. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private final String name;
    private final String token;
    private final Map<String, Object> params;
    private final Map<String, Upload> files;

    public Call(String name, String token, Map<String, Object> params, Map<String, Upload> files) {
        this.name = name;
        this.token = token;
        this.params = params;
        this.files = files;
    }

    /** The endpoint: the last segment of the path. */
    public String name() {
        return name;
    }

    /** The login token: header loginToken (sylavo client), appToken (older client) or a loginToken parameter. */
    public String token() {
        return token;
    }

    public Map<String, Object> params() {
        return params;
    }

    public boolean has(String key) {
        return !str(key).isEmpty();
    }

    /** The parameter as text, "" when missing. */
    public String str(String key) {
        Object value = params.get(key);
        return value == null ? "" : value.toString().trim();
    }

    public int integer(String key, int fallback) {
        try {
            return (int) Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double number(String key, double fallback) {
        try {
            return Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A list parameter; a single value counts as a one-item list. */
    @SuppressWarnings("unchecked")
    public List<Object> list(String key) {
        Object value = params.get(key);
        if (value instanceof List) {
            return (List<Object>) value;
        }
        if (value == null || value.toString().isEmpty()) {
            return Collections.emptyList();
        }
        return Collections.singletonList(value);
    }

    public Upload file(String key) {
        return files.get(key);
    }

    static Call parse(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, Upload> files = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);

        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type, params, files);
        } else if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            parseJson(text, params);
        } else {
            parseForm(text, params);
        }

        String token = exchange.getRequestHeaders().getFirst("loginToken");
        if (isBlank(token)) {
            token = exchange.getRequestHeaders().getFirst("appToken");
        }
        if (isBlank(token) && params.get("loginToken") != null) {
            token = params.get("loginToken").toString();
        }
        return new Call(name, isBlank(token) ? null : token.trim(), params, files);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty() || s.trim().equals("null");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void parseForm(String form, Map<String, Object> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            // the GET builder appends values unencoded: keep such text as it came
            return s;
        }
    }

    private static void parseJson(String text, Map<String, Object> params) {
        if (text.isEmpty() || text.equals("null")) {
            return;
        }
        JsonElement root = JsonParser.parseString(text);
        if (root.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                params.put(e.getKey(), toJava(e.getValue()));
            }
        } else if (root.isJsonArray()) {
            params.put("list", toJava(root));
        }
    }

    /** JSON to plain Java: objects to maps, arrays to lists, scalars to their text, null to null. */
    static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                map.put(e.getKey(), toJava(e.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : (JsonArray) element) {
                list.add(toJava(e));
            }
            return list;
        }
        return element.getAsString();
    }

    private static void parseMultipart(byte[] body, String type, Map<String, Object> params, Map<String, Upload> files) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps every byte to one char, so the text can be cut and turned back into bytes
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                files.put(name, new Upload(fileName, bytes));
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
