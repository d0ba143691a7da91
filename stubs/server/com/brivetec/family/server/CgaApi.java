/*
 * Serves the family CGA routes that the constructor registers on the shared server, with all state
 * kept in memory. newAssessment builds an assessment's papers from the "cga" seed data: health
 * info and screening first, then each category's papers. It also creates an unpaid order of type
 * 1. Paying through balancePay sets the state to 1, and only then does save accept answers. Save
 * scores the chosen options and marks the paper's AssState "2". finish needs every paper saved; it
 * sets state 2, the duration and a report number taken from the shared counter reports. The
 * conclusion then lists the papers from index 2 onward with their results.
 */
package com.brivetec.family.server;

import static com.brivetec.family.server.StandInServer.fail;
import static com.brivetec.family.server.StandInServer.ok;
import static com.brivetec.family.server.StandInServer.okPage;

import com.garsavan.sa.json.JsonArray;
import com.garsavan.sa.json.JsonElement;
import com.garsavan.sa.json.JsonObject;
import com.garsavan.sa.json.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in API server: the family CGA. Orders per member, each with an assessment made
 * of the seed papers (papers.json "cga": health info, screening, the scales of each category);
 * answers saved per paper and scored from the chosen options; finishing; the conclusion. Also the
 * members list of an account and the "new hospital result" flag the assessment types screen shows.
 */
public class CgaApi {
    /** One paper of an assessment: the ScaleTableModel the app reads, the seed paper, the answers. */
    public static class Paper {
        public final JsonObject model = new JsonObject();
        final JsonObject seed;
        public final String categoryName;
        /** QuestionID -> chosen AnswerIDs, or the typed text for an InputText question. */
        public final Map<String, List<String>> answers = new HashMap<>();
        public int score;
        JsonObject result = new JsonObject();

        Paper(JsonObject seed, String workFlowId, String workFlowName, String custWorkFlowId) {
            this.seed = seed;
            this.categoryName = workFlowName;
            for (String key : new String[]{"TestPaperID", "QuestionPaperID", "QPShortTitle",
                    "OnCustTestPaperName", "TestPaperUniqueCode"}) {
                model.addProperty(key, seed.get(key).getAsString());
            }
            model.addProperty("OnCustTestPaperID", UUID.randomUUID().toString());
            model.addProperty("WorkFlowID", workFlowId);
            model.addProperty("WorkFlowName", workFlowName);
            model.addProperty("CustWorkFlowID", custWorkFlowId);
            model.addProperty("AssState", "1");
        }

        public String id() {
            return model.get("OnCustTestPaperID").getAsString();
        }

        public boolean saved() {
            return model.get("AssState").getAsString().equals("2");
        }
    }

    /** A member's family CGA: state 0 unpaid, 1 in progress, 2 finished. */
    public static class Assess {
        public final String id = UUID.randomUUID().toString();
        public final String accountId;
        public final JsonObject member;
        public final long created = System.currentTimeMillis();
        public int state;
        public String orderId = "";
        public String reportNumber = "";
        public String finishDate = "";
        public int minutes;
        /** Health info, screening, then the scales by category. */
        public final List<Paper> papers = new ArrayList<>();
        /** Doctors' diagnoses (DiagnoseInfo objects), added by whoever diagnoses the report. */
        public final JsonArray diagnoses = new JsonArray();

        Assess(String accountId, JsonObject member) {
            this.accountId = accountId;
            this.member = member;
        }

        public Paper paper(String onCustTestPaperId) {
            for (Paper p : papers) {
                if (p.id().equals(onCustTestPaperId)) {
                    return p;
                }
            }
            return null;
        }
    }

    private final StandInServer s;
    /** Assessments by AssessID. */
    public final Map<String, Assess> assessments = new LinkedHashMap<>();
    /** Accounts with a hospital CGA result they have not looked at yet. */
    public final Set<String> newHospitalResult = new HashSet<>();
    private int reports;

    CgaApi(StandInServer s) {
        this.s = s;
        s.routeAuth("/AccountApi/v1/ProfessionalAssess/CheckCGACount", this::checkCount);
        s.routeAuth("/AccountApi/v1/CGAAssess/LoadCustomerAssessList", this::history);
        s.routeAuth("/AccountApi/v1/AccountCgaOrder/CreateOrder", this::createOrder);
        s.routeAuth("/AccountApi/v1/AccountCgaOrder/LoadPayData", this::payData);
        s.routeAuth("/AccountApi/v1/AccountCgaOrder/BalancePay", this::balancePay);
        s.routeAuth("/AccountApi/v1/CGAAssess/LoadCurrentTestPaperInfo", this::paperInfo);
        s.routeAuth("/AccountApi/v1/CGAAssess/SaveTestPaperQA", this::save);
        s.routeAuth("/AccountApi/v1/CGAAssess/LoadCategorylist", this::categories);
        s.routeAuth("/AccountApi/v1/CGAAssess/LoadPaperlistByCategoryID", this::papersOfCategory);
        s.routeAuth("/AccountApi/v1/CGAAssess/SaveFinishAssess", this::finish);
        s.routeAuth("/AccountApi/v1/CGAAssess/LoadHasFinishAssessInfo", this::conclusion);
    }

    /** Test setup: a member of the account, as the members area would add it. */
    public JsonObject addMember(Account a, String name, String gender, int age) {
        synchronized (s) {
            JsonObject m = new JsonObject();
            m.addProperty("CustomerID", UUID.randomUUID().toString());
            m.addProperty("CustomerName", name);
            m.addProperty("HeaderImage", "");
            m.addProperty("CustomerAge", String.valueOf(age));
            m.addProperty("IDCardNumber", "");
            m.addProperty("CultureName", "");
            m.addProperty("LiveAddress", "");
            m.addProperty("GenderName", gender);
            a.members.add(m);
            return m;
        }
    }

    private JsonArray membersOf(Account a) {
        JsonArray list = new JsonArray();
        a.members.forEach(list::add);
        return list;
    }

    private JsonObject checkCount(Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("IsNewAssess", newHospitalResult.contains(r.account.id));
        return ok(data);
    }

    /** Members with their paid assessments, newest first. */
    private JsonObject history(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : membersOf(r.account)) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonArray assesslist = new JsonArray();
            for (Assess a : assessments.values()) {
                if (a.state > 0 && a.member.get("CustomerID").equals(m.get("CustomerID"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("AssessID", a.id);
                    o.addProperty("AssessState", a.state);
                    o.addProperty("AssessReportNumber", a.reportNumber);
                    o.addProperty("NyrCreateDate", date(a.created));
                    o.addProperty("iHourDiff", a.minutes);
                    o.addProperty("jkxxOnCustTestPaperID", a.papers.get(0).saved() ? "" : a.papers.get(0).id());
                    o.addProperty("jyscOnCustTestPaperID", a.papers.get(1).saved() ? "" : a.papers.get(1).id());
                    o.add("diagonseList", a.diagnoses.deepCopy());
                    assesslist.add(o);
                }
            }
            if (assesslist.size() > 0) {
                JsonArray newestFirst = new JsonArray();
                for (int i = assesslist.size() - 1; i >= 0; i--) {
                    newestFirst.add(assesslist.get(i));
                }
                m.add("assesslist", newestFirst);
                list.add(m);
            }
        }
        return okPage("list", list, r);
    }

    /** An unpaid CGA order for one of the caller's members, with its assessment waiting for payment. */
    private JsonObject createOrder(Request r) {
        JsonObject member = null;
        for (JsonElement e : membersOf(r.account)) {
            if (e.getAsJsonObject().get("CustomerID").getAsString().equals(r.get("CustomerID"))) {
                member = e.getAsJsonObject();
            }
        }
        if (member == null) {
            return fail("没有找到该家庭成员");
        }
        JsonObject data = new JsonObject();
        data.addProperty("OrderID", newAssessment(r.account, member).orderId);
        return ok(data);
    }

    /** Test setup: a finished family CGA of the account's member, as paying, answering every paper and finishing leave it. */
    public String addFinishedAssessment(Account account, JsonObject member) {
        synchronized (s) {
            Assess a = newAssessment(account, member);
            s.orders.get(a.orderId).paid = true;
            a.papers.forEach(p -> p.model.addProperty("AssState", "2"));
            finish(a);
            return a.id;
        }
    }

    /** The member's assessment with its papers, and its CGA order, not paid yet. */
    private Assess newAssessment(Account account, JsonObject member) {
        Assess a = new Assess(account.id, member);
        JsonObject seed = s.data("papers").getAsJsonObject().getAsJsonObject("cga");
        a.papers.add(new Paper(seed.getAsJsonObject("healthInfo"), "", "", ""));
        a.papers.add(new Paper(seed.getAsJsonObject("screening"), "", "", ""));
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject();
            String custWorkFlowId = UUID.randomUUID().toString();
            for (JsonElement p : cat.getAsJsonArray("papers")) {
                a.papers.add(new Paper(p.getAsJsonObject(), cat.get("WorkFlowID").getAsString(),
                        cat.get("WorkFlowName").getAsString(), custWorkFlowId));
            }
        }
        assessments.put(a.id, a);
        double price = s.data("config").getAsJsonObject().getAsJsonObject("prices").get("cgaOrder").getAsDouble();
        Order o = new Order(account.id, 1, a.id, price);
        s.orders.put(o.id, o);
        a.orderId = o.id;
        return a;
    }

    private Order cgaOrder(Request r) {
        Order o = s.orders.get(r.get("OrderID"));
        return o != null && o.type == 1 && o.accountId.equals(r.account.id) ? o : null;
    }

    private JsonObject payData(Request r) {
        Order o = cgaOrder(r);
        if (o == null) {
            return fail("订单不存在");
        }
        Assess a = assessments.get(o.goodsId);
        JsonObject data = StandInServer.payData(r, o);
        data.addProperty("AssessID", a.id);
        data.add("paperlist", models(a.papers.subList(0, 2)));
        return ok(data);
    }

    /** Paying starts the assessment. */
    private JsonObject balancePay(Request r) {
        Order o = cgaOrder(r);
        return s.balancePay(r, o, () -> assessments.get(o.goodsId).state = 1);
    }

    /** The caller's assessment named by AssessID, or null. */
    private Assess assess(Request r) {
        Assess a = assessments.get(r.get("AssessID"));
        return a != null && a.accountId.equals(r.account.id) ? a : null;
    }

    /** The paper's questions with the saved answers marked, and the assessment's papers. */
    private JsonObject paperInfo(Request r) {
        Assess a = assess(r);
        Paper p = a == null ? null : a.paper(r.get("OnCustTestPaperID"));
        if (p == null) {
            return fail("没有找到该量表");
        }
        JsonArray questions = new JsonArray();
        for (JsonElement e : p.seed.getAsJsonArray("questionlist")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            List<String> saved = p.answers.getOrDefault(q.get("QuestionID").getAsString(), new ArrayList<>());
            q.addProperty("QuestionPaperID", p.seed.get("QuestionPaperID").getAsString());
            q.addProperty("TestPaperID", p.seed.get("TestPaperID").getAsString());
            for (String key : new String[]{"QuestionTips", "IsQuestionGroup", "QuestionImageUrl", "QuestionExplain"}) {
                q.addProperty(key, "");
            }
            q.addProperty("Selected", !saved.isEmpty());
            q.addProperty("sInuptValue", saved.isEmpty() || !isInput(q) ? "" : saved.get(0));
            for (JsonElement ae : q.getAsJsonArray("answerlist")) {
                JsonObject answer = ae.getAsJsonObject();
                for (String key : new String[]{"QuestionID", "QuestionName", "QuestionInputType", "QuestionUnusualLevel"}) {
                    answer.add(key, q.get(key));
                }
                answer.addProperty("selected", saved.contains(answer.get("AnswerID").getAsString()) ? 1 : 0);
            }
            questions.add(q);
        }
        JsonObject data = new JsonObject();
        data.add("questionlist", questions);
        data.add("paperlist", models(a.papers));
        return ok(data);
    }

    private static boolean isInput(JsonObject question) {
        return question.get("QuestionInputType").getAsString().equals("InputText");
    }

    /**
     * OnCustPaper and QADetailList come as JSON text. Chosen options (selected 1) and typed values
     * are kept per question; the score is the sum of the chosen options' seed scores, and the
     * result is the seed result whose range holds it.
     */
    private JsonObject save(Request r) {
        JsonObject head;
        JsonArray details;
        try {
            head = JsonParser.parseString(r.get("OnCustPaper")).getAsJsonObject();
            details = JsonParser.parseString(r.get("QADetailList")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("提交的数据有误");
        }
        Assess a = assessments.get(head.get("AssessID").getAsString());
        Paper p = a == null || !a.accountId.equals(r.account.id) ? null : a.paper(head.get("OnCustTestPaperID").getAsString());
        if (p == null) {
            return fail("没有找到该量表");
        }
        if (a.state != 1) {
            return fail("该评估不可修改");
        }
        Map<String, List<String>> answers = new HashMap<>();
        int score = 0;
        for (JsonElement e : p.seed.getAsJsonArray("questionlist")) {
            JsonObject q = e.getAsJsonObject();
            String qid = q.get("QuestionID").getAsString();
            List<String> chosen = new ArrayList<>();
            for (JsonElement de : details) {
                JsonObject d = de.getAsJsonObject();
                if (isInput(q) && qid.equals(d.get("QuestionID").getAsString())
                        && !d.get("sInuptValue").getAsString().trim().isEmpty()) {
                    chosen.add(d.get("sInuptValue").getAsString().trim());
                }
                for (JsonElement ae : q.getAsJsonArray("answerlist")) {
                    JsonObject option = ae.getAsJsonObject();
                    if (option.get("AnswerID").equals(d.get("AnswerID")) && d.get("selected").getAsInt() == 1) {
                        chosen.add(option.get("AnswerID").getAsString());
                        score += option.get("AnswerScore").getAsInt();
                    }
                }
            }
            answers.put(qid, chosen);
        }
        p.answers.clear();
        p.answers.putAll(answers);
        p.score = score;
        p.result = new JsonObject();
        for (JsonElement e : p.seed.getAsJsonArray("results")) {
            JsonObject res = e.getAsJsonObject();
            if (res.get("MinScore").getAsInt() <= score && score <= res.get("MaxScore").getAsInt()) {
                p.result = res;
            }
        }
        p.model.addProperty("AssState", "2");
        return ok(new JsonObject(), "保存成功");
    }

    private JsonObject categories(Request r) {
        Assess a = assess(r);
        if (a == null) {
            return fail("没有找到该评估");
        }
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (Paper p : a.papers) {
            String id = p.model.get("CustWorkFlowID").getAsString();
            if (!id.isEmpty()) {
                JsonObject c = byId.computeIfAbsent(id, k -> new JsonObject());
                c.addProperty("CustWorkFlowID", id);
                c.addProperty("WorkFlowName", p.categoryName);
                int open = c.has("iNotfinishCatogrycount") ? c.get("iNotfinishCatogrycount").getAsInt() : 0;
                c.addProperty("iNotfinishCatogrycount", open + (p.saved() ? 0 : 1));
            }
        }
        JsonArray list = new JsonArray();
        byId.values().forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("categorylist", list);
        return ok(data);
    }

    private JsonObject papersOfCategory(Request r) {
        Assess a = assess(r);
        if (a == null) {
            return fail("没有找到该评估");
        }
        List<Paper> papers = new ArrayList<>();
        for (Paper p : a.papers) {
            if (p.model.get("CustWorkFlowID").getAsString().equals(r.get("CustWorkFlowID"))) {
                papers.add(p);
            }
        }
        JsonObject data = new JsonObject();
        data.add("paperlist", models(papers));
        return ok(data);
    }

    /** Only when every paper is saved: state 2, finish date, duration and a report number. */
    private JsonObject finish(Request r) {
        Assess a = assess(r);
        if (a == null || a.state != 1) {
            return fail(a == null ? "没有找到该评估" : "该评估不可修改");
        }
        for (Paper p : a.papers) {
            if (!p.saved()) {
                return fail("请先保存全部量表：" + p.model.get("OnCustTestPaperName").getAsString());
            }
        }
        finish(a);
        return ok(new JsonObject(), "评估完成");
    }

    private void finish(Assess a) {
        long finished = System.currentTimeMillis();
        a.state = 2;
        a.finishDate = date(finished);
        a.minutes = (int) ((finished - a.created) / 60000);
        a.reportNumber = "JT" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(finished))
                + String.format(Locale.ROOT, "%04d", ++reports);
    }

    /** The member, the report and the scales' results by category, and the diagnoses. */
    private JsonObject conclusion(Request r) {
        Assess a = assess(r);
        if (a == null || a.state != 2) {
            return fail(a == null ? "没有找到该评估" : "评估尚未完成");
        }
        JsonObject data = new JsonObject();
        data.addProperty("AssessID", a.id);
        for (String key : new String[]{"CustomerID", "HeaderImage", "CustomerName", "GenderName"}) {
            data.add(key, a.member.get(key));
        }
        data.addProperty("CustomerAge", a.member.get("CustomerAge").getAsInt());
        data.addProperty("AssessReportNumber", a.reportNumber);
        data.addProperty("iAssessTime", a.minutes);
        data.addProperty("AssessFinishDate", a.finishDate);
        JsonArray papers = new JsonArray();
        for (Paper p : a.papers.subList(2, a.papers.size())) {
            JsonObject o = new JsonObject();
            o.addProperty("AssessID", a.id);
            for (String key : new String[]{"OnCustTestPaperID", "OnCustTestPaperName", "AssState", "TestPaperID"}) {
                o.add(key, p.model.get(key));
            }
            o.add("TestPaperStatsResultTitle", p.seed.get("TestPaperStatsResultTitle"));
            o.addProperty("TestPaperStatsResult", text(p.result, "TestPaperStatsResult") + "（" + p.score + "分）");
            o.addProperty("TestPaperSummaryTitle", p.model.get("OnCustTestPaperName").getAsString());
            o.addProperty("TestPaperSummary", text(p.result, "TestPaperStatsResult") + "：" + text(p.result, "TestPaperSummary"));
            o.addProperty("TestPaperUnusualLevel", text(p.result, "TestPaperUnusualLevel"));
            o.addProperty("CustTestPaperRemark", "");
            o.addProperty("CategoryName", p.categoryName);
            o.add("TPCategoryID", p.model.get("WorkFlowID"));
            papers.add(o);
        }
        data.add("paperlist", papers);
        data.add("diagnoselist", a.diagnoses.deepCopy());
        return ok(data);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static JsonArray models(List<Paper> papers) {
        JsonArray list = new JsonArray();
        for (Paper p : papers) {
            list.add(p.model.deepCopy());
        }
        return list;
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }
}
