// Stand-in for the tracking server, which cannot be had here: a small working replacement that
// answers the app's commands from the data in data.json, held in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Listens on 127.0.0.1 at the given port (0: any free one). Each request is a form POST to /api
 * with the command in the field "action".
 */
public final class TrackingServer {
    private final HttpServer http;
    private final JsonObject data;
    private final List<String> actions = Collections.synchronizedList(new ArrayList<>());

    public TrackingServer(int port) throws IOException {
        try (InputStream in = TrackingServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api", this::handle);
        http.createContext("/privacy-policy", this::privacyPolicy);
        http.start();
    }

    /** The base URL the app is to use. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The data the server answers from, for a test to change or read back. */
    public JsonObject data() {
        return data;
    }

    /** The commands received so far, in order. */
    public List<String> actions() {
        return actions;
    }

    public void stop() {
        http.stop(0);
    }

    /** The privacy policy page of the data file. */
    private void privacyPolicy(HttpExchange exchange) throws IOException {
        send(exchange, "text/html", data.get("privacyPolicy").getAsString());
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form;
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/api/")) {
            // A JSON body: the command is the path's last part.
            form = new HashMap<>();
            JsonObject body = JsonParser.parseReader(new InputStreamReader(
                    exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                form.put(field.getKey(), field.getValue().isJsonNull() ? null : field.getValue().getAsString());
            }
            form.put("action", path.substring("/api/".length()));
        } else {
            form = parseForm(exchange.getRequestBody());
        }
        // The client names the account's project in a header.
        form.putIfAbsent("projectId", exchange.getRequestHeaders().getFirst("projectId"));
        actions.add(form.getOrDefault("action", ""));
        JsonObject answer;
        synchronized (data) {
            answer = answer(form.getOrDefault("action", ""), form);
        }
        send(exchange, "application/json", new Gson().toJson(answer));
    }

    private JsonObject answer(String action, Map<String, String> form) {
        switch (action) {
            case "activateServer":
                return activate(form.get("serverName"));
            case "login":
                return login(form);
            case "doLogout":
                return logout(form);
            case "changePassword":
                return changePassword(form);
            case "getGeofenceData":
                return geofences(form.get("userId"));
            case "getDashboardData":
                return dashboard(form);
            case "setMobilesetting":
                return setMobileSetting(form);
            case "getVTSProjectData":
                return projects(form);
            case "getGpsDeviceData":
                return devices(form);
            case "getDigitalPortSummary":
                return portSummary(form);
            case "getTravelSummary":
                return travelSummary(form);
            case "getDriverInfoFleetGraud":
                return drivers(form.get("companyId"));
            case "getVehicleService":
                return vehicleInfo(form);
            case "getAlertData":
                return alerts(form);
            case "getVehicleExpiry":
                return vehicleExpiry(form);
            case "getRFIDData":
                return rfidReads(form);
            case "fetchAnnouncements":
                return announcements(form.get("project_id"));
            case "getLiveTrackingData":
                return liveTracking(form);
            case "setGeofenceTooltip":
                return setGeofenceTooltip(form);
            case "getPlaybackData":
                return playback(form);
            default:
                return fail("Unknown command: " + action);
        }
    }

    private JsonObject activate(String serverName) {
        JsonObject server = data.getAsJsonObject("servers").getAsJsonObject(serverName == null ? "" : serverName.toLowerCase());
        if (server == null) {
            return fail("Invalid server name");
        }
        JsonObject result = new JsonObject();
        result.addProperty("serverName", serverName);
        result.add("activationKey", server.get("activationKey"));
        return success(result);
    }

    private JsonObject login(Map<String, String> form) {
        if (!isActivationKey(form.get("activationKey"))) {
            return fail("This device is not activated");
        }
        JsonObject account = account(form.get("userName"));
        if (account == null || !account.get("password").getAsString().equals(form.get("password"))) {
            return fail("Invalid user name or password");
        }
        String session = UUID.randomUUID().toString();
        account.addProperty("sessionUserId", session);
        JsonObject user = account.deepCopy();
        user.remove("password");
        user.remove("geofences");
        user.addProperty("token", session);
        JsonArray rows = new JsonArray();
        rows.add(user);
        return success(rows);
    }

    /** Ends the account's session named in the request, if it is one. */
    private JsonObject logout(Map<String, String> form) {
        JsonObject account = accountBySession(form.get("sessionUserId"));
        if (account != null && account.get("accountId").getAsString().equals(form.get("accountId"))) {
            account.remove("sessionUserId");
        }
        JsonObject answer = success(new JsonArray());
        answer.addProperty("message", "Logged out");
        return answer;
    }

    /** The old password must be the account's. */
    private JsonObject changePassword(Map<String, String> form) {
        JsonObject account = accountById(form.get("userId"));
        if (account == null) {
            return fail("No such user");
        }
        if (!account.get("password").getAsString().equals(form.get("oldPassword"))) {
            return fail("The old password is wrong");
        }
        account.addProperty("password", form.get("newPassword"));
        JsonObject answer = success(new JsonArray());
        answer.addProperty("message", "Password changed");
        answer.add("language", account.get("language"));
        return answer;
    }

    /** Stores a setting of the user's phone app: its start-up screen or its ports. */
    private JsonObject setMobileSetting(Map<String, String> form) {
        JsonObject account = accountById(form.get("userId"));
        String type = form.getOrDefault("type", "");
        if (account == null || !(type.equals("startupscreen") || type.equals("port_info"))) {
            return fail("Nothing to save");
        }
        account.addProperty(type.equals("startupscreen") ? "startupScreen" : "portInfo", form.get("value"));
        return success(new JsonArray());
    }

    /** The projects of the signed-in account. */
    private JsonObject projects(Map<String, String> form) {
        JsonObject account = accountBySession(form.get("token"));
        if (account == null) {
            return fail("Session expired, please log in again");
        }
        return success(ofAccount("projects", account, null));
    }

    /** The GPS devices of the signed-in account in the project the request names. */
    private JsonObject devices(Map<String, String> form) {
        JsonObject account = accountBySession(form.get("token"));
        if (account == null) {
            return fail("Session expired, please log in again");
        }
        return success(ofAccount("devices", account, form.get("projectId")));
    }

    /** The rows of a list that belong to the account (and to the project, when one is given). */
    private JsonArray ofAccount(String list, JsonObject account, String projectId) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("accountId").getAsString().equals(account.get("accountId").getAsString())
                    && (projectId == null || row.get("projectId").getAsString().equals(projectId))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The RF-ID reads of the user's vehicles between the two times, oldest first. */
    private JsonObject rfidReads(Map<String, String> form) {
        JsonObject account = accountById(form.get("userId"));
        if (account == null) {
            return fail("No such user");
        }
        java.time.format.DateTimeFormatter format =
                java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        java.time.LocalDateTime from = java.time.LocalDateTime.parse(form.get("fromDate"), format);
        java.time.LocalDateTime to = java.time.LocalDateTime.parse(form.get("toDate"), format);
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("rfidReads")) {
            JsonObject read = element.getAsJsonObject();
            JsonObject vehicle = vehicle(read.get("vehicleId").getAsInt());
            java.time.LocalDateTime at = java.time.LocalDateTime.parse(read.get("DATETIME").getAsString(), format);
            if (vehicle != null && vehicle.get("accountId").equals(account.get("accountId"))
                    && !at.isBefore(from) && !at.isAfter(to)) {
                JsonObject row = read.deepCopy();
                // The report's vehicle column.
                row.add("VEHICLE_ID", vehicle.get("vehicleNumber"));
                rows.add(row);
            }
        }
        return success(rows);
    }

    /**
     * Per vehicle of the user and per port: the port's opens and closes between the two times,
     * how long it stayed open and closed after each, and the changes themselves.
     */
    private JsonObject portSummary(Map<String, String> form) {
        JsonObject account = accountById(form.get("userId"));
        if (account == null) {
            return fail("No such user");
        }
        java.time.format.DateTimeFormatter format =
                java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        java.time.LocalDateTime from = java.time.LocalDateTime.parse(form.get("fromDate"), format);
        java.time.LocalDateTime to = java.time.LocalDateTime.parse(form.get("toDate"), format);
        Map<Integer, JsonObject> rows = new java.util.LinkedHashMap<>();
        Map<String, JsonObject> ports = new java.util.LinkedHashMap<>();
        Map<String, long[]> minutes = new HashMap<>();
        Map<String, JsonObject> previous = new HashMap<>();
        for (JsonElement element : data.getAsJsonArray("portEvents")) {
            JsonObject event = element.getAsJsonObject();
            JsonObject vehicle = vehicle(event.get("vehicleId").getAsInt());
            java.time.LocalDateTime at = java.time.LocalDateTime.parse(event.get("time").getAsString(), format);
            if (vehicle == null || !vehicle.get("accountId").equals(account.get("accountId"))
                    || at.isBefore(from) || at.isAfter(to)) {
                continue;
            }
            JsonObject row = rows.computeIfAbsent(vehicle.get("vehicleId").getAsInt(), id -> {
                JsonObject r = new JsonObject();
                r.addProperty("vehicleId", id);
                r.add("vehicleNo", vehicle.get("vehicleNumber"));
                r.add("ports", new JsonArray());
                return r;
            });
            String key = row.get("vehicleId").getAsString() + "/" + event.get("portNo").getAsString();
            JsonObject port = ports.computeIfAbsent(key, k -> {
                JsonObject p = new JsonObject();
                p.add("port", event.get("port"));
                p.add("portNo", event.get("portNo"));
                p.add("events", new JsonArray());
                row.getAsJsonArray("ports").add(p);
                return p;
            });
            JsonObject change = new JsonObject();
            change.addProperty("isOpen", event.get("status").getAsString().equals("OPEN"));
            change.add("time", event.get("time"));
            port.getAsJsonArray("events").add(change);
            long[] spent = minutes.computeIfAbsent(key, k -> new long[2]);
            JsonObject last = previous.put(key, change);
            if (last != null) {
                long gap = java.time.Duration.between(
                        java.time.LocalDateTime.parse(last.get("time").getAsString(), format), at).toMinutes();
                spent[last.get("isOpen").getAsBoolean() ? 0 : 1] += gap;
            }
        }
        for (Map.Entry<String, JsonObject> entry : ports.entrySet()) {
            JsonObject port = entry.getValue();
            long[] spent = minutes.get(entry.getKey());
            JsonObject last = previous.get(entry.getKey());
            // The last change lasts until the end of the range.
            long tail = java.time.Duration.between(
                    java.time.LocalDateTime.parse(last.get("time").getAsString(), format), to).toMinutes();
            spent[last.get("isOpen").getAsBoolean() ? 0 : 1] += tail;
            int opens = 0;
            for (JsonElement change : port.getAsJsonArray("events")) {
                opens += change.getAsJsonObject().get("isOpen").getAsBoolean() ? 1 : 0;
            }
            port.addProperty("noOfOpen", String.valueOf(opens));
            port.addProperty("noOfClose", String.valueOf(port.getAsJsonArray("events").size() - opens));
            port.addProperty("openDuration", String.format("%d:%02d h", spent[0] / 60, spent[0] % 60));
            port.addProperty("closeDuration", String.format("%d:%02d h", spent[1] / 60, spent[1] % 60));
        }
        JsonArray result = new JsonArray();
        rows.values().forEach(result::add);
        return success(result);
    }

    /**
     * When the devices of the signed-in account's vehicles expire (one vehicle, unless the id is
     * "0"): expired before today, expiring within 30 days, else active.
     */
    private JsonObject vehicleExpiry(Map<String, String> form) {
        JsonObject account = accountBySession(form.get("token"));
        if (account == null) {
            return fail("Session expired, please log in again");
        }
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy");
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonArray rows = new JsonArray();
        for (JsonElement element : ofAccount("devices", account, null)) {
            JsonObject device = element.getAsJsonObject();
            String vehicleId = device.get("VEHICLEID").getAsString();
            if (!device.has("EXPIREDATE") || !(form.get("vehicleId").equals("0") || form.get("vehicleId").equals(vehicleId))) {
                continue;
            }
            java.time.LocalDate expires = java.time.LocalDate.parse(device.get("EXPIREDATE").getAsString(), format);
            JsonObject vehicle = vehicle(Integer.parseInt(vehicleId));
            JsonObject row = new JsonObject();
            row.addProperty("vehicleId", Integer.parseInt(vehicleId));
            row.add("vehicleNumber", device.get("VEHICLENUMBER"));
            row.add("vehicleStatus", vehicle == null ? null : vehicle.get("status"));
            row.add("expireDate", device.get("EXPIREDATE"));
            row.addProperty("expiryStatus", expires.isBefore(today) ? "Expired"
                    : expires.isAfter(today.plusDays(30)) ? "Active" : "Expiring soon");
            rows.add(row);
        }
        return success(rows);
    }

    /** The drivers of the company. */
    private JsonObject drivers(String companyId) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("drivers")) {
            if (element.getAsJsonObject().get("companyId").getAsString().equals(companyId)) {
                rows.add(element);
            }
        }
        return success(rows);
    }

    /** The vehicles of the user's account with their GPS devices. */
    private JsonObject vehicleInfo(Map<String, String> form) {
        JsonObject account = accountById(form.get("userId"));
        if (account == null) {
            return fail("No such user");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : ofAccount("devices", account, null)) {
            JsonObject device = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("vehicleNumber", device.get("VEHICLENUMBER"));
            row.add("vehicleName", device.get("VEHICLENAME"));
            row.add("deviceModel", device.get("DEVICEMODEL"));
            row.add("imeiNumber", device.get("IMEINUMBER"));
            row.add("simNumber", device.get("SIMNUMBER"));
            rows.add(row);
        }
        return success(rows);
    }

    /** The alerts of the signed-in account's vehicles, newest first. */
    private JsonObject alerts(Map<String, String> form) {
        JsonObject account = accountBySession(form.get("token"));
        if (account == null) {
            return fail("Session expired, please log in again");
        }
        java.time.format.DateTimeFormatter format =
                java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("alerts")) {
            JsonObject alert = element.getAsJsonObject();
            JsonObject vehicle = vehicle(alert.get("vehicleId").getAsInt());
            if (vehicle != null && vehicle.get("accountId").equals(account.get("accountId"))) {
                JsonObject row = new JsonObject();
                row.add("vehicle_number", vehicle.get("vehicleNumber"));
                row.add("connected_entity", alert.get("alertType"));
                row.addProperty("ignition_type", vehicle.get("status").getAsString().equals("RUNNING")
                        || vehicle.get("status").getAsString().equals("IDLE") ? "Ignition ON" : "Ignition OFF");
                row.add("alert_datetime", alert.get("alertDatetime"));
                row.add("location", vehicle.get("location"));
                row.add("LAT", alert.get("lat"));
                row.add("LON", alert.get("lon"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> java.time.LocalDateTime.parse(b.get("alert_datetime").getAsString(), format)
                .compareTo(java.time.LocalDateTime.parse(a.get("alert_datetime").getAsString(), format)));
        JsonArray result = new JsonArray();
        rows.forEach(result::add);
        return success(result);
    }

    /**
     * How far each vehicle of the user ran between the two times: the great-circle distances
     * between its logged positions, in km.
     */
    private JsonObject travelSummary(Map<String, String> form) {
        JsonObject account = accountById(form.get("userId"));
        if (account == null) {
            return fail("No such user");
        }
        java.time.format.DateTimeFormatter format =
                java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        java.time.LocalDateTime from = java.time.LocalDateTime.parse(form.get("fromDate"), format);
        java.time.LocalDateTime to = java.time.LocalDateTime.parse(form.get("toDate"), format);
        Map<Integer, double[]> last = new HashMap<>();
        Map<Integer, Double> meters = new java.util.LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("positions")) {
            JsonObject point = element.getAsJsonObject();
            int vehicleId = point.get("vehicleId").getAsInt();
            JsonObject vehicle = vehicle(vehicleId);
            java.time.LocalDateTime at = java.time.LocalDateTime.parse(point.get("time").getAsString(), format);
            if (vehicle == null || !vehicle.get("accountId").equals(account.get("accountId"))
                    || at.isBefore(from) || at.isAfter(to)) {
                continue;
            }
            double[] here = {point.get("lat").getAsDouble(), point.get("lon").getAsDouble()};
            double[] before = last.put(vehicleId, here);
            meters.merge(vehicleId, before == null ? 0 : metersBetween(before, here), Double::sum);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<Integer, Double> entry : meters.entrySet()) {
            JsonObject vehicle = vehicle(entry.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("vehicleId", String.valueOf(entry.getKey()));
            row.add("vehicleNumber", vehicle.get("vehicleNumber"));
            row.add("vehicleType", vehicle.get("vehicleType"));
            row.addProperty("runningDistance", String.format(java.util.Locale.US, "%.1f", entry.getValue() / 1000));
            row.addProperty("speedUnit", "km/h");
            rows.add(row);
        }
        return success(rows);
    }

    /**
     * The user's vehicles with place, status and time, and heading and speed from their last two
     * logged positions; a filter key and value keep the vehicles whose field of that name is it.
     */
    private JsonObject liveTracking(Map<String, String> form) {
        JsonObject account = accountById(form.get("userId"));
        if (account == null) {
            return fail("No such user");
        }
        String key = form.get("filterKey");
        String value = form.get("filterValue");
        java.time.format.DateTimeFormatter format =
                java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("vehicles")) {
            JsonObject vehicle = element.getAsJsonObject();
            if (!vehicle.get("accountId").equals(account.get("accountId"))
                    || key != null && value != null && !value.isEmpty()
                    && (vehicle.get(key) == null || !vehicle.get(key).getAsString().equalsIgnoreCase(value))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[] {"vehicleId", "vehicleNumber", "vehicleType", "lat", "lon", "location"}) {
                row.add(field, vehicle.get(field));
            }
            row.add("vehicleStatus", vehicle.get("status"));
            row.add("insertedTime", vehicle.get("dataReceiveTime"));
            JsonObject before = null;
            JsonObject last = null;
            for (JsonElement point : data.getAsJsonArray("positions")) {
                if (point.getAsJsonObject().get("vehicleId").equals(vehicle.get("vehicleId"))) {
                    before = last;
                    last = point.getAsJsonObject();
                }
            }
            if (before != null) {
                double[] a = {before.get("lat").getAsDouble(), before.get("lon").getAsDouble()};
                double[] b = {last.get("lat").getAsDouble(), last.get("lon").getAsDouble()};
                double y = Math.sin(Math.toRadians(b[1] - a[1])) * Math.cos(Math.toRadians(b[0]));
                double x = Math.cos(Math.toRadians(a[0])) * Math.sin(Math.toRadians(b[0]))
                        - Math.sin(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.cos(Math.toRadians(b[1] - a[1]));
                row.addProperty("angle", Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360));
                long seconds = java.time.Duration.between(
                        java.time.LocalDateTime.parse(before.get("time").getAsString(), format),
                        java.time.LocalDateTime.parse(last.get("time").getAsString(), format)).getSeconds();
                row.addProperty("speed", seconds > 0 ? Math.round(metersBetween(a, b) / seconds * 3.6) : 0);
            }
            rows.add(row);
        }
        return success(rows);
    }

    /** Stores the user's live-map settings: geofences shown, vehicle tooltips shown. */
    private JsonObject setGeofenceTooltip(Map<String, String> form) {
        JsonObject account = accountById(form.get("userId"));
        if (account == null) {
            return fail("No such user");
        }
        account.addProperty("showGeofence", Boolean.parseBoolean(form.get("geofence")));
        account.addProperty("showTooltip", Boolean.parseBoolean(form.get("tooltip")));
        return success(new JsonArray());
    }

    private static double metersBetween(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 2 * 6371009 * Math.asin(Math.sqrt(h));
    }

    private JsonObject vehicle(int vehicleId) {
        for (JsonElement element : data.getAsJsonArray("vehicles")) {
            if (element.getAsJsonObject().get("vehicleId").getAsInt() == vehicleId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The announcements to the project's users, newest first as stored. */
    private JsonObject announcements(String projectId) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("announcements")) {
            if (element.getAsJsonObject().get("projectId").getAsString().equals(projectId)) {
                rows.add(element);
            }
        }
        return success(rows);
    }

    private JsonObject geofences(String userId) {
        JsonObject account = accountById(userId);
        if (account == null) {
            return fail("No such user");
        }
        JsonArray geofences = account.getAsJsonArray("geofences");
        return success(geofences == null ? new JsonArray() : geofences);
    }

    /**
     * The signed-in account's vehicles counted by status, and its alerts; with a status, the
     * account's vehicles of that status ("TOTAL": all).
     */
    private JsonObject dashboard(Map<String, String> form) {
        String status = form.get("status");
        // The list by status is asked for without the session token by the older list screen.
        JsonObject account = status != null && form.get("token") == null
                ? accountById(form.get("userId")) : accountBySession(form.get("token"));
        if (account == null || !account.get("userId").getAsString().equals(form.get("userId"))) {
            return fail("Session expired, please log in again");
        }
        String accountId = account.get("accountId").getAsString();
        if (status != null) {
            JsonArray rows = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("vehicles")) {
                JsonObject vehicle = element.getAsJsonObject();
                if (vehicle.get("accountId").getAsString().equals(accountId)
                        && (status.equals("TOTAL") || vehicle.get("status").getAsString().equals(status))) {
                    JsonObject row = vehicle.deepCopy();
                    row.add("vehicleStatus", row.remove("status"));
                    // The older list screen reads the same columns in capitals.
                    row.add("VEHICLE_ID", row.get("vehicleId"));
                    row.add("VEHICLE_NUMBER", row.get("vehicleNumber"));
                    row.add("VEHICLESTATUS", row.get("vehicleStatus"));
                    row.add("LOCATION", row.get("location"));
                    row.add("VEHICLETYPE", row.get("vehicleType"));
                    rows.add(row);
                }
            }
            return success(rows);
        }
        Map<String, Integer> counts = new HashMap<>();
        List<Integer> vehicleIds = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("vehicles")) {
            JsonObject vehicle = element.getAsJsonObject();
            if (vehicle.get("accountId").getAsString().equals(accountId)) {
                counts.merge(vehicle.get("status").getAsString(), 1, Integer::sum);
                vehicleIds.add(vehicle.get("vehicleId").getAsInt());
            }
        }
        int alerts = 0;
        for (JsonElement alert : data.getAsJsonArray("alerts")) {
            if (vehicleIds.contains(alert.getAsJsonObject().get("vehicleId").getAsInt())) {
                alerts++;
            }
        }
        JsonObject row = new JsonObject();
        for (String each : new String[] {"RUNNING", "IDLE", "STOP", "INACTIVE", "NODATA"}) {
            row.addProperty(each, String.valueOf(counts.getOrDefault(each, 0)));
        }
        row.addProperty("TOTAL", String.valueOf(vehicleIds.size()));
        row.addProperty("ALERTS", String.valueOf(alerts));
        JsonArray rows = new JsonArray();
        rows.add(row);
        return success(rows);
    }

    private JsonObject accountBySession(String session) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonElement id = element.getAsJsonObject().get("sessionUserId");
            if (id != null && id.getAsString().equals(session)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject accountById(String userId) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean isActivationKey(String key) {
        for (Map.Entry<String, JsonElement> server : data.getAsJsonObject("servers").entrySet()) {
            if (server.getValue().getAsJsonObject().get("activationKey").getAsString().equals(key)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject account(String userName) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("userName").getAsString().equalsIgnoreCase(userName)) {
                return account;
            }
        }
        return null;
    }

    private static JsonObject success(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCESS");
        answer.add("data", result);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "FAIL");
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /**
     * The vehicle's logged positions between the two times, each with its speed (km/h) from the
     * one before; its trips (runs of positions while the speed is above zero) with their totals,
     * the alerts of the range, and its stoppages (runs at zero speed) of at least the given
     * minutes.
     */
    private JsonObject playback(Map<String, String> form) {
        JsonObject account = accountById(form.get("userId"));
        JsonObject vehicle = vehicle(Integer.parseInt(form.get("vehicleId")));
        if (account == null || vehicle == null || !vehicle.get("accountId").equals(account.get("accountId"))) {
            return fail("No such vehicle");
        }
        java.time.format.DateTimeFormatter format =
                java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        java.time.LocalDateTime from = java.time.LocalDateTime.parse(form.get("fromDate"), format);
        java.time.LocalDateTime to = java.time.LocalDateTime.parse(form.get("toDate"), format);
        List<JsonObject> points = new ArrayList<>();
        List<java.time.LocalDateTime> times = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("positions")) {
            JsonObject point = element.getAsJsonObject();
            java.time.LocalDateTime at = java.time.LocalDateTime.parse(point.get("time").getAsString(), format);
            if (point.get("vehicleId").equals(vehicle.get("vehicleId")) && !at.isBefore(from) && !at.isAfter(to)) {
                JsonObject row = new JsonObject();
                row.add("time", point.get("time"));
                row.add("lat", point.get("lat"));
                row.add("lon", point.get("lon"));
                int index = times.size();
                while (index > 0 && times.get(index - 1).isAfter(at)) {
                    index--;
                }
                times.add(index, at);
                points.add(index, row);
            }
        }
        double[] meters = new double[points.size()];
        for (int i = 0; i < points.size(); i++) {
            long seconds = i == 0 ? 0 : java.time.Duration.between(times.get(i - 1), times.get(i)).getSeconds();
            meters[i] = i == 0 ? 0 : metersBetween(latLon(points.get(i - 1)), latLon(points.get(i)));
            points.get(i).addProperty("speed", seconds > 0 ? Math.round(meters[i] / seconds * 3.6) : 0);
        }
        int stoppage = Integer.parseInt(form.getOrDefault("stoppage", "0"));
        JsonArray trips = new JsonArray();
        JsonArray stoppages = new JsonArray();
        double totalKm = 0;
        long totalMinutes = 0;
        // Each run of positions of one kind (moving or not) from the position it starts at.
        for (int start = 0, end; start < points.size() - 1; start = end) {
            boolean moving = points.get(start + 1).get("speed").getAsLong() > 0;
            double km = 0;
            for (end = start + 1; end < points.size() && points.get(end).get("speed").getAsLong() > 0 == moving; end++) {
                km += meters[end] / 1000;
            }
            end--;
            long minutes = java.time.Duration.between(times.get(start), times.get(end)).toMinutes();
            JsonObject run = new JsonObject();
            run.add("startTime", points.get(start).get("time"));
            run.add("endTime", points.get(end).get("time"));
            run.addProperty("duration", String.format(java.util.Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
            if (moving) {
                run.addProperty("tripNo", trips.size() + 1);
                run.addProperty("distance", String.format(java.util.Locale.US, "%.1f", km));
                trips.add(run);
                totalKm += km;
                totalMinutes += minutes;
            } else if (minutes >= stoppage) {
                run.add("lat", points.get(start).get("lat"));
                run.add("lon", points.get(start).get("lon"));
                stoppages.add(run);
            }
        }
        int alerts = 0;
        for (JsonElement element : data.getAsJsonArray("alerts")) {
            JsonObject alert = element.getAsJsonObject();
            java.time.LocalDateTime at = java.time.LocalDateTime.parse(alert.get("alertDatetime").getAsString(), format);
            alerts += alert.get("vehicleId").equals(vehicle.get("vehicleId")) && !at.isBefore(from) && !at.isAfter(to) ? 1 : 0;
        }
        JsonObject result = new JsonObject();
        JsonArray positions = new JsonArray();
        points.forEach(positions::add);
        result.add("positions", positions);
        result.add("trips", trips);
        result.add("stoppages", stoppages);
        result.addProperty("totalTrips", trips.size());
        result.addProperty("totalDistance", String.format(java.util.Locale.US, "%.1f", totalKm));
        result.addProperty("totalDuration", String.format(java.util.Locale.US, "%02d:%02d", totalMinutes / 60, totalMinutes % 60));
        result.addProperty("totalAlerts", alerts);
        return success(result);
    }

    private static double[] latLon(JsonObject point) {
        return new double[] {point.get("lat").getAsDouble(), point.get("lon").getAsDouble()};
    }

    /** Runs the stand-in on its own: java server.TrackingServer [port]. */
    public static void main(String[] args) throws IOException {
        TrackingServer server = new TrackingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Tracking server stand-in at " + server.url());
    }
}
