// Part of the tracking server stand-in (see TrackingServer): the reports it computes from the
// position history of data.json ("positions"; a position may carry the readings of the vehicle's
// sensors: "ignition", "fuel" in litres, "temperature" in degrees C).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Between two points a vehicle was running (it moved at 3 km/h or more), idle (ignition on),
 * stopped (ignition off) or inactive (no data for over an hour). A trip is a run of running and
 * idle time between stops; a stop, a run of stopped time.
 */
final class Reports {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final int RUNNING = 0, IDLE = 1, STOP = 2, INACTIVE = 3;
    private static final double OVER_SPEED = 60;
    private static final double FUEL_JUMP = 5;

    private final TrackingServer server;

    Reports(TrackingServer server) {
        this.server = server;
    }

    private static LocalDateTime at(JsonObject point) {
        return LocalDateTime.parse(point.get("time").getAsString(), TIME);
    }

    static double[] latLon(JsonObject point) {
        return new double[] {point.get("lat").getAsDouble(), point.get("lon").getAsDouble()};
    }

    private static boolean ignition(JsonObject point) {
        return !point.has("ignition") || point.get("ignition").getAsBoolean();
    }

    private static String hours(long minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static String number(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    private static int state(JsonObject a, JsonObject b) {
        long minutes = Duration.between(at(a), at(b)).toMinutes();
        if (minutes > 60) {
            return INACTIVE;
        }
        double km = TrackingServer.metersBetween(latLon(a), latLon(b)) / 1000;
        return minutes > 0 && km * 60 / minutes >= 3 ? RUNNING : ignition(b) ? IDLE : STOP;
    }

    /**
     * The points of the account's vehicles (those of the ids, comma-separated, unless "0")
     * between the two times, by vehicle, oldest first.
     */
    private Map<Integer, List<JsonObject>> track(JsonObject account, String vehicleId, LocalDateTime from, LocalDateTime to) {
        Map<Integer, List<JsonObject>> tracks = new TreeMap<>();
        for (JsonElement element : server.data().getAsJsonArray("positions")) {
            JsonObject point = element.getAsJsonObject();
            JsonObject vehicle = server.vehicle(point.get("vehicleId").getAsInt());
            LocalDateTime at = at(point);
            if (vehicle != null && vehicle.get("accountId").equals(account.get("accountId"))
                    && (vehicleId == null || vehicleId.isEmpty() || vehicleId.equals("0")
                        || List.of(vehicleId.split(",")).contains(point.get("vehicleId").getAsString()))
                    && !at.isBefore(from) && !at.isAfter(to)) {
                tracks.computeIfAbsent(point.get("vehicleId").getAsInt(), id -> new ArrayList<>()).add(point);
            }
        }
        tracks.values().forEach(points -> points.sort(Comparator.comparing(Reports::at)));
        return tracks;
    }

    private static double km(List<JsonObject> points) {
        double meters = 0;
        for (int i = 1; i < points.size(); i++) {
            meters += TrackingServer.metersBetween(latLon(points.get(i - 1)), latLon(points.get(i)));
        }
        return meters / 1000;
    }

    /**
     * What the vehicle did over its points: distance, time running, idle, stopped and without
     * data, average and top speed, over-speed spells, alerts, where and when it started and ended,
     * and its odometer (the km of all its history) at both ends.
     */
    private JsonObject travel(JsonObject account, int vehicleId, List<JsonObject> points) {
        long[] minutes = new long[4];
        double top = 0;
        int overSpeed = 0;
        for (int i = 1; i < points.size(); i++) {
            JsonObject a = points.get(i - 1), b = points.get(i);
            long spell = Duration.between(at(a), at(b)).toMinutes();
            int state = state(a, b);
            minutes[state] += spell;
            if (state == RUNNING) {
                double speed = TrackingServer.metersBetween(latLon(a), latLon(b)) / 1000 * 60 / spell;
                top = Math.max(top, speed);
                overSpeed += speed > OVER_SPEED ? 1 : 0;
            }
        }
        JsonObject first = points.get(0), last = points.get(points.size() - 1);
        double km = km(points);
        double before = km(track(account, String.valueOf(vehicleId), LocalDateTime.MIN, at(first)).get(vehicleId));
        int alerts = 0;
        for (JsonElement element : server.data().getAsJsonArray("alerts")) {
            JsonObject alert = element.getAsJsonObject();
            LocalDateTime when = LocalDateTime.parse(alert.get("alertDatetime").getAsString(), TIME);
            alerts += alert.get("vehicleId").getAsInt() == vehicleId && !when.isBefore(at(first)) && !when.isAfter(at(last)) ? 1 : 0;
        }
        JsonObject vehicle = server.vehicle(vehicleId);
        JsonObject row = new JsonObject();
        row.addProperty("vehicleId", String.valueOf(vehicleId));
        row.add("vehicleNumber", vehicle.get("vehicleNumber"));
        row.add("vehicleType", vehicle.get("vehicleType"));
        for (JsonElement device : server.data().getAsJsonArray("devices")) {
            if (device.getAsJsonObject().get("VEHICLEID").getAsString().equals(String.valueOf(vehicleId))) {
                row.add("company", device.getAsJsonObject().get("COMPANY"));
            }
        }
        row.addProperty("distance", number(km));
        row.addProperty("running", hours(minutes[RUNNING]));
        row.addProperty("idle", hours(minutes[IDLE]));
        row.addProperty("stop", hours(minutes[STOP]));
        row.addProperty("inactive", hours(minutes[INACTIVE]));
        row.addProperty("avgSpeed", number(minutes[RUNNING] == 0 ? 0 : km * 60 / minutes[RUNNING]));
        row.addProperty("maxSpeed", number(top));
        row.addProperty("overSpeed", String.valueOf(overSpeed));
        row.addProperty("alerts", String.valueOf(alerts));
        row.add("startTime", first.get("time"));
        row.add("endTime", last.get("time"));
        row.addProperty("startLocation", place(first));
        row.addProperty("endLocation", place(last));
        row.addProperty("startOdometer", String.format(Locale.US, "%07d", Math.round(before)));
        row.addProperty("endOdometer", String.format(Locale.US, "%07d", Math.round(before + km)));
        return row;
    }

    private static String place(JsonObject point) {
        return String.format(Locale.US, "%.4f, %.4f", point.get("lat").getAsDouble(), point.get("lon").getAsDouble());
    }

    /** The runs of points joined by running and idle time that moved, oldest first. */
    private static List<List<JsonObject>> trips(List<JsonObject> points) {
        List<List<JsonObject>> trips = new ArrayList<>();
        List<JsonObject> trip = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            boolean ends = i == points.size() - 1 || state(points.get(i), points.get(i + 1)) >= STOP;
            trip.add(points.get(i));
            if (ends) {
                if (km(trip) > 0.05) {
                    trips.add(trip);
                }
                trip = new ArrayList<>();
            }
        }
        return trips;
    }

    private static LocalDateTime from(Map<String, String> form) {
        return LocalDateTime.parse(form.get("fromDate"), TIME);
    }

    private static LocalDateTime to(Map<String, String> form) {
        return LocalDateTime.parse(form.get("toDate"), TIME);
    }

    /** The driver of the vehicle, from the company's drivers. */
    private String driver(JsonObject vehicle) {
        for (JsonElement element : server.data().getAsJsonArray("drivers")) {
            if (element.getAsJsonObject().get("vehicleNumber").equals(vehicle.get("vehicleNumber"))) {
                return element.getAsJsonObject().get("driverName").getAsString();
            }
        }
        return "";
    }

    /** Per vehicle of the user that sent data in the range: its travel. */
    JsonObject travelSummary(Map<String, String> form) {
        JsonObject account = server.accountById(form.get("userId"));
        if (account == null) {
            return TrackingServer.fail("No such user");
        }
        JsonArray rows = new JsonArray();
        track(account, form.get("vehicleId"), from(form), to(form)).forEach((vehicleId, points) -> {
            JsonObject row = travel(account, vehicleId, points);
            // The distance summary's columns.
            row.add("runningDistance", row.get("distance"));
            row.addProperty("speedUnit", "km/h");
            rows.add(row);
        });
        return TrackingServer.success(rows);
    }

    /** Per vehicle of the user: its travel, driver and number of trips, and each trip's travel. */
    JsonObject tripSummary(Map<String, String> form) {
        JsonObject account = server.accountById(form.get("userId"));
        if (account == null) {
            return TrackingServer.fail("No such user");
        }
        JsonArray rows = new JsonArray();
        track(account, form.get("vehicleId"), from(form), to(form)).forEach((vehicleId, points) -> {
            JsonObject row = travel(account, vehicleId, points);
            String driver = driver(server.vehicle(vehicleId));
            row.addProperty("driver", driver);
            JsonArray trips = new JsonArray();
            for (List<JsonObject> trip : trips(points)) {
                JsonObject each = travel(account, vehicleId, trip);
                each.addProperty("tripNo", String.valueOf(trips.size() + 1));
                each.addProperty("driver", driver);
                trips.add(each);
            }
            row.addProperty("tripCount", String.valueOf(trips.size()));
            row.add("trips", trips);
            rows.add(row);
        });
        return TrackingServer.success(rows);
    }

    /** The vehicle's travel of each day of the range that it sent data. */
    JsonObject dailyTravel(Map<String, String> form) {
        JsonObject account = server.accountById(form.get("userId"));
        if (account == null) {
            return TrackingServer.fail("No such user");
        }
        JsonArray rows = new JsonArray();
        track(account, form.get("vehicleId"), from(form), to(form)).forEach((vehicleId, points) -> {
            Map<LocalDate, List<JsonObject>> days = new TreeMap<>();
            points.forEach(point -> days.computeIfAbsent(at(point).toLocalDate(), day -> new ArrayList<>()).add(point));
            days.forEach((day, dayPoints) -> {
                JsonObject row = travel(account, vehicleId, dayPoints);
                row.addProperty("date", day.format(DAY));
                rows.add(row);
            });
        });
        return TrackingServer.success(rows);
    }

    /** The stops of the user's vehicles in the range: where, from when to when, how long. */
    JsonObject stoppages(Map<String, String> form) {
        JsonObject account = server.accountById(form.get("userId"));
        if (account == null) {
            return TrackingServer.fail("No such user");
        }
        JsonArray rows = new JsonArray();
        track(account, form.get("vehicleId"), from(form), to(form)).forEach((vehicleId, points) -> {
            JsonObject start = null;
            for (int i = 1; i <= points.size(); i++) {
                boolean stopped = i < points.size() && state(points.get(i - 1), points.get(i)) == STOP;
                if (stopped && start == null) {
                    start = points.get(i - 1);
                } else if (!stopped && start != null) {
                    JsonObject row = new JsonObject();
                    row.add("vehicleNumber", server.vehicle(vehicleId).get("vehicleNumber"));
                    row.add("startTime", start.get("time"));
                    row.add("endTime", points.get(i - 1).get("time"));
                    row.addProperty("duration", hours(Duration.between(at(start), at(points.get(i - 1))).toMinutes()));
                    row.addProperty("location", place(start));
                    rows.add(row);
                    start = null;
                }
            }
        });
        return TrackingServer.success(rows);
    }

    /**
     * The temperatures the user's vehicles of the status ("TOTAL": all) read in the range:
     * lowest, highest, average and the last one.
     */
    JsonObject temperatures(Map<String, String> form) {
        JsonObject account = server.accountById(form.get("userId"));
        if (account == null) {
            return TrackingServer.fail("No such user");
        }
        String status = form.getOrDefault("status", "TOTAL");
        JsonArray rows = new JsonArray();
        track(account, null, from(form), to(form)).forEach((vehicleId, points) -> {
            JsonObject vehicle = server.vehicle(vehicleId);
            double low = Double.MAX_VALUE, high = -Double.MAX_VALUE, sum = 0;
            JsonObject last = null;
            for (JsonObject point : points) {
                if (point.has("temperature")) {
                    double reading = point.get("temperature").getAsDouble();
                    low = Math.min(low, reading);
                    high = Math.max(high, reading);
                    sum += reading;
                    last = point;
                }
            }
            int count = (int) points.stream().filter(point -> point.has("temperature")).count();
            if (last != null && (status.equals("TOTAL") || vehicle.get("status").getAsString().equals(status))) {
                JsonObject row = new JsonObject();
                row.add("vehicleNumber", vehicle.get("vehicleNumber"));
                row.add("time", last.get("time"));
                row.add("temperature", last.get("temperature"));
                row.addProperty("minTemperature", number(low));
                row.addProperty("maxTemperature", number(high));
                row.addProperty("avgTemperature", number(sum / count));
                rows.add(row);
            }
        });
        return TrackingServer.success(rows);
    }

    /** The trips of the vehicles the drivers of the user's company drive, by driver. */
    JsonObject employeeTrips(Map<String, String> form) {
        JsonObject account = server.accountById(form.get("userId"));
        if (account == null) {
            return TrackingServer.fail("No such user");
        }
        Map<Integer, List<JsonObject>> tracks = track(account, null, from(form), to(form));
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.data().getAsJsonArray("drivers")) {
            JsonObject driver = element.getAsJsonObject();
            if (!driver.get("companyId").equals(account.get("companyId"))) {
                continue;
            }
            tracks.forEach((vehicleId, points) -> {
                if (server.vehicle(vehicleId).get("vehicleNumber").equals(driver.get("vehicleNumber"))) {
                    for (List<JsonObject> trip : trips(points)) {
                        JsonObject row = travel(account, vehicleId, trip);
                        row.add("employeeName", driver.get("driverName"));
                        rows.add(row);
                    }
                }
            });
        }
        return TrackingServer.success(rows);
    }

    /** The vehicle's fuel tank, from "fuelTanks": its number, capacity and rated mileage. */
    JsonObject tank(int vehicleId) {
        JsonArray tanks = server.data().getAsJsonArray("fuelTanks");
        for (JsonElement element : tanks == null ? new JsonArray() : tanks) {
            if (element.getAsJsonObject().get("vehicleId").getAsInt() == vehicleId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The fuel read over the points: at the start and end, filled (rises of 5 L or more), taken
     * out while not running (drops of 5 L or more), burnt, and the km run per litre burnt.
     */
    private JsonObject fuel(JsonObject account, int vehicleId, List<JsonObject> points) {
        JsonObject row = travel(account, vehicleId, points);
        List<JsonObject> readings = new ArrayList<>();
        points.stream().filter(point -> point.has("fuel")).forEach(readings::add);
        double refill = 0, pilferage = 0;
        for (int i = 1; i < readings.size(); i++) {
            double change = readings.get(i).get("fuel").getAsDouble() - readings.get(i - 1).get("fuel").getAsDouble();
            refill += change >= FUEL_JUMP ? change : 0;
            pilferage += -change >= FUEL_JUMP && state(readings.get(i - 1), readings.get(i)) != RUNNING ? -change : 0;
        }
        double start = readings.isEmpty() ? 0 : readings.get(0).get("fuel").getAsDouble();
        double end = readings.isEmpty() ? 0 : readings.get(readings.size() - 1).get("fuel").getAsDouble();
        double burnt = start + refill - pilferage - end;
        JsonObject tank = tank(vehicleId);
        row.add("tankNo", tank.get("tankNo"));
        row.add("capacity", tank.get("capacity"));
        row.addProperty("startFuel", number(start));
        row.addProperty("endFuel", number(end));
        row.addProperty("refill", number(refill));
        row.addProperty("pilferage", number(pilferage));
        row.addProperty("consumption", number(burnt));
        row.addProperty("mileage", number(burnt > 0 ? row.get("distance").getAsDouble() / burnt : 0));
        return row;
    }

    /** Per vehicle of the user with a fuel tank: its fuel over the range, and over each day. */
    JsonObject fuelSummary(Map<String, String> form) {
        JsonObject account = server.accountById(form.get("userId"));
        if (account == null) {
            return TrackingServer.fail("No such user");
        }
        JsonArray rows = new JsonArray();
        track(account, form.get("vehicleId"), from(form), to(form)).forEach((vehicleId, points) -> {
            if (tank(vehicleId) == null) {
                return;
            }
            JsonObject row = fuel(account, vehicleId, points);
            Map<LocalDate, List<JsonObject>> days = new TreeMap<>();
            points.forEach(point -> days.computeIfAbsent(at(point).toLocalDate(), day -> new ArrayList<>()).add(point));
            JsonArray dayRows = new JsonArray();
            days.forEach((day, dayPoints) -> {
                JsonObject dayRow = fuel(account, vehicleId, dayPoints);
                dayRow.addProperty("date", day.format(DAY));
                dayRows.add(dayRow);
            });
            row.add("days", dayRows);
            rows.add(row);
        });
        return TrackingServer.success(rows);
    }

    /** Per vehicle of the user with a fuel tank: the km run and the litres that takes at its rated mileage. */
    JsonObject estimateFuel(Map<String, String> form) {
        JsonObject account = server.accountById(form.get("userId"));
        if (account == null) {
            return TrackingServer.fail("No such user");
        }
        JsonArray rows = new JsonArray();
        track(account, form.get("vehicleId"), from(form), to(form)).forEach((vehicleId, points) -> {
            JsonObject tank = tank(vehicleId);
            if (tank != null) {
                double km = km(points);
                JsonObject row = new JsonObject();
                row.add("vehicleNumber", server.vehicle(vehicleId).get("vehicleNumber"));
                row.addProperty("distance", number(km));
                row.add("mileage", tank.get("mileage"));
                row.addProperty("estimatedFuel", number(km / tank.get("mileage").getAsDouble()));
                rows.add(row);
            }
        });
        return TrackingServer.success(rows);
    }

    /** Whether the point lies in the polygon of the geofence's points. */
    private static boolean inside(JsonObject point, JsonArray polygon) {
        double lat = point.get("lat").getAsDouble(), lon = point.get("lon").getAsDouble();
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            JsonObject a = polygon.get(i).getAsJsonObject(), b = polygon.get(j).getAsJsonObject();
            double latA = a.get("lat").getAsDouble(), lonA = a.get("lon").getAsDouble();
            double latB = b.get("lat").getAsDouble(), lonB = b.get("lon").getAsDouble();
            if ((latA > lat) != (latB > lat) && lon < (lonB - lonA) * (lat - latA) / (latB - latA) + lonA) {
                in = !in;
            }
        }
        return in;
    }

    /**
     * Each visit of the user's vehicles to the account's geofences in the range: when it
     * entered, when it left (empty: still inside) and how long it stayed.
     */
    JsonObject geofenceTrips(Map<String, String> form) {
        JsonObject account = server.accountById(form.get("userId"));
        if (account == null) {
            return TrackingServer.fail("No such user");
        }
        JsonArray rows = new JsonArray();
        JsonArray geofences = account.has("geofences") ? account.getAsJsonArray("geofences") : new JsonArray();
        track(account, form.get("vehicleId"), from(form), to(form)).forEach((vehicleId, points) -> {
            for (JsonElement element : geofences) {
                JsonObject geofence = element.getAsJsonObject();
                JsonObject entered = null;
                for (int i = 0; i <= points.size(); i++) {
                    boolean in = i < points.size() && inside(points.get(i), geofence.getAsJsonArray("geopoint"));
                    if (in && entered == null) {
                        entered = points.get(i);
                    } else if (!in && entered != null) {
                        JsonObject left = i < points.size() ? points.get(i) : null;
                        JsonObject row = new JsonObject();
                        row.add("vehicleNumber", server.vehicle(vehicleId).get("vehicleNumber"));
                        row.add("geofenceName", geofence.get("geoname"));
                        row.add("entryTime", entered.get("time"));
                        row.addProperty("exitTime", left == null ? "" : left.get("time").getAsString());
                        row.addProperty("duration", hours(Duration.between(at(entered),
                                at(left == null ? points.get(points.size() - 1) : left)).toMinutes()));
                        rows.add(row);
                        entered = null;
                    }
                }
            }
        });
        return TrackingServer.success(rows);
    }
}
