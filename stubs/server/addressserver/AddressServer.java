// Stand-in for the booking back end's address server (search, recent addresses, nearest
// address, saving favourites) over a data file, for running the app and its tests on this machine.
package addressserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class AddressServer {

    private record Address(String text, double lat, double lng, boolean recent, String json) {}

    private static final List<String> PATHS = List.of("/search", "/recent", "/nearest", "/favourites");

    private final List<Address> addresses;
    /** Kept favourites (their form fields), by trimmed lower-case name. */
    private final Map<String, Map<String, String>> favourites = new ConcurrentHashMap<>();

    private AddressServer(List<Address> addresses) {
        this.addresses = addresses;
    }

    public static HttpServer start(Path dataFile, int port) throws IOException {
        AddressServer app = new AddressServer(load(dataFile));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", app::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "address-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Path dataFile = Path.of(args.length > 0 ? args[0] : "stubs/server/addresses.tsv");
        HttpServer server = start(dataFile, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Address server listening on http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String allowed = path.equals("/favourites") ? "POST" : "GET";
        try {
            if (!PATHS.contains(path)) {
                send(exchange, 404, "{\"error\":\"not found\"}");
            } else if (!exchange.getRequestMethod().equals(allowed)) {
                send(exchange, 405, "{\"error\":\"method not allowed\"}");
            } else if (path.equals("/favourites")) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                saveFavourite(exchange, parseForm(new String(body, StandardCharsets.UTF_8)));
            } else {
                Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
                if (path.equals("/search")) {
                    String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                    send(exchange, 200, array(a -> !q.isBlank() && a.text().toLowerCase(Locale.ROOT).contains(q)));
                } else if (path.equals("/recent")) {
                    send(exchange, 200, array(Address::recent));
                } else {
                    double lat = Double.parseDouble(query.getOrDefault("lat", ""));
                    double lng = Double.parseDouble(query.getOrDefault("lng", ""));
                    Address best = addresses.stream()
                            .min(Comparator.comparingDouble(a -> distance(lat, lng, a.lat(), a.lng()))).orElse(null);
                    send(exchange, best == null ? 404 : 200, best == null ? "{\"error\":\"no addresses\"}" : best.json());
                }
            }
        } catch (IllegalArgumentException e) { // bad %-escapes, or bad lat/lng
            send(exchange, 400, path.equals("/favourites") ? "{\"success\":false}" : "{\"error\":\"bad request\"}");
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"internal error\"}");
        } finally {
            exchange.close();
        }
    }

    private void saveFavourite(HttpExchange exchange, Map<String, String> form) throws IOException {
        String address = form.getOrDefault("address", "");
        String name = form.getOrDefault("name", "");
        if (address.isBlank() || name.isBlank()) {
            send(exchange, 400, "{\"success\":false}");
        } else if (favourites.putIfAbsent(name.trim().toLowerCase(Locale.ROOT), Map.copyOf(form)) != null) {
            send(exchange, 409, "{\"success\":false}");
        } else {
            send(exchange, 200, "{\"success\":true}");
        }
    }

    private String array(Predicate<Address> filter) {
        return addresses.stream().filter(filter).map(Address::json).collect(Collectors.joining(",", "[", "]"));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Parses "a=1&b=2" (a query string or form body) as UTF-8; the first of repeated keys wins. */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.putIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    /** Great-circle (haversine) distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double h = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static List<Address> load(Path dataFile) throws IOException {
        List<Address> result = new ArrayList<>();
        List<String> lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).isBlank() || lines.get(i).startsWith("#")) {
                continue;
            }
            String[] c = Arrays.stream(Arrays.copyOf(lines.get(i).split("\t", -1), 8))
                    .map(s -> s == null ? "" : s.trim()).toArray(String[]::new);
            try {
                double lat = Double.parseDouble(c[1]);
                double lng = Double.parseDouble(c[2]);
                result.add(new Address(c[0], lat, lng, c[3].equals("1"), addressJson(c, lat, lng)));
            } catch (RuntimeException e) {
                throw new IOException(dataFile + ":" + (i + 1) + ": bad address row: " + e, e);
            }
        }
        return List.copyOf(result);
    }

    /** Builds the JSON of a row: text, lat, lng, recent, polygon, centre, radius, meetingPoints. */
    private static String addressJson(String[] c, double lat, double lng) {
        StringBuilder json = new StringBuilder("{\"text\":" + quote(c[0]) + ",\"lat\":" + lat + ",\"lng\":" + lng);
        if (!(c[4] + c[5] + c[6] + c[7]).isEmpty()) {
            json.append(",\"enhancedPopular\":{\"polygon\":").append(c[4].isEmpty() ? "null" : quote(c[4]));
            if (!c[5].isEmpty()) {
                double[] centre = latLng(c[5]);
                json.append(",\"centreLat\":").append(centre[0]).append(",\"centreLng\":").append(centre[1]);
            }
            json.append(",\"radius\":").append(c[6].isEmpty() ? "null" : Integer.toString(Integer.parseInt(c[6])));
            json.append(",\"meetingPoints\":").append(Arrays.stream(c[7].split(";")).filter(p -> !p.isBlank())
                    .map(AddressServer::latLng).map(p -> "{\"lat\":" + p[0] + ",\"lng\":" + p[1] + "}")
                    .collect(Collectors.joining(",", "[", "]"))).append('}');
        }
        return json.append('}').toString();
    }

    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException("expected lat,lng: " + text);
        }
        return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else {
                out.append(ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
            }
        }
        return out.append('"').toString();
    }
}
