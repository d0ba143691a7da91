package com.brivetec.family.server;

import static com.brivetec.family.server.StandInServer.fail;
import static com.brivetec.family.server.StandInServer.ok;
import static com.brivetec.family.server.StandInServer.okPage;

import com.garsavan.sa.json.JsonArray;
import com.garsavan.sa.json.JsonElement;
import com.garsavan.sa.json.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Part of the stand-in API server: the knowledge library. Categories, articles and hot search
 * words come from stubs/data/knowledge.json (read and collect counts are kept in it); favourites
 * are kept per account; an article order is an Order of type 5 in StandInServer.orders whose
 * goodsId is the WordArticleID, paid by balance here.
 */
class LearnApi {
    private static final int ARTICLE_ORDER = 5;

    private final StandInServer s;
    /** WordArticleIDs each account has favourited, by account ID, in the order added. */
    private final Map<String, Set<String>> favourites = new HashMap<>();

    LearnApi(StandInServer s) {
        this.s = s;
        String article = "/AccountApi/v1/AccountWordArticle/";
        String order = "/AccountApi/v1/AccountWordOrder/";
        s.routeAuth(article + "FirstData", this::firstData);
        s.routeAuth(article + "WordArticleTop5List", this::top5);
        s.routeAuth(article + "WordArticleList", this::list);
        s.routeAuth(article + "SearchData", r -> {
            JsonObject data = new JsonObject();
            data.add("hotsearchlist", knowledge().get("hotsearch").deepCopy());
            return ok(data);
        });
        s.routeAuth(article + "LoadFreeApiList",
                r -> okPage("Articlelist", articles(a -> a.get("IsNeedMoney").getAsInt() == 2), r));
        s.routeAuth(article + "WordArticleInfo", this::info);
        s.routeAuth(article + "CollectWordArtcle", this::collect);
        s.routeAuth(order + "CreateOrder", this::createOrder);
        s.routeAuth(order + "PayData", this::payData);
        s.routeAuth(order + "BalancePay", this::balancePay);
        s.routeAuth("/AccountApi/v1/Account/LoadCollectionList", r -> okPage("list",
                articles(a -> favouritesOf(r.account).contains(id(a))), r));
    }

    private JsonObject knowledge() {
        return s.data("knowledge").getAsJsonObject();
    }

    private static String id(JsonObject article) {
        return article.get("WordArticleID").getAsString();
    }

    private JsonArray articles(Predicate<JsonObject> which) {
        JsonArray all = new JsonArray();
        for (JsonElement e : knowledge().getAsJsonArray("articles")) {
            if (which.test(e.getAsJsonObject())) {
                all.add(e.deepCopy());
            }
        }
        return all;
    }

    /** The live seed article (its counts change here), or null. */
    private JsonObject article(String id) {
        for (JsonElement e : knowledge().getAsJsonArray("articles")) {
            if (id(e.getAsJsonObject()).equalsIgnoreCase(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Set<String> favouritesOf(Account a) {
        return favourites.computeIfAbsent(a.id, k -> new LinkedHashSet<>());
    }

    private boolean bought(Account a, String articleId) {
        for (Order o : s.orders.values()) {
            if (o.accountId.equals(a.id) && o.type == ARTICLE_ORDER && o.goodsId.equals(articleId) && o.paid) {
                return true;
            }
        }
        return false;
    }

    /** Whether the article is of the category, given as its own sub-category or as the parent. */
    private boolean inCategory(JsonObject article, String categoryId) {
        String own = article.get("ArticleCategoriesID").getAsString();
        if (own.equals(categoryId)) {
            return true;
        }
        for (JsonElement c : knowledge().getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("CategoryID").getAsString().equals(categoryId)) {
                for (JsonElement two : c.getAsJsonObject().getAsJsonArray("twoCategory")) {
                    if (two.getAsJsonObject().get("CategoryID").getAsString().equals(own)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private JsonObject firstData(Request r) {
        JsonObject data = new JsonObject();
        data.add("recommandlist", articles(a -> a.get("IsRecommend").getAsBoolean()));
        data.add("categorylist", knowledge().get("categories").deepCopy());
        data.add("FreeArticlelist", articles(a -> a.get("IsNeedMoney").getAsInt() == 2));
        return ok(data);
    }

    private JsonObject top5(Request r) {
        JsonArray all = articles(a -> inCategory(a, r.get("CategoryID")));
        JsonArray top = new JsonArray();
        for (int i = 0; i < Math.min(5, all.size()); i++) {
            top.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("Articlelist", top);
        return ok(data);
    }

    /** By category (CategoryID) or by a word in the title (KeyWord), paged. */
    private JsonObject list(Request r) {
        String category = r.get("CategoryID").trim();
        String word = r.get("KeyWord").trim();
        return okPage("Articlelist", articles(a -> (category.isEmpty() || inCategory(a, category))
                && a.get("ArticleName").getAsString().contains(word)), r);
    }

    /** The whole article (the paywall is the app's), with the caller's IsPerchuse and IsCollect. */
    private JsonObject info(Request r) {
        JsonObject a = article(r.get("WordArticleID"));
        if (a == null) {
            return fail("该文章不存在");
        }
        a.addProperty("ArticleReadCount", a.get("ArticleReadCount").getAsInt() + 1);
        JsonObject data = a.deepCopy();
        data.addProperty("IsPerchuse", bought(r.account, id(a)));
        data.addProperty("IsCollect", favouritesOf(r.account).contains(id(a)));
        return ok(data);
    }

    /** Type 1 adds the article to the caller's favourites, 2 removes it. */
    private JsonObject collect(Request r) {
        JsonObject a = article(r.get("WordArticleID"));
        if (a == null) {
            return fail("该文章不存在");
        }
        boolean add = r.getInt("Type", 0) == 1;
        boolean changed = add ? favouritesOf(r.account).add(id(a)) : favouritesOf(r.account).remove(id(a));
        if (changed) {
            a.addProperty("ArticleCollectCount", a.get("ArticleCollectCount").getAsInt() + (add ? 1 : -1));
        }
        return ok(new JsonObject(), add ? "收藏成功" : "已取消收藏");
    }

    /** An open unpaid order of the caller for the article is reused. */
    private JsonObject createOrder(Request r) {
        JsonObject a = article(r.get("WordArticleID"));
        if (a == null) {
            return fail("该文章不存在");
        }
        if (a.get("IsNeedMoney").getAsInt() != 1 || bought(r.account, id(a))) {
            return fail("无需购买该文章");
        }
        Order order = null;
        for (Order o : s.orders.values()) {
            if (o.accountId.equals(r.account.id) && o.type == ARTICLE_ORDER && o.goodsId.equals(id(a))) {
                order = o;
            }
        }
        if (order == null) {
            order = new Order(r.account.id, ARTICLE_ORDER, id(a), a.get("ArticlePrice").getAsDouble());
            s.orders.put(order.id, order);
        }
        JsonObject data = new JsonObject();
        data.addProperty("OrderID", order.id);
        return ok(data);
    }

    private Order orderOf(Request r) {
        Order o = s.orders.get(r.get("OrderID").trim());
        return o != null && o.accountId.equals(r.account.id) && o.type == ARTICLE_ORDER ? o : null;
    }

    private JsonObject payData(Request r) {
        Order o = orderOf(r);
        if (o == null) {
            return fail("订单不存在");
        }
        JsonObject data = StandInServer.payData(r, o);
        data.add("article", article(o.goodsId).deepCopy());
        return ok(data);
    }

    private JsonObject balancePay(Request r) {
        return s.balancePay(r, orderOf(r), null);
    }
}
