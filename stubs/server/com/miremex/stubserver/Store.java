/*
 * Stand-in for the app's backend web service (WebService.asmx methods and the payment pages),
 * used for local runs and tests only; it is not part of the app.
 *
 * The in-memory store: loaded from a plain data file (stubs/server/data.json) and changed by the
 * calls. Every answer is built from the current data. "{host}" inside answers is replaced by the
 * server with its own 127.0.0.1:<port>.
 */
package com.miremex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

final class Store {

    /** The client's clock zone (UserInfoModel and AppDataHelper use GMT+08:00). */
    static final ZoneId TZ = ZoneId.of("GMT+08:00");
    private static final DateTimeFormatter SQL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String[] ADDRESS_KEYS = {"strContacts", "strMobilePhone", "strIDCardNumber",
            "strIDCardFrontImage", "strIDCardBackImage", "strProvinceCode", "strProvinceName", "strCityCode",
            "strCityName", "strDistrictCode", "strDistrictName", "strZipCode", "strAddress"};

    /** A refusal: the HTTP status and body to answer with. */
    static final class Refused extends RuntimeException {
        final int status;
        final String body;

        Refused(int status, String body) {
            super(body, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** A refusal the client reads as a failed request (loopj onFailure). */
    static Refused fail(String why) {
        return new Refused(500, why);
    }

    private final Map<String, List<JSONObject>> t = new HashMap<>();
    private final JSONObject config;
    private final PrivateKey privateKey;
    private final PublicKey publicKey;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();
    private int uploadSeq;
    private int versionCode;
    private String version;
    private int forcedUpdate;
    private String updateInfo;
    private byte[] apk;

    Store(Path dataFile) throws IOException, GeneralSecurityException {
        JSONObject root = JSON.parseObject(Files.readString(dataFile, StandardCharsets.UTF_8), Feature.OrderedField);
        for (String k : root.keySet()) {
            Object v = root.get(k);
            if (v instanceof JSONArray) {
                List<JSONObject> l = new ArrayList<>();
                for (Object x : (JSONArray) v) l.add((JSONObject) x);
                t.put(k, l);
            }
        }
        config = root.getJSONObject("config");
        versionCode = config.getIntValue("versionCode");
        version = config.getString("version");
        forcedUpdate = config.getIntValue("forcedUpdate");
        updateInfo = config.getString("updateInfo");
        KeyFactory kf = KeyFactory.getInstance("RSA");
        privateKey = kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(root.getString("rsaPrivateKey"))));
        RSAPrivateCrtKey crt = (RSAPrivateCrtKey) privateKey;
        publicKey = kf.generatePublic(new RSAPublicKeySpec(crt.getModulus(), crt.getPublicExponent()));
        // Seeded orders get their prices, costs and address copies the way AddOrder makes them.
        for (JSONObject order : t.get("orders")) {
            for (JSONObject line : lines(order)) {
                JSONObject tag = tag(line.getIntValue("iCommodityTagID"));
                line.put("decCommodityPrice", tag.getBigDecimal("decTagPrice"));
                line.put("decFremdnessFee", tag.getBigDecimal("decFremdnessFee"));
            }
            order.put("Cost", cost(trader(order.getIntValue("iTraderID")), mall(order.getString("MallUrl")), lines(order), true));
            order.put("Address", addressCopy(address(order.getIntValue("iAddressNumber"))));
            int st = order.getIntValue("iOrderStatus");
            order.put("iIsPay", st >= 2 && st <= 6 ? 1 : 0);
        }
    }

    // ------------------------------------------------------------------ dispatch

    /** Answers one WebService.asmx method, or null when the method is unknown. */
    synchronized String call(String method, Map<String, String> p) {
        switch (method.toLowerCase(Locale.ROOT)) {
            case "getappupdateinfowithpackagenamejson": return updateInfo(p);                 // E01
            case "getinfolistwithhomeshowandistop_exceptmallurljson": return infoList(p);      // E02
            case "getpromotionslistwithinfonation": return promotions(p);                    // E03
            case "getgiftlistquery": return giftList(p);                                     // E04
            case "getgiftdetailjson": return giftDetail(p);                                  // E05
            case "userexchangeapply": return exchangeApply(p);                               // E06
            case "getinfodetailforvideojson": return infoDetail(p);                          // E07
            case "maylikecatinfolistqueryjson": return mayLike(p);                           // E08
            case "getinforeviewwithclientlantype": return reviewList(p);                     // E09
            case "reviewinfoinsertwithappidandappname": return reviewInsert(p);              // E10
            case "vote": return vote(p);                                                     // E11
            case "setcollectinfo": return setCollect(p);                                     // E12
            case "getcollectinfojson": return collectList(p);                                // E13
            case "appverifylogin": return login(p);                                          // E14
            case "appoauthverifylogin": return oauthLogin(p);                                // E15
            case "appverifyregister": return register(p);                                    // E16
            case "resetpassword": return resetPassword(p);                                   // E17
            case "userupdatewithappidandappnamejson": return userUpdate(p);                  // E18
            case "checkinjson": return checkIn(p);                                           // E19
            case "usermessagecountqueryjson": return messageCount(p);                        // E20
            case "getmessagelisthtml": return messageList(p);                                // E21
            case "usermessagereadstatusupdatejson": return messageRead(p);                   // E22
            case "getuserreviewjson": return userReviews(p, false);                          // E23
            case "getuserreceivereviewjson": return userReviews(p, true);                    // E24
            case "getuserexchangelistqueryjson": return userExchanges(p);                    // E25
            case "postinfoinsertwithappidandappnamejson": return postInfo(p);                // E26
            case "gettraderlistnotdelete": return traderList();                              // E27
            case "userorderlist": return orderList(p);                                       // E28
            case "orderswithcommoditylistbyorderid": return orderDetail(p);                  // E29
            case "cancelorder": return cancelOrder(p);                                       // E30
            case "receiptorder": return receiptOrder(p);                                     // E31
            case "deleteorder": return deleteOrder(p);                                       // E32
            case "orderslogisticslistquery": return orderDetail(p);                          // E33
            case "ordersfremdnesslogisticslistquery": return fremdnessLogistics(p);          // E34
            case "orderscommodityreviewinsert": return orderReview(p);                       // E35
            case "useraddresslistquery": return addressList(p);                              // E36
            case "useraddressinsert": return addressSave(p, true);                           // E37
            case "useraddressupdate": return addressSave(p, false);                          // E38
            case "useraddressdelete": return addressDelete(p);                               // E39
            case "uploadidcartimagebase64": return uploadIdCard(p);                          // E40
            case "getcartcount": return cartCount(p);                                        // E41
            case "cartcommoditylistquery": return cartList(p);                               // E42
            case "updatecart": return updateCart(p);                                         // E43
            case "cancelcart": return cancelCart(p);                                         // E44
            case "addcart": return addCart(p);                                               // E45
            case "gettraderlistbycommodity": return tradersForTag(p);                        // E46
            case "purchasingtradersdetailquery": return traderDetail(p);                     // E47
            case "orderscommodityreviewfortrader": return traderReviews(p);                  // E48
            case "infowithcommoditytaglistquery": return commodityTags(p);                   // E49
            case "commoditylistprice": return commodityListPrice(p);                         // E50
            case "addorder": return addOrder(p);                                             // E51
            case "uploadheadimagebase64": return uploadHead(p);                              // E52
            default: return null;
        }
    }

    // ------------------------------------------------------------------ E01 update, E56 apk

    private String updateInfo(Map<String, String> p) {
        String pkg = s(p, "PackageName");
        if (!pkg.isEmpty() && !pkg.equals(config.getString("packageName"))) return "[{}]";
        JSONObject all = o("Version", version, "VersionCode", versionCode, "UpdateTime", config.getString("updateTime"),
                "UpdateInfo", updateInfo, "DownloadUrl", "http://{host}" + apkPath(), "SplashImageUrl", config.getString("splashImageUrl"),
                "ApiIP", "{host}", "GoApiIP", "{host}", "ForcedUpdate", forcedUpdate, "SetupMD5", md5(apk()),
                "AppIcon", config.getString("appIcon"));
        String fields = s(p, "QueryField");
        JSONObject out = all;
        if (!fields.isEmpty()) {
            out = new JSONObject(true);
            for (String f : fields.split(",")) {
                for (String k : all.keySet()) if (k.equalsIgnoreCase(f.trim())) out.put(k, all.get(k));
            }
        }
        return arr(out);
    }

    synchronized void setVersion(int code, String name, int forced, String info) {
        versionCode = code;
        version = name;
        forcedUpdate = forced;
        if (info != null) updateInfo = info;
        apk = null;
    }

    synchronized String apkPath() {
        return "/download/app-" + versionCode + ".apk";
    }

    /** The APK the update answer points at: a small zip made from the served version, always the same bytes. */
    synchronized byte[] apk() {
        if (apk == null) {
            try {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                try (ZipOutputStream z = new ZipOutputStream(bo)) {
                    // The package built here is only a zip holding a plain-text
                    // AndroidManifest.xml and a note file, not an installable Android package: it
                    // has no compiled manifest, no code and no signature, so a client can download
                    // it and compare its MD5 with SetupMD5, but the system installer will not
                    // accept it the way it would a real app update.
                    String[][] entries = {
                            {"AndroidManifest.xml", "<manifest package=\"" + config.getString("packageName") + "\" versionCode=\""
                                    + versionCode + "\" versionName=\"" + version + "\"/>\n"},
                            {"META-INF/STANDIN.txt", "Placeholder package served by the stand-in backend, version " + version + " (" + versionCode + ")\n"}};
                    for (String[] e : entries) {
                        ZipEntry ze = new ZipEntry(e[0]);
                        // The fixed entry time is a set value rather than the build time, so the
                        // bytes, and with them the MD5 sent as SetupMD5, come out the same each
                        // time apk() rebuilds the package for one version, including after
                        // setVersion clears the cached bytes.
                        ze.setTime(1433131200000L);
                        z.putNextEntry(ze);
                        z.write(e[1].getBytes(StandardCharsets.UTF_8));
                        z.closeEntry();
                    }
                }
                apk = bo.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return apk;
    }

    // ------------------------------------------------------------------ deals E02 E03 E07 E08

    private String infoList(Map<String, String> p) {
        int infoType = i(p, "infoType", 0);
        int homeShow = i(p, "homeShow", 0);
        int isTop = i(p, "isTop", 0);
        String catUrl = s(p, "catUrl"), tagUrl = s(p, "tagUrl"), brightUrl = s(p, "brightUrl"), keyWord = s(p, "keyWord").trim();
        String mallUrl = s(p, "mallUrl"), nation = s(p, "infoNation");
        List<String> except = new ArrayList<>();
        for (String e : s(p, "exceptMallUrl").split(",")) {
            String x = e.replace("'", "").replace("\"", "").trim();
            if (!x.isEmpty()) except.add(x);
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject d : t.get("deals")) {
            if (d.getIntValue("InfoType") != infoType) continue;
            if (homeShow == 1 && d.getIntValue("HomeShow") != 1) continue;
            if (isTop == 2 && d.getIntValue("IsTop") != 2) continue;
            String m = d.getString("MallUrl");
            if (except.contains(m)) continue;
            if (!mallUrl.isEmpty() && !mallUrl.equals("others") && !mallUrl.equals(m)) continue;
            if (!nation.isEmpty() && !nation.equals("0") && !nation.equals(String.valueOf(mall(m).getIntValue("Nation")))) continue;
            if (!catUrl.isEmpty() && !inCategory(d, catUrl)) continue;
            if (!tagUrl.isEmpty() && !d.getJSONArray("TagUrls").contains(tagUrl)) continue;
            if (!brightUrl.isEmpty() && !brightUrl.equals(d.getString("BrightUrl"))) continue;
            if (!keyWord.isEmpty() && !hasWords(d, keyWord)) continue;
            found.add(d);
        }
        Comparator<JSONObject> newest = Comparator.<JSONObject, String>comparing(d -> d.getString("UpdateTime"))
                .thenComparing(d -> d.getIntValue("InfoID")).reversed();
        if (isTop == 1) newest = Comparator.<JSONObject>comparingInt(d -> d.getIntValue("IsTop") == 2 ? 0 : 1).thenComparing(newest);
        found.sort(newest);
        JSONArray out = new JSONArray();
        for (JSONObject d : page(found, i(p, "pageIndex", 1), i(p, "pageSize", 20))) out.add(dealListJson(d));
        return out.toJSONString();
    }

    /** catUrl is matched against the deal's category (or a parent of it) and against its tags, since the hot-tag grid sends tags as catUrl. */
    private static boolean inCategory(JSONObject d, String catUrl) {
        String c = d.getString("CatUrl");
        return c.equals(catUrl) || c.startsWith(catUrl + "/") || d.getJSONArray("TagUrls").contains(catUrl);
    }

    private boolean hasWords(JSONObject d, String keyWord) {
        String text = (d.getString("InfoTitle") + " " + d.getString("Subtitle") + " " + mall(d.getString("MallUrl")).getString("MallName"))
                .toLowerCase(Locale.ROOT);
        for (String w : keyWord.toLowerCase(Locale.ROOT).split("\\s+")) if (!text.contains(w)) return false;
        return true;
    }

    private JSONObject dealListJson(JSONObject d) {
        JSONObject m = mall(d.getString("MallUrl"));
        return o("InfoID", d.getIntValue("InfoID"), "InfoTitle", d.getString("InfoTitle"), "CommodityPrice", d.getString("CommodityPrice"),
                "MainImage", d.getString("MainImage"), "MallName", m.getString("MallName"), "MallUrl", m.getString("MallUrl"),
                "BrightUrl", d.getString("BrightUrl"), "BrightName", brightName(d.getString("BrightUrl")),
                "InfoReview", String.valueOf(count("reviews", r -> r.getIntValue("InfoID") == d.getIntValue("InfoID"))),
                "UpdateTime", d.getString("UpdateTime"), "InfoTime", d.getString("InfoTime"), "InfoUrl", d.getString("InfoUrl"),
                "InfoType", d.getIntValue("InfoType"), "IsTop", d.getIntValue("IsTop"), "SaleStatus", d.getIntValue("SaleStatus"),
                "IsGood", String.valueOf(d.getIntValue("IsGood")), "IsBad", String.valueOf(d.getIntValue("IsBad")),
                "IsPurchasing", d.getIntValue("IsPurchasing"), "EngInfoTitle", "", "EngContent", "", "EngMallName", m.getString("EngMallName"),
                "EngPrice", "");
    }

    private String promotions(Map<String, String> p) {
        String mallUrl = s(p, "mallUrl"), nation = s(p, "infoNation");
        JSONArray out = new JSONArray();
        for (JSONObject pr : t.get("promotions")) {
            if (!mallUrl.isEmpty() && !mallUrl.equals(pr.getString("MallUrl"))) continue;
            if (!nation.isEmpty() && !nation.equals("0") && !nation.equals(pr.getString("InfoNation"))) continue;
            out.add(o("ProID", pr.getIntValue("ProID"), "ProName", pr.getString("ProName"), "ProImage", pr.getString("ProImage"),
                    "ProWebsite", pr.getString("ProWebsite"), "MallUrl", pr.getString("MallUrl")));
        }
        return cut(out);
    }

    private String infoDetail(Map<String, String> p) {
        JSONObject d = deal(i(p, "InfoID", 0));
        if (d == null) return "[{}]";
        d.put("HitCount", d.getIntValue("HitCount") + 1);
        JSONObject m = mall(d.getString("MallUrl"));
        int id = d.getIntValue("InfoID");
        return arr(o("InfoID", id, "InfoTitle", d.getString("InfoTitle"), "Subtitle", d.getString("Subtitle"),
                "Nickname", d.getString("Nickname"), "EditorName", d.getString("EditorName"), "CommodityPrice", d.getString("CommodityPrice"),
                "MainImage", d.getString("MainImage"), "InfoContent", d.getString("InfoContent"), "MallName", m.getString("MallName"),
                "MallUrl", m.getString("MallUrl"), "RedirectUrl", d.getString("RedirectUrl"), "IsGood", d.getIntValue("IsGood"),
                "IsBad", d.getIntValue("IsBad"), "InfoCollection", count("favourites", f -> f.getIntValue("InfoID") == id),
                "InfoReview", count("reviews", r -> r.getIntValue("InfoID") == id), "UpdateTime", d.getString("UpdateTime"),
                "SaleStatus", d.getIntValue("SaleStatus"), "HitCount", d.getIntValue("HitCount"), "CatUrl", d.getString("CatUrl"),
                "InfoTime", d.getString("InfoTime"), "InfoUrl", d.getString("InfoUrl"), "InfoType", d.getIntValue("InfoType"),
                "IsTop", d.getIntValue("IsTop"), "HomeShow", d.getIntValue("HomeShow"), "IsPurchasing", d.getIntValue("IsPurchasing"),
                "EngInfoTitle", "", "EngPrice", "", "EngContent", "", "EngMallName", m.getString("EngMallName")));
    }

    private String mayLike(Map<String, String> p) {
        int infoID = i(p, "infoID", 0), infoType = i(p, "infoType", 0), homeShow = i(p, "homeShow", 0);
        int max = i(p, "mayLikeCatCount", 6);
        String catUrl = s(p, "catUrl"), keyword = s(p, "keyword").trim();
        JSONObject self = deal(infoID);
        if (catUrl.isEmpty() && self != null) catUrl = self.getString("CatUrl");
        String parent = catUrl.contains("/") ? catUrl.substring(0, catUrl.indexOf('/')) : catUrl;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject d : t.get("deals")) {
            if (d.getIntValue("InfoID") == infoID) continue;
            if (infoType != 0 && d.getIntValue("InfoType") != infoType) continue;
            if (homeShow == 1 && d.getIntValue("HomeShow") != 1) continue;
            if (!parent.isEmpty() && !inCategory(d, parent)) continue;
            if (!keyword.isEmpty() && !hasWords(d, keyword)) continue;
            found.add(d);
        }
        String cat = catUrl;
        found.sort(Comparator.<JSONObject>comparingInt(d -> d.getString("CatUrl").equals(cat) ? 0 : 1)
                .thenComparing(Comparator.<JSONObject, String>comparing(d -> d.getString("UpdateTime")).reversed()));
        JSONArray out = new JSONArray();
        for (JSONObject d : found.subList(0, Math.min(Math.max(max, 0), found.size()))) out.add(dealListJson(d));
        return cut(out);
    }

    // ------------------------------------------------------------------ reviews E09 E10 E23 E24, vote E11, favourites E12 E13

    private String reviewList(Map<String, String> p) {
        int infoID = i(p, "InfoID", 0);
        List<JSONObject> all = filter("reviews", r -> r.getIntValue("InfoID") == infoID);
        all.sort(Comparator.comparingInt(r -> r.getIntValue("ReviewID")));
        Map<Integer, Integer> floors = new HashMap<>();
        for (int k = 0; k < all.size(); k++) floors.put(all.get(k).getIntValue("ReviewID"), k + 1);
        List<JSONObject> newest = new ArrayList<>(all);
        java.util.Collections.reverse(newest);
        JSONArray out = new JSONArray();
        for (JSONObject r : page(newest, i(p, "PageIndex", 1), i(p, "PageSize", 20))) {
            JSONObject u = user(r.getIntValue("UserID"));
            JSONObject c = review(r.getIntValue("CiteReviewID"));
            JSONObject cu = c == null ? null : user(c.getIntValue("UserID"));
            out.add(o("ReviewID", r.getIntValue("ReviewID"), "InfoID", infoID, "UserID", r.getIntValue("UserID"),
                    "UserName", u.getString("strUserName"), "NickName", u.getString("strNickname"), "UserHeadImage", u.getString("strHeadImage"),
                    "ReviewContent", r.getString("ReviewContent"), "ReviewTime", r.getString("ReviewTime"),
                    "CiteReviewID", r.getIntValue("CiteReviewID"), "IsGood", r.getIntValue("IsGood"), "IsBad", r.getIntValue("IsBad"),
                    "ReviewFloor", floors.get(r.getIntValue("ReviewID")),
                    "FloorReviewID", c == null ? "" : String.valueOf(c.getIntValue("ReviewID")),
                    "FloorUserID", c == null ? "" : String.valueOf(c.getIntValue("UserID")),
                    "FloorUserName", cu == null ? "" : cu.getString("strUserName"),
                    "FloorNickname", cu == null ? "" : cu.getString("strNickname"),
                    "FloorReviewContent", c == null ? "" : c.getString("ReviewContent"),
                    "FloorIsGood", c == null ? "" : String.valueOf(c.getIntValue("IsGood")),
                    "FloorIsBad", c == null ? "" : String.valueOf(c.getIntValue("IsBad"))));
        }
        return cut(out);
    }

    private String reviewInsert(Map<String, String> p) {
        JSONObject u = user(i(p, "userID", 0));
        JSONObject d = deal(i(p, "infoID", 0));
        String content = s(p, "reviewContent").trim();
        if (u == null || d == null || content.isEmpty() || content.toLowerCase(Locale.ROOT).contains("script")) return "0";
        int cite = i(p, "citeReviewID", 0);
        JSONObject c = review(cite);
        if (cite != 0 && (c == null || c.getIntValue("InfoID") != d.getIntValue("InfoID"))) return "0";
        int id = nextId("reviews", "ReviewID", 5001);
        t.get("reviews").add(o("ReviewID", id, "InfoID", d.getIntValue("InfoID"), "UserID", u.getIntValue("iUserID"),
                "ReviewContent", content, "ReviewTime", now(SQL), "CiteReviewID", cite,
                "IsGood", i(p, "isGood", 0), "IsBad", i(p, "isBad", 0)));
        if (c != null && c.getIntValue("UserID") != u.getIntValue("iUserID")) {
            t.get("messages").add(o("MessageID", nextId("messages", "MessageID", 401), "MessageType", 2, "UserID", c.getIntValue("UserID"),
                    "MessageContent", "<p>" + esc(u.getString("strNickname")) + " 回复了您的评论：" + esc(content) + "</p>",
                    "MessageTime", now(SQL), "ReadBy", new JSONArray()));
        }
        return String.valueOf(id);
    }

    private String userReviews(Map<String, String> p, boolean received) {
        int uid = i(p, "userID", 0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : t.get("reviews")) {
            if (!received && r.getIntValue("UserID") == uid) found.add(r);
            if (received && r.getIntValue("UserID") != uid) {
                JSONObject c = review(r.getIntValue("CiteReviewID"));
                if (c != null && c.getIntValue("UserID") == uid) found.add(r);
            }
        }
        found.sort(Comparator.<JSONObject>comparingInt(r -> r.getIntValue("ReviewID")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject r : page(found, i(p, "pageIndex", 1), i(p, "pageSize", 20))) {
            JSONObject d = deal(r.getIntValue("InfoID"));
            JSONObject j = o("ReviewID", r.getIntValue("ReviewID"), "InfoID", d.getIntValue("InfoID"), "InfoTitle", d.getString("InfoTitle"),
                    "InfoImage", d.getString("MainImage"), "InfoUrl", d.getString("InfoUrl"), "ReviewContent", r.getString("ReviewContent"),
                    "ReviewTime", r.getString("ReviewTime"));
            if (received) {
                j.put("NickName", user(r.getIntValue("UserID")).getString("strNickname"));
                j.put("CiteReviewContent", review(r.getIntValue("CiteReviewID")).getString("ReviewContent"));
            }
            out.add(j);
        }
        return out.toJSONString();
    }

    private String vote(Map<String, String> p) {
        JSONObject d = deal(i(p, "i_infoID", 0));
        JSONObject u = user(i(p, "i_userID", 0));
        String rate = s(p, "i_voteRate");
        if (d == null || u == null || !(rate.equals("1") || rate.equals("0"))) return "-1";
        int uid = u.getIntValue("iUserID"), id = d.getIntValue("InfoID");
        if (count("votes", v -> v.getIntValue("UserID") == uid && v.getIntValue("InfoID") == id) > 0) return "0";
        t.get("votes").add(o("UserID", uid, "InfoID", id, "VoteRate", Integer.parseInt(rate), "VoteTime", now(SQL)));
        String key = rate.equals("1") ? "IsGood" : "IsBad";
        d.put(key, d.getIntValue(key) + 1);
        return "1";
    }

    private String setCollect(Map<String, String> p) {
        JSONObject d = deal(i(p, "infoID", 0));
        JSONObject u = user(i(p, "userID", 0));
        if (d == null || u == null) throw fail("unknown deal or user");
        int uid = u.getIntValue("iUserID"), id = d.getIntValue("InfoID");
        if (t.get("favourites").removeIf(f -> f.getIntValue("UserID") == uid && f.getIntValue("InfoID") == id)) return "1";
        t.get("favourites").add(o("UserID", uid, "InfoID", id, "CollectTime", now(SQL)));
        return "0";
    }

    /** infoType 0 here means every type: the client always sends 0 and expects all favourites. */
    private String collectList(Map<String, String> p) {
        int uid = i(p, "userID", 0), infoType = i(p, "infoType", 0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : t.get("favourites")) {
            JSONObject d = deal(f.getIntValue("InfoID"));
            if (f.getIntValue("UserID") == uid && d != null && (infoType == 0 || d.getIntValue("InfoType") == infoType)) found.add(f);
        }
        found.sort(Comparator.<JSONObject, String>comparing(f -> f.getString("CollectTime")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject f : page(found, i(p, "pageIndex", 1), i(p, "pageSize", 20))) {
            JSONObject d = deal(f.getIntValue("InfoID"));
            out.add(o("InfoID", d.getIntValue("InfoID"), "InfoTitle", d.getString("InfoTitle"), "InfoImage", d.getString("MainImage"),
                    "InfoUrl", d.getString("InfoUrl"), "InfoType", d.getIntValue("InfoType"), "CollectTime", f.getString("CollectTime"),
                    "CommodityPrice", d.getString("CommodityPrice")));
        }
        return out.toJSONString();
    }

    // ------------------------------------------------------------------ coupons E04 E05 E06 E25

    private int giftStatus(JSONObject g) {
        int st = g.getIntValue("GiftStatus");
        if (st == 1 && intOf(g.getString("GiftCount")) <= 0) return 2;
        if (st == 1 && LocalDateTime.parse(g.getString("EndTime"), SQL).isBefore(LocalDateTime.now(TZ))) return 3;
        return st;
    }

    private JSONObject giftJson(JSONObject g) {
        JSONObject m = mall(g.getString("MallUrl"));
        return o("GiftID", g.getString("GiftID"), "GiftName", g.getString("GiftName"), "GiftContent", g.getString("GiftContent"),
                "Discounts", g.getString("Discounts"), "StartTime", g.getString("StartTime"), "EndTime", g.getString("EndTime"),
                "GiftImage", g.getString("GiftImage"), "GiftType", g.getString("GiftType"), "ReduceScore", g.getIntValue("ReduceScore"),
                "ReduceGold", g.getIntValue("ReduceGold"), "MallUrl", m.getString("MallUrl"), "MallName", m.getString("MallName"),
                "MallLetter", m.getString("MallLetter"), "MallCatName", g.getString("MallCatName"), "MallCatUrl", g.getString("MallCatUrl"),
                "MallNation", String.valueOf(m.getIntValue("Nation")), "GiftStatus", giftStatus(g), "GiftTotal", g.getString("GiftTotal"),
                "GiftCount", g.getString("GiftCount"));
    }

    private String giftList(Map<String, String> p) {
        int type = i(p, "i_giftType", 0);
        String mallUrl = s(p, "i_mallUrl"), letter = s(p, "i_mallLetter"), nation = s(p, "i_mallNation");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : t.get("gifts")) {
            JSONObject m = mall(g.getString("MallUrl"));
            if (type != 0 && intOf(g.getString("GiftType")) != type) continue;
            if (!mallUrl.isEmpty() && !mallUrl.equals(m.getString("MallUrl"))) continue;
            if (!letter.isEmpty() && !letter.equalsIgnoreCase(m.getString("MallLetter"))) continue;
            if (!nation.isEmpty() && !nation.equals("0") && !nation.equals(String.valueOf(m.getIntValue("Nation")))) continue;
            found.add(g);
        }
        found.sort(Comparator.<JSONObject>comparingInt(g -> giftStatus(g) == 1 ? 0 : 1)
                .thenComparing(Comparator.<JSONObject>comparingInt(g -> intOf(g.getString("GiftID"))).reversed()));
        JSONArray out = new JSONArray();
        for (JSONObject g : page(found, i(p, "i_pageIndex", 1), i(p, "i_pageSize", 20))) out.add(giftJson(g));
        return cut(out);
    }

    private String giftDetail(Map<String, String> p) {
        JSONObject g = gift(s(p, "giftID"));
        return g == null ? "[{}]" : arr(giftJson(g));
    }

    private String exchangeApply(Map<String, String> p) {
        JSONObject u = user(i(p, "i_userID", 0));
        JSONObject g = gift(s(p, "i_giftID"));
        if (u == null || g == null) return applyAnswer("4", "False", "", "");
        if (giftStatus(g) != 1) return applyAnswer("3", "False", "", "");
        int score = g.getIntValue("ReduceScore"), gold = g.getIntValue("ReduceGold");
        if (u.getIntValue("iUserScore") < score) return applyAnswer("1", "False", "", "");
        if (u.getIntValue("iUserGold") < gold) return applyAnswer("2", "False", "", "");
        int left = intOf(g.getString("GiftCount"));
        int seq = intOf(g.getString("GiftTotal")) - left + 1;
        String code = g.getString("CouponPrefix") + "-" + String.format("%04d", seq);
        String pwd = g.getIntValue("WithPwd") == 1 ? String.format("%06d", crc(code + "|" + u.getIntValue("iUserID")) % 1000000) : "";
        u.put("iUserScore", u.getIntValue("iUserScore") - score);
        u.put("iUserGold", u.getIntValue("iUserGold") - gold);
        g.put("GiftCount", String.valueOf(left - 1));
        t.get("exchanges").add(o("ExchangeID", nextId("exchanges", "ExchangeID", 3501), "UserID", u.getIntValue("iUserID"),
                "GiftID", g.getString("GiftID"), "ExchangeTime", now(SQL), "CouponCode", code, "CouponPwd", pwd, "AuditType", 1));
        return applyAnswer("0", "True", code, pwd);
    }

    private static String applyAnswer(String status, String result, String code, String pwd) {
        return arr(o("StatusCode", status, "Result", result, "CouponCode", code, "CouponPwd", pwd));
    }

    private String userExchanges(Map<String, String> p) {
        int uid = i(p, "userID", 0), giftType = i(p, "giftType", 0), audit = i(p, "auditType", 0);
        String giftID = s(p, "giftID");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : t.get("exchanges")) {
            JSONObject g = gift(e.getString("GiftID"));
            if (e.getIntValue("UserID") != uid || g == null) continue;
            if (!giftID.isEmpty() && !giftID.equals("0") && !giftID.equals(e.getString("GiftID"))) continue;
            if (giftType != 0 && intOf(g.getString("GiftType")) != giftType) continue;
            if (audit != 0 && e.getIntValue("AuditType") != audit) continue;
            found.add(e);
        }
        found.sort(Comparator.<JSONObject, String>comparing(e -> e.getString("ExchangeTime")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject e : page(found, i(p, "pageIndex", 1), i(p, "pageSize", 20))) {
            JSONObject g = gift(e.getString("GiftID"));
            out.add(o("ExchangeID", e.getIntValue("ExchangeID"), "GiftID", g.getString("GiftID"), "GiftName", g.getString("GiftName"),
                    "GiftType", g.getString("GiftType"), "Discounts", g.getString("Discounts"), "StartTime", g.getString("StartTime"),
                    "EndTime", g.getString("EndTime"), "ExchangeTime", e.getString("ExchangeTime"), "CouponCode", e.getString("CouponCode"),
                    "CouponPwd", e.getString("CouponPwd"), "MallUrl", g.getString("MallUrl"),
                    "MallName", mall(g.getString("MallUrl")).getString("MallName"), "AuditType", e.getIntValue("AuditType")));
        }
        return out.toJSONString();
    }

    // ------------------------------------------------------------------ users E14 - E19, E26, E52

    private JSONObject userJson(JSONObject u) {
        boolean oauth = !u.getJSONArray("oauth").isEmpty();
        return o("iUserID", u.getIntValue("iUserID"), "strUserName", u.getString("strUserName"), "strEmail", u.getString("strEmail"),
                "strNickname", u.getString("strNickname"), "strHeadImage", u.getString("strHeadImage"), "iUserRank", u.getIntValue("iUserRank"),
                "iUserScore", u.getIntValue("iUserScore"), "iUserExperience", u.getIntValue("iUserExperience"),
                "iUserGold", u.getIntValue("iUserGold"), "iCheckInCount", u.getIntValue("iCheckInCount"),
                "dtCheckInDate", u.getString("dtCheckInDate"),
                // Password users derive it themselves (UserInfoModel.getStrAPPPwd); OAuth users have no password of their own.
                "strAPPPwd", oauth ? encrypt(u.getString("password") + u.getString("strDesTime")) : "",
                "strDesTime", u.getString("strDesTime"), "strHxUserName", u.getString("strHxUserName"),
                "strHxPwd", u.getString("strHxPwd"), "hadCheckIn", checkedInToday(u));
    }

    private String login(Map<String, String> p) {
        String name = s(p, "userNameOrEmail").trim();
        JSONObject u = first("users", x -> x.getString("strUserName").equalsIgnoreCase(name)
                || (!name.isEmpty() && x.getString("strEmail").equalsIgnoreCase(name)));
        String plain = decrypt(s(p, "password"));
        if (u == null || plain == null || !u.getJSONArray("oauth").isEmpty()) return "false";
        String pw = u.getString("password");
        if (!plain.startsWith(pw) || !digits(plain.substring(pw.length()))) return "false";
        return userJson(u).toJSONString();
    }

    private String oauthLogin(Map<String, String> p) {
        String openID = s(p, "openID").trim(), platform = s(p, "platform").trim(), nick = s(p, "platformNickname").trim();
        if (openID.isEmpty() || platform.isEmpty()) return "false";
        JSONObject u = first("users", x -> {
            for (Object a : x.getJSONArray("oauth")) {
                JSONObject j = (JSONObject) a;
                if (platform.equals(j.getString("platform")) && openID.equals(j.getString("openID"))) return true;
            }
            return false;
        });
        if (u == null) {
            u = newUser(platform.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "") + "_" + openID.replaceAll("[^A-Za-z0-9]", ""),
                    "oauth-" + hex(sha256(platform + "|" + openID)).substring(0, 12), nick, "");
            u.getJSONArray("oauth").add(o("platform", platform, "openID", openID));
        } else if (!nick.isEmpty() && u.getString("strNickname").isEmpty()) {
            u.put("strNickname", nick);
        }
        return userJson(u).toJSONString();
    }

    private String register(Map<String, String> p) {
        String name = s(p, "userName").trim(), nick = s(p, "nickName").trim(), email = s(p, "email").trim();
        String plain = decrypt(s(p, "passWord"));
        // The client appends unix seconds (10 digits) to the password before encrypting.
        if (plain == null || plain.length() <= 10 || !digits(plain.substring(plain.length() - 10)) || name.isEmpty()) return "false";
        if (first("users", x -> x.getString("strUserName").equalsIgnoreCase(name)
                || (!email.isEmpty() && x.getString("strEmail").equalsIgnoreCase(email))
                || (!nick.isEmpty() && x.getString("strNickname").equals(nick))) != null) return "false";
        return String.valueOf(newUser(name, plain.substring(0, plain.length() - 10), nick, email).getIntValue("iUserID"));
    }

    private JSONObject newUser(String name, String password, String nick, String email) {
        int id = nextId("users", "iUserID", 101);
        JSONObject u = o("iUserID", id, "strUserName", name, "password", password, "strEmail", email, "strNickname", nick,
                "strHeadImage", "http://{host}/img/head" + id + ".png", "iUserRank", 1, "iUserScore", 0, "iUserExperience", 0,
                "iUserGold", 0, "iCheckInCount", 0, "dtCheckInDate", "2000-01-01T00:00:00",
                "strDesTime", String.valueOf(System.currentTimeMillis() / 1000), "strHxUserName", "hx_" + id, "strHxPwd", "hxpwd" + id,
                "oauth", new JSONArray());
        t.get("users").add(u);
        return u;
    }

    private String resetPassword(Map<String, String> p) {
        String name = s(p, "UserNameOrEmail").trim();
        JSONObject u = first("users", x -> x.getString("strUserName").equalsIgnoreCase(name)
                || (!name.isEmpty() && x.getString("strEmail").equalsIgnoreCase(name)));
        if (u == null) return "userNull";
        String email = u.getString("strEmail");
        return email.isEmpty() ? "," + "False" : email + ",True";
    }

    private String userUpdate(Map<String, String> p) {
        String name = s(p, "userName").trim(), nick = s(p, "nickName").trim(), email = s(p, "email").trim(), head = s(p, "headImage").trim();
        JSONObject u = first("users", x -> x.getString("strUserName").equalsIgnoreCase(name));
        if (u == null) return "false";
        int uid = u.getIntValue("iUserID");
        if (!nick.isEmpty() && first("users", x -> x.getIntValue("iUserID") != uid && x.getString("strNickname").equals(nick)) != null) return "1";
        if (!email.isEmpty() && first("users", x -> x.getIntValue("iUserID") != uid && x.getString("strEmail").equalsIgnoreCase(email)) != null) return "2";
        if (!nick.isEmpty()) u.put("strNickname", nick);
        if (!email.isEmpty()) u.put("strEmail", email);
        if (!head.isEmpty()) u.put("strHeadImage", head);
        return "0";
    }

    private boolean checkedInToday(JSONObject u) {
        String d = u.getString("dtCheckInDate");
        return d != null && d.length() >= 10 && LocalDate.parse(d.substring(0, 10)).equals(LocalDate.now(TZ));
    }

    private String checkIn(Map<String, String> p) {
        JSONObject u = user(i(p, "userID", 0));
        String name = s(p, "userName");
        if (u == null || (!name.isEmpty() && !name.equalsIgnoreCase(u.getString("strUserName")))) return "false";
        if (checkedInToday(u)) return arr(o("Result", "0", "CheckInCount", u.getIntValue("iCheckInCount")));
        u.put("iCheckInCount", u.getIntValue("iCheckInCount") + 1);
        u.put("iUserScore", u.getIntValue("iUserScore") + config.getIntValue("checkInScore"));
        u.put("iUserGold", u.getIntValue("iUserGold") + config.getIntValue("checkInGold"));
        u.put("iUserExperience", u.getIntValue("iUserExperience") + config.getIntValue("checkInExperience"));
        u.put("iUserRank", 1 + u.getIntValue("iUserExperience") / 300);
        u.put("dtCheckInDate", now(ISO));
        return arr(o("CheckInCount", u.getIntValue("iCheckInCount"), "Score", config.getIntValue("checkInScore"),
                "Gold", config.getIntValue("checkInGold")));
    }

    private String postInfo(Map<String, String> p) {
        JSONObject u = user(i(p, "userID", 0));
        String title = s(p, "postInfoTitle").trim();
        if (u == null || title.isEmpty()) return "";
        int id = nextId("tips", "TipID", 1);
        t.get("tips").add(o("TipID", id, "UserID", u.getIntValue("iUserID"), "Title", title, "CommodityUrl", s(p, "commodityUrl"),
                "Content", s(p, "infoContent"), "PostTime", now(SQL)));
        return String.valueOf(id);
    }

    private String uploadHead(Map<String, String> p) {
        JSONObject u = user(i(p, "_userid", 0));
        if (u == null) throw fail("unknown user");
        byte[] img = image(s(p, "_Image"));
        String name = "head" + u.getIntValue("iUserID") + "_" + (++uploadSeq);
        uploads.put(name + ".jpg", img);
        uploads.put(name + "_small.jpg", img);
        String url = "http://{host}/upload/" + name + ".jpg";
        u.put("strHeadImage", url);
        return url + ",http://{host}/upload/" + name + "_small.jpg";
    }

    private String uploadIdCard(Map<String, String> p) {
        byte[] img = image(s(p, "_Image"));
        String ext = s(p, "_format").toLowerCase(Locale.ROOT).replaceAll("[^a-z.]", "");
        if (!ext.matches("\\.[a-z]{3,4}")) ext = ".jpg";
        String name = "idcard_" + (++uploadSeq) + ext;
        uploads.put(name, img);
        return "http://{host}/upload/" + name;
    }

    private static byte[] image(String b64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(b64.replace(' ', '+'));
            if (b.length == 0) throw fail("empty image");
            return b;
        } catch (IllegalArgumentException e) {
            throw fail("bad base64");
        }
    }

    byte[] upload(String name) {
        return uploads.get(name);
    }

    // ------------------------------------------------------------------ messages E20 E21 E22

    private boolean unread(JSONObject m, int uid) {
        return !m.getJSONArray("ReadBy").contains(uid);
    }

    private boolean messageFor(JSONObject m, int uid, int type) {
        int mt = m.getIntValue("MessageType");
        return (type == 0 || mt == type) && (mt == 1 || m.getIntValue("UserID") == uid);
    }

    private String messageCount(Map<String, String> p) {
        int uid = i(p, "i_userID", 0);
        return o("SystemMessageCount", count("messages", m -> messageFor(m, uid, 1) && unread(m, uid)),
                "MineMessageCount", count("messages", m -> messageFor(m, uid, 2) && unread(m, uid))).toJSONString();
    }

    private String messageList(Map<String, String> p) {
        int uid = i(p, "i_userID", 0), type = i(p, "i_messageType", 1);
        List<JSONObject> found = filter("messages", m -> messageFor(m, uid, type));
        found.sort(Comparator.<JSONObject, String>comparing(m -> m.getString("MessageTime")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject m : page(found, i(p, "i_PageIndex", 1), i(p, "i_PageSize", 20))) {
            out.add(o("MessageID", m.getIntValue("MessageID"), "MessageType", m.getIntValue("MessageType"),
                    "MessageContent", m.getString("MessageContent"), "MessageTime", m.getString("MessageTime"), "IsRead", unread(m, uid) ? 0 : 1));
        }
        return cut(out);
    }

    private String messageRead(Map<String, String> p) {
        int uid = i(p, "i_userID", 0), type = i(p, "i_messageType", 0);
        if (user(uid) == null) return "1";
        for (JSONObject m : filter("messages", m -> messageFor(m, uid, type) && unread(m, uid))) m.getJSONArray("ReadBy").add(uid);
        return "0";
    }

    // ------------------------------------------------------------------ traders E27 E46 E47 E48

    private JSONObject traderJson(JSONObject tr) {
        int id = tr.getIntValue("iTraderID");
        return o("iTraderID", id, "strTraderName", tr.getString("strTraderName"), "strShortTraderName", tr.getString("strShortTraderName"),
                "strLogo", tr.getString("strLogo"), "iTraderLevel", tr.getIntValue("iTraderLevel"), "btTraderType", tr.getIntValue("btTraderType"),
                "iReviewCount", count("traderReviews", r -> r.getIntValue("iTraderID") == id), "TransportCost", tr.getBigDecimal("TransportCost"),
                "decService", tr.getBigDecimal("decService"), "strTraderProfile", tr.getString("strTraderProfile"), "iUserID", 0,
                "strContacts", tr.getString("strContacts"), "strTelephone", tr.getString("strTelephone"),
                "strMobilePhone", tr.getString("strMobilePhone"), "strEmail", tr.getString("strEmail"), "strQQ", tr.getString("strQQ"),
                "strEnterprise", tr.getString("strEnterprise"), "strProvinceCode", tr.getString("strProvinceCode"),
                "strProvinceName", tr.getString("strProvinceName"), "strCityCode", tr.getString("strCityCode"),
                "strCityName", tr.getString("strCityName"), "strDistrictCode", tr.getString("strDistrictCode"),
                "strDistrictName", tr.getString("strDistrictName"), "strZipCode", tr.getString("strZipCode"),
                "strAddress", tr.getString("strAddress"), "strLegalPerson", "", "strWebsite", tr.getString("strWebsite"),
                "strIDCardNumber", "", "strIDCardImage", "", "strBusinessLicenseNumber", "", "strBusinessLicenseImage", "",
                "strCorporateAccount", "", "strBank", "", "strBankAccount", "", "iTraderCredit", tr.getIntValue("iTraderCredit"),
                "decDeliverySpeed", tr.getBigDecimal("decDeliverySpeed"), "decLogisticsSpeed", tr.getBigDecimal("decLogisticsSpeed"),
                "decAccordWithDescription", tr.getBigDecimal("decAccordWithDescription"), "btAccountingType", 0,
                "dtRegisterTime", tr.getString("dtRegisterTime"), "btDeleteFlag", tr.getIntValue("btDeleteFlag"), "btAuditstatus", 1,
                "strAuditMark", "");
    }

    private String traderList() {
        JSONArray out = new JSONArray();
        for (JSONObject tr : t.get("traders")) if (tr.getIntValue("btDeleteFlag") == 0) out.add(traderJson(tr));
        return out.toJSONString();
    }

    private String tradersForTag(Map<String, String> p) {
        JSONObject tag = tag(i(p, "p_iCommodityTagID", 0));
        int n = Math.max(1, i(p, "p_iCount", 1));
        JSONArray out = new JSONArray();
        if (tag == null) return out.toJSONString();
        JSONObject m = mall(deal(tag.getIntValue("iInfoID")).getString("MallUrl"));
        for (Object id : tag.getJSONArray("Traders")) {
            JSONObject tr = trader((Integer) id);
            if (tr == null || tr.getIntValue("btDeleteFlag") != 0) continue;
            JSONObject j = traderJson(tr);
            j.put("decTotalPrice", cost(tr, m, List.of(lineOf(tag, n)), false).getBigDecimal("decTotalPrice"));
            out.add(j);
        }
        return out.toJSONString();
    }

    private String traderDetail(Map<String, String> p) {
        JSONObject tr = trader(i(p, "p_iTraderID", 0));
        if (tr == null) throw fail("unknown trader");
        return traderJson(tr).toJSONString();
    }

    private String traderReviews(Map<String, String> p) {
        int id = i(p, "p_iTraderID", 0), type = i(p, "p_iReviewType", 0);
        List<JSONObject> all = filter("traderReviews", r -> r.getIntValue("iTraderID") == id);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : all) if (type == 0 || r.getIntValue("iReviewType") == type) found.add(r);
        found.sort(Comparator.<JSONObject, String>comparing(r -> r.getString("dtReviewTime")).reversed());
        JSONArray list = new JSONArray();
        JSONObject tr = trader(id);
        for (JSONObject r : page(found, i(p, "p_iPageIndex", 1), i(p, "p_iPageSize", 20))) {
            JSONObject u = user(r.getIntValue("iUserID"));
            JSONObject tag = tag(r.getIntValue("iCommodityTagID"));
            JSONObject d = tag == null ? null : deal(tag.getIntValue("iInfoID"));
            list.add(o("iInfoID", d == null ? 0 : d.getIntValue("InfoID"), "strInfoTitle", d == null ? "" : d.getString("InfoTitle"),
                    "iOrderID", r.getIntValue("iOrderID"), "iUserID", r.getIntValue("iUserID"),
                    "strNickname", u == null ? "" : u.getString("strNickname"), "strHeadImage", u == null ? "" : u.getString("strHeadImage"),
                    "iTraderID", id, "strTraderName", tr == null ? "" : tr.getString("strTraderName"),
                    "strReviewContent", r.getString("strReviewContent"), "iReviewType", r.getIntValue("iReviewType"),
                    "decDeliverySpeed", r.getBigDecimal("decDeliverySpeed"), "decLogisticsSpeed", r.getBigDecimal("decLogisticsSpeed"),
                    "decService", r.getBigDecimal("decService"), "decAccordWithDescription", r.getBigDecimal("decAccordWithDescription"),
                    "dtReviewTime", r.getString("dtReviewTime"), "iFlagStatus", 1, "iCommodityTagID", r.getIntValue("iCommodityTagID")));
        }
        return o("ReviewInfoList", list, "iReviewCount", all.size(),
                "iGoodCount", (int) all.stream().filter(r -> r.getIntValue("iReviewType") == 1).count(),
                "iMiddleCount", (int) all.stream().filter(r -> r.getIntValue("iReviewType") == 2).count(),
                "iBadCount", (int) all.stream().filter(r -> r.getIntValue("iReviewType") == 3).count()).toJSONString();
    }

    // ------------------------------------------------------------------ commodity tags E49, cart E41 - E45

    private JSONObject tagJson(JSONObject tag) {
        JSONObject d = deal(tag.getIntValue("iInfoID"));
        JSONObject m = mall(d.getString("MallUrl"));
        JSONObject c = category(d.getString("CatUrl"));
        return o("iCommodityTagID", tag.getIntValue("iCommodityTagID"), "iInfoID", String.valueOf(d.getIntValue("InfoID")),
                "strInfoTitle", d.getString("InfoTitle"), "strCommodityTagName", tag.getString("strCommodityTagName"),
                "strCatUrl", c.getString("CatUrl"), "strCatName", c.getString("CatName"), "strCatEngName", c.getString("CatEngName"),
                "strParentUrl", c.getString("ParentUrl"), "strParentName", c.getString("ParentName"),
                "strParentEngName", c.getString("ParentEngName"), "strProUrl", "", "strProName", "", "strProEngName", "",
                "strMainImage", d.getString("MainImage"), "strMallName", m.getString("MallName"), "strMallUrl", m.getString("MallUrl"),
                "strBrandUrl", "", "strBrandName", "", "strBrandEngName", "", "decTagPrice", tag.getBigDecimal("decTagPrice"),
                "decFremdnessFee", tag.getBigDecimal("decFremdnessFee"), "iCurrency", m.getIntValue("iCurrency"),
                "iStockCount", tag.getIntValue("iStockCount"), "decWeight", tag.getBigDecimal("decWeight"),
                "decVolume", tag.getBigDecimal("decVolume"), "iShowFlag", tag.getIntValue("iShowFlag"), "iDeleteFlag", tag.getIntValue("iDeleteFlag"));
    }

    private String commodityTags(Map<String, String> p) {
        JSONObject d = deal(i(p, "p_iInfoID", 0));
        if (d == null) throw fail("unknown deal");
        JSONArray list = new JSONArray();
        for (JSONObject tag : t.get("commodityTags")) {
            if (tag.getIntValue("iInfoID") == d.getIntValue("InfoID") && tag.getIntValue("iShowFlag") == 1 && tag.getIntValue("iDeleteFlag") == 0) {
                list.add(tagJson(tag));
            }
        }
        return o("iInfoID", d.getIntValue("InfoID"), "strInfoTitle", d.getString("InfoTitle"), "strMainImage", d.getString("MainImage"),
                "InfoCommodityTagList", list).toJSONString();
    }

    private List<JSONObject> cartOf(int uid) {
        return filter("cart", c -> c.getIntValue("iUserID") == uid);
    }

    private int inCart(int uid, int tagID) {
        int n = 0;
        for (JSONObject c : cartOf(uid)) if (c.getIntValue("iCommodityTagID") == tagID) n += c.getIntValue("iQuantity");
        return n;
    }

    private String cartCount(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        int n = 0;
        for (JSONObject c : cartOf(u.getIntValue("iUserID"))) n += c.getIntValue("iQuantity");
        return String.valueOf(n);
    }

    private String cartList(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        List<JSONObject> lines = cartOf(u.getIntValue("iUserID"));
        lines.sort(Comparator.<JSONObject, String>comparing(c -> c.getString("dtCartTime")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject c : lines) {
            JSONObject tag = tag(c.getIntValue("iCommodityTagID"));
            JSONObject tr = trader(c.getIntValue("iTraderID"));
            JSONObject d = deal(tag.getIntValue("iInfoID"));
            JSONObject m = mall(d.getString("MallUrl"));
            JSONObject cat = category(d.getString("CatUrl"));
            boolean invalid = tag.getIntValue("iDeleteFlag") != 0 || tag.getIntValue("iStockCount") <= 0 || tr.getIntValue("btDeleteFlag") != 0;
            out.add(o("iCartCommodityID", c.getIntValue("iCartCommodityID"), "iUserID", String.valueOf(u.getIntValue("iUserID")),
                    "strUserName", u.getString("strUserName"), "strNickname", u.getString("strNickname"),
                    "iTraderID", tr.getIntValue("iTraderID"), "strTraderName", tr.getString("strTraderName"),
                    "strMallUrl", m.getString("MallUrl"), "strMallName", m.getString("MallName"),
                    "strBrandUrl", "", "strBrandName", "", "strBrandEngName", "", "iCommodityTagID", tag.getIntValue("iCommodityTagID"),
                    "strCommodityTagName", tag.getString("strCommodityTagName"), "strCatUrl", cat.getString("CatUrl"),
                    "strCatName", cat.getString("CatName"), "strCatEngName", cat.getString("CatEngName"),
                    "strParentUrl", cat.getString("ParentUrl"), "strParentName", cat.getString("ParentName"),
                    "strParentEngName", cat.getString("ParentEngName"), "strProUrl", "", "strProName", "", "strProEngName", "",
                    "iCountry", m.getIntValue("iCountry"), "strCountryName", country(m.getIntValue("iCountry")),
                    "iCurrency", m.getIntValue("iCurrency"), "decFremdnes", rate(m.getIntValue("iCurrency")),
                    "decWeight", tag.getBigDecimal("decWeight"), "decVolume", tag.getBigDecimal("decVolume"), "IsInvalid", invalid ? 1 : 0,
                    "dtCartTime", c.getString("dtCartTime"), "strInfoTitle", d.getString("InfoTitle"), "iQuantity", c.getIntValue("iQuantity"),
                    "iInfoID", d.getIntValue("InfoID"), "strMainImage", d.getString("MainImage"),
                    "decCommodityPrice", tag.getBigDecimal("decTagPrice")));
        }
        return out.toJSONString();
    }

    /** 100 = added, -1 = refused, otherwise how many more may be added (0 = out of stock). */
    private String addCart(Map<String, String> p) {
        JSONObject u;
        try {
            u = auth(p, "p_iUserID", "p_strPwd");
        } catch (Refused r) {
            return "-1";
        }
        int uid = u.getIntValue("iUserID");
        JSONObject tag = tag(i(p, "p_iCommodityTagID", 0));
        JSONObject tr = trader(i(p, "p_iTraderID", 0));
        int n = i(p, "p_iCount", 0);
        if (tag == null || tr == null || n < 1 || tag.getIntValue("iDeleteFlag") != 0 || tr.getIntValue("btDeleteFlag") != 0
                || !tag.getJSONArray("Traders").contains(tr.getIntValue("iTraderID"))) return "-1";
        int left = tag.getIntValue("iStockCount") - inCart(uid, tag.getIntValue("iCommodityTagID"));
        if (n > left) return String.valueOf(Math.max(left, 0));
        JSONObject line = first("cart", c -> c.getIntValue("iUserID") == uid && c.getIntValue("iCommodityTagID") == tag.getIntValue("iCommodityTagID")
                && c.getIntValue("iTraderID") == tr.getIntValue("iTraderID"));
        if (line != null) {
            line.put("iQuantity", line.getIntValue("iQuantity") + n);
            line.put("dtCartTime", now(ISO));
        } else {
            t.get("cart").add(o("iCartCommodityID", nextId("cart", "iCartCommodityID", 601), "iUserID", uid,
                    "iCommodityTagID", tag.getIntValue("iCommodityTagID"), "iTraderID", tr.getIntValue("iTraderID"), "iQuantity", n,
                    "dtCartTime", now(ISO)));
        }
        return "100";
    }

    /** CartIDCountList = "cartId_count,...": all lines are checked (owner, count >= 1, stock) before any is changed. */
    private String updateCart(Map<String, String> p) {
        JSONObject u;
        try {
            u = auth(p, "p_iUserID", "p_strPwd");
        } catch (Refused r) {
            return "false";
        }
        int uid = u.getIntValue("iUserID");
        Map<JSONObject, Integer> changes = new LinkedHashMap<>();
        for (String item : s(p, "CartIDCountList").split(",")) {
            if (item.trim().isEmpty()) continue;
            String[] a = item.trim().split("_");
            if (a.length != 2) return "false";
            int id = intOf(a[0]), n = intOf(a[1]);
            JSONObject line = first("cart", c -> c.getIntValue("iCartCommodityID") == id && c.getIntValue("iUserID") == uid);
            if (line == null || n < 1) return "false";
            changes.put(line, n);
        }
        Map<Integer, Integer> perTag = new HashMap<>();
        for (JSONObject c : cartOf(uid)) perTag.merge(c.getIntValue("iCommodityTagID"), changes.getOrDefault(c, c.getIntValue("iQuantity")), Integer::sum);
        for (Map.Entry<Integer, Integer> e : perTag.entrySet()) if (e.getValue() > tag(e.getKey()).getIntValue("iStockCount")) return "false";
        for (Map.Entry<JSONObject, Integer> e : changes.entrySet()) e.getKey().put("iQuantity", e.getValue());
        return "true";
    }

    private String cancelCart(Map<String, String> p) {
        JSONObject u;
        try {
            u = auth(p, "p_iUserID", "p_strPwd");
        } catch (Refused r) {
            return "false";
        }
        int uid = u.getIntValue("iUserID");
        List<Integer> ids = new ArrayList<>();
        for (String x : s(p, "CartIDList").split(",")) {
            if (x.trim().isEmpty()) continue;
            int id = intOf(x.trim());
            if (first("cart", c -> c.getIntValue("iCartCommodityID") == id && c.getIntValue("iUserID") == uid) == null) return "false";
            ids.add(id);
        }
        if (ids.isEmpty()) return "false";
        t.get("cart").removeIf(c -> ids.contains(c.getIntValue("iCartCommodityID")));
        return "true";
    }

    // ------------------------------------------------------------------ bills and orders E28 - E35, E50 E51

    private static JSONObject lineOf(JSONObject tag, int n) {
        return o("iCommodityTagID", tag.getIntValue("iCommodityTagID"), "iQuantity", n, "decCommodityPrice", tag.getBigDecimal("decTagPrice"),
                "decFremdnessFee", tag.getBigDecimal("decFremdnessFee"), "iIsReview", 0);
    }

    /** Costs in yuan: goods and foreign shipping converted at the mall's rate, the trader's fee and transport, the mall's tax. */
    private JSONObject cost(JSONObject trader, JSONObject mall, List<JSONObject> lines, boolean withTax) {
        BigDecimal rate = rate(mall.getIntValue("iCurrency"));
        BigDecimal goods = BigDecimal.ZERO, fee = BigDecimal.ZERO;
        for (JSONObject l : lines) {
            BigDecimal q = BigDecimal.valueOf(l.getIntValue("iQuantity"));
            goods = goods.add(l.getBigDecimal("decCommodityPrice").multiply(q));
            fee = fee.add(l.getBigDecimal("decFremdnessFee").multiply(q));
        }
        BigDecimal commodity = r2(goods.multiply(rate)), fremdness = r2(fee.multiply(rate));
        BigDecimal purchasing = r2(commodity.multiply(trader.getBigDecimal("PurchasingRate")));
        BigDecimal transport = r2(trader.getBigDecimal("TransportCost"));
        BigDecimal tax = withTax ? r2(commodity.multiply(mall.getBigDecimal("TaxRate"))) : r2(BigDecimal.ZERO);
        return o("decTotalPrice", commodity.add(fremdness).add(purchasing).add(transport).add(tax), "decCommodityPrice", commodity,
                "decFremdnessFee", fremdness, "decPurchasingFee", purchasing, "iCurrency", mall.getIntValue("iCurrency"),
                "decExchangeRate", rate, "decTransportCost", transport, "decTax", tax);
    }

    /** The order shape of UserOrderList/OrderModel; forBill gives the BillConfirmCategory shape (no logistics objects). */
    private JSONObject orderJson(JSONObject order, boolean forBill) {
        JSONObject tr = trader(order.getIntValue("iTraderID"));
        JSONObject m = mall(order.getString("MallUrl"));
        JSONObject u = user(order.getIntValue("iUserID"));
        JSONObject addr = order.getJSONObject("Address");
        JSONArray items = new JSONArray();
        int qty = 0;
        for (JSONObject l : lines(order)) {
            JSONObject tag = tag(l.getIntValue("iCommodityTagID"));
            JSONObject d = deal(tag.getIntValue("iInfoID"));
            JSONObject c = category(d.getString("CatUrl"));
            qty += l.getIntValue("iQuantity");
            JSONObject j = o("iOrdersCommodityID", l.getIntValue("iOrdersCommodityID"), "iOrderID", order.getIntValue("iOrderID"),
                    "iCommodityTagID", tag.getIntValue("iCommodityTagID"), "strCommodityTagName", tag.getString("strCommodityTagName"),
                    "iInfoID", d.getIntValue("InfoID"), "iIsReview", l.getIntValue("iIsReview"), "strInfoTitle", d.getString("InfoTitle"),
                    "strCatUrl", c.getString("CatUrl"), "strCatName", c.getString("CatName"), "strCatEngName", c.getString("CatEngName"),
                    "strParentUrl", c.getString("ParentUrl"), "strParentName", c.getString("ParentName"),
                    "strParentEngName", c.getString("ParentEngName"), "iCountry", m.getIntValue("iCountry"),
                    "strCountryName", country(m.getIntValue("iCountry")), "strMainImage", d.getString("MainImage"),
                    "strBrandUrl", "", "strBrandName", "", "strBrandEngName", "", "decCommodityPrice", l.getBigDecimal("decCommodityPrice"),
                    "decFremdnessFee", l.getBigDecimal("decFremdnessFee"), "decWeight", tag.getBigDecimal("decWeight"),
                    "decVolume", tag.getBigDecimal("decVolume"), "iQuantity", l.getIntValue("iQuantity"));
            if (forBill) {
                j.put("iCartCommodityID", l.getIntValue("iCartCommodityID"));
                j.put("iUserID", String.valueOf(u.getIntValue("iUserID")));
                j.put("strUserName", u.getString("strUserName"));
                j.put("strNickname", u.getString("strNickname"));
                j.put("iTraderID", tr.getIntValue("iTraderID"));
                j.put("strTraderName", tr.getString("strTraderName"));
                j.put("iCurrency", m.getIntValue("iCurrency"));
                j.put("decFremdnes", rate(m.getIntValue("iCurrency")));
                j.put("strMallName", m.getString("MallName"));
                j.put("strMallUrl", m.getString("MallUrl"));
            } else {
                j.put("ordersLogistics", logisticsJson(order, l));
            }
            items.add(j);
        }
        JSONObject j = o("iOrderID", order.getIntValue("iOrderID"), "iTraderID", tr.getIntValue("iTraderID"),
                "strTraderName", tr.getString("strTraderName"), "strMallUrl", m.getString("MallUrl"), "strMallName", m.getString("MallName"),
                "iUserID", u.getIntValue("iUserID"), "strUserName", u.getString("strUserName"), "strNickname", u.getString("strNickname"));
        for (String k : ADDRESS_KEYS) j.put(k, addr == null ? "" : addr.getString(k));
        j.put("iStockCount", qty);
        j.put("dtOrderTime", order.getString("dtOrderTime"));
        j.put("iOrderStatus", order.getIntValue("iOrderStatus"));
        j.put("strOrderStatusDes", "");
        j.put("iCloseType", order.getIntValue("iCloseType"));
        j.put("strCloseMark", order.getString("strCloseMark"));
        j.put("iIsRefund", order.getIntValue("iIsRefund"));
        j.put("iRefundType", order.getIntValue("iRefundType"));
        j.put("iIsPay", order.getIntValue("iIsPay"));
        j.put("iIsDelete", order.getIntValue("iIsDelete"));
        j.put("strOrderInfo", "");
        j.put("ModelOrderCost", order.getJSONObject("Cost"));
        j.put("ListOrdersCommodity", items);
        return j;
    }

    private static JSONObject logisticsJson(JSONObject order, JSONObject line) {
        JSONObject g = line.getJSONObject("Logistics");
        JSONObject j = o("iOrdersCommodityID", line.getIntValue("iOrdersCommodityID"), "iOrderID", order.getIntValue("iOrderID"));
        for (String k : new String[]{"strFremdness", "strFremdnessNumber", "strInternational", "strInternationalNumber"}) j.put(k, g == null ? "" : g.getString(k));
        j.put("iTransferLineID", g == null ? 0 : g.getIntValue("iTransferLineID"));
        for (String k : new String[]{"strTransportCompanyUrl", "strTransportCompanyName", "strTransportNumber", "strDomestic",
                "strDomesticNumber", "dtLogisticsTime"}) j.put(k, g == null ? "" : g.getString(k));
        j.put("logisticsInfoList", g == null ? new JSONArray() : g.getJSONArray("logisticsInfoList"));
        return j;
    }

    private JSONObject userOrder(JSONObject u, int orderID) {
        JSONObject order = first("orders", x -> x.getIntValue("iOrderID") == orderID && x.getIntValue("iUserID") == u.getIntValue("iUserID")
                && x.getIntValue("iIsDelete") == 0);
        if (order == null) throw fail("unknown order");
        return order;
    }

    private String orderList(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        int st = i(p, "p_iOrderStatus", 0);
        List<JSONObject> found = filter("orders", x -> {
            int s = x.getIntValue("iOrderStatus");
            return x.getIntValue("iUserID") == u.getIntValue("iUserID") && x.getIntValue("iIsDelete") == 0
                    && (st == 0 || (st == 100 ? s >= 2 && s <= 5 : s == st));
        });
        found.sort(Comparator.<JSONObject, String>comparing(x -> x.getString("dtOrderTime")).thenComparing(x -> x.getIntValue("iOrderID")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject x : page(found, i(p, "p_iPageIndex", 1), i(p, "p_iPageSize", 20))) out.add(orderJson(x, false));
        return out.toJSONString();
    }

    private String orderDetail(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        return orderJson(userOrder(u, i(p, "p_iOrderID", 0)), false).toJSONString();
    }

    /** Status 1 (unpaid) or 2 (paid) only; a paid order goes into refund. The stock comes back. */
    private String cancelOrder(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        JSONObject order = userOrder(u, i(p, "p_OrderID", 0));
        int st = order.getIntValue("iOrderStatus");
        if (st != 1 && st != 2) return "";
        order.put("iOrderStatus", 7);
        order.put("iCloseType", 4);
        order.put("strCloseMark", s(p, "p_CloseMark").trim());
        if (st == 2) {
            order.put("iIsRefund", 2);
            order.put("iRefundType", 1);
        }
        for (JSONObject l : lines(order)) {
            JSONObject tag = tag(l.getIntValue("iCommodityTagID"));
            tag.put("iStockCount", tag.getIntValue("iStockCount") + l.getIntValue("iQuantity"));
        }
        return "true";
    }

    private String receiptOrder(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        JSONObject order = userOrder(u, i(p, "p_OrderID", 0));
        if (order.getIntValue("iOrderStatus") != 5) return "";
        order.put("iOrderStatus", 6);
        return "true";
    }

    private String deleteOrder(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        JSONObject order = userOrder(u, i(p, "p_OrderID", 0));
        int st = order.getIntValue("iOrderStatus");
        if (st != 6 && st != 7) return "";
        order.put("iIsDelete", 1);
        return "true";
    }

    private String fremdnessLogistics(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        JSONObject order = userOrder(u, i(p, "p_iOrderID", 0));
        int lineID = i(p, "p_iOrdersCommodityID", 0);
        JSONArray out = new JSONArray();
        for (JSONObject l : lines(order)) {
            JSONObject g = l.getJSONObject("Logistics");
            if (l.getIntValue("iOrdersCommodityID") != lineID || g == null) continue;
            String carrier = s(p, "strFremdness"), number = s(p, "strFremdnessNumber");
            if ((!carrier.isEmpty() && !carrier.equals(g.getString("strFremdness")))
                    || (!number.isEmpty() && !number.equals(g.getString("strFremdnessNumber")))) continue;
            for (Object x : g.getJSONArray("fremdnessInfoList")) {
                JSONObject e = (JSONObject) x;
                out.add(o("Time", e.getString("Time"), "Content", e.getString("Content")));
            }
        }
        return out.toJSONString();
    }

    /** One review per order (status 6); a second one answers an empty body. */
    private String orderReview(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        JSONObject order = userOrder(u, i(p, "iOrderID", 0));
        if (order.getIntValue("iOrderStatus") != 6) throw fail("order not completed");
        for (JSONObject l : lines(order)) if (l.getIntValue("iIsReview") == 1) return "";
        int type = i(p, "iReviewType", 1);
        if (type < 1 || type > 3) type = 1;
        String content = s(p, "strReviewContent").trim();
        for (JSONObject l : lines(order)) {
            t.get("traderReviews").add(o("ReviewID", nextId("traderReviews", "ReviewID", 8001), "iOrderID", order.getIntValue("iOrderID"),
                    "iOrdersCommodityID", l.getIntValue("iOrdersCommodityID"), "iCommodityTagID", l.getIntValue("iCommodityTagID"),
                    "iUserID", u.getIntValue("iUserID"), "iTraderID", order.getIntValue("iTraderID"),
                    "strReviewContent", content.isEmpty() ? "好评" : content, "iReviewType", type,
                    "decDeliverySpeed", dec(p, "decDeliverySpeed"), "decLogisticsSpeed", dec(p, "decLogisticsSpeed"),
                    "decService", dec(p, "decService"), "decAccordWithDescription", dec(p, "decAccordWithDescription"),
                    "dtReviewTime", now(ISO)));
            l.put("iIsReview", 1);
        }
        return "true";
    }

    /** p_Commoditylist = "traderID_tagID_count,..." grouped into one bill per trader and mall. */
    private Map<String, List<JSONObject>> bills(String list) {
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (String item : list.split(",")) {
            if (item.trim().isEmpty()) continue;
            String[] a = item.trim().split("_");
            if (a.length != 3) throw fail("bad commodity list");
            JSONObject tr = trader(intOf(a[0]));
            JSONObject tag = tag(intOf(a[1]));
            int n = intOf(a[2]);
            if (tr == null || tag == null || n < 1 || tr.getIntValue("btDeleteFlag") != 0 || tag.getIntValue("iDeleteFlag") != 0
                    || !tag.getJSONArray("Traders").contains(tr.getIntValue("iTraderID"))) throw fail("bad commodity list");
            String key = tr.getIntValue("iTraderID") + "|" + deal(tag.getIntValue("iInfoID")).getString("MallUrl");
            List<JSONObject> g = groups.computeIfAbsent(key, k -> new ArrayList<>());
            JSONObject same = null;
            for (JSONObject l : g) if (l.getIntValue("iCommodityTagID") == tag.getIntValue("iCommodityTagID")) same = l;
            if (same != null) same.put("iQuantity", same.getIntValue("iQuantity") + n);
            else g.add(lineOf(tag, n));
        }
        if (groups.isEmpty()) throw fail("empty commodity list");
        return groups;
    }

    private JSONObject newOrder(int id, JSONObject u, String key, List<JSONObject> lines, JSONObject address, int status) {
        String[] k = key.split("\\|");
        JSONObject order = o("iOrderID", id, "iUserID", u.getIntValue("iUserID"), "iTraderID", intOf(k[0]), "MallUrl", k[1],
                "iAddressNumber", address == null ? 0 : address.getIntValue("iAddressNumber"), "dtOrderTime", now(ISO),
                "iOrderStatus", status, "iCloseType", 0, "strCloseMark", "", "iIsRefund", 0, "iRefundType", 0, "iIsPay", 0, "iIsDelete", 0,
                "Lines", new JSONArray(new ArrayList<>(lines)));
        order.put("Cost", cost(trader(intOf(k[0])), mall(k[1]), lines, true));
        order.put("Address", addressCopy(address));
        return order;
    }

    private String commodityListPrice(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        JSONObject addr = first("addresses", a -> a.getIntValue("iUserID") == u.getIntValue("iUserID"));
        JSONArray out = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> g : bills(s(p, "p_Commoditylist")).entrySet()) {
            out.add(orderJson(newOrder(0, u, g.getKey(), g.getValue(), addr, 0), true));
        }
        return out.toJSONString();
    }

    /** Creates one unpaid order per trader and mall, takes the stock and removes the ordered amounts from the cart. */
    private String addOrder(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        int uid = u.getIntValue("iUserID");
        int addrNo = i(p, "p_AddressNumber", 0);
        JSONObject addr = first("addresses", a -> a.getIntValue("iAddressNumber") == addrNo && a.getIntValue("iUserID") == uid);
        if (addr == null) throw fail("unknown address");
        Map<String, List<JSONObject>> groups = bills(s(p, "p_Commoditylist"));
        Map<Integer, Integer> perTag = new HashMap<>();
        for (List<JSONObject> g : groups.values()) for (JSONObject l : g) perTag.merge(l.getIntValue("iCommodityTagID"), l.getIntValue("iQuantity"), Integer::sum);
        for (Map.Entry<Integer, Integer> e : perTag.entrySet()) if (e.getValue() > tag(e.getKey()).getIntValue("iStockCount")) throw fail("not enough stock");
        JSONArray out = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> g : groups.entrySet()) {
            int traderID = intOf(g.getKey().split("\\|")[0]);
            for (JSONObject l : g.getValue()) {
                l.put("iOrdersCommodityID", nextLineId());
                JSONObject tag = tag(l.getIntValue("iCommodityTagID"));
                tag.put("iStockCount", tag.getIntValue("iStockCount") - l.getIntValue("iQuantity"));
                JSONObject c = first("cart", x -> x.getIntValue("iUserID") == uid && x.getIntValue("iTraderID") == traderID
                        && x.getIntValue("iCommodityTagID") == l.getIntValue("iCommodityTagID"));
                if (c != null) {
                    l.put("iCartCommodityID", c.getIntValue("iCartCommodityID"));
                    int left = c.getIntValue("iQuantity") - l.getIntValue("iQuantity");
                    if (left > 0) c.put("iQuantity", left);
                    else t.get("cart").remove(c);
                }
            }
            JSONObject order = newOrder(nextId("orders", "iOrderID", 900001), u, g.getKey(), g.getValue(), addr, 1);
            t.get("orders").add(order);
            out.add(orderJson(order, true));
        }
        return out.toJSONString();
    }

    private int nextLineId() {
        int max = Math.max(7000, seq.getOrDefault("orderLines", 0));
        for (JSONObject o : t.get("orders")) for (JSONObject l : lines(o)) max = Math.max(max, l.getIntValue("iOrdersCommodityID"));
        seq.put("orderLines", max + 1);
        return max + 1;
    }

    // ------------------------------------------------------------------ addresses E36 - E39

    private static JSONObject addressCopy(JSONObject a) {
        JSONObject c = new JSONObject(true);
        for (String k : ADDRESS_KEYS) c.put(k, a == null ? "" : a.getString(k));
        return c;
    }

    private static JSONObject addressJson(JSONObject a) {
        JSONObject j = o("iAddressNumber", a.getIntValue("iAddressNumber"), "iUserID", a.getIntValue("iUserID"));
        j.putAll(addressCopy(a));
        return j;
    }

    private String addressList(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        JSONArray out = new JSONArray();
        for (JSONObject a : filter("addresses", a -> a.getIntValue("iUserID") == u.getIntValue("iUserID"))) out.add(addressJson(a));
        return out.toJSONString();
    }

    private String addressSave(Map<String, String> p, boolean insert) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        JSONObject a;
        if (insert) {
            a = o("iAddressNumber", nextId("addresses", "iAddressNumber", 201), "iUserID", u.getIntValue("iUserID"));
            for (String k : ADDRESS_KEYS) a.put(k, "");
        } else {
            int no = i(p, "p_iAddressNumber", 0);
            a = first("addresses", x -> x.getIntValue("iAddressNumber") == no && x.getIntValue("iUserID") == u.getIntValue("iUserID"));
            if (a == null) throw fail("unknown address");
        }
        for (String k : ADDRESS_KEYS) if (p.get("p_" + k) != null) a.put(k, p.get("p_" + k).trim());
        if (a.getString("strContacts").isEmpty() || a.getString("strMobilePhone").isEmpty() || a.getString("strAddress").isEmpty()) {
            throw fail("contact, phone and address are needed");
        }
        if (insert) {
            t.get("addresses").add(a);
            return String.valueOf(a.getIntValue("iAddressNumber"));
        }
        return "true";
    }

    private String addressDelete(Map<String, String> p) {
        JSONObject u = auth(p, "p_iUserID", "p_strPwd");
        int no = i(p, "p_iAddressNumber", 0);
        boolean gone = t.get("addresses").removeIf(a -> a.getIntValue("iAddressNumber") == no && a.getIntValue("iUserID") == u.getIntValue("iUserID"));
        return gone ? "true" : "false";
    }

    // ------------------------------------------------------------------ payment pages E54 E55

    private List<JSONObject> payableOrders(Map<String, String> p) {
        JSONObject u = auth(p, "UserID", "SourcePwd");
        List<JSONObject> orders = new ArrayList<>();
        for (String x : s(p, "orderlist").split(",")) {
            if (x.trim().isEmpty()) continue;
            JSONObject order = userOrder(u, intOf(x.trim()));
            if (order.getIntValue("iOrderStatus") != 1) throw fail("order " + x.trim() + " is not waiting for payment");
            orders.add(order);
        }
        if (orders.isEmpty()) throw fail("no orders");
        return orders;
    }

    private static BigDecimal total(List<JSONObject> orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject o : orders) sum = sum.add(o.getJSONObject("Cost").getBigDecimal("decTotalPrice"));
        return r2(sum);
    }

    /** An order string in the gateway's key="value"&... form for the named orders, signed with the server's key. */
    synchronized String payOrderString(Map<String, String> p) {
        List<JSONObject> orders = payableOrders(p);
        StringBuilder ids = new StringBuilder();
        for (JSONObject o : orders) ids.append(ids.length() == 0 ? "" : "_").append(o.getIntValue("iOrderID"));
        String content = "partner=\"" + config.getString("payPartner") + "\"&seller_id=\"" + config.getString("paySeller")
                + "\"&out_trade_no=\"" + ids + "\"&subject=\"订单" + ids + "\"&body=\"" + orders.size() + "个订单，共"
                + orders.stream().mapToInt(o -> lines(o).stream().mapToInt(l -> l.getIntValue("iQuantity")).sum()).sum() + "件商品"
                + "\"&total_fee=\"" + total(orders).toPlainString() + "\"&notify_url=\"http://{host}/Alimobilepay/notify.aspx"
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&return_url=\"http://{host}/\"";
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initSign(privateKey);
            sig.update(content.getBytes(StandardCharsets.UTF_8));
            return content + "&sign=\"" + URLEncoder.encode(Base64.getEncoder().encodeToString(sig.sign()), "UTF-8") + "\"&sign_type=\"RSA\"";
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 21-digit transaction number made of the first order id and the total in fen. */
    synchronized String payTransactionNumber(Map<String, String> p) {
        List<JSONObject> orders = payableOrders(p);
        long fen = total(orders).movePointRight(2).longValueExact();
        return String.format("%08d%013d", orders.get(0).getIntValue("iOrderID") % 100000000, fen);
    }

    // ------------------------------------------------------------------ credentials

    /** The user named by idKey whose password field decrypts to password + strDesTime (UserInfoModel.getStrAPPPwd). */
    private JSONObject auth(Map<String, String> p, String idKey, String pwdKey) {
        JSONObject u = user(i(p, idKey, 0));
        String plain = decrypt(s(p, pwdKey));
        if (u == null || plain == null || !plain.equals(u.getString("password") + u.getString("strDesTime"))) throw fail("wrong user or password");
        return u;
    }

    String decrypt(String b64) {
        if (b64 == null || b64.isEmpty()) return null;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(c.doFinal(Base64.getMimeDecoder().decode(b64.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Encrypts the way the app's RSAUtil does: RSA/ECB/PKCS1Padding with the public key, standard Base64. */
    String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(publicKey.getEncoded());
    }

    // ------------------------------------------------------------------ lookups and helpers

    private List<JSONObject> filter(String table, Predicate<JSONObject> f) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject x : t.get(table)) if (f.test(x)) l.add(x);
        return l;
    }

    private JSONObject first(String table, Predicate<JSONObject> f) {
        for (JSONObject x : t.get(table)) if (f.test(x)) return x;
        return null;
    }

    private int count(String table, Predicate<JSONObject> f) {
        return filter(table, f).size();
    }

    /** Ids only grow (an id freed by a delete is not given out again). */
    private int nextId(String table, String key, int start) {
        int max = Math.max(start - 1, seq.getOrDefault(table, 0));
        for (JSONObject x : t.get(table)) max = Math.max(max, x.getIntValue(key));
        seq.put(table, max + 1);
        return max + 1;
    }

    private JSONObject deal(int id) { return first("deals", x -> x.getIntValue("InfoID") == id); }
    private JSONObject user(int id) { return first("users", x -> x.getIntValue("iUserID") == id); }
    private JSONObject review(int id) { return id == 0 ? null : first("reviews", x -> x.getIntValue("ReviewID") == id); }
    private JSONObject gift(String id) { return first("gifts", x -> x.getString("GiftID").equals(id.trim())); }
    private JSONObject tag(int id) { return first("commodityTags", x -> x.getIntValue("iCommodityTagID") == id); }
    private JSONObject trader(int id) { return first("traders", x -> x.getIntValue("iTraderID") == id); }
    private JSONObject address(int no) { return first("addresses", x -> x.getIntValue("iAddressNumber") == no); }

    private JSONObject mall(String url) {
        JSONObject m = first("malls", x -> x.getString("MallUrl").equals(url));
        if (m == null) throw new IllegalStateException("data.json names an unknown mall: " + url);
        return m;
    }

    private JSONObject category(String url) {
        JSONObject c = first("categories", x -> x.getString("CatUrl").equals(url));
        return c != null ? c : o("CatUrl", url, "CatName", "", "CatEngName", "", "ParentUrl", url, "ParentName", "", "ParentEngName", "");
    }

    private String brightName(String url) {
        JSONObject b = first("brights", x -> x.getString("BrightUrl").equals(url));
        return b == null ? "" : b.getString("BrightName");
    }

    private String country(int id) {
        JSONObject c = first("countries", x -> x.getIntValue("iCountry") == id);
        return c == null ? "" : c.getString("strCountryName");
    }

    private BigDecimal rate(int currency) {
        JSONObject c = first("currencies", x -> x.getIntValue("iCurrency") == currency);
        return c == null ? BigDecimal.ONE : c.getBigDecimal("rate");
    }

    private static List<JSONObject> lines(JSONObject order) {
        List<JSONObject> l = new ArrayList<>();
        for (Object x : order.getJSONArray("Lines")) l.add((JSONObject) x);
        return l;
    }

    /** 1-based pages, as the client sends them. */
    private static <T> List<T> page(List<T> all, int index, int size) {
        if (size <= 0) size = 20;
        int from = (Math.max(index, 1) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** A list for the clients that cut "[...}]" out of the body: an empty one has to be [{}]. */
    private static String cut(JSONArray a) {
        return a.isEmpty() ? "[{}]" : a.toJSONString();
    }

    private static String arr(JSONObject o) {
        JSONArray a = new JSONArray();
        a.add(o);
        return a.toJSONString();
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int k = 0; k < kv.length; k += 2) j.put((String) kv[k], kv[k + 1]);
        return j;
    }

    private static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    private static int i(Map<String, String> p, String k, int def) {
        String v = s(p, k).trim();
        if (v.isEmpty()) return def;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static BigDecimal dec(Map<String, String> p, String k) {
        try {
            return new BigDecimal(s(p, k).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.valueOf(5);
        }
    }

    private static int intOf(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean digits(String v) {
        return !v.isEmpty() && v.chars().allMatch(Character::isDigit);
    }

    private static BigDecimal r2(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    private static String now(DateTimeFormatter f) {
        return LocalDateTime.now(TZ).format(f);
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static long crc(String v) {
        CRC32 c = new CRC32();
        c.update(v.getBytes(StandardCharsets.UTF_8));
        return c.getValue();
    }

    static String md5(byte[] b) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(b));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(String v) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(v.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
