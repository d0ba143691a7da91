package com.brivetec.family.server;

import static com.brivetec.family.server.StandInServer.fail;
import static com.brivetec.family.server.StandInServer.ok;
import static com.brivetec.family.server.StandInServer.okPage;

import com.garsavan.sa.json.JsonArray;
import com.garsavan.sa.json.JsonElement;
import com.garsavan.sa.json.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in API server: the home page (banners, unread count, top articles, top
 * doctors), system messages with each account's read state, and the health articles.
 */
class HomeApi {
    private final StandInServer s;
    /** IDs of the system messages each account (by ID) has listed. */
    private final Map<String, Set<String>> readMessages = new HashMap<>();

    HomeApi(StandInServer s) {
        this.s = s;
        s.routeAuth("/AccountApi/v1/Home/LoadPopularHomeData", this::home);
        s.routeAuth("/AccountApi/v1/SystemMessage/LoadSystemMessagelist", this::messages);
        s.routeAuth("/AccountApi/v1/Article/LoadArticlelist", r -> okPage("list", newestFirst("articles"), r));
        s.routeAuth("/AccountApi/v1/Article/LoadArticleInfo", this::article);
    }

    private JsonObject home(Request r) {
        JsonObject data = new JsonObject();
        Set<String> read = readBy(r.account);
        int unread = 0;
        for (JsonElement m : s.data("messages").getAsJsonArray()) {
            if (!read.contains(m.getAsJsonObject().get("ID").getAsString())) {
                unread++;
            }
        }
        data.addProperty("iNotRead", String.valueOf(unread));
        JsonArray articles = new JsonArray();
        for (JsonElement a : newestFirst("articles")) {
            if (articles.size() < 5) {
                articles.add(a);
            }
        }
        data.add("articlelist", articles);
        JsonArray doctors = new JsonArray();
        for (JsonElement e : s.data("doctors").getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("IsTop").getAsBoolean()) {
                JsonObject doctor = d.deepCopy();
                doctor.addProperty("DoctorName", d.get("UserName").getAsString());
                doctor.addProperty("iPrice", d.get("DoctorPrice").getAsString());
                doctors.add(doctor);
            }
        }
        data.add("doctorlist", doctors);
        JsonObject system = s.data("config").getAsJsonObject().getAsJsonObject("system").deepCopy();
        List<JsonElement> banners = new ArrayList<>();
        for (JsonElement b : s.data("banners").getAsJsonArray()) {
            if (b.getAsJsonObject().get("bIsShow").getAsBoolean()) {
                banners.add(b);
            }
        }
        banners.sort(Comparator.comparingInt(b -> b.getAsJsonObject().get("iSort").getAsInt()));
        JsonArray piclist = new JsonArray();
        banners.forEach(piclist::add);
        system.add("piclist", piclist);
        data.add("system", system);
        return ok(data);
    }

    /** The page of messages, newest first, with the caller's read state; listing marks them read. */
    private JsonObject messages(Request r) {
        Set<String> read = readBy(r.account);
        JsonArray all = new JsonArray();
        for (JsonElement e : newestFirst("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("sReceiverAccountID", r.account.id);
            m.addProperty("sReceiverName", r.account.nick);
            m.addProperty("iRecStatus", read.contains(m.get("ID").getAsString()) ? "1" : "0");
            m.addProperty("bIsDeleted", false);
            all.add(m);
        }
        JsonObject answer = okPage("list", all, r);
        for (JsonElement m : answer.getAsJsonObject("Data").getAsJsonArray("list")) {
            read.add(m.getAsJsonObject().get("ID").getAsString());
        }
        return answer;
    }

    /** The article with its HTML; each reading counts. */
    private JsonObject article(Request r) {
        for (JsonElement e : s.data("articles").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("ArticleID").getAsString().equals(r.get("ArticleID"))) {
                a.addProperty("ReadCount", a.get("ReadCount").getAsInt() + 1);
                return ok(a.deepCopy());
            }
        }
        return fail("该文章不存在");
    }

    private Set<String> readBy(Account a) {
        return readMessages.computeIfAbsent(a.id, k -> new HashSet<>());
    }

    /** A seed list sorted by its date (CreateDate or dInsertTime), newest first. */
    private JsonArray newestFirst(String name) {
        List<JsonElement> list = new ArrayList<>();
        s.data(name).getAsJsonArray().forEach(list::add);
        list.sort(Comparator.comparing((JsonElement e) -> {
            JsonObject o = e.getAsJsonObject();
            return (o.has("CreateDate") ? o.get("CreateDate") : o.get("dInsertTime")).getAsString();
        }).reversed());
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }
}
