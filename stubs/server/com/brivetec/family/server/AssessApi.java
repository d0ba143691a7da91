package com.brivetec.family.server;

import static com.brivetec.family.server.StandInServer.fail;
import static com.brivetec.family.server.StandInServer.ok;
import static com.brivetec.family.server.StandInServer.okPage;

import com.garsavan.sa.json.JsonArray;
import com.garsavan.sa.json.JsonElement;
import com.garsavan.sa.json.JsonObject;
import com.garsavan.sa.json.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in API server: hospital (professional) CGA results, which the hospital enters
 * (tests add them with addHospitalAssessment), and the home-environment assessments of an account:
 * order, balance pay, yes/no papers from the seed data answered and saved per paper, finish, report
 * with the score computed from the answers, history and removal.
 */
public class AssessApi {
    private final StandInServer s;
    final List<Hospital> hospital = new ArrayList<>();
    /** The members of the hospital results: CustomerID by account ID and member name. */
    private final Map<String, String> members = new HashMap<>();
    private final Map<String, Home> homes = new LinkedHashMap<>();

    /** A hospital CGA result as the hospital enters it; the test fills what it needs. */
    public static class HospitalAssessment {
        public String customerName = "";
        public String genderName = "";
        public int age;
        public String height = "";
        public String weight = "";
        public String sbp = "";
        public String dbp = "";
        /** File names under /files/, shown as the report pictures. */
        public List<String> pictures = new ArrayList<>();
        /** Score per scale, keyed by the seed papers' TestPaperUniqueCode. */
        public Map<String, Integer> scores = new LinkedHashMap<>();
        public String orgName = "";
        public String assessorName = "";
        /** The checking doctor's reply and his name. */
        public String suggestion = "";
        public String checker = "";
        /** A doctor's diagnosis; none when empty. */
        public String diagnosis = "";
        /** When the assessment started and finished (yyyy-MM-dd HH:mm:ss); unset, the time it is added. */
        public String started = "";
        public String finished = "";
    }

    static class Hospital {
        final String id = UUID.randomUUID().toString();
        String accountId;
        String customerId;
        /** The report number, given once when the result is entered, and the minutes it took. */
        String number;
        long minutes;
        HospitalAssessment a;
    }

    private static class Home {
        final String id = UUID.randomUUID().toString();
        final String created = StandInServer.now();
        String accountId;
        String orderId;
        String number;
        int state = 1;
        long finishedMinutes;
        /** AnswerID by QuestionID, per saved paper (TestPaperID). */
        final Map<String, Map<String, String>> saved = new LinkedHashMap<>();
    }

    AssessApi(StandInServer s) {
        this.s = s;
        s.routeAuth("/AccountApi/v1/ProfessionalAssess/LoadCustomerAssessList", this::hospitalList);
        s.routeAuth("/AccountApi/v1/ProfessionalAssess/LoadAssessSimpleSummary", this::hospitalSummary);
        s.routeAuth("/AccountApi/v1/AccountHomeOrder/CreateOrder", this::createOrder);
        s.routeAuth("/AccountApi/v1/AccountHomeOrder/LoadPayData", this::payData);
        s.routeAuth("/AccountApi/v1/AccountHomeOrder/BalancePay", this::balancePay);
        s.routeAuth("/AccountApi/v1/HomeAssess/LoadAssessList", r -> okPage("list", homeList(r, false), r));
        s.routeAuth("/AccountApi/v1/HomeAssess/LoadHomeAssessHistorylist", r -> {
            JsonObject data = new JsonObject();
            data.add("list", homeList(r, true));
            return ok(data);
        });
        s.routeAuth("/AccountApi/v1/HomeAssess/LoadPopularPaperlist", this::paperList);
        s.routeAuth("/AccountApi/v1/HomeAssess/LoadPopularTestPaperInfo", this::paperInfo);
        s.routeAuth("/AccountApi/v1/HomeAssess/SaveHomeAssess", this::savePaper);
        s.routeAuth("/AccountApi/v1/HomeAssess/SaveFinishAssess", this::finish);
        s.routeAuth("/AccountApi/v1/HomeAssess/LoadPopularReportInfo", this::report);
        s.routeAuth("/AccountApi/v1/HomeAssess/RemoveInfo", this::remove);
    }

    // ---- for tests ----

    /** Test setup: a hospital CGA result of a member of the account; returns its AssessID. */
    public String addHospitalAssessment(Account account, HospitalAssessment a) {
        synchronized (s) {
            Hospital h = new Hospital();
            h.accountId = account.id;
            h.customerId = members.computeIfAbsent(account.id + "/" + a.customerName, k -> UUID.randomUUID().toString());
            h.a = a;
            a.finished = a.finished.isEmpty() ? StandInServer.now() : a.finished;
            a.started = a.started.isEmpty() ? a.finished : a.started;
            h.number = "YY" + a.finished.substring(0, 10).replace("-", "") + String.format("%04d", hospital.size() + 1);
            h.minutes = minutesBetween(a.started, a.finished);
            hospital.add(0, h);
            return h.id;
        }
    }

    /** The state of an environment assessment (1 in progress, 2 finished), 0 when there is none. */
    public int homeState(String assessId) {
        synchronized (s) {
            Home h = homes.get(assessId);
            return h == null ? 0 : h.state;
        }
    }

    // ---- hospital CGA ----

    /** The members of the caller with their hospital results, newest first. */
    private JsonObject hospitalList(Request r) {
        Map<String, JsonObject> byMember = new LinkedHashMap<>();
        for (Hospital h : hospital) {
            if (!h.accountId.equals(r.account.id)) {
                continue;
            }
            JsonObject m = byMember.get(h.customerId);
            if (m == null) {
                m = new JsonObject();
                m.addProperty("CustomerID", h.customerId);
                m.addProperty("CustomerName", h.a.customerName);
                m.addProperty("HeaderImage", "");
                m.addProperty("CustomerAge", String.valueOf(h.a.age));
                m.addProperty("GenderName", h.a.genderName);
                m.add("assesslist", new JsonArray());
                byMember.put(h.customerId, m);
            }
            JsonObject a = new JsonObject();
            a.addProperty("AssessID", h.id);
            a.addProperty("AssessState", 2);
            a.addProperty("AssessReportNumber", h.number);
            a.addProperty("NyrCreateDate", h.a.started.substring(0, 10));
            a.addProperty("iHourDiff", h.minutes);
            a.add("diagonseList", new JsonArray());
            m.getAsJsonArray("assesslist").add(a);
        }
        return okPage("list", toArray(byMember.values()), r);
    }

    private JsonObject hospitalSummary(Request r) {
        Hospital h = null;
        for (Hospital x : hospital) {
            if (x.id.equalsIgnoreCase(r.get("AssessID")) && x.accountId.equals(r.account.id)) {
                h = x;
            }
        }
        if (h == null) {
            return fail("没有找到该评估");
        }
        HospitalAssessment a = h.a;
        JsonObject health = new JsonObject();
        health.addProperty("Height", a.height);
        health.addProperty("Weight", a.weight);
        health.addProperty("SBP", a.sbp);
        health.addProperty("DBP", a.dbp);
        List<String> urls = new ArrayList<>();
        for (String p : a.pictures) {
            urls.add(s.url() + "/files/" + p);
        }
        health.addProperty("ReportPicture", String.join("|", urls));
        JsonArray categories = new JsonArray();
        JsonArray advice = new JsonArray();
        for (JsonElement c : s.data("papers").getAsJsonObject().getAsJsonObject("cga").getAsJsonArray("categories")) {
            JsonObject category = new JsonObject();
            category.addProperty("WorkFlowID", c.getAsJsonObject().get("WorkFlowID").getAsString());
            category.addProperty("WorkFlowName", c.getAsJsonObject().get("WorkFlowName").getAsString());
            JsonArray papers = new JsonArray();
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("papers")) {
                JsonObject paper = p.getAsJsonObject();
                Integer score = a.scores.get(paper.get("TestPaperUniqueCode").getAsString());
                if (score == null) {
                    continue;
                }
                JsonObject result = new JsonObject();
                for (JsonElement e : paper.getAsJsonArray("results")) {
                    JsonObject x = e.getAsJsonObject();
                    if (x.get("MinScore").getAsInt() <= score && score <= x.get("MaxScore").getAsInt()) {
                        result = x;
                    }
                }
                JsonObject done = new JsonObject();
                done.addProperty("OnCustTestPaperID", h.id + "-" + paper.get("TestPaperID").getAsString());
                done.addProperty("OnCustTestPaperName", paper.get("OnCustTestPaperName").getAsString());
                done.addProperty("TestPaperID", paper.get("TestPaperID").getAsString());
                done.addProperty("TestPaperStatsResultTitle", paper.get("TestPaperStatsResultTitle").getAsString());
                done.addProperty("TestPaperStatsResult", score + "分 " + text(result, "TestPaperStatsResult"));
                done.addProperty("TestPaperSummary", text(result, "TestPaperSummary"));
                done.addProperty("TestPaperUnusualLevel", text(result, "TestPaperUnusualLevel"));
                done.addProperty("iPaperResultCount", 1);
                papers.add(done);
                if (!text(result, "TestPaperUnusualLevel").matches("0?")) {
                    JsonObject tip = new JsonObject();
                    tip.addProperty("OnCustTestPaperName", paper.get("OnCustTestPaperName").getAsString());
                    tip.addProperty("CustTestPaperRemark", text(result, "TestPaperSummary"));
                    advice.add(tip);
                }
            }
            if (papers.size() > 0) {
                category.add("paperlist", papers);
                category.addProperty("iPaperListCount", papers.size());
                category.addProperty("iDisplayPaperCount", papers.size());
                categories.add(category);
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("OrgName", a.orgName);
        detail.addProperty("AssessorName", a.assessorName);
        detail.addProperty("Suggestion", a.suggestion);
        detail.addProperty("ReceivedChecker", a.checker);
        JsonObject customer = new JsonObject();
        customer.addProperty("CustomerID", h.customerId);
        customer.addProperty("AssessID", h.id);
        customer.addProperty("AssessState", 2);
        customer.addProperty("AssessReportNumber", h.number);
        customer.addProperty("CustomerName", a.customerName);
        customer.addProperty("CustomerAge", a.age);
        customer.addProperty("GenderName", a.genderName);
        JsonArray diagnoses = new JsonArray();
        if (!a.diagnosis.isEmpty()) {
            JsonObject d = new JsonObject();
            d.addProperty("DiagnoseContent", a.diagnosis);
            d.addProperty("DoctorName", a.checker);
            d.addProperty("NyrdPayTime", a.finished.substring(0, 10));
            d.addProperty("NyrDiagnoseTime", a.finished.substring(0, 10));
            d.addProperty("DiagnoseState", 2);
            diagnoses.add(d);
        }
        JsonObject data = new JsonObject();
        data.addProperty("jyscState", 1);
        data.add("healthdata", health);
        data.add("categorylist", categories);
        data.add("assessDetial", detail);
        data.add("customer", customer);
        data.add("healthadvicelist", advice);
        data.add("diagnoselist", diagnoses);
        data.addProperty("AssessFinishDate", a.finished);
        return ok(data);
    }

    // ---- home environment: order and pay ----

    /** The assessment is made with the order and shows once the order is paid. */
    private JsonObject createOrder(Request r) {
        Home h = new Home();
        h.accountId = r.account.id;
        Order o = new Order(r.account.id, 2, h.id,
                s.data("config").getAsJsonObject().getAsJsonObject("prices").get("homeOrder").getAsDouble());
        h.orderId = o.id;
        s.orders.put(o.id, o);
        homes.put(h.id, h);
        JsonObject data = new JsonObject();
        data.addProperty("OrderID", o.id);
        return ok(data);
    }

    private Order order(Request r) {
        Order o = s.orders.get(r.get("OrderID"));
        return o != null && o.type == 2 && o.accountId.equals(r.account.id) ? o : null;
    }

    private JsonObject payData(Request r) {
        Order o = order(r);
        if (o == null) {
            return fail("订单不存在");
        }
        JsonObject data = StandInServer.payData(r, o);
        data.addProperty("AssessID", o.goodsId);
        return ok(data);
    }

    private JsonObject balancePay(Request r) {
        return s.balancePay(r, order(r), null);
    }

    // ---- home environment: papers, answers, report ----

    /** The caller's paid assessments, newest first; the history form or the list form. */
    private JsonArray homeList(Request r, boolean history) {
        List<JsonObject> all = new ArrayList<>();
        for (Home h : homes.values()) {
            if (!h.accountId.equals(r.account.id) || !s.orders.get(h.orderId).paid) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("AssessID", h.id);
            if (history) {
                String next = "";
                for (JsonElement p : papers()) {
                    if (next.isEmpty() && !h.saved.containsKey(paperId(p))) {
                        next = h.id + "-" + paperId(p);
                    }
                }
                o.addProperty("iNotFinishOnCusTestPaperID", next);
                o.addProperty("CreateDate", h.created);
                o.addProperty("AssessState", String.valueOf(h.state));
            } else {
                o.addProperty("AssessState", h.state);
                o.addProperty("AssessReportNumber", h.number == null ? "" : h.number);
                o.addProperty("NyrCreateDate", h.created.substring(0, 10));
                o.addProperty("iHourDiff", h.finishedMinutes);
            }
            all.add(0, o);
        }
        return toArray(all);
    }

    private Home home(Request r, String assessId) {
        Home h = homes.get(assessId);
        return h != null && h.accountId.equals(r.account.id) && s.orders.get(h.orderId).paid ? h : null;
    }

    private JsonArray papers() {
        return s.data("papers").getAsJsonObject().getAsJsonArray("home");
    }

    private static String paperId(JsonElement paper) {
        return paper.getAsJsonObject().get("TestPaperID").getAsString();
    }

    /** The seed paper named by OnCustTestPaperID (AssessID-TestPaperID), or null. */
    private JsonObject paper(Home h, String onCustTestPaperId) {
        for (JsonElement p : papers()) {
            if ((h.id + "-" + paperId(p)).equalsIgnoreCase(onCustTestPaperId)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject paperList(Request r) {
        Home h = home(r, r.get("AssessID"));
        if (h == null) {
            return fail("没有找到该评估");
        }
        JsonArray list = new JsonArray();
        for (JsonElement p : papers()) {
            JsonObject o = new JsonObject();
            o.addProperty("OnCustTestPaperID", h.id + "-" + paperId(p));
            o.addProperty("QPShortTitle", p.getAsJsonObject().get("QPShortTitle").getAsString());
            o.addProperty("AssState", h.saved.containsKey(paperId(p)) ? "2" : "1");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("paperlist", list);
        return ok(data);
    }

    /** The paper's questions with the saved answers selected. */
    private JsonObject paperInfo(Request r) {
        Home h = home(r, r.get("AssessID"));
        JsonObject paper = h == null ? null : paper(h, r.get("OnCustTestPaperID"));
        if (paper == null) {
            return fail("没有找到该量表");
        }
        Map<String, String> saved = h.saved.getOrDefault(paperId(paper), new HashMap<>());
        JsonArray questions = new JsonArray();
        for (JsonElement q : paper.getAsJsonArray("questionlist")) {
            JsonObject question = q.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("QuestionID", question.get("QuestionID").getAsString());
            o.addProperty("QuestionName", question.get("QuestionName").getAsString());
            o.addProperty("QuestionInputType", question.get("QuestionInputType").getAsString());
            JsonArray answers = new JsonArray();
            for (JsonElement e : question.getAsJsonArray("answerlist")) {
                JsonObject answer = e.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.addProperty("AnswerID", answer.get("AnswerID").getAsString());
                x.addProperty("AnswerName", answer.get("AnswerName").getAsString());
                x.addProperty("AnswerValue", answer.get("AnswerValue").getAsString());
                x.addProperty("selected", answer.get("AnswerID").getAsString()
                        .equals(saved.get(question.get("QuestionID").getAsString())) ? 1 : 0);
                x.addProperty("selectType", false);
                answers.add(x);
            }
            o.add("answerlist", answers);
            questions.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("questionlist", questions);
        return ok(data);
    }

    /** OnCustPaper {AssessID, OnCustTestPaperID} and QADetailList [{AnswerID}]: one answer per question. */
    private JsonObject savePaper(Request r) {
        JsonObject head = JsonParser.parseString(r.get("OnCustPaper").isEmpty() ? "{}" : r.get("OnCustPaper")).getAsJsonObject();
        Home h = home(r, text(head, "AssessID"));
        JsonObject paper = h == null ? null : paper(h, text(head, "OnCustTestPaperID"));
        if (paper == null) {
            return fail("没有找到该量表");
        }
        if (h.state == 2) {
            return fail("评估已完成，不能修改");
        }
        List<String> given = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(r.get("QADetailList").isEmpty() ? "[]" : r.get("QADetailList")).getAsJsonArray()) {
            given.add(text(e.getAsJsonObject(), "AnswerID"));
        }
        Map<String, String> answers = new LinkedHashMap<>();
        for (JsonElement q : paper.getAsJsonArray("questionlist")) {
            for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answerlist")) {
                if (given.contains(a.getAsJsonObject().get("AnswerID").getAsString())) {
                    answers.put(q.getAsJsonObject().get("QuestionID").getAsString(), a.getAsJsonObject().get("AnswerID").getAsString());
                }
            }
        }
        if (answers.size() < paper.getAsJsonArray("questionlist").size() || given.size() != answers.size()) {
            return fail("请回答全部题目");
        }
        h.saved.put(paperId(paper), answers);
        return ok(new JsonObject(), "保存成功");
    }

    private JsonObject finish(Request r) {
        Home h = home(r, r.get("AssessID"));
        if (h == null) {
            return fail("没有找到该评估");
        }
        if (h.state == 2) {
            return fail("评估已完成");
        }
        if (h.saved.size() < papers().size()) {
            return fail("请先保存全部量表");
        }
        long done = 0;
        for (Home x : homes.values()) {
            done += x.state == 2 ? 1 : 0;
        }
        h.state = 2;
        h.number = "JJ" + StandInServer.now().substring(0, 10).replace("-", "") + String.format("%04d", done + 1);
        h.finishedMinutes = minutesBetween(h.created, StandInServer.now());
        return ok(new JsonObject(), "评估已完成");
    }

    /** Score: the chosen answers' AnswerScore of the best possible; the list holds the answers that need care. */
    private JsonObject report(Request r) {
        Home h = home(r, r.get("AssessID"));
        if (h == null || h.state != 2) {
            return fail("评估尚未完成");
        }
        int total = 0;
        int got = 0;
        JsonArray list = new JsonArray();
        for (JsonElement p : papers()) {
            JsonObject paper = p.getAsJsonObject();
            for (JsonElement q : paper.getAsJsonArray("questionlist")) {
                JsonObject question = q.getAsJsonObject();
                int best = 0;
                for (JsonElement e : question.getAsJsonArray("answerlist")) {
                    JsonObject a = e.getAsJsonObject();
                    best = Math.max(best, a.get("AnswerScore").getAsInt());
                    if (!a.get("AnswerID").getAsString().equals(h.saved.get(paperId(p)).get(question.get("QuestionID").getAsString()))) {
                        continue;
                    }
                    got += a.get("AnswerScore").getAsInt();
                    if (a.get("AnswerUnusualLevel").getAsInt() > 0) {
                        JsonObject o = new JsonObject();
                        o.addProperty("AssessID", h.id);
                        o.addProperty("OnCustTestPaperID", h.id + "-" + paperId(p));
                        o.addProperty("QuestionPaperName", paper.get("OnCustTestPaperName").getAsString());
                        o.addProperty("QuestionID", question.get("QuestionID").getAsString());
                        o.addProperty("QuestionName", question.get("QuestionName").getAsString());
                        o.addProperty("QuestionUnusualLevel", question.get("QuestionUnusualLevel").getAsString());
                        o.addProperty("AnswerID", a.get("AnswerID").getAsString());
                        o.addProperty("AnswerName", a.get("AnswerName").getAsString());
                        o.addProperty("AnswerScore", a.get("AnswerScore").getAsString());
                        o.addProperty("AnswerUnusualLevel", a.get("AnswerUnusualLevel").getAsString());
                        o.addProperty("AnswerTips", question.get("QuestionName").getAsString() + a.get("AnswerName").getAsString());
                        list.add(o);
                    }
                }
                total += best;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("CreateDate", h.created);
        info.addProperty("iAllTotalScore", String.valueOf(total));
        info.addProperty("iHasGetScore", String.valueOf(got));
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("answerlist", list);
        return ok(data);
    }

    /** Only an assessment still in progress may be removed. */
    private JsonObject remove(Request r) {
        Home h = home(r, r.get("AssessID"));
        if (h == null) {
            return fail("没有找到该评估");
        }
        if (h.state == 2) {
            return fail("已完成的评估不能删除");
        }
        homes.remove(h.id);
        return ok(new JsonObject(), "删除成功");
    }

    // ---- helpers ----

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonArray toArray(Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject o : items) {
            array.add(o);
        }
        return array;
    }

    static long minutesBetween(String from, String to) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT);
            return (f.parse(to).getTime() - f.parse(from).getTime()) / 60000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
