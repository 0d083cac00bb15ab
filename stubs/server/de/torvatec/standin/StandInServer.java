/*
 * Stand-in for the app's backend, which cannot be had here: the OAuth token endpoint, the customer
 * account service (gcdm paths), the account support list and the vehicle, status, charging
 * profile, statistics, POI, search, vehicle image, charging station and remote service APIs. It is
 * a small HTTPS server on 127.0.0.1 with a self-signed certificate for localhost/127.0.0.1
 * (standin-server.p12, whose public key pin the app's remote_config.properties lists). Accounts,
 * vehicles and their data come from standin-data.json; registrations, published POIs and
 * statistics resets are kept in memory until the server stops. Commanding the car is a plain
 * stand-in that accepts the command.
 */
package de.torvatec.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in backend. Use: {@code StandInServer server = new StandInServer(0); server.start();}
 * then point the app at {@code server.getPort()} (system property remote.server.port), and
 * {@code server.stop()} at the end. {@code main} runs it alone (port argument, default 8443).
 */
public class StandInServer implements HttpHandler {

    /** Folder of the key store and the data file; the system property standin.dir replaces it. */
    private static final File DIR = new File(System.getProperty("standin.dir", "stubs/server"));
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    private static final long TOKEN_LIFETIME_SECONDS = 3600;
    /** Farther than this from its vehicle (km), the phone may not see the vehicle's position. */
    private static final double MAX_POSITION_DISTANCE_KM = 1.5;

    private final int requestedPort;
    private final Gson gson = new Gson();
    private HttpsServer server;

    private final Map<String, JsonObject> accounts = new HashMap<String, JsonObject>();
    private final Map<String, JsonObject> vehicles = new HashMap<String, JsonObject>();
    private JsonObject statuses;
    private JsonObject chargingProfiles;
    private JsonObject lastTrips;
    private JsonObject allTrips;
    private JsonArray catalogue;
    private JsonObject supportList;
    /** POIs sent to each vehicle. */
    private final Map<String, JsonArray> receivedPois = new HashMap<String, JsonArray>();
    /** Access token to user name and expiry. */
    private final Map<String, Object[]> sessions = new HashMap<String, Object[]>();
    private final Map<String, String> refreshTokens = new HashMap<String, String>();
    private int poiCounter;

    /**
     * @param port the port to listen on, 0 for any free one
     */
    public StandInServer(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        server.start();
        System.out.println("Stand-in server listening on https://127.0.0.1:" + server.getPort() + "/");
    }

    public synchronized void start() throws IOException {
        loadData();
        SSLContext ssl;
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(new File(DIR, "standin-server.p12"));
            try {
                keyStore.load(in, KEYSTORE_PASSWORD);
            } finally {
                in.close();
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, KEYSTORE_PASSWORD);
            // The first TLS provider of the process: the JDK's, or the one a test sandbox installs.
            ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        this.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), this.requestedPort), 0);
        this.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        this.server.createContext("/", this);
        this.server.start();
    }

    public int getPort() {
        return this.server.getAddress().getPort();
    }

    public synchronized void stop() {
        this.server.stop(0);
    }

    private void loadData() throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(new File(DIR, "standin-data.json")), "UTF-8");
        JsonObject data;
        try {
            data = this.gson.fromJson(reader, JsonObject.class);
        } finally {
            reader.close();
        }
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            this.accounts.put(account.getAsJsonObject().get("username").getAsString(), account.getAsJsonObject());
        }
        for (JsonElement vehicle : data.getAsJsonArray("vehicles")) {
            this.vehicles.put(vehicle.getAsJsonObject().get("vin").getAsString(), vehicle.getAsJsonObject());
        }
        this.statuses = data.getAsJsonObject("statuses");
        this.chargingProfiles = data.getAsJsonObject("chargingProfiles");
        this.lastTrips = data.getAsJsonObject("lastTrips");
        this.allTrips = data.getAsJsonObject("allTrips");
        this.catalogue = data.getAsJsonArray("catalogue");
        this.supportList = data.getAsJsonObject("supportList");
    }

    /**
     * Requests are handled one at a time on the server's dispatcher thread.
     */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String body = readBody(exchange.getRequestBody());
            if (path[0].equals("oauth") && method.equals("POST")) {
                token(exchange, parseForm(body));
            } else if (path[0].equals("gcdm") && path.length == 5) {
                customerService(exchange, method, path[4], query, body);
            } else if (path[0].equals("account") && method.equals("GET")) {
                send(exchange, 200, this.supportList);
            } else {
                JsonObject account = authorize(exchange);
                if (account != null) {
                    route(exchange, account, method, path, query, body);
                }
            }
        } catch (RuntimeException e) {
            error(exchange, 400, "bad_request", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /**
     * POST oauth/token: password and refresh_token grants.
     */
    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        String username;
        if ("password".equals(form.get("grant_type"))) {
            JsonObject account = this.accounts.get(form.get("username"));
            if (account == null || !account.get("password").getAsString().equals(form.get("password"))) {
                error(exchange, 401, "invalid_grant", "Wrong user name or password");
                return;
            }
            username = form.get("username");
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            username = this.refreshTokens.remove(form.get("refresh_token"));
            if (username == null) {
                error(exchange, 401, "invalid_grant", "The refresh token is unknown");
                return;
            }
        } else {
            error(exchange, 400, "unsupported_grant_type", "Only password and refresh_token grants are supported");
            return;
        }
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        this.sessions.put(accessToken, new Object[] { username, System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000 });
        this.refreshTokens.put(refreshToken, username);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", accessToken);
        token.addProperty("token_type", "Bearer");
        token.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
        token.addProperty("refresh_token", refreshToken);
        token.addProperty("scope", this.accounts.get(username).get("scope").getAsString());
        send(exchange, 200, token);
    }

    /**
     * gcdm/public/cdp/&lt;locale&gt;/userAccounts (GET, look-up by loginId) and .../customers (POST,
     * registration). A registered account gets the vehicle data scope and no vehicles.
     */
    private void customerService(HttpExchange exchange, String method, String resource, Map<String, String> query, String body)
            throws IOException {
        if (resource.equals("userAccounts") && method.equals("GET")) {
            JsonArray found = new JsonArray();
            if (this.accounts.containsKey(query.get("loginId"))) {
                JsonObject account = new JsonObject();
                account.addProperty("loginId", query.get("loginId"));
                found.add(account);
            }
            send(exchange, 200, found);
        } else if (resource.equals("customers") && method.equals("POST")) {
            JsonObject userAccount = this.gson.fromJson(body, JsonObject.class).getAsJsonObject("userAccount");
            String email = userAccount.get("email").getAsString();
            if (this.accounts.containsKey(email)) {
                error(exchange, 409, "conflict", "An account with this e-mail address exists already");
                return;
            }
            JsonObject account = new JsonObject();
            account.addProperty("username", email);
            account.addProperty("password", userAccount.get("password").getAsString());
            account.addProperty("scope", "remote_services vehicle_data");
            account.add("vehicles", new JsonArray());
            account.add("pois", new JsonArray());
            this.accounts.put(email, account);
            JsonObject created = new JsonObject();
            created.addProperty("email", email);
            JsonObject answer = new JsonObject();
            answer.add("userAccount", created);
            send(exchange, 200, answer);
        } else {
            error(exchange, 404, "not_found", "No such resource");
        }
    }

    /**
     * The account of the request's bearer token; answers 401 and gives null if the token is
     * missing, unknown or expired.
     */
    private JsonObject authorize(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Object[] session = header == null ? null : this.sessions.get(header.replaceFirst("^Bearer ", ""));
        if (session == null || (Long) session[1] < System.currentTimeMillis()) {
            error(exchange, 401, "invalid_token", "The access token is unknown or has expired");
            return null;
        }
        return this.accounts.get((String) session[0]);
    }

    private void route(HttpExchange exchange, JsonObject account, String method, String[] path, Map<String, String> query, String body)
            throws IOException {
        // The route is the method and the path with the VIN replaced by *, e.g. "GET vehicles/*/status".
        String vin = path[0].equals("vehicles") && path.length > 1 ? path[1] : null;
        StringBuilder route = new StringBuilder(method).append(' ');
        for (int i = 0; i < path.length; i++) {
            route.append(i > 0 ? "/" : "").append(i == 1 && vin != null ? "*" : path[i]);
        }
        api(exchange, account, route.toString(), vin, path, query, body);
    }

    private void api(HttpExchange exchange, JsonObject account, String route, String vin, String[] path, Map<String, String> query,
            String body) throws IOException {
        if (vin != null && !ownsVehicle(account, vin)) {
            error(exchange, 404, "not_found", "No vehicle " + vin + " for this account");
        } else if (route.equals("GET vehicles")) {
            JsonArray list = new JsonArray();
            for (JsonElement own : account.getAsJsonArray("vehicles")) {
                list.add(this.vehicles.get(own.getAsString()));
            }
            JsonObject answer = new JsonObject();
            answer.add("vehicleList", list);
            send(exchange, 200, answer);
        } else if (route.equals("GET vehicles/*")) {
            send(exchange, 200, this.vehicles.get(vin));
        } else if (route.equals("DELETE vehicles/*/registration")) {
            send(exchange, 200, new JsonObject());
        } else if (route.equals("GET vehicles/*/status")) {
            send(exchange, 200, status(vin, query));
        } else if (route.equals("GET vehicles/*/chargingprofile")) {
            send(exchange, 200, this.chargingProfiles.get(vin));
        } else if (route.equals("GET vehicles/*/statistics/lasttrip")) {
            send(exchange, 200, this.lastTrips.get(vin));
        } else if (route.equals("GET vehicles/*/statistics/alltrips")) {
            send(exchange, 200, this.allTrips.get(vin));
        } else if (route.equals("DELETE vehicles/*/statistics")) {
            JsonObject reset = new JsonObject();
            reset.addProperty("totalDistance", 0);
            reset.addProperty("averageConsumption", 0);
            reset.addProperty("averageElectricConsumption", 0);
            this.allTrips.add(vin, reset);
            send(exchange, 200, new JsonObject());
        } else if (route.equals("POST vehicles/*/poi")) {
            if (!this.receivedPois.containsKey(vin)) {
                this.receivedPois.put(vin, new JsonArray());
            }
            this.receivedPois.get(vin).add(this.gson.fromJson(body, JsonObject.class));
            send(exchange, 200, new JsonObject());
        } else if (route.equals("GET vehicles/*/image")) {
            JsonObject image = new JsonObject();
            image.addProperty("image", renderVehicle(vin, query));
            send(exchange, 200, image);
        } else if (route.startsWith("POST vehicles/*/services/") && path.length == 4) {
            JsonObject accepted = new JsonObject();
            accepted.addProperty("service", path[3]);
            accepted.addProperty("status", "ACCEPTED");
            send(exchange, 202, accepted);
        } else if (route.equals("GET pois")) {
            send(exchange, 200, query.containsKey("query") ? search(account.getAsJsonArray("pois"), query, Integer.MAX_VALUE)
                    : account.getAsJsonArray("pois"));
        } else if (route.equals("POST pois")) {
            send(exchange, 200, publish(account.getAsJsonArray("pois"), this.gson.fromJson(body, JsonObject.class)));
        } else if (route.equals("GET pois/search")) {
            JsonObject results = new JsonObject();
            results.add("results", search(this.catalogue, query, Integer.parseInt(query.get("maxresults"))));
            send(exchange, 200, results);
        } else if (route.equals("GET chargingstations/filteroptions")) {
            send(exchange, 200, filterOptions(query));
        } else {
            error(exchange, 404, "not_found", "No such resource");
        }
    }

    private boolean ownsVehicle(JsonObject account, String vin) {
        for (JsonElement own : account.getAsJsonArray("vehicles")) {
            if (own.getAsString().equals(vin)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stored status; with the device's position (deviceLat, deviceLon) farther than 1.5 km from
     * the vehicle, the position status becomes TOO_FAR_AWAY.
     */
    private JsonObject status(String vin, Map<String, String> query) {
        JsonObject status = this.statuses.getAsJsonObject(vin).deepCopy();
        JsonObject position = status.getAsJsonObject("position");
        if (query.containsKey("deviceLat") && query.containsKey("deviceLon")
                && distanceKm(Double.parseDouble(query.get("deviceLat")), Double.parseDouble(query.get("deviceLon")),
                        position.get("latitude").getAsDouble(), position.get("longitude").getAsDouble()) > MAX_POSITION_DISTANCE_KM) {
            position.addProperty("positionStatus", "TOO_FAR_AWAY");
        }
        return status;
    }

    /**
     * The POIs within radius km of lat/lon whose name, city or operator contains the query
     * (ignoring case), nearest first, at most max of them.
     */
    private JsonArray search(JsonArray pois, Map<String, String> query, int max) {
        final double lat = Double.parseDouble(query.get("lat"));
        final double lon = Double.parseDouble(query.get("lon"));
        double radius = Double.parseDouble(query.get("radius"));
        String text = query.containsKey("query") ? query.get("query").toLowerCase() : "";
        List<Object[]> matches = new ArrayList<Object[]>();
        for (JsonElement element : pois) {
            JsonObject poi = element.getAsJsonObject();
            double distance = distanceKm(lat, lon, poi.get("latitude").getAsDouble(), poi.get("longitude").getAsDouble());
            String words = (text(poi, "name") + " " + text(poi, "city") + " " + text(poi, "operator")).toLowerCase();
            if (distance <= radius && words.contains(text)) {
                matches.add(new Object[] { distance, poi });
            }
        }
        Collections.sort(matches, new DistanceOrder());
        JsonArray found = new JsonArray();
        for (int i = 0; i < matches.size() && i < max; i++) {
            found.add((JsonObject) matches.get(i)[1]);
        }
        return found;
    }

    /**
     * Adds the POI to the account's list, or replaces the one with the same serverId; a new POI
     * gets a serverId. Gives the account's list.
     */
    private JsonArray publish(JsonArray pois, JsonObject poi) {
        if (!poi.has("serverId")) {
            poi.addProperty("serverId", "poi-" + (++this.poiCounter));
        }
        for (int i = 0; i < pois.size(); i++) {
            if (poi.get("serverId").equals(pois.get(i).getAsJsonObject().get("serverId"))) {
                pois.set(i, poi);
                return pois;
            }
        }
        pois.add(poi);
        return pois;
    }

    /**
     * Operators and service types of the charging stations of the catalogue within range km of
     * lat/lon that offer one of the modes (AC: NORMAL, DC: FAST).
     */
    private JsonObject filterOptions(Map<String, String> query) {
        String modes = query.containsKey("modes") ? query.get("modes") : "";
        TreeSet<String> operators = new TreeSet<String>();
        TreeSet<String> serviceTypes = new TreeSet<String>();
        int count = 0;
        for (JsonElement element : this.catalogue) {
            JsonObject poi = element.getAsJsonObject();
            String serviceType = text(poi, "serviceType");
            boolean modeFits = (modes.contains("AC") && serviceType.equals("NORMAL")) || (modes.contains("DC") && serviceType.equals("FAST"));
            if (text(poi, "type").equals("CHARGING_STATION") && modeFits
                    && distanceKm(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")), poi.get("latitude").getAsDouble(),
                            poi.get("longitude").getAsDouble()) <= Double.parseDouble(query.get("range"))) {
                count++;
                operators.add(text(poi, "operator"));
                serviceTypes.add(serviceType);
            }
        }
        JsonObject options = new JsonObject();
        options.addProperty("stationCount", count);
        options.add("operators", this.gson.toJsonTree(operators));
        options.add("serviceTypes", this.gson.toJsonTree(serviceTypes));
        return options;
    }

    /**
     * A PNG of the given size (width, height; 400x300 by default) drawn for the vehicle: its colour
     * follows from the VIN, the picture from the view (FRONTSIDE, SIDE, REAR) or the angle (by the
     * nearest of those).
     */
    private String renderVehicle(String vin, Map<String, String> query) throws IOException {
        int width = Math.max(1, Math.min(2048, query.containsKey("width") ? Integer.parseInt(query.get("width")) : 400));
        int height = Math.max(1, Math.min(2048, query.containsKey("height") ? Integer.parseInt(query.get("height")) : 300));
        String view = query.get("view");
        if (view == null) {
            int angle = ((query.containsKey("angle") ? Integer.parseInt(query.get("angle")) : 0) % 360 + 360) % 360;
            view = angle <= 45 || angle >= 315 ? "FRONTSIDE" : angle >= 135 && angle <= 225 ? "REAR" : "SIDE";
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(vin.hashCode() & 0xffffff));
        if (view.equals("SIDE")) {
            g.fillRoundRect(width / 10, height / 3, width * 8 / 10, height / 3, width / 10, height / 10);
            g.setColor(Color.DARK_GRAY);
            g.fillOval(width / 5, height / 2, height / 4, height / 4);
            g.fillOval(width * 4 / 5 - height / 4, height / 2, height / 4, height / 4);
        } else {
            g.fillRoundRect(width / 4, height / 4, width / 2, height / 2, width / 10, height / 10);
            g.setColor(view.equals("REAR") ? Color.RED : Color.WHITE);
            g.fillOval(width / 4 + width / 20, height / 2, width / 10, height / 10);
            g.fillOval(width * 3 / 4 - width * 3 / 20, height / 2, width / 10, height / 10);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static String text(JsonObject object, String member) {
        return object.has(member) && !object.get(member).isJsonNull() ? object.get(member).getAsString() : "";
    }

    /**
     * Great-circle distance in km.
     */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, String> parseForm(String encoded) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int split = pair.indexOf('=');
                values.put(URLDecoder.decode(split < 0 ? pair : pair.substring(0, split), "UTF-8"),
                        split < 0 ? "" : URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private void error(HttpExchange exchange, int status, String error, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("message", message);
        send(exchange, status, body);
    }

    private void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = this.gson.toJson(body).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Orders search matches by distance.
     */
    private static class DistanceOrder implements java.util.Comparator<Object[]> {
        @Override
        public int compare(Object[] a, Object[] b) {
            return Double.compare((Double) a[0], (Double) b[0]);
        }
    }
}
