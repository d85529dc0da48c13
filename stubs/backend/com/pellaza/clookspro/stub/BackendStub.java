/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on this machine
 * that keeps its data in memory, seeded from seed.json beside it (states with their cities, the
 * three service categories with their types), and answers ApiInterface's calls with the JSON keys
 * of the app's models.
 */
package com.pellaza.clookspro.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pellaza.clookspro.models.CalendarData;
import com.pellaza.clookspro.models.FetchCalendarDetailRequest;
import com.pellaza.clookspro.models.ForgotPasswordRequest;
import com.pellaza.clookspro.models.LoginUserRequest;
import com.pellaza.clookspro.models.Profile;
import com.pellaza.clookspro.models.ProfileServices;
import com.pellaza.clookspro.models.RegisterUserRequest;
import com.pellaza.clookspro.models.ServiceCategory;
import com.pellaza.clookspro.models.Services;
import com.pellaza.clookspro.models.SlotData;
import com.pellaza.clookspro.models.SubmitCalendarRequest;
import com.pellaza.clookspro.models.Timing;
import com.pellaza.clookspro.models.TypeId;
import com.pellaza.clookspro.models.UpdateSlotData;
import com.pellaza.clookspro.models.UpdateSlotRequest;
import com.pellaza.clookspro.models.User;
import com.pellaza.clookspro.models.UserProfileData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class BackendStub {

    /** CreateCalendarActivity works its epoch seconds out in this zone. */
    private static final ZoneId ZONE = ZoneId.of("Europe/London");
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    private static class Account {
        User user;
        ArrayList<ProfileServices> services = new ArrayList<>();
        TreeMap<String, CalendarData> days = new TreeMap<>();
    }

    private final Gson gson = new Gson();
    private final Map<String, List<String>> cities;
    private final List<ServiceCategory> services;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Account> uploadOwners = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;

    public BackendStub(String seedFile) throws IOException {
        JsonObject seed = gson.fromJson(new String(Files.readAllBytes(Paths.get(seedFile)),
                StandardCharsets.UTF_8), JsonObject.class);
        cities = gson.fromJson(seed.get("states"),
                new TypeToken<LinkedHashMap<String, List<String>>>() {}.getType());
        services = gson.fromJson(seed.get("services"),
                new TypeToken<List<ServiceCategory>>() {}.getType());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("uploads/")) {
            upload(exchange, path, body);
            return;
        }
        String json = new String(body, StandardCharsets.UTF_8);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Account account = authorization == null ? null
                : tokens.get(authorization.replaceFirst("(?i)^basic ", ""));
        JsonObject answer;
        switch (path) {
            case "login":
                answer = login(gson.fromJson(json, LoginUserRequest.class));
                break;
            case "lists":
                answer = result(true, "Lists loaded");
                JsonArray states = new JsonArray();
                for (String state : cities.keySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("state", state);
                    states.add(item);
                }
                answer.add("states", states);
                answer.add("services", gson.toJsonTree(services));
                break;
            case "register":
                answer = register(gson.fromJson(json, User.class),
                        gson.fromJson(json, RegisterUserRequest.class));
                break;
            case "reset-password":
                answer = accounts.containsKey(gson.fromJson(json, ForgotPasswordRequest.class).getEmail())
                        ? result(true, "A reset link has been sent to your email")
                        : result(false, "This email is not registered");
                break;
            case "cities":
                answer = cities(gson.fromJson(json, JsonObject.class).get("state").getAsString());
                break;
            default:
                answer = account == null ? result(false, "Invalid token, please log in again")
                        : authorised(path, json, account);
        }
        send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject authorised(String path, String json, Account account) {
        switch (path) {
            case "months":
                return months(account);
            case "calendar/detail": {
                FetchCalendarDetailRequest request = gson.fromJson(json, FetchCalendarDetailRequest.class);
                String from = day(request.getStartDate());
                String to = day(request.getEndDate());
                JsonObject answer = result(true, "Days loaded");
                answer.add("data", gson.toJsonTree(new ArrayList<>(
                        account.days.subMap(from, true, to, true).values())));
                return answer;
            }
            case "calendar":
                for (Timing timing : gson.fromJson(json, SubmitCalendarRequest.class).getTiming()) {
                    LocalDate last = LocalDate.parse(day(timing.getEndDate()), DAY);
                    for (LocalDate date = LocalDate.parse(day(timing.getStartDate()), DAY);
                         !date.isAfter(last); date = date.plusDays(1)) {
                        setSlot(account, date.format(DAY), timing.getSlot(), timing.getStartTime(),
                                timing.getEndTime());
                    }
                }
                return result(true, "Calendar saved");
            case "slot": {
                UpdateSlotData data = gson.fromJson(json, UpdateSlotRequest.class).getData();
                String date = String.valueOf(data.getAvailableDay());
                if (!account.days.containsKey(date)) {
                    return result(false, "No slots on " + date);
                }
                setSlot(account, date, data.getSlot(), data.getStartTime(), data.getEndTime());
                return result(true, "Slot updated");
            }
            case "user": {
                Profile profile = new Profile();
                profile.setUser(account.user);
                UserProfileData data = new UserProfileData();
                data.setProfile(profile);
                data.setProfileServices(account.services);
                JsonObject answer = result(true, "Profile loaded");
                answer.add("data", gson.toJsonTree(data));
                return answer;
            }
            case "user/update": {
                User user = gson.fromJson(json, User.class);
                user.setProfilePic(account.user.getProfilePic());
                accounts.remove(account.user.getEmail());
                accounts.put(user.getEmail(), account);
                account.user = user;
                account.services = named(gson.fromJson(json, RegisterUserRequest.class).getServices());
                return result(true, "Profile updated");
            }
            case "signed-url": {
                String file = "uploads/" + UUID.randomUUID() + ".jpg";
                uploadOwners.put(file, account);
                JsonObject answer = new JsonObject();
                answer.addProperty("signed_url", baseUrl());
                answer.addProperty("url", file);
                return answer;
            }
            default:
                return result(false, "Unknown call " + path);
        }
    }

    private JsonObject login(LoginUserRequest request) {
        Account account = accounts.get(request.getEmail());
        if (account == null || !account.user.getPassword().equals(request.getPassword())) {
            return result(false, "Wrong email or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        JsonObject answer = result(true, "Welcome " + account.user.getFirstName());
        answer.addProperty("token", token);
        return answer;
    }

    private JsonObject register(User user, RegisterUserRequest request) {
        if (accounts.containsKey(user.getEmail())) {
            return result(false, "This email is already registered");
        }
        Account account = new Account();
        account.user = user;
        account.services = named(request.getServices());
        accounts.put(user.getEmail(), account);
        return result(true, "Registered successfully, please log in");
    }

    private JsonObject cities(String state) {
        List<String> names = cities.get(state);
        if (names == null) {
            return result(false, "Unknown state " + state);
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject city = new JsonObject();
            city.addProperty("id", i + 1);
            city.addProperty("full_name_nd", names.get(i));
            data.add(city);
        }
        JsonObject answer = result(true, "Cities loaded");
        answer.add("data", data);
        return answer;
    }

    private JsonObject months(Account account) {
        JsonArray data = new JsonArray();
        YearMonth previous = null;
        for (String date : account.days.keySet()) {
            YearMonth month = YearMonth.from(LocalDate.parse(date, DAY));
            if (month.equals(previous)) {
                continue;
            }
            previous = month;
            JsonObject item = new JsonObject();
            item.addProperty("month", String.valueOf(month.getMonthValue()));
            item.addProperty("year", String.valueOf(month.getYear()));
            item.addProperty("start", month.atDay(1).atStartOfDay(ZONE).toEpochSecond());
            item.addProperty("end", month.atEndOfMonth().atStartOfDay(ZONE).toEpochSecond());
            data.add(item);
        }
        JsonObject answer = result(true, "Months loaded");
        answer.add("data", data);
        return answer;
    }

    /** Sets a day's slot of that name to the times, adding the day or the slot when missing. */
    private void setSlot(Account account, String date, String name, String start, String end) {
        CalendarData day = account.days.get(date);
        if (day == null) {
            day = new CalendarData();
            day.setDate(date);
            day.setSlots(new ArrayList<SlotData>());
            account.days.put(date, day);
        }
        SlotData slot = null;
        for (SlotData each : day.getSlots()) {
            if (each.getSlot().equals(name)) {
                slot = each;
            }
        }
        if (slot == null) {
            slot = new SlotData();
            slot.setSlot(name);
            day.getSlots().add(slot);
        }
        slot.setStartTime(start);
        slot.setEndTime(end);
    }

    /** The services as the profile holds them: each named by its category. */
    private ArrayList<ProfileServices> named(List<? extends Services> chosen) {
        ArrayList<ProfileServices> named = new ArrayList<>();
        for (Services service : chosen == null ? new ArrayList<Services>() : chosen) {
            for (ServiceCategory category : services) {
                for (TypeId type : category.getTypes()) {
                    if (type.getId() == service.getServiceId()) {
                        ProfileServices profileService = new ProfileServices();
                        profileService.setServiceName(category.getName());
                        profileService.setServiceId(service.getServiceId());
                        profileService.setHourlyRate(service.getHourlyRate());
                        named.add(profileService);
                    }
                }
            }
        }
        return named;
    }

    private void upload(HttpExchange exchange, String path, byte[] body) throws IOException {
        if ("PUT".equals(exchange.getRequestMethod()) && uploadOwners.containsKey(path)) {
            files.put(path, body);
            uploadOwners.get(path).user.setProfilePic(baseUrl() + path);
            send(exchange, 200, new byte[0]);
        } else if ("GET".equals(exchange.getRequestMethod()) && files.containsKey(path)) {
            send(exchange, 200, files.get(path));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static String day(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZONE).toLocalDate().format(DAY);
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
