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
    private final Reports reports = new Reports(this);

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
                return reports.travelSummary(form);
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
            case "getVehicleList":
                return vehicleList(form);
            case "getChartData":
                return fuelReadings(form);
            case "getVehicleReportSatcop":
                return machineReport(form);
            case "getCompany":
                // The add-device form asks for a reseller's companies, the reports for the account's.
                return form.containsKey("resellerId")
                        ? success(rowsWhere(setup("companies"), "RESELLERID", form.get("resellerId")))
                        : companies(form);
            case "getBranch":
                return branches(form);
            case "getJalberixExceptionalFilter":
                return success(data.get("jalberixFilters"));
            case "getJalberixReport":
                return patrolReport(form);
            case "getLiveTrackingData":
                return liveTracking(form);
            case "setGeofenceTooltip":
                return setGeofenceTooltip(form);
            case "getTripSummary":
                return reports.tripSummary(form);
            case "getDailyTravelDetail":
                return reports.dailyTravel(form);
            case "getStoppageSummary":
                return reports.stoppages(form);
            case "getTemperatureReport":
                return reports.temperatures(form);
            case "getRailwayEmployeeReport":
                return reports.employeeTrips(form);
            case "getFuelSummary":
                return reports.fuelSummary(form);
            case "getEstimateFuel":
                return reports.estimateFuel(form);
            case "getGeofenceTrip":
                return reports.geofenceTrips(form);
            case "getGpsDeviceResellerDeviceModelVehicleModel":
                return deviceDetails(form);
            case "getGPSDeviceModel":
                return success(rowsWhere(setup("deviceModels"), "RESELLERID", form.get("resellerId")));
            case "getVTSTheme":
                return success(rowsWhere(setup("themes"), "RESELLERID", form.get("resellerId")));
            case "getLocation":
                return success(rowsWhere(setup("branches"), "COMPANYID", form.get("companyId")));
            case "getUsers":
                return success(rowsWhere(rowsWhere(setup("users"), "COMPANYID", form.get("companyId")),
                        "LOCATIONID", "0".equals(form.get("branchId")) ? null : form.get("branchId")));
            case "getTimeZoneData":
                return success(setup("timeZones"));
            case "getPortSpecification":
                JsonArray model = rowsWhere(setup("deviceModels"), "DEVICEMODELID", form.get("modelId"));
                return success(model.size() == 0 ? new JsonArray() : model.get(0).getAsJsonObject().get("PORTS"));
            case "getDefaultItems":
                return success(rowsWhere(setup("documentTypes"), "projectId", form.get("project_id")));
            case "saveGpsDevice":
                return saveDevice(form);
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

    /** The projects of the signed-in account (the add-device form names it by its user). */
    private JsonObject projects(Map<String, String> form) {
        JsonObject account = form.get("token") == null ? accountById(form.get("userId")) : accountBySession(form.get("token"));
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
     * Per machine of the user (or the one asked for) and per day, from its logged positions
     * between the two times (epoch ms): the time between two positions counts as working when it
     * moved more than 50 m, else as idle.
     */
    private JsonObject machineReport(Map<String, String> form) {
        JsonObject account = accountById(form.get("userId"));
        if (account == null) {
            return fail("No such user");
        }
        java.time.ZoneId zone = java.time.ZoneId.of(form.get("timeZone"));
        java.time.format.DateTimeFormatter format =
                java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        long from = Long.parseLong(form.get("fromDate"));
        long to = Long.parseLong(form.get("toDate"));
        String only = form.get("vehicleId");
        Map<Integer, JsonObject> last = new HashMap<>();
        Map<String, long[]> minutes = new java.util.TreeMap<>();
        for (JsonElement element : data.getAsJsonArray("positions")) {
            JsonObject point = element.getAsJsonObject();
            int vehicleId = point.get("vehicleId").getAsInt();
            JsonObject vehicle = vehicle(vehicleId);
            java.time.ZonedDateTime at = java.time.LocalDateTime.parse(point.get("time").getAsString(), format).atZone(zone);
            long millis = at.toInstant().toEpochMilli();
            if (vehicle == null || !vehicle.get("accountId").equals(account.get("accountId"))
                    || (only != null && !only.isEmpty() && !only.equals(String.valueOf(vehicleId)))
                    || millis < from || millis > to) {
                continue;
            }
            JsonObject before = last.put(vehicleId, point);
            if (before == null) {
                continue;
            }
            java.time.ZonedDateTime start = java.time.LocalDateTime.parse(before.get("time").getAsString(), format).atZone(zone);
            double moved = metersBetween(new double[] {before.get("lat").getAsDouble(), before.get("lon").getAsDouble()},
                    new double[] {point.get("lat").getAsDouble(), point.get("lon").getAsDouble()});
            String key = start.toLocalDate() + "/" + vehicleId;
            minutes.computeIfAbsent(key, k -> new long[2])[moved > 50 ? 0 : 1]
                    += java.time.Duration.between(start, at).toMinutes();
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, long[]> entry : minutes.entrySet()) {
            String[] dayAndVehicle = entry.getKey().split("/");
            long[] spent = entry.getValue();
            JsonObject row = new JsonObject();
            row.add("vehicleNumber", vehicle(Integer.parseInt(dayAndVehicle[1])).get("vehicleNumber"));
            row.addProperty("dateMillies", java.time.LocalDate.parse(dayAndVehicle[0]).atStartOfDay(zone).toInstant().toEpochMilli());
            row.addProperty("workingHours", String.format("%d:%02d h", spent[0] / 60, spent[0] % 60));
            row.addProperty("idleTime", String.format("%d:%02d h", spent[1] / 60, spent[1] % 60));
            rows.add(row);
        }
        return success(rows);
    }

    /** The companies of the signed-in account. */
    private JsonObject companies(Map<String, String> form) {
        JsonObject account = accountBySession(form.get("token"));
        if (account == null) {
            return fail("Session expired, please log in again");
        }
        return success(ofAccount("companies", account, null));
    }

    /** The branches of the signed-in account's companies named in the request. */
    private JsonObject branches(Map<String, String> form) {
        JsonObject account = accountBySession(form.get("token"));
        if (account == null) {
            return fail("Session expired, please log in again");
        }
        List<String> companyIds = ids(form.get("companyIds"));
        JsonArray rows = new JsonArray();
        for (JsonElement company : ofAccount("companies", account, null)) {
            String companyId = company.getAsJsonObject().get("companyId").getAsString();
            for (JsonElement branch : data.getAsJsonArray("branches")) {
                if (companyIds.contains(companyId)
                        && branch.getAsJsonObject().get("companyId").getAsString().equals(companyId)) {
                    rows.add(branch);
                }
            }
        }
        return success(rows);
    }

    /** The ids of a comma-joined list, less the "All" row's "0". */
    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>(java.util.Arrays.asList(joined == null ? new String[0] : joined.split(",")));
        ids.removeIf(id -> id.isEmpty() || id.equals("0"));
        return ids;
    }

    /**
     * The patrol men's duties of the day in the signed-in account's companies, narrowed to the
     * companies and branches picked (none: all), to a max speed above the one picked, to fewer
     * ("less") or all ("done") trips made and to fewer ("less") or more ("more") km than given;
     * with the average speed and the playback times of each.
     */
    private JsonObject patrolReport(Map<String, String> form) {
        JsonObject account = accountBySession(form.get("token"));
        if (account == null) {
            return fail("Session expired, please log in again");
        }
        List<String> companies = new ArrayList<>();
        ofAccount("companies", account, null).forEach(c -> companies.add(c.getAsJsonObject().get("companyId").getAsString()));
        List<String> companyIds = ids(form.get("companyIds"));
        List<String> branchIds = ids(form.get("branchIds"));
        String speed = form.getOrDefault("speed", "");
        String trips = form.getOrDefault("trips", "");
        String km = form.getOrDefault("km", "");
        java.time.format.DateTimeFormatter format =
                java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("patrolDuties")) {
            JsonObject duty = element.getAsJsonObject();
            String companyId = duty.get("companyId").getAsString();
            double actualKm = duty.get("actualTotalKm").getAsDouble();
            double allocatedKm = duty.get("allocatedKm").getAsDouble();
            int tripsMade = duty.get("actualTrip").getAsInt();
            int tripsGiven = duty.get("allocatedTrip").getAsInt();
            if (!duty.get("date").getAsString().equals(form.get("date")) || !companies.contains(companyId)
                    || (!companyIds.isEmpty() && !companyIds.contains(companyId))
                    || (!branchIds.isEmpty() && !branchIds.contains(duty.get("branchId").getAsString()))
                    || (!speed.isEmpty() && duty.get("maxSpeed").getAsDouble() <= Double.parseDouble(speed))
                    || (trips.equals("less") && tripsMade >= tripsGiven) || (trips.equals("done") && tripsMade < tripsGiven)
                    || (km.equals("less") && actualKm >= allocatedKm) || (km.equals("more") && actualKm <= allocatedKm)) {
                continue;
            }
            java.time.LocalDateTime start = java.time.LocalDateTime.parse(
                    duty.get("date").getAsString() + " " + duty.get("actualStartTime").getAsString(), format);
            java.time.LocalDateTime end = java.time.LocalDateTime.parse(
                    duty.get("date").getAsString() + " " + duty.get("actualEndTime").getAsString(), format);
            JsonObject row = duty.deepCopy();
            row.addProperty("avgSpeed", Math.round(actualKm * 600 / java.time.Duration.between(start, end).toMinutes()) / 10.0);
            row.addProperty("startTimeMillis", start.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            row.addProperty("endTimeMillis", end.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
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

    static double metersBetween(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 2 * 6371009 * Math.asin(Math.sqrt(h));
    }

    /** The signed-in account's vehicles; "FuelCalibration": only those with a fuel tank sensor. */
    private JsonObject vehicleList(Map<String, String> form) {
        JsonObject account = accountBySession(form.get("token"));
        if (account == null) {
            return fail("Session expired, please log in again");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("vehicles")) {
            JsonObject vehicle = element.getAsJsonObject();
            if (vehicle.get("accountId").equals(account.get("accountId"))
                    && (!"FuelCalibration".equals(form.get("vehicleFilter"))
                    || reports.tank(vehicle.get("vehicleId").getAsInt()) != null)) {
                JsonObject row = new JsonObject();
                row.add("VEHICLEID", vehicle.get("vehicleId"));
                row.add("VEHICLENO", vehicle.get("vehicleNumber"));
                row.addProperty("SPEED_UNIT", "km/h");
                rows.add(row);
            }
        }
        return success(rows);
    }

    /**
     * The fuel readings of one of the account's vehicles from the first day to the end of the
     * last: litres, percent of its tank, and the distance run since the first reading.
     */
    private JsonObject fuelReadings(Map<String, String> form) {
        JsonObject account = accountBySession(form.get("token"));
        JsonObject vehicle = vehicle(Integer.parseInt(form.get("vehicleId")));
        if (account == null || vehicle == null || !vehicle.get("accountId").equals(account.get("accountId"))) {
            return fail("No such vehicle");
        }
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy");
        java.time.format.DateTimeFormatter format =
                java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        java.time.LocalDateTime from = java.time.LocalDate.parse(form.get("fromDate"), day).atStartOfDay();
        java.time.LocalDateTime to = java.time.LocalDate.parse(form.get("toDate"), day).plusDays(1).atStartOfDay();
        double tank = reports.tank(vehicle.get("vehicleId").getAsInt()).get("capacity").getAsDouble();
        JsonArray rows = new JsonArray();
        Double firstOdometer = null;
        for (JsonElement element : data.getAsJsonArray("fuelReadings")) {
            JsonObject reading = element.getAsJsonObject();
            java.time.LocalDateTime at = java.time.LocalDateTime.parse(reading.get("time").getAsString(), format);
            if (reading.get("vehicleId").getAsInt() != vehicle.get("vehicleId").getAsInt()
                    || at.isBefore(from) || !at.isBefore(to)) {
                continue;
            }
            double fuel = reading.get("fuel").getAsDouble();
            double odometer = reading.get("odometer").getAsDouble();
            firstOdometer = firstOdometer == null ? odometer : firstOdometer;
            JsonObject row = new JsonObject();
            row.addProperty("fuel", String.format(java.util.Locale.US, "%.1f", fuel));
            row.addProperty("fuelPercentage", String.format(java.util.Locale.US, "%.1f", fuel * 100 / tank));
            row.add("time", reading.get("time"));
            row.addProperty("timeMillis", String.valueOf(
                    at.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
            row.add("voltage", reading.get("voltage"));
            row.add("speed", reading.get("speed"));
            row.addProperty("distance", String.format(java.util.Locale.US, "%.1f", odometer - firstOdometer));
            row.addProperty("ignitionAttach", reading.has("ignition"));
            row.addProperty("ignition", reading.has("ignition") ? reading.get("ignition").getAsInt() : 0);
            rows.add(row);
        }
        return success(rows);
    }

    JsonObject vehicle(int vehicleId) {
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
        String userId = form.get("userId");
        // The older list screen and some builds' dashboards ask without the session token, and
        // some dashboards send the session's token alone.
        JsonObject account = form.get("token") == null
                ? accountById(userId) : accountBySession(form.get("token"));
        if (account == null || userId != null && !account.get("userId").getAsString().equals(userId)) {
            return fail("Session expired, please log in again");
        }
        String accountId = account.get("accountId").getAsString();
        if (form.get("uniqueId") != null) {
            // The screens' activity log: who opened, reset or filtered which screen.
            if (!data.has("activityLog")) {
                data.add("activityLog", new JsonArray());
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", account.get("userId").getAsString());
            entry.addProperty("event", form.get("uniqueId"));
            entry.addProperty("screen", form.get("tagName"));
            data.getAsJsonArray("activityLog").add(entry);
        }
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

    /** A list of the add-device form's choices. */
    private JsonArray setup(String list) {
        return data.getAsJsonObject("deviceSetup").getAsJsonArray(list);
    }

    /** The rows whose key has the value (all rows for a null value). */
    private static JsonArray rowsWhere(JsonArray rows, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement row : rows) {
            if (value == null || row.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * The add-device form's first lists: a company admin gets its own company and that company's
     * reseller, a reseller its own companies, others all of them; device models of those
     * resellers; all vehicle models.
     */
    private JsonObject deviceDetails(Map<String, String> form) {
        JsonObject account = accountById(form.get("userId"));
        if (account == null) {
            return fail("No such user");
        }
        String role = account.has("userRole") ? account.get("userRole").getAsString() : "";
        String companyId = role.equals("company admin") ? account.get("companyId").getAsString() : null;
        String resellerId = role.equals("reseller") ? form.get("resellerId") : null;
        if (companyId != null) {
            resellerId = rowsWhere(setup("companies"), "COMPANYID", companyId)
                    .get(0).getAsJsonObject().get("RESELLERID").getAsString();
        }
        JsonObject row = new JsonObject();
        row.add("RESELLERDATA", rowsWhere(setup("resellers"), "RESELLERID", resellerId));
        row.add("COMPANYDATA", rowsWhere(rowsWhere(setup("companies"), "RESELLERID", resellerId), "COMPANYID", companyId));
        row.add("DEVICEMODELDATA", rowsWhere(setup("deviceModels"), "RESELLERID", resellerId));
        row.add("VEHICLEMODELDATA", setup("vehicleModels"));
        JsonArray rows = new JsonArray();
        rows.add(row);
        return success(rows);
    }

    /** The largest number under the key in the rows, plus one. */
    private static int nextId(JsonArray rows, String key) {
        int max = 0;
        for (JsonElement row : rows) {
            max = Math.max(max, row.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    /**
     * Adds a device of the user's account with its vehicle (and a new company or branch when the
     * form names one), or, with a gpsDeviceId, changes that device's vehicle, SIM and IMEI. An
     * IMEI may belong to one device only.
     */
    private JsonObject saveDevice(Map<String, String> form) {
        JsonObject account = accountById(form.get("userId"));
        if (account == null) {
            return fail("No such user");
        }
        JsonArray devices = data.getAsJsonArray("devices");
        for (JsonElement other : devices) {
            JsonObject row = other.getAsJsonObject();
            if (row.get("IMEINUMBER").getAsString().equals(form.get("imeiNumber"))
                    && !row.get("GPSDEVICEID").getAsString().equals(form.get("gpsDeviceId"))) {
                return fail("This IMEI number is already registered");
            }
        }
        JsonObject device;
        if (form.containsKey("gpsDeviceId")) {
            JsonArray found = rowsWhere(ofAccount("devices", account, null), "GPSDEVICEID", form.get("gpsDeviceId"));
            if (found.size() == 0) {
                return fail("No such device");
            }
            device = found.get(0).getAsJsonObject();
        } else {
            device = newDevice(account, form);
            devices.add(device);
        }
        device.addProperty("VEHICLENUMBER", form.get("vehicleNumber"));
        device.addProperty("VEHICLENAME", form.get("vehicleName"));
        device.addProperty("SIMNUMBER", form.get("simNumber"));
        device.addProperty("IMEINUMBER", form.get("imeiNumber"));
        JsonObject answer = success(new JsonArray());
        answer.addProperty("message", "Device saved");
        return answer;
    }

    private JsonObject newDevice(JsonObject account, Map<String, String> form) {
        JsonArray companies = setup("companies");
        String companyId = form.get("companyId");
        if (companyId.equals("0")) {
            JsonObject company = new JsonObject();
            companyId = String.valueOf(nextId(companies, "COMPANYID"));
            company.addProperty("COMPANYID", Integer.parseInt(companyId));
            company.addProperty("COMPANYNAME", form.get("companyName"));
            company.addProperty("RESELLERID", Integer.parseInt(form.get("resellerId")));
            companies.add(company);
        }
        JsonArray branches = setup("branches");
        String branchId = form.get("branchId");
        if (branchId.equals("0")) {
            JsonObject branch = new JsonObject();
            branchId = String.valueOf(nextId(branches, "LOCATIONID"));
            branch.addProperty("LOCATIONID", Integer.parseInt(branchId));
            branch.addProperty("LOCATIONNAME", form.get("branchName"));
            branch.addProperty("COMPANYID", Integer.parseInt(companyId));
            branches.add(branch);
        }
        JsonObject model = rowsWhere(setup("deviceModels"), "DEVICEMODELID", form.get("deviceModelId")).get(0).getAsJsonObject();
        JsonArray devices = data.getAsJsonArray("devices");
        String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        JsonObject device = new JsonObject();
        device.add("accountId", account.get("accountId"));
        device.addProperty("projectId", form.get("projectId"));
        device.addProperty("GPSDEVICEID", String.valueOf(nextId(devices, "GPSDEVICEID")));
        device.addProperty("DEVICENAME", model.get("DEVICEMODEL").getAsString() + "-" + device.get("GPSDEVICEID").getAsString());
        device.addProperty("COMPANYID", companyId);
        device.add("COMPANY", rowsWhere(companies, "COMPANYID", companyId).get(0).getAsJsonObject().get("COMPANYNAME"));
        device.addProperty("LOCATIONID", branchId);
        device.add("LOCATION", rowsWhere(branches, "LOCATIONID", branchId).get(0).getAsJsonObject().get("LOCATIONNAME"));
        device.add("DEVICEMODEL", model.get("DEVICEMODEL"));
        device.addProperty("DEVICEMODELID", form.get("deviceModelId"));
        device.addProperty("VEHICLEID", String.valueOf(Math.max(nextId(devices, "VEHICLEID"),
                nextId(data.getAsJsonArray("vehicles"), "vehicleId"))));
        device.addProperty("CREATEDDATE", today);
        device.addProperty("ACTIVATIONDATE", today);
        device.addProperty("STATUS", "Active");
        device.add("TIMEZONE", rowsWhere(setup("timeZones"), "timezoneValue", form.get("timeZoneId"))
                .get(0).getAsJsonObject().get("timezoneName"));
        // Each port property ticked on the form, with the port it was given.
        JsonArray ports = new JsonArray();
        for (JsonElement allocated : JsonParser.parseString(form.get("ports")).getAsJsonArray()) {
            String specId = allocated.getAsJsonObject().get("MODELPORTSPECIFICATIONID").getAsString();
            JsonObject spec = rowsWhere(model.getAsJsonArray("PORTS"), "MODELPORTSPECIFICATIONID", specId).get(0).getAsJsonObject();
            JsonObject port = new JsonObject();
            port.add("port", spec.get("PROPERTYNAME"));
            port.add("no", rowsWhere(spec.getAsJsonArray("PORTALLOCATIONDATA"), "PORTALLOCATIONID",
                    allocated.getAsJsonObject().get("PORTALLOCATIONID").getAsString()).get(0).getAsJsonObject().get("PORTNAME"));
            ports.add(port);
        }
        device.addProperty("TOTALPORT", String.valueOf(ports.size()));
        device.add("PORTSPECIFICATION", ports);
        if (form.containsKey("expireDate")) {
            device.addProperty("EXPIREDATE", java.time.LocalDate.parse(form.get("expireDate").substring(0, 10))
                    .format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        }
        device.add("document", JsonParser.parseString(form.get("documents")));
        for (String key : new String[] {"serialNumber", "country", "state", "deviceUserId", "themeId", "userGroupId", "vehicleModelId"}) {
            device.addProperty(key, form.get(key));
        }
        return device;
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

    JsonObject accountById(String userId) {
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

    static JsonObject success(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCESS");
        answer.add("data", result);
        return answer;
    }

    static JsonObject fail(String message) {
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
            meters[i] = i == 0 ? 0 : metersBetween(Reports.latLon(points.get(i - 1)), Reports.latLon(points.get(i)));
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

    /** Runs the stand-in on its own: java server.TrackingServer [port]. */
    public static void main(String[] args) throws IOException {
        TrackingServer server = new TrackingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Tracking server stand-in at " + server.url());
    }
}
