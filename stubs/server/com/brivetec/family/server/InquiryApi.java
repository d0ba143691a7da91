package com.brivetec.family.server;

import static com.brivetec.family.server.StandInServer.fail;
import static com.brivetec.family.server.StandInServer.ok;
import static com.brivetec.family.server.StandInServer.okPage;

import com.garsavan.sa.json.JsonArray;
import com.garsavan.sa.json.JsonElement;
import com.garsavan.sa.json.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Part of the stand-in API server: online inquiry (doctors and institutions of the seed data),
 * reservations with a doctor and their states, and paid diagnoses of an assessment report (the
 * account's hospital results and finished family CGAs, as their areas hold them) by a doctor
 * ("find doctor" orders); reservation and find-doctor orders paid by balance; the chat
 * room of an accepted reservation: entering it, one assessment report sent into it, finishing it.
 */
public class InquiryApi {
    static final String UNPAID = "未付款";
    static final String PENDING = "预约中";
    static final String ACCEPTED = "预约完成";
    static final String CANCELLED = "患者已取消预约";
    static final String FINISHED = "咨询完成";

    /** A reservation of an account with a doctor. */
    public static class Reservation {
        public final String id = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
        public final String created = StandInServer.now();
        final long made = System.nanoTime();
        String accountId;
        JsonObject doctor;
        String start;
        Order order;
        public String state = UNPAID;
        public boolean accountIn;
        /** Assessment reports sent into the chat (at most one). */
        public int reports;
    }

    /** A finished assessment report of an account (AssessType 1 hospital CGA, 4 family CGA). */
    static class Assessment {
        final String id;
        final String accountId;
        final int type;
        final String customerId;
        final String customerName;
        final int age;
        final String gender;
        final String finishDate;
        final long minutes;

        Assessment(String id, String accountId, int type, String customerId, String customerName, int age,
                   String gender, String finishDate, long minutes) {
            this.id = id;
            this.accountId = accountId;
            this.type = type;
            this.customerId = customerId;
            this.customerName = customerName;
            this.age = age;
            this.gender = gender;
            this.finishDate = finishDate;
            this.minutes = minutes;
        }
    }

    /** A doctor's diagnosis of a report, bought by a find-doctor order; state 0 pending, 1 done. */
    static class Diagnosis {
        Assessment assessment;
        JsonObject doctor;
        Order order;
        int state;
    }

    private final StandInServer s;
    final List<Reservation> reservations = new ArrayList<>();
    final List<Diagnosis> diagnoses = new ArrayList<>();

    InquiryApi(StandInServer s) {
        this.s = s;
        s.routeAuth("/AccountApi/v1/OnlineAsk/LoadOnlineAskFirstData", this::firstData);
        s.routeAuth("/AccountApi/v1/BaseData/LoadCommandDoctorList", r -> okPage("list", doctors(d -> top(d)), r));
        s.routeAuth("/AccountApi/v1/BaseData/LoadNotCommandDoctorList", r -> okPage("list", doctors(d -> !top(d)), r));
        s.routeAuth("/AccountApi/v1/BaseData/LoadOrgList", r -> okPage("list", s.data("orgs").getAsJsonArray(), r));
        s.routeAuth("/AccountApi/v1/BaseData/LoadOrgDoctorList", this::orgDoctors);
        s.routeAuth("/AccountApi/v1/BaseData/LoadOrgInfo", this::orgInfo);
        s.routeAuth("/AccountApi/v1/OnlineAsk/LoadDoctorMessage", this::doctorMessage);
        s.routeAuth("/AccountApi/v1/ReservationOrder/CreateOrder", this::createReservation);
        s.routeAuth("/AccountApi/v1/ReservationOrder/LoadPayData", this::payData);
        s.routeAuth("/AccountApi/v1/ReservationOrder/BalancePay", this::balancePay);
        s.routeAuth("/AccountApi/v1/ReservationOrder/LoadPaySuccessData", this::paySuccessData);
        s.routeAuth("/AccountApi/v1/Reservation/LoadRoleCgaList", this::reservationList);
        s.routeAuth("/AccountApi/v1/Reservation/AccountEnterChatRoom", this::enterChatRoom);
        s.routeAuth("/AccountApi/v1/Reservation/CancelReservation", this::cancelReservation);
        s.routeAuth("/AccountApi/v1/Reservation/FinishReservation", this::finishReservation);
        s.routeAuth("/AccountApi/v1/Reservation/SendReseverReport", this::sendReport);
        s.routeAuth("/AccountApi/v1/HospitalFindDoctorOrder/CreateOrder", this::createFindDoctorOrder);
        s.routeAuth("/AccountApi/v1/AccountFindDoctorOrder/CreateOrder", this::createFindDoctorOrder);
        s.routeAuth("/AccountApi/v1/AccountFindDoctorOrder/LoadPayData", this::payData);
        s.routeAuth("/AccountApi/v1/HospitalFindDoctorOrder/BalancePay", this::balancePay);
        s.routeAuth("/AccountApi/v1/AccountFindDoctorOrder/BalancePay", this::balancePay);
        s.routeAuth("/AccountApi/v1/OnlineAsk/LoadAllAssessList", this::assessList);
        s.routeAuth("/AccountApi/v1/OnlineAsk/LoadZiXunAllAssessList", this::assessList);
        s.routeAuth("/AccountApi/v1/Diagnose/LoadDiagnoseList", this::diagnoseList);
        s.routeAuth("/AccountApi/v1/Diagnose/LoadDiagnoseDoctorList", this::diagnoseDoctors);
    }

    // ---- for tests (what the assessment areas and the doctor's side would do) ----

    /** Test setup: a reservation paid by the account, in the state given; returns its ID. */
    public synchronized String addReservation(Account account, String doctorId, String start, String state) {
        Reservation res = new Reservation();
        res.accountId = account.id;
        res.doctor = doctor(doctorId);
        res.start = start;
        res.order = paidOrder(account, 4, res.id, res.doctor);
        res.state = state;
        reservations.add(res);
        return res.id;
    }

    /** Test setup: a paid, pending diagnosis of the account's report by the doctor. */
    public synchronized void addDiagnosis(Account account, String assessId, String doctorId) {
        Diagnosis d = new Diagnosis();
        d.assessment = assessment(account, assessId);
        d.doctor = doctor(doctorId);
        d.order = paidOrder(account, 3, assessId, d.doctor);
        diagnoses.add(d);
    }

    private Order paidOrder(Account account, int type, String goodsId, JsonObject doctor) {
        Order o = newOrder(account, type, goodsId, doctor);
        o.paid = true;
        o.payTime = StandInServer.now();
        return o;
    }

    /** An unpaid order of the doctor's price, kept with the server's orders. */
    private Order newOrder(Account account, int type, String goodsId, JsonObject doctor) {
        Order o = new Order(account.id, type, goodsId, doctor.get("DoctorPrice").getAsDouble());
        s.orders.put(o.id, o);
        return o;
    }

    /** The doctor's side: answers the paid diagnoses of the report. */
    public synchronized void diagnose(String assessId) {
        for (Diagnosis d : diagnoses) {
            if (d.assessment.id.equals(assessId) && d.order.paid) {
                d.state = 1;
            }
        }
    }

    public synchronized List<Reservation> reservations(Account account) {
        List<Reservation> list = new ArrayList<>();
        for (Reservation res : reservations) {
            if (res.accountId.equals(account.id)) {
                list.add(res);
            }
        }
        return list;
    }

    /** Pending (0) or done (1) paid diagnoses of the account's reports. */
    public synchronized int diagnoses(Account account, int state) {
        int n = 0;
        for (Diagnosis d : diagnoses) {
            n += d.assessment.accountId.equals(account.id) && d.order.paid && d.state == state ? 1 : 0;
        }
        return n;
    }

    /** The account's finished reports, from the areas that hold them. */
    private List<Assessment> assessments(Account account) {
        List<Assessment> list = new ArrayList<>();
        for (AssessApi.Hospital h : s.assess.hospital) {
            if (h.accountId.equals(account.id)) {
                list.add(new Assessment(h.id, account.id, 1, h.customerId, h.a.customerName, h.a.age,
                        h.a.genderName, h.a.finished, h.minutes));
            }
        }
        for (CgaApi.Assess a : s.cga.assessments.values()) {
            if (a.accountId.equals(account.id) && a.state == 2) {
                JsonObject m = a.member;
                list.add(new Assessment(a.id, account.id, 4, m.get("CustomerID").getAsString(),
                        m.get("CustomerName").getAsString(), m.get("CustomerAge").getAsInt(),
                        m.get("GenderName").getAsString(), a.finishDate, a.minutes));
            }
        }
        return list;
    }

    private Assessment assessment(Account account, String assessId) {
        for (Assessment a : assessments(account)) {
            if (a.id.equalsIgnoreCase(assessId)) {
                return a;
            }
        }
        return null;
    }

    // ---- doctors and institutions ----

    private static boolean top(JsonObject doctor) {
        return doctor.get("IsTop").getAsBoolean();
    }

    private JsonArray doctors(Predicate<JsonObject> which) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data("doctors").getAsJsonArray()) {
            if (which.test(e.getAsJsonObject())) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonArray first(JsonArray all, int n) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(n, all.size()); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private JsonObject doctor(String userId) {
        JsonArray found = doctors(d -> d.get("UserID").getAsString().equalsIgnoreCase(userId));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private JsonObject org(String orgId) {
        for (JsonElement e : s.data("orgs").getAsJsonArray()) {
            if (e.getAsJsonObject().get("OrgID").getAsString().equals(orgId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject firstData(Request r) {
        JsonObject data = new JsonObject();
        data.add("banerList", s.data("banners").deepCopy());
        data.add("top10ReDoctorList", first(doctors(d -> top(d)), 10));
        data.add("top10NotReDoctorList", first(doctors(d -> !top(d)), 10));
        data.add("top10OrgList", first(s.data("orgs").getAsJsonArray(), 10));
        return ok(data);
    }

    private JsonObject orgDoctors(Request r) {
        JsonObject org = org(r.get("WorkOrganID"));
        if (org == null) {
            return fail("没有找到该机构");
        }
        JsonObject answer = okPage("list", doctors(d -> d.get("WorkOrganID").getAsString().equals(r.get("WorkOrganID"))), r);
        answer.getAsJsonObject("Data").add("orgmodel", org);
        return answer;
    }

    private JsonObject orgInfo(Request r) {
        JsonObject org = org(r.get("WorkOrganID"));
        if (org == null) {
            return fail("没有找到该机构");
        }
        JsonObject data = new JsonObject();
        data.add("orgmodel", org);
        return ok(data);
    }

    /** InReserveType: 2 with an accepted reservation (chat), 3 with a pending one, else 1 (may book). */
    private JsonObject doctorMessage(Request r) {
        JsonObject doctor = doctor(r.get("UserID"));
        if (doctor == null) {
            return fail("没有找到该医生");
        }
        JsonObject data = doctor.deepCopy();
        int type = 1;
        String reserveId = "";
        String state = "";
        int reports = 0;
        for (Reservation res : reservations(r.account)) {
            if (res.doctor == doctor && (res.state.equals(ACCEPTED) || res.state.equals(PENDING) && type == 1)) {
                type = res.state.equals(ACCEPTED) ? 2 : 3;
                reserveId = res.id;
                state = res.state;
                reports = res.reports;
            }
        }
        data.addProperty("InReserveType", type);
        data.addProperty("ReserveMsg", type == 3 ? "您已预约该医生，请等待医生确认" : "");
        data.addProperty("ReserveTips", "请选择预约咨询的时间");
        data.addProperty("ReserveID", reserveId);
        data.addProperty("sState", state);
        data.addProperty("SendAssessReportCount", reports);
        return ok(data);
    }

    // ---- reservations ----

    private Reservation reservation(String id) {
        for (Reservation res : reservations) {
            if (res.id.equalsIgnoreCase(id)) {
                return res;
            }
        }
        return null;
    }

    private Reservation reservationOf(Order o) {
        for (Reservation res : reservations) {
            if (res.order == o) {
                return res;
            }
        }
        return null;
    }

    private JsonObject createReservation(Request r) {
        JsonObject doctor = doctor(r.get("DoctorID"));
        if (doctor == null) {
            return fail("没有找到该医生");
        }
        if (r.get("dReservationStartTime").trim().isEmpty()) {
            return fail("请选择预约时间");
        }
        if (reserved(r.account, r.get("DoctorID"))) {
            return fail("您已预约该医生");
        }
        Reservation res = new Reservation();
        res.accountId = r.account.id;
        res.doctor = doctor;
        res.start = r.get("dReservationStartTime").trim();
        res.order = newOrder(r.account, 4, res.id, doctor);
        reservations.add(res);
        JsonObject data = new JsonObject();
        data.addProperty("OrderID", res.order.id);
        return ok(data);
    }

    /** Whether the account's reservation with the doctor is pending or accepted: no other may be booked. */
    boolean reserved(Account account, String doctorId) {
        for (Reservation res : reservations(account)) {
            sync(res);
            if (res.doctor.get("UserID").getAsString().equalsIgnoreCase(doctorId)
                    && (res.state.equals(PENDING) || res.state.equals(ACCEPTED))) {
                return true;
            }
        }
        return false;
    }

    /** A reservation paid through a payment provider's notify is pending as well. */
    private void sync(Reservation res) {
        if (res.state.equals(UNPAID) && res.order.paid) {
            res.state = PENDING;
        }
    }

    private JsonObject paySuccessData(Request r) {
        Order o = myOrder(r);
        Reservation res = o == null ? null : reservationOf(o);
        if (res == null || !o.paid) {
            return fail("订单未支付");
        }
        JsonObject data = new JsonObject();
        data.addProperty("PaySuccessReserveTips", "您已成功预约" + res.doctor.get("UserName").getAsString()
                + "医生，预约时间" + res.start + "，请等待医生确认");
        data.addProperty("Money", o.price);
        data.addProperty("PayMethod", "余额支付");
        return ok(data);
    }

    private JsonObject reservationList(Request r) {
        List<Reservation> mine = reservations(r.account);
        Comparator<Reservation> by = r.getInt("iSortType", 1) == 2
                ? Comparator.comparing(res -> res.start) : Comparator.comparingLong(res -> res.made);
        mine.sort(by.reversed());
        JsonArray list = new JsonArray();
        for (Reservation res : mine) {
            sync(res);
            JsonObject o = new JsonObject();
            o.addProperty("ID", res.id);
            o.addProperty("sOrderID", res.order.id);
            o.addProperty("sReservationNo", res.order.id.substring(0, 8));
            o.addProperty("sAccountID", res.accountId);
            o.addProperty("sNickName", r.account.nick);
            o.addProperty("sUserID", res.doctor.get("UserID").getAsString());
            o.addProperty("sUserName", res.doctor.get("UserName").getAsString());
            o.addProperty("dReservationStartTime", res.start + ":00");
            o.addProperty("dReservationOverTime", "");
            o.addProperty("dInsertTime", res.created);
            o.addProperty("bAccountOver", res.state.equals(FINISHED));
            o.addProperty("bUserOver", "false");
            o.addProperty("sState", res.state);
            o.addProperty("strTime", res.start);
            o.addProperty("AccountHeadImg", r.account.head);
            o.addProperty("DoctorHeadImg", res.doctor.get("HeadImageUrl").getAsString());
            o.addProperty("sRefusedReason", "");
            o.addProperty("SendAssessReportCount", res.reports);
            o.addProperty("bUserIn", false);
            o.addProperty("bAccountIn", res.accountIn);
            list.add(o);
        }
        return okPage("list", list, r);
    }

    private Reservation myReservation(Request r) {
        Reservation res = reservation(r.get("ReservationID"));
        return res != null && res.accountId.equals(r.account.id) ? res : null;
    }

    private JsonObject enterChatRoom(Request r) {
        Reservation res = myReservation(r);
        if (res == null) {
            return fail("没有找到该预约");
        }
        if (!res.state.equals(ACCEPTED)) {
            return fail(res.state.equals(FINISHED) ? "本次咨询已结束" : "医生尚未接受预约");
        }
        res.accountIn = true;
        return ok(new JsonObject());
    }

    /** The patient ends an accepted reservation's consultation; the chat room closes. */
    private JsonObject finishReservation(Request r) {
        Reservation res = myReservation(r);
        if (res == null || !res.state.equals(ACCEPTED)) {
            return fail(res == null ? "没有找到该预约" : "该咨询不在进行中");
        }
        res.state = FINISHED;
        return ok(new JsonObject(), "本次咨询已结束");
    }

    /** One assessment report may be sent into an open consultation. */
    private JsonObject sendReport(Request r) {
        Reservation res = reservation(r.get("reservationId"));
        if (res == null || !res.accountId.equals(r.account.id)) {
            return fail("没有找到该预约");
        }
        if (!res.state.equals(ACCEPTED) || res.reports > 0) {
            return fail(res.reports > 0 ? "本次咨询已发送过评估报告" : "该咨询不在进行中");
        }
        res.reports++;
        return ok(new JsonObject(), "发送成功");
    }

    /** Only a pending reservation may be cancelled; its fee goes back to the balance. */
    private JsonObject cancelReservation(Request r) {
        Reservation res = myReservation(r);
        if (res == null) {
            return fail("没有找到该预约");
        }
        sync(res);
        if (!res.state.equals(PENDING)) {
            return fail("只能取消预约中的预约");
        }
        res.state = CANCELLED;
        r.account.changeBalance(res.order.price, res.order, "预约退款", "余额");
        return ok(new JsonObject(), "预约已取消");
    }

    // ---- find-doctor orders and diagnoses ----

    private JsonObject createFindDoctorOrder(Request r) {
        JsonObject doctor = doctor(r.get("UserID"));
        Assessment assessment = assessment(r.account, r.get("AssessID"));
        if (doctor == null || assessment == null) {
            return fail(doctor == null ? "没有找到该医生" : "没有找到该评估报告");
        }
        for (Diagnosis d : diagnoses) {
            if (d.assessment.id.equals(assessment.id) && d.doctor == doctor && d.order.paid) {
                return fail("该报告已请该医生诊断");
            }
        }
        Diagnosis d = new Diagnosis();
        d.assessment = assessment;
        d.doctor = doctor;
        d.order = newOrder(r.account, 3, assessment.id, doctor);
        diagnoses.add(d);
        JsonObject data = new JsonObject();
        data.addProperty("OrderID", d.order.id);
        return ok(data);
    }

    private JsonObject assessList(Request r) {
        JsonArray groups = new JsonArray();
        for (int type : new int[]{1, 4}) {
            JsonArray list = new JsonArray();
            for (Assessment a : assessments(r.account)) {
                if (a.type == type) {
                    JsonObject o = assessmentJson(a);
                    o.addProperty("AssessFinishDate", a.finishDate);
                    list.add(o);
                }
            }
            if (list.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("AssessType", type);
                group.add("list", list);
                groups.add(group);
            }
        }
        JsonObject data = new JsonObject();
        data.add("AssessTypeList", groups);
        return ok(data);
    }

    private static JsonObject assessmentJson(Assessment a) {
        JsonObject o = new JsonObject();
        o.addProperty("AssessID", a.id);
        o.addProperty("AssessType", a.type);
        o.addProperty("CustomerID", a.customerId);
        o.addProperty("CustomerName", a.customerName);
        o.addProperty("CustomerAge", a.age);
        o.addProperty("GenderName", a.gender);
        o.addProperty("iHourDiff", a.minutes);
        return o;
    }

    /** diagnoseType 1: paid and waiting for the doctor; 2: answered (DiagnoseState 1, 2 alike). */
    private JsonObject diagnoseList(Request r) {
        int state = r.getInt("diagnoseType", 1) == 2 ? 1 : 0;
        JsonArray list = new JsonArray();
        for (Diagnosis d : diagnoses) {
            if (d.assessment.accountId.equals(r.account.id) && d.order.paid && d.state == state) {
                JsonObject o = assessmentJson(d.assessment);
                o.addProperty("HeaderImage", "");
                o.addProperty("AssessedTime", d.assessment.finishDate);
                o.addProperty("DiagnoseState", d.state + 1);
                o.addProperty("showLongTime", d.order.payTime);
                o.addProperty("DiagnoseDoctorName", d.doctor.get("UserName").getAsString());
                o.addProperty("DiagnoseDoctorID", d.doctor.get("UserID").getAsString());
                list.add(o);
            }
        }
        return okPage("list", list, r);
    }

    /** The doctors the caller paid for a reservation or a diagnosis. */
    private JsonObject diagnoseDoctors(Request r) {
        JsonArray list = new JsonArray();
        for (Order o : s.orders.values()) {
            if (!o.accountId.equals(r.account.id) || !o.paid || o.type != 3 && o.type != 4) {
                continue;
            }
            JsonObject doctor = null;
            for (Reservation res : reservations) {
                doctor = res.order == o ? res.doctor : doctor;
            }
            for (Diagnosis d : diagnoses) {
                doctor = d.order == o ? d.doctor : doctor;
            }
            if (doctor != null && !list.contains(doctor)) {
                list.add(doctor);
            }
        }
        return okPage("list", list, r);
    }

    // ---- orders paid by balance (reservation type 4, find doctor type 3) ----

    private Order myOrder(Request r) {
        Order o = s.orders.get(r.get("OrderID"));
        return o != null && o.accountId.equals(r.account.id) && (o.type == 3 || o.type == 4) ? o : null;
    }

    private JsonObject payData(Request r) {
        Order o = myOrder(r);
        if (o == null) {
            return fail("订单不存在");
        }
        JsonObject data = StandInServer.payData(r, o);
        data.addProperty("AssessID", o.goodsId);
        return ok(data);
    }

    private JsonObject balancePay(Request r) {
        Order o = myOrder(r);
        return s.balancePay(r, o, () -> {
            Reservation res = reservationOf(o);
            if (res != null) {
                sync(res);
            }
        });
    }
}
