/*
 * Stand-in for the app's backend, which is not part of this project: the master service
 * (LoginforUser, ForgotPassword), the tenant service the login reply names in ServiceUrl, the file
 * host named in HostUrl (X.php uploads and stored files) and the pay portal page (answers unpaid).
 * Seeded from data.json (path "stubs/backend/data.json", or system property backend.data); every
 * answer is computed from the in-memory store and the request. Requests are routed on the last
 * path segment. Only markPaid (an in-process call, not HTTP) moves a subscription to paid.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every request on a loopback HTTP server through one handler, keeping all data in memory
 * after load reads the seed file. GET and HEAD return stored file bytes or the pay page, POSTs to
 * a .php name store multipart uploads, and any other operation parses the JSON body and runs call
 * while holding the instance lock; a thrown Fail becomes a "Failure" reply that also carries the
 * exception's extra keys. New ids for cases, child rows, comments, members, subscriptions,
 * transactions and stored file names are all drawn from the single counter seq. The four sync
 * steps return case rows only while the member is active, the organisation is not blocked and the
 * stage is "3", which only markPaid reaches. Keys starting with "_" are removed by clean before
 * records are sent.
 */
public class StandInBackend implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String CASE_FMT = "MMM dd  yyyy H:mm"; // AllCaseInfo DateCreated/DateModified (GMT)
    private static final String ACT_FMT = "MMM dd yyyy h:mma";  // every other date the app parses (GMT)
    private static final Set<String> INTS = new HashSet<String>(Arrays.asList("CaseTypeId", "ListTypeId", "StatusId",
            "CreatedBy", "Createdby", "CourtTypeId", "SrNo", "ResponsibleUserId", "OrderTypeId", "SubCaseId"));
    private static final Set<String> BOOLS = new HashSet<String>(Arrays.asList("IsNotify", "IsCreateTask", "IsAllMember",
            "TaskStatus", "IsHearing", "Active", "IsResponsible"));
    private static final String[] CHILD_ARRAYS = {"CaseAssignmentInfo", "ActivityInfo", "TaskInfo", "CaseAssignDocumentInfo",
            "CaseFIRInfo", "CaseListingInfo", "CasePetitionInfo", "ComplaintInfo", "ImpugnedOrderInfo", "JudgeMentInfo",
            "LowerCourtInfo", "SubCaseData"};
    // Which child arrays each sync step carries: 0 GetCaseListingForApp (also the case rows),
    // 1 GetCaseActivities, 2 GetCaseTasks, 3 GetCaseMiscData.
    private static final String[][] STEP_ARRAYS = {{"CaseAssignmentInfo"}, {"ActivityInfo"}, {"TaskInfo"},
            {"CaseAssignDocumentInfo", "CaseFIRInfo", "CaseListingInfo", "CasePetitionInfo", "ComplaintInfo",
                    "ImpugnedOrderInfo", "JudgeMentInfo", "LowerCourtInfo", "SubCaseData"}};
    private static final Map<String, String> FOLDERS = new HashMap<String, String>();

    static {
        FOLDERS.put("ImageUpload.php", "Uploads");
        FOLDERS.put("Activity.php", "Activity");
        FOLDERS.put("ActivityFile.php", "Activity");
        FOLDERS.put("Task.php", "Task");
        FOLDERS.put("Document.php", "Document");
        FOLDERS.put("Judgement.php", "JudgeMentDocument");
        FOLDERS.put("FIRDocument.php", "FIRDocument");
        FOLDERS.put("CaseListDocument.php", "CaseListDocument");
    }

    private HttpServer server;
    private ExecutorService pool;
    private int port;

    // The store. Keys starting with "_" are internal and never sent.
    private JsonObject org;
    private JsonArray members, parties, groups, plans, questions, feedback;
    private JsonArray caseTypes, courtTypes, listTypes, orderTypes, statuses;
    private int minimumVersion;
    private final Map<Integer, JsonObject> cases = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> index = new HashMap<Integer, JsonObject>(); // activities, tasks, comments by id
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();             // "/<Code>/<Folder>/<name>", "/Uploads/<name>"
    private final Map<Integer, String> passcodes = new HashMap<Integer, String>();
    private final List<JsonObject> payments = new ArrayList<JsonObject>();
    private final Random random = new Random();
    private int seq = 1000;

    /** Starts on 127.0.0.1:port and returns at once; the server runs on its own threads. */
    public static StandInBackend start(int port) {
        StandInBackend b = new StandInBackend();
        String data = System.getProperty("backend.data", "stubs/backend/data.json");
        try {
            b.load(data);
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in backend: cannot read " + data + " (run from the project root)", e);
        }
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            b.pool = Executors.newCachedThreadPool();
            b.server.setExecutor(b.pool);
            b.server.createContext("/", b);
            b.server.start();
            b.port = b.server.getAddress().getPort();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in backend could not start on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StandInBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in backend on http://127.0.0.1:" + b.port + "/ (master base /MasterServices/Service/)");
    }

    /** Test hook: marks the organisation's subscription paid (StageCovered "3") and records the payment. */
    public synchronized void markPaid(String dbCon) {
        if (!s(org, "DBCon").equals(dbCon)) throw new IllegalArgumentException("Unknown DBCon " + dbCon);
        if (!org.has("_PlanId")) newSubscription(plans.get(0).getAsJsonObject());
        JsonObject p = pendingPayment();
        JsonObject plan = plan(i(org, "_PlanId", 0));
        Calendar till = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        till.add(Calendar.MONTH, Math.max(1, i(plan, "Periods", 1)));
        p.addProperty("PaymentDate", now(ACT_FMT));
        p.addProperty("ActiveFrom", now(ACT_FMT));
        p.addProperty("ActiveTill", fmt(till.getTime(), ACT_FMT));
        p.addProperty("Paid", true);
        org.addProperty("_Paid", true);
    }

    /** Test hook: the passcode SendOtp stored for the member with this e-mail, or null. */
    public synchronized String passcodeFor(String email) {
        JsonObject m = byEmail(email);
        return m == null ? null : passcodes.get(i(m, "TeamMemberId", 0));
    }

    /** Test hook: the push token last sent (login or UpdateFCMToken) by the member with this e-mail, or null. */
    public synchronized String fcmTokenFor(String email) {
        JsonObject m = byEmail(email);
        return s(m, "_FCMToken");
    }

    /** Test hook: the lowest app version code ForceInstallation accepts. */
    public synchronized void setMinimumVersion(int v) {
        minimumVersion = v;
    }

    // ---------------------------------------------------------------- data

    private void load(String path) throws IOException {
        JsonObject d = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        org = d.getAsJsonObject("Organisation");
        members = d.getAsJsonArray("TeamMembers");
        parties = d.getAsJsonArray("Parties");
        groups = d.getAsJsonArray("Groups");
        caseTypes = d.getAsJsonArray("CaseTypes");
        courtTypes = d.getAsJsonArray("CourtTypes");
        listTypes = d.getAsJsonArray("ListTypes");
        orderTypes = d.getAsJsonArray("OrderTypes");
        statuses = d.getAsJsonArray("Statuses");
        plans = d.getAsJsonArray("Plans");
        questions = d.getAsJsonArray("Questions");
        feedback = d.getAsJsonArray("Feedback");
        minimumVersion = i(d, "MinimumVersion", 0);
        if (!org.has("IsBlock")) org.addProperty("IsBlock", false);
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            for (String k : new String[]{"Address", "Email", "Name", "Password", "Phone", "UserName", "Photo", "Designation"})
                if (!m.has(k)) m.add(k, JsonNull.INSTANCE);
            if (!m.has("Active")) m.addProperty("Active", true);
            if (!m.has("IsVerified")) m.addProperty("IsVerified", false);
            seq = Math.max(seq, i(m, "TeamMemberId", 0) + 1);
        }
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String path = path(x.getRequestURI().toString());
            String op = path.substring(path.lastIndexOf('/') + 1);
            String method = x.getRequestMethod().toUpperCase(Locale.ROOT);
            byte[] body = readAll(x.getRequestBody());
            if (("GET".equals(method) || "HEAD".equals(method)) && !"GetAllPlans".equals(op)) {
                if ("Default.aspx".equals(op)) {
                    send(x, 200, "text/html; charset=utf-8", payPage(x.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                byte[] data;
                synchronized (this) {
                    data = files.get(path);
                }
                if (data == null) send(x, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else {
                    String type = URLConnection.guessContentTypeFromName(op);
                    send(x, 200, type == null ? "application/octet-stream" : type, data);
                }
                return;
            }
            if (op.endsWith(".php")) {
                String reply = upload(op, x.getRequestHeaders().getFirst("Content-Type"), body);
                send(x, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject q;
            try {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                q = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                q = new JsonObject();
            }
            JsonObject r;
            synchronized (this) {
                try {
                    r = call(op, q);
                } catch (Fail f) {
                    r = f.extra;
                    r.addProperty("Status", "Failure");
                    r.addProperty("Message", f.getMessage());
                }
            }
            if (r == null) {
                r = new JsonObject();
                r.addProperty("Status", "Failure");
                r.addProperty("Message", "Unknown operation " + op);
                json(x, 404, r);
            } else json(x, 200, r);
        } catch (Exception e) {
            JsonObject r = new JsonObject();
            r.addProperty("Status", "Failure");
            r.addProperty("Message", "Server error: " + e);
            try {
                json(x, 500, r);
            } catch (IOException ignored) {
            }
        } finally {
            x.close();
        }
    }

    /** The request path with "//" collapsed (URI.getPath reads "//Uploads/x" as an authority). */
    private static String path(String raw) throws IOException {
        String p = raw.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/]*", "").replaceAll("[?#].*$", "");
        return URLDecoder.decode(p.replace("+", "%2B"), "UTF-8").replaceAll("/{2,}", "/");
    }

    private static void json(HttpExchange x, int code, JsonObject r) throws IOException {
        send(x, code, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    // com.sun.net.httpserver writes the status line "HTTP/1.1 200 OK" (FileDownloader checks "OK").
    private static void send(HttpExchange x, int code, String type, byte[] data) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        // No connection outlives an answer, so a client never reuses one into a stopped server.
        x.getResponseHeaders().set("Connection", "close");
        boolean head = "HEAD".equalsIgnoreCase(x.getRequestMethod());
        x.sendResponseHeaders(code, head ? -1 : data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            OutputStream os = x.getResponseBody();
            os.write(data);
            os.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private synchronized String upload(String op, String contentType, byte[] body) {
        boolean multi = "Activity.php".equals(op);
        String fail = multi ? "failure" : "Failure";
        String folder = FOLDERS.get(op);
        if (folder == null) return fail;
        List<Multipart.Part> parts = Multipart.parse(contentType, body);
        String code = null;
        for (Multipart.Part p : parts) if ("Code".equals(p.name) && p.fileName == null) code = p.text().trim();
        if (!s(org, "Code").equals(code)) return fail;
        String prefix = "Uploads".equals(folder) ? "/Uploads/" : "/" + code + "/" + folder + "/";
        List<String> names = new ArrayList<String>();
        for (Multipart.Part p : parts) {
            if (p.fileName == null || !("file".equals(p.name) || "files[]".equals(p.name))) continue;
            String base = p.fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
            String name = (++seq) + "_" + (base.isEmpty() ? "file" : base);
            files.put(prefix + name, p.data);
            names.add(name);
        }
        if (names.isEmpty()) return fail;
        return multi ? "Success.," + join(names) : "Success###" + names.get(0);
    }

    private synchronized String payPage(String query) {
        String id = query != null && query.startsWith("PaymentId=") ? query.substring(10) : "";
        return "<html><body><h2>Payment not received</h2><p>Transaction " + id.replaceAll("[^A-Za-z0-9_-]", "")
                + ": unpaid. No payment can be made on this machine.</p></body></html>";
    }

    // ---------------------------------------------------------------- operations

    private JsonObject call(String op, JsonObject q) {
        switch (op) {
            case "LoginforUser": return login(q);
            case "ForgotPassword": {
                JsonObject m = byEmail(s(q, "Email"));
                if (m == null) throw new Fail("No account exists with this e-mail address.");
                return ok("Instructions to reset your password have been sent to " + s(m, "Email") + ".");
            }
            case "ForceInstallation": {
                if (i(q, "Ver", 0) < minimumVersion) throw new Fail("A newer version of the app is required.");
                return ok("The app version is supported.");
            }
            case "UpdateFCMToken": {
                org(q);
                JsonObject m = member(i(q, "UserId", 0));
                if (m != null) m.add("_FCMToken", q.get("FCMToken"));
                return ok("Token updated.");
            }
            case "LogOutForDevice": org(q); return ok("Logged out.");
            case "AllGetTypeForMobile": return lookups(q);
            case "GetCaseListingForApp": return sync(q, 0);
            case "GetCaseActivities": return sync(q, 1);
            case "GetCaseTasks": return sync(q, 2);
            case "GetCaseMiscData": return sync(q, 3);
            case "GetAllPlans": {
                JsonObject r = ok("");
                r.add("PalninfoData", plans.deepCopy());
                return r;
            }
            case "AssignPlan": return assignPlan(q);
            case "MakePayment": return makePayment(q);
            case "GetUserPaymentHist": return paymentHistory(q);
            case "GetSubscriptionDetail": return subscriptionDetail(q);
            case "ChangePwdV2": {
                org(q);
                JsonObject m = member(i(q, "UserId", 0));
                if (m == null) throw new Fail("Unknown user.");
                if (s(m, "Password") == null || !s(m, "Password").equals(s(q, "Password"))) throw new Fail("The old password is incorrect.");
                String pwd = s(q, "NewPwd");
                if (pwd == null || pwd.isEmpty()) throw new Fail("The new password is empty.");
                m.addProperty("Password", pwd);
                return ok("Your password has been changed.");
            }
            case "AddTeam": return addTeam(q);
            case "SendOtp": {
                org(q);
                JsonObject m = member(i(q, "UserId", 0));
                if (m == null) throw new Fail("Unknown user.");
                String phone = s(m, "Phone");
                if (phone == null || phone.trim().isEmpty()) throw new Fail("No phone number is recorded for this account.");
                String code = String.format("%04d", random.nextInt(10000));
                passcodes.put(i(m, "TeamMemberId", 0), code);
                return ok("A passcode has been sent to your phone number ending in "
                        + phone.substring(Math.max(0, phone.length() - 3)) + ".");
            }
            case "ValidatePasscode": {
                org(q);
                JsonObject m = member(i(q, "UserId", 0));
                if (m == null) throw new Fail("Unknown user.");
                int id = i(m, "TeamMemberId", 0);
                String code = passcodes.get(id);
                if (code == null || !code.equals(s(q, "Passcode"))) throw new Fail("The passcode is not valid.");
                passcodes.remove(id);
                m.addProperty("IsVerified", true);
                return ok("Your phone number has been verified.");
            }
            case "CompleteTaskforApp": return completedTasks(q);
            case "MarkTaskAsComplete": {
                JsonObject t = find("T", i(q, "TaskId", 0), q);
                t.addProperty("TaskStatus", b(q, "TaskStatus"));
                return ok(b(q, "TaskStatus") ? "Task marked as complete." : "Task reopened.");
            }
            case "DeleteTask": {
                JsonObject t = find("T", i(q, "TaskId", 0), q);
                int uid = i(q, "UserId", 0);
                if (i(t, "CreatedBy", -1) != uid && !isAdmin(member(uid))) throw new Fail("Only the task's creator can delete it.");
                t.addProperty("Active", false);
                return ok("Task deleted.");
            }
            case "AddTask": return addTask(q);
            case "AddComment": return addComment(q);
            case "AddSubComment": return addSubComment(q);
            case "AddActivity": return addActivity(q);
            case "MarkActivityAsFav": {
                JsonObject a = find("A", i(q, "ActivityId", 0), q);
                JsonArray fav = a.getAsJsonArray("_Fav");
                JsonPrimitive uid = new JsonPrimitive(i(q, "UserId", 0));
                fav.remove(uid);
                if (b(q, "IsFvrt")) fav.add(uid);
                return ok(b(q, "IsFvrt") ? "Added to favourites." : "Removed from favourites.");
            }
            case "AddCase": return addCase(q);
            case "EditCaseDetails": {
                JsonObject c = kase(q);
                map(c, q, "CaseNo=CaseNumber|CaseNo", "CaseTypeId=CaseType|CaseTypeId", "Category", "DairyNumber=DairyNo|DairyNumber",
                        "District", "ListTypeId", "MainCase", "PetitionerOrRespondent=PetitionOrRespondent|PetitionerOrRespondent",
                        "StatusId=Status|StatusId");
                c.addProperty("Active", i(c, "StatusId", 1) != 2);
                c.addProperty("DateModified", now(CASE_FMT));
                return ok("Case updated.");
            }
            case "PratyCaseAssienment": {
                JsonObject c = kase(q);
                Set<String> ids = new java.util.LinkedHashSet<String>(split(s(c, "PartyIds")));
                for (String id : split(s(q, "PartyDetailIds"))) {
                    if (find(parties, "PartyDetailId", id) == null) throw new Fail("Unknown client " + id + ".");
                    ids.add(id);
                }
                c.addProperty("PartyIds", join(ids));
                return ok("Clients added to the case.");
            }
            case "RemovePartyFromCase": {
                JsonObject c = kase(q);
                List<String> ids = split(s(c, "PartyIds"));
                ids.remove(String.valueOf(i(q, "PartyDetailsId", 0)));
                c.addProperty("PartyIds", join(ids));
                return ok("Client removed from the case.");
            }
            case "AllocateCase": {
                // Request: CaseId, DBCon, TeamMemberIds (comma list); optional UserId (assigner) and
                // IsResponsible (default true: assignees may add tasks and activities on the case).
                JsonObject c = kase(q);
                List<String> ids = split(s(q, "TeamMemberIds"));
                for (String id : ids) {
                    JsonObject m = find(members, "TeamMemberId", id);
                    if (m == null || !b(m, "Active")) throw new Fail("Unknown team member " + id + ".");
                }
                boolean resp = !q.has("IsResponsible") || b(q, "IsResponsible");
                for (String id : ids) assign(c, Integer.parseInt(id), i(q, "UserId", i(c, "CreatedBy", 0)), resp);
                return ok("Team members assigned to the case.");
            }
            case "DeallocateCase": {
                JsonObject c = kase(q);
                JsonObject a = find(c.getAsJsonArray("CaseAssignmentInfo"), "CreatedBy", String.valueOf(i(q, "TeamMemberId", 0)));
                if (a == null) throw new Fail("This member is not assigned to the case.");
                a.addProperty("Active", false);
                return ok("Team member removed from the case.");
            }
            case "AddPetition": {
                JsonObject p = child(kase(q), "CasePetitionInfo", "PetitionId", i(q, "PetitionId", -1));
                map(p, q, "PetitionNo", "PetitionType", "PetitionDate", "AppliedBy", "Status");
                return ok("Petition saved.");
            }
            case "AddLowerCourtDetail": {
                JsonObject p = child(kase(q), "LowerCourtInfo", "LowerCourtDetailsId", i(q, "LowerCourtDetailId", -1));
                map(p, q, "LCCaseNo", "LCOrderDate", "LCJudge", "CourtTypeId", "District");
                return ok("Lower court detail saved.");
            }
            case "AddJudgmentDetail": {
                JsonObject p = child(kase(q), "JudgeMentInfo", "JudgementDetailsId", i(q, "JudgmentDetailId", -1));
                map(p, q, "OrderTypeId", "Bench", "OrderDate", "JudgementOrderLink");
                return ok("Judgement saved.");
            }
            case "AddDocument": {
                JsonObject p = child(kase(q), "CaseAssignDocumentInfo", "CaseDocumentId", i(q, "CaseDocumentId", -1));
                map(p, q, "DocumentDetails=DocumentName", "DocumentLink", "CreatedBy=Userid|UserId");
                return ok("Document saved.");
            }
            case "AddComplaint": {
                JsonObject p = child(kase(q), "ComplaintInfo", "ComplaintId", i(q, "ComplaintId", -1));
                map(p, q, "ComplaintNo", "PoliceStaton=Station", "District", "Complaint", "ComplaintDate");
                return ok("Complaint saved.");
            }
            case "AddFIRDetail": {
                JsonObject p = child(kase(q), "CaseFIRInfo", "FIRId", i(q, "FIRId", -1));
                map(p, q, "FIRNo", "PoliceStation=StationName", "InvestigationOfficer=InvestigationOff",
                        "PlaceOfIncedent=PlaceOfIncidence", "Sections=Section", "District", "FIRDate", "Document");
                return ok("FIR detail saved.");
            }
            case "AddMiscApp": {
                JsonObject c = kase(q);
                if (!cases.containsKey(i(q, "SubCaseId", 0))) throw new Fail("Unknown sub case.");
                JsonObject p = child(c, "SubCaseData", "MiscAppId", i(q, "MiscAppId", -1));
                map(p, q, "SubCaseId", "Detail=Details", "SubCaseNo=-");
                return ok("Miscellaneous application saved.");
            }
            case "AddCaseListing": {
                // Request: CaseId, DBCon, Id (present and > 0 = edit), ListTypeId, SrNo, Bench, Remarks,
                // HearingDate, NextHearingDate, CauseListDate, IsNotify, OrderLink, ResponsibleUserId,
                // IsCreateTask, DocumentLink (name from CaseListDocument.php), UserId (creator).
                JsonObject p = child(kase(q), "CaseListingInfo", "CaseListingId", i(q, "Id", i(q, "CaseListingId", -1)));
                map(p, q, "ListTypeId", "SrNo", "Bench", "Remarks", "HearingDate", "NextHearingDate", "CauseListDate",
                        "IsNotify", "OrderLink", "ResponsibleUserId", "IsCreateTask", "CreatedBy=UserId|Userid|CreatedBy");
                if (!p.has("CaseListingDocumentInfo")) p.add("CaseListingDocumentInfo", new JsonArray());
                String doc = s(q, "DocumentLink");
                if (doc != null && !doc.isEmpty()) {
                    JsonObject d = new JsonObject();
                    d.addProperty("DocumentLink", doc);
                    // An edit sends the document the listing holds already; only a new one is added.
                    if (!p.getAsJsonArray("CaseListingDocumentInfo").contains(d))
                        p.getAsJsonArray("CaseListingDocumentInfo").add(d);
                }
                return ok("Listing saved.");
            }
            case "AddImpugnedOrder": {
                // Request: CaseId, DBCon, Id (present and > 0 = edit), Authority, District, OrderDate.
                JsonObject p = child(kase(q), "ImpugnedOrderInfo", "ImpugnmedOrderId", i(q, "Id", i(q, "ImpugnmedOrderId", -1)));
                map(p, q, "Authority", "District", "OrderDate");
                return ok("Impugned order saved.");
            }
            case "GetActiveCases": {
                org(q);
                JsonArray a = new JsonArray();
                for (JsonObject c : cases.values()) {
                    if (i(c, "StatusId", 1) == 2 || i(c, "CaseId", 0) == i(q, "CaseId", 0)) continue;
                    JsonObject o = new JsonObject();
                    o.add("CaseId", c.get("CaseId"));
                    o.add("CaseNo", c.get("CaseNo"));
                    a.add(o);
                }
                JsonObject r = ok("");
                r.add("ActiveCaseInfo", a);
                return r;
            }
            case "GetFeedback": {
                org(q);
                JsonObject r = ok("");
                r.add("FeedbackData", feedback.deepCopy());
                return r;
            }
            case "GetQuestions": {
                org(q);
                JsonObject r = ok("");
                r.add("QuestionData", questions.deepCopy());
                return r;
            }
            default: return null;
        }
    }

    private JsonObject login(JsonObject q) {
        JsonObject m = byEmail(s(q, "Email"));
        if (m == null) throw new Fail("No account exists with this e-mail address.");
        if (s(m, "Password") == null || !s(m, "Password").equals(s(q, "Password"))) throw new Fail("The password is incorrect.");
        if (!b(m, "Active")) throw new Fail("This account has been deactivated.");
        if (q.has("FCMToken")) m.add("_FCMToken", q.get("FCMToken"));
        JsonObject r = ok("Login successful.");
        r.add("UserTypeId", m.get("UserTypeId"));
        r.add("DBCon", org.get("DBCon"));
        r.add("Code", org.get("Code"));
        r.add("Userid", m.get("TeamMemberId"));
        r.add("Name", m.get("Name"));
        r.addProperty("ServiceUrl", "http://127.0.0.1:" + port + "/Service/");
        r.addProperty("HostUrl", "http://127.0.0.1:" + port + "/");
        subscriptionKeys(r, "UserSubScriptionId");
        r.addProperty("AdminUserId", String.valueOf(adminIdOf(m)));
        return r;
    }

    private JsonObject lookups(JsonObject q) {
        org(q);
        JsonObject r = ok("");
        r.addProperty("TimeStamp", now("yyyy-MM-dd HH:mm:ss"));
        r.add("AllPartyInfo", parties.deepCopy());
        r.add("CasesData", caseTypes.deepCopy());
        r.add("CourtType", courtTypes.deepCopy());
        r.add("GroupInfo", groups.deepCopy());
        r.add("ListTypeData", listTypes.deepCopy());
        r.add("OrderTypeData", orderTypes.deepCopy());
        r.add("StatusData", statuses.deepCopy());
        JsonArray team = new JsonArray();
        for (JsonElement e : members) {
            JsonObject o = clean(e.getAsJsonObject().deepCopy());
            o.addProperty("IsAdmin", isAdmin(e.getAsJsonObject()) ? "True" : "False");
            team.add(o);
        }
        r.add("TeamMemberInfo", team);
        return r;
    }

    /** The four sync steps: the user's assigned cases with this step's child arrays. */
    private JsonObject sync(JsonObject q, int step) {
        JsonObject r = new JsonObject();
        r.addProperty("TimeStamp", now("yyyy-MM-dd HH:mm:ss"));
        r.addProperty("Status", "Success");
        r.addProperty("Message", "");
        r.add("IsBlock", JsonNull.INSTANCE);
        r.add("IsActive", JsonNull.INSTANCE);
        r.add("StageCovered", JsonNull.INSTANCE);
        r.add("Amount", JsonNull.INSTANCE);
        r.add("UserSubScriptionId", JsonNull.INSTANCE);
        JsonArray all = new JsonArray();
        r.add("AllCaseInfo", all);
        if (!s(org, "DBCon").equals(dbCon(q))) {
            r.addProperty("Status", "Failure");
            r.addProperty("Message", "Unknown organisation.");
            return r;
        }
        int uid = i(q, "UserId", 0);
        JsonObject me = member(uid);
        boolean active = me != null && b(me, "Active");
        r.addProperty("IsBlock", b(org, "IsBlock"));
        r.addProperty("IsActive", active);
        r.addProperty("StageCovered", stage());
        subscriptionKeys(r, "UserSubScriptionId");
        if (!active || b(org, "IsBlock") || !"3".equals(stage())) return r;
        for (JsonObject c : cases.values()) {
            JsonObject a = find(c.getAsJsonArray("CaseAssignmentInfo"), "CreatedBy", String.valueOf(uid));
            if (a == null) continue;
            boolean gone = !b(a, "Active") || i(c, "StatusId", 1) == 2; // unassigned users get StatusId 2 too
            JsonObject o = new JsonObject();
            o.add("CaseId", c.get("CaseId"));
            o.addProperty("StatusId", gone ? 2 : i(c, "StatusId", 1));
            if (step == 0) {
                for (Map.Entry<String, JsonElement> e : c.entrySet())
                    if (!e.getKey().startsWith("_") && !e.getValue().isJsonArray() && !o.has(e.getKey()))
                        o.add(e.getKey(), e.getValue().deepCopy());
                o.addProperty("IsResponsible", !gone && b(a, "IsResponsible"));
                if (gone) o.addProperty("Active", false);
                JsonObject listing = lastActive(c, "CaseListingInfo");
                if (listing != null) {
                    o.add("HearingDate", listing.get("HearingDate"));
                    o.add("NextHearingDate", listing.get("NextHearingDate"));
                }
                JsonObject judgement = lastActive(c, "JudgeMentInfo");
                o.add("JudgementLink", judgement != null ? judgement.get("JudgementOrderLink") : JsonNull.INSTANCE);
            }
            if (!gone || step == 0)
                for (String name : STEP_ARRAYS[step]) {
                    JsonArray arr = new JsonArray();
                    for (JsonElement e : c.getAsJsonArray(name)) arr.add(out(e.getAsJsonObject(), uid));
                    o.add(name, arr);
                }
            all.add(o);
        }
        return r;
    }

    /** A copy for sending: per-user favourite, current names/photos of authors, sub case numbers. */
    private JsonObject out(JsonObject rec, int uid) {
        JsonObject o = rec.deepCopy();
        if (rec.has("_Fav")) o.addProperty("IsFavourite", rec.getAsJsonArray("_Fav").contains(new JsonPrimitive(uid)));
        decorate(o);
        return clean(o);
    }

    private void decorate(JsonObject o) {
        if (o.has("ActivityId")) {
            JsonObject m = member(i(o, "CreatedBy", 0));
            o.add("Name", m == null ? JsonNull.INSTANCE : m.get("Name"));
        }
        if (o.has("UserName")) {
            JsonObject m = member(i(o, o.has("Createdby") ? "Createdby" : "CreatedBy", 0));
            o.add("UserName", m == null ? JsonNull.INSTANCE : m.get("Name"));
            o.add("UserImg", m == null ? JsonNull.INSTANCE : m.get("Photo"));
        }
        if (o.has("SubCaseNo")) {
            JsonObject sub = cases.get(i(o, "SubCaseId", 0));
            o.add("SubCaseNo", sub == null ? JsonNull.INSTANCE : sub.get("CaseNo"));
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getValue().isJsonArray())
                for (JsonElement x : e.getValue().getAsJsonArray()) if (x.isJsonObject()) decorate(x.getAsJsonObject());
    }

    private JsonObject addCase(JsonObject q) {
        org(q);
        int uid = i(q, "UserId", i(q, "Userid", i(q, "CreatedBy", 0)));
        JsonObject m = member(uid);
        if (m == null || !b(m, "Active")) throw new Fail("Unknown user.");
        if (!isAdmin(m)) throw new Fail("You are not authorised to create a case.");
        String no = s(q, "CaseNo") != null ? s(q, "CaseNo") : s(q, "CaseNumber");
        if (no == null || no.trim().isEmpty()) throw new Fail("The case number is required.");
        JsonObject c = new JsonObject();
        int id = ++seq;
        c.addProperty("CaseId", id);
        map(c, q, "CaseNo=CaseNo|CaseNumber", "CaseTypeId=CaseTypeId|CaseType", "Category",
                "DairyNumber=DairyNumber|DiaryNumber|DairyNo", "District", "ListTypeId", "MainCase",
                "PetitionerOrRespondent=PetitionerOrRespondent|PetitionOrRespondent", "PartyIds", "HearingDate", "NextHearingDate");
        c.addProperty("StatusId", i(q, "StatusId", 1) == 2 ? 1 : i(q, "StatusId", 1));
        c.addProperty("CreatedBy", uid);
        c.addProperty("Active", true);
        c.addProperty("DateCreated", now(CASE_FMT));
        c.addProperty("DateModified", now(CASE_FMT));
        for (String k : CHILD_ARRAYS) c.add(k, new JsonArray());
        assign(c, uid, uid, true);
        cases.put(id, c);
        JsonObject r = ok("Case created.");
        r.addProperty("CaseId", id);
        return r;
    }

    private JsonObject addTask(JsonObject q) {
        JsonObject c = kase(q);
        int tid = i(q, "TaskId", -1);
        JsonObject t = child(c, "TaskInfo", "TaskId", tid);
        map(t, q, "Name", "Details", "Location", "TaskMemberIds=UserIds", "TaskGroupIds=GroupIds", "DueDate", "IsAllMember",
                "TaskStatus", "IsHearing");
        if (tid <= 0) {
            t.addProperty("CreatedBy", i(q, "Userid", i(q, "UserId", 0)));
            if (t.get("TaskStatus").isJsonNull()) t.addProperty("TaskStatus", false);
            if (t.get("IsHearing").isJsonNull()) t.addProperty("IsHearing", false);
            t.add("TaskCommentInfo", new JsonArray());
            indexed(t, "T", "TaskId", c);
        }
        JsonObject r = ok(tid <= 0 ? "Task created." : "Task updated.");
        r.add("TaskId", t.get("TaskId"));
        return r;
    }

    private JsonObject addActivity(JsonObject q) {
        JsonObject c = kase(q);
        int uid = i(q, "Userid", i(q, "UserId", 0));
        if (member(uid) == null) throw new Fail("Unknown user.");
        JsonObject a = child(c, "ActivityInfo", "ActivityId", -1);
        map(a, q, "ActivityMemberIds=UserIds", "Details", "_GroupIds=GroupIds");
        a.addProperty("CalenderDate", calenderDate(s(q, "CalenderDate")));
        a.addProperty("CreatedBy", uid);
        a.add("Name", JsonNull.INSTANCE);
        a.addProperty("IsFavourite", false);
        a.add("_Fav", new JsonArray());
        JsonArray media = new JsonArray();
        JsonElement list = q.get("ListOfActivityMedia");
        if (list != null && list.isJsonArray())
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject mi = new JsonObject();
                mi.add("Name", val("Name", e.getAsJsonObject().get("MediaName")));
                mi.add("FileType", val("FileType", e.getAsJsonObject().get("FileType")));
                media.add(mi);
            }
        a.add("MediaInfo", media);
        a.add("ActivityCommentInfo", new JsonArray());
        indexed(a, "A", "ActivityId", c);
        JsonObject r = ok("Activity posted.");
        r.add("ActivityId", a.get("ActivityId"));
        return r;
    }

    /** IsActivity false: comment on task Id; true: comment on activity Id. */
    private JsonObject addComment(JsonObject q) {
        boolean act = b(q, "IsActivity");
        JsonObject parent = find(act ? "A" : "T", i(q, "Id", 0), q);
        JsonObject cm = new JsonObject();
        cm.addProperty(act ? "ActivityCommentId" : "TaskCommentId", ++seq);
        map(cm, q, "Comment", "FileName", "FileType", "Location", (act ? "Createdby" : "CreatedBy") + "=UserId");
        cm.addProperty("Active", true);
        cm.addProperty("DateCreated", now(ACT_FMT));
        cm.add("UserName", JsonNull.INSTANCE);
        cm.add("UserImg", JsonNull.INSTANCE);
        cm.add(act ? "SubCommentInfo" : "TaskSubCommentInfo", new JsonArray());
        parent.getAsJsonArray(act ? "ActivityCommentInfo" : "TaskCommentInfo").add(cm);
        indexed(cm, act ? "AC" : "TC", act ? "ActivityCommentId" : "TaskCommentId", cases.get(i(parent, "_Case", 0)));
        return ok("Comment added.");
    }

    /** Reply to the activity comment (IsActivity true) or task comment Id. */
    private JsonObject addSubComment(JsonObject q) {
        boolean act = b(q, "IsActivity");
        JsonObject parent = find(act ? "AC" : "TC", i(q, "Id", 0), q);
        JsonObject sc = new JsonObject();
        sc.addProperty(act ? "ActivitySubCommentId" : "TaskSubCommentId", ++seq);
        map(sc, q, "Comment", "FileName", "FileType", "CreatedBy=UserId");
        sc.addProperty("Active", true);
        sc.addProperty("DateCreated", now(ACT_FMT));
        sc.add("UserName", JsonNull.INSTANCE);
        sc.add("UserImg", JsonNull.INSTANCE);
        parent.getAsJsonArray(act ? "SubCommentInfo" : "TaskSubCommentInfo").add(sc);
        return ok("Reply added.");
    }

    private JsonObject addTeam(JsonObject q) {
        org(q);
        int id = i(q, "TeamMemberId", -1);
        String email = s(q, "Email");
        JsonObject other = byEmail(email);
        JsonObject m;
        if (id > 0) {
            m = member(id);
            if (m == null) throw new Fail("Unknown team member.");
        } else {
            if (email == null || email.trim().isEmpty()) throw new Fail("The e-mail address is required.");
            m = new JsonObject();
            m.addProperty("TeamMemberId", ++seq);
            m.addProperty("UserTypeId", 10);
            m.add("Designation", JsonNull.INSTANCE);
            m.addProperty("Active", true);
            m.addProperty("IsVerified", false);
        }
        if (other != null && other != m) throw new Fail("Another member already uses this e-mail address.");
        String phone = s(m, "Phone");
        map(m, q, "Name", "Email", "Phone", "Address", "UserName", "Photo");
        String pwd = s(q, "Password");
        if (pwd != null && !pwd.isEmpty()) m.addProperty("Password", pwd);
        else if (!m.has("Password")) m.add("Password", JsonNull.INSTANCE);
        if (phone != null && !phone.equals(s(m, "Phone"))) m.addProperty("IsVerified", false);
        if (id <= 0) members.add(m);
        JsonObject r = ok(id > 0 ? "Profile updated." : "Team member added.");
        r.add("TeamMemberId", m.get("TeamMemberId"));
        return r;
    }

    private JsonObject completedTasks(JsonObject q) {
        org(q);
        int uid = i(q, "UserId", 0);
        boolean admin = b(q, "IsAdmin");
        List<JsonObject> done = new ArrayList<JsonObject>();
        for (JsonObject c : cases.values()) {
            JsonObject a = find(c.getAsJsonArray("CaseAssignmentInfo"), "CreatedBy", String.valueOf(uid));
            if (a == null || !b(a, "Active") || i(c, "StatusId", 1) == 2) continue;
            for (JsonElement e : c.getAsJsonArray("TaskInfo")) {
                JsonObject t = e.getAsJsonObject();
                if (!b(t, "Active") || !b(t, "TaskStatus")) continue;
                if (!admin && !concerns(t, uid)) continue;
                JsonObject o = new JsonObject();
                o.add("CaseId", c.get("CaseId"));
                o.add("CaseNo", c.get("CaseNo"));
                o.add("CreatedBy", t.get("CreatedBy"));
                o.add("Details", t.get("Details"));
                o.add("Name", t.get("Name"));
                o.add("TaskId", t.get("TaskId"));
                done.add(o);
            }
        }
        int from = Math.max(0, i(q, "ChunkStart", 0)), size = i(q, "ChunkSize", 20);
        JsonArray page = new JsonArray();
        for (int k = from; k < done.size() && (size <= 0 || k < from + size); k++) page.add(done.get(k));
        JsonObject r = ok("");
        r.add("CompletedTaskData", page);
        return r;
    }

    private boolean concerns(JsonObject t, int uid) {
        String me = String.valueOf(uid);
        if (i(t, "CreatedBy", -1) == uid || b(t, "IsAllMember") || split(s(t, "TaskMemberIds")).contains(me)) return true;
        for (String g : split(s(t, "TaskGroupIds"))) {
            JsonObject grp = find(groups, "GroupId", g);
            if (grp != null && split(s(grp, "TeamMemberIds")).contains(me)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- subscription

    /** "1" no plan, "2" plan chosen and payment pending, "3" paid (only through markPaid). */
    private String stage() {
        return !org.has("_PlanId") ? "1" : b(org, "_Paid") ? "3" : "2";
    }

    private void subscriptionKeys(JsonObject r, String subKey) {
        JsonObject p = org.has("_PlanId") ? plan(i(org, "_PlanId", 0)) : null;
        r.add("Amount", p == null ? JsonNull.INSTANCE : p.get("Cost"));
        r.add(subKey, org.has("_SubId") ? new JsonPrimitive(s(org, "_SubId")) : JsonNull.INSTANCE);
    }

    private void newSubscription(JsonObject plan) {
        org.add("_PlanId", plan.get("ID"));
        org.addProperty("_SubId", String.valueOf(++seq));
        org.addProperty("_Paid", false);
    }

    private JsonObject assignPlan(JsonObject q) {
        JsonObject none = new JsonObject();
        none.add("Amount", JsonNull.INSTANCE);
        none.add("UserSubscriptionId", JsonNull.INSTANCE);
        JsonObject m = member(i(q, "AdminUserId", 0));
        if (m == null || !isAdmin(m)) throw new Fail("Only an administrator can choose a plan.", none);
        JsonObject plan = plan(i(q, "PlanId", 0));
        if (plan == null) throw new Fail("Unknown plan.", none);
        boolean same = org.has("_PlanId") && i(org, "_PlanId", 0) == i(plan, "ID", 0);
        if (same && b(org, "_Paid")) {
            JsonObject r = ok("You have already subscribed this plan.");
            r.addProperty("Amount", -1);
            r.add("UserSubscriptionId", new JsonPrimitive(s(org, "_SubId")));
            return r;
        }
        if (!same) newSubscription(plan);
        JsonObject r = ok("Plan assigned; payment pending.");
        subscriptionKeys(r, "UserSubscriptionId");
        return r;
    }

    private JsonObject makePayment(JsonObject q) {
        JsonObject none = new JsonObject();
        none.addProperty("TransectionId", "");
        String sub = s(q, "UserSubscriptionId");
        if (sub == null || !sub.equals(s(org, "_SubId"))) throw new Fail("Unknown subscription.", none);
        if (b(org, "_Paid")) throw new Fail("This subscription is already paid.", none);
        JsonObject p = pendingPayment();
        JsonObject r = ok("Complete the payment on the pay portal.");
        r.add("TransectionId", p.get("TransectionId"));
        return r;
    }

    private JsonObject pendingPayment() {
        for (JsonObject p : payments)
            if (s(p, "SubId").equals(s(org, "_SubId")) && !b(p, "Paid")) return p;
        JsonObject plan = plan(i(org, "_PlanId", 0));
        JsonObject p = new JsonObject();
        p.addProperty("TransectionId", "TXN" + (++seq));
        p.addProperty("SubId", s(org, "_SubId"));
        p.add("PlanId", plan.get("ID"));
        p.add("Amount", plan.get("Cost"));
        p.addProperty("PaymentDate", now(ACT_FMT));
        p.addProperty("ActiveFrom", "");
        p.addProperty("ActiveTill", "");
        p.addProperty("Paid", false);
        payments.add(p);
        return p;
    }

    private JsonObject paymentHistory(JsonObject q) {
        JsonObject m = member(i(q, "UserId", 0));
        if (m == null || !isAdmin(m)) throw new Fail("Unknown administrator.");
        JsonArray a = new JsonArray();
        for (JsonObject p : payments) {
            JsonObject plan = plan(i(p, "PlanId", 0));
            JsonObject o = new JsonObject();
            o.add("UserId", m.get("TeamMemberId"));
            o.add("PlanId", p.get("PlanId"));
            o.add("UserName", m.get("Name"));
            o.add("UserImg", m.get("Photo"));
            o.add("PlanName", plan.get("Name"));
            o.add("PaymentDate", p.get("PaymentDate"));
            o.add("ActiveTill", p.get("ActiveTill"));
            o.add("ActiveFrom", p.get("ActiveFrom"));
            o.addProperty("IsPaymentPending", !b(p, "Paid"));
            o.add("Amount", p.get("Amount"));
            a.add(o);
        }
        JsonObject r = ok("");
        r.add("LawyerPlanData", a);
        return r;
    }

    /*
     * GetSubscriptionDetail {AdminUserId, DBCon}. Reply keys: Status, Message, PlanId (int, 0 = none),
     * PlanName (str), StageCovered ("1" no plan, "2" payment pending, "3" paid), TotalUsers, UsedUsers
     * (active team members), TotalCases, UsedCases (cases not deleted) as ints, TotalSpace, UsedSpace
     * (MB, doubles; used = bytes of stored files), ActiveFrom, ActiveTill ("MMM dd yyyy h:mma" GMT,
     * "" until paid). Totals are 0 while no plan is chosen.
     */
    private JsonObject subscriptionDetail(JsonObject q) {
        org(q);
        if (member(i(q, "AdminUserId", 0)) == null) throw new Fail("Unknown user.");
        JsonObject plan = org.has("_PlanId") ? plan(i(org, "_PlanId", 0)) : null;
        int users = 0, used = 0;
        for (JsonElement e : members) if (b(e.getAsJsonObject(), "Active")) users++;
        for (JsonObject c : cases.values()) if (i(c, "StatusId", 1) != 2) used++;
        long bytes = 0;
        for (byte[] f : files.values()) bytes += f.length;
        String from = "", till = "";
        for (JsonObject p : payments)
            if (b(p, "Paid") && s(p, "SubId").equals(s(org, "_SubId"))) {
                from = s(p, "ActiveFrom");
                till = s(p, "ActiveTill");
            }
        JsonObject r = ok("");
        r.addProperty("PlanId", plan == null ? 0 : i(plan, "ID", 0));
        r.addProperty("PlanName", plan == null ? "" : s(plan, "Name"));
        r.addProperty("StageCovered", stage());
        r.addProperty("TotalUsers", plan == null ? 0 : i(plan, "User", 0));
        r.addProperty("UsedUsers", users);
        r.addProperty("TotalCases", plan == null ? 0 : i(plan, "Cases", 0));
        r.addProperty("UsedCases", used);
        r.addProperty("TotalSpace", plan == null ? 0.0 : (double) i(plan, "DiskSpace", 0));
        r.addProperty("UsedSpace", bytes / 1048576.0);
        r.addProperty("ActiveFrom", from);
        r.addProperty("ActiveTill", till);
        return r;
    }

    // ---------------------------------------------------------------- store helpers

    private static final class Fail extends RuntimeException {
        final JsonObject extra;

        Fail(String message) {
            this(message, new JsonObject());
        }

        Fail(String message, JsonObject extra) {
            super(message);
            this.extra = extra;
        }
    }

    private static JsonObject ok(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", "Success");
        r.addProperty("Message", message);
        return r;
    }

    private static String dbCon(JsonObject q) {
        return s(q, "DBCon") != null ? s(q, "DBCon") : s(q, "DbCon");
    }

    private void org(JsonObject q) {
        if (!s(org, "DBCon").equals(dbCon(q))) throw new Fail("Unknown organisation.");
    }

    private JsonObject kase(JsonObject q) {
        org(q);
        JsonObject c = cases.get(i(q, "CaseId", 0));
        if (c == null) throw new Fail("Case not found.");
        return c;
    }

    private JsonObject find(String kind, int id, JsonObject q) {
        org(q);
        JsonObject o = index.get(id);
        if (o == null || !kind.equals(s(o, "_K"))) throw new Fail("Record " + id + " not found.");
        return o;
    }

    private void indexed(JsonObject o, String kind, String idKey, JsonObject c) {
        o.addProperty("_K", kind);
        o.add("_Case", c.get("CaseId"));
        index.put(i(o, idKey, 0), o);
    }

    /** The child row to edit (id > 0), or a new active row added to the case's array. */
    private JsonObject child(JsonObject c, String array, String idKey, int id) {
        JsonArray a = c.getAsJsonArray(array);
        if (id > 0) {
            JsonObject o = find(a, idKey, String.valueOf(id));
            if (o == null) throw new Fail("Record " + id + " not found.");
            return o;
        }
        JsonObject o = new JsonObject();
        o.addProperty(idKey, ++seq);
        o.addProperty("Active", true);
        o.addProperty("DateCreated", now(ACT_FMT));
        a.add(o);
        return o;
    }

    private void assign(JsonObject c, int memberId, int by, boolean responsible) {
        JsonArray a = c.getAsJsonArray("CaseAssignmentInfo");
        JsonObject o = find(a, "CreatedBy", String.valueOf(memberId));
        if (o == null) {
            o = new JsonObject();
            o.addProperty("CaseAssignMentId", ++seq);
            o.addProperty("CreatedBy", memberId);
            o.addProperty("DateCreated", now(ACT_FMT));
            a.add(o);
        }
        o.addProperty("AssignedBy", by);
        o.addProperty("IsResponsible", responsible);
        o.addProperty("Active", true);
    }

    private static JsonObject lastActive(JsonObject c, String array) {
        JsonObject last = null;
        for (JsonElement e : c.getAsJsonArray(array)) if (b(e.getAsJsonObject(), "Active")) last = e.getAsJsonObject();
        return last;
    }

    /**
     * Copies request values into a record. Spec "Out", "Out=In" or "Out=In1|In2": the first request
     * key present wins; absent keys leave the record's value, or JSON null on a new key.
     */
    private static void map(JsonObject rec, JsonObject q, String... specs) {
        for (String spec : specs) {
            int eq = spec.indexOf('=');
            String out = eq > 0 ? spec.substring(0, eq) : spec;
            boolean found = false;
            for (String in : (eq > 0 ? spec.substring(eq + 1) : spec).split("\\|"))
                if (q.has(in)) {
                    rec.add(out, val(out, q.get(in)));
                    found = true;
                    break;
                }
            if (!found && !rec.has(out)) rec.add(out, JsonNull.INSTANCE);
        }
    }

    /** Normalises a value for the key the app reads: ints, booleans, strings (text kept byte for byte). */
    private static JsonElement val(String key, JsonElement e) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonArray()) {
            List<String> parts = new ArrayList<String>();
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) parts.add(x.getAsString());
            return new JsonPrimitive(join(parts));
        }
        if (!e.isJsonPrimitive()) return JsonNull.INSTANCE;
        if (INTS.contains(key)) {
            JsonObject t = new JsonObject();
            t.add("v", e);
            int v = i(t, "v", Integer.MIN_VALUE);
            return v == Integer.MIN_VALUE ? JsonNull.INSTANCE : new JsonPrimitive(v);
        }
        if (BOOLS.contains(key)) {
            String v = e.getAsString();
            return new JsonPrimitive(v.equalsIgnoreCase("true") || v.equals("1"));
        }
        return e.getAsJsonPrimitive().isString() ? e : new JsonPrimitive(e.getAsString());
    }

    private JsonObject member(int id) {
        return find(members, "TeamMemberId", String.valueOf(id));
    }

    private JsonObject byEmail(String email) {
        if (email == null) return null;
        for (JsonElement e : members) {
            String m = s(e.getAsJsonObject(), "Email");
            if (m != null && m.trim().equalsIgnoreCase(email.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject plan(int id) {
        return find(plans, "ID", String.valueOf(id));
    }

    private static boolean isAdmin(JsonObject m) {
        return m != null && (i(m, "UserTypeId", 0) == 3 || i(m, "UserTypeId", 0) == 4);
    }

    /** Types 3/4: their own id; type 10: the organisation's first active administrator. */
    private int adminIdOf(JsonObject m) {
        if (isAdmin(m)) return i(m, "TeamMemberId", 0);
        for (int type : new int[]{3, 4})
            for (JsonElement e : members)
                if (i(e.getAsJsonObject(), "UserTypeId", 0) == type && b(e.getAsJsonObject(), "Active"))
                    return i(e.getAsJsonObject(), "TeamMemberId", 0);
        return 0;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(s(o, key))) return o;
        }
        return null;
    }

    private static JsonObject clean(JsonObject o) {
        for (String k : new ArrayList<String>(o.keySet())) {
            JsonElement v = o.get(k);
            if (k.startsWith("_")) o.remove(k);
            else if (v.isJsonObject()) clean(v.getAsJsonObject());
            else if (v.isJsonArray())
                for (JsonElement x : v.getAsJsonArray()) if (x.isJsonObject()) clean(x.getAsJsonObject());
        }
        return o;
    }

    private static int i(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) return def;
        try {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isNumber() ? p.getAsInt() : (int) Double.parseDouble(p.getAsString().trim());
        } catch (NumberFormatException x) {
            return def;
        }
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<String>();
        if (csv != null) for (String p : csv.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static String join(Iterable<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) sb.append(sb.length() > 0 ? "," : "").append(p);
        return sb.toString();
    }

    private static String now(String pattern) {
        return fmt(new Date(), pattern);
    }

    private static String fmt(Date d, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    /**
     * AddActivity sends "MMM dd, yyyy" (or ""), the sync is read as "MMM dd yyyy h:mma" GMT. The date
     * is kept at 12:00PM GMT so the GMT-to-local shift on the device keeps the chosen day.
     */
    private static String calenderDate(String v) {
        if (v == null || v.trim().isEmpty()) return "";
        for (String pattern : new String[]{ACT_FMT, "MMM dd, yyyy", "MMM dd yyyy"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(v.trim(), pos);
            if (d != null && pos.getIndex() == v.trim().length())
                return pattern.equals(ACT_FMT) ? v.trim() : fmt(d, "MMM dd yyyy") + " 12:00PM";
        }
        return v;
    }
}
