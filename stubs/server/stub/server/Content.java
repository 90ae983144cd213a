/*
 * Stand-in for the backend's content services (menu and banner management, the CMS news columns and
 * articles, the app version table, the insured-person register and the business-handling log).
 * Everything comes from data.json beside this file; lists are filtered and paged by the request's fields.
 * Relative picture and page addresses in the data file are served by StubServer under its base URL.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Content {

    private final JSONObject data;
    private final String base;
    private final Map<String, String[]> pages = new HashMap<>(); // page id -> title, text

    Content(JSONObject data, String base) {
        this.data = data;
        this.base = base;
        for (Object menu : data.getJSONArray("menus")) {
            for (Object group : ((JSONObject) menu).getJSONArray("groups")) {
                for (Object o : ((JSONObject) group).getJSONArray("childList")) {
                    JSONObject item = (JSONObject) o;
                    pages.put(item.getString("itemId"), new String[]{item.getString("itemName"),
                            item.getString("itemName") + "：请按页面提示填写并提交申请。"});
                }
            }
        }
        for (Object o : data.getJSONArray("banners")) {
            JSONObject b = (JSONObject) o;
            pages.put("b" + b.getString("imgId"), new String[]{b.getString("ttl"), b.getString("ttl")});
        }
        Map<String, String> columns = new HashMap<>();
        for (Object o : data.getJSONArray("newsColumns")) {
            columns.put(((JSONObject) o).getString("colId"), ((JSONObject) o).getString("colName"));
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (Object o : data.getJSONArray("news")) {
            JSONObject n = (JSONObject) o;
            pages.put(n.getString("id"), new String[]{n.getString("ttl"), columns.get(n.getString("colId"))
                    + " 发布时间：" + day.format(new Date(n.getLongValue("rlsTime")))});
        }
        JSONObject v = data.getJSONArray("versions").getJSONObject(0);
        pages.put("download", new String[]{"下载 " + v.getString("version"), v.getString("updateContent")});
    }

    /** Menus of one type ("首页" or "服务") in their groups, the items open to roleType when it is sent. */
    JSONArray menus(JSONObject b) {
        String type = Accounts.str(b, "menuTypeName");
        String role = b.getString("roleType");
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray("menus")) {
            if (!type.equals(((JSONObject) o).getString("menuTypeName"))) continue;
            for (Object g : ((JSONObject) o).getJSONArray("groups")) {
                List<JSONObject> items = new ArrayList<>();
                for (Object i : ((JSONObject) g).getJSONArray("childList")) {
                    JSONObject item = (JSONObject) i;
                    String itemRole = Accounts.str(item, "roleType");
                    if (role == null || itemRole.isEmpty() || itemRole.equals(role)) items.add(menuItem(item));
                }
                items.sort(Comparator.comparingInt(i -> i.getIntValue("srt")));
                JSONObject group = new JSONObject(true);
                group.put("menuTypeName", ((JSONObject) g).getString("menuTypeName"));
                group.put("childList", items);
                out.add(group);
            }
        }
        return out;
    }

    private JSONObject menuItem(JSONObject item) {
        JSONObject m = new JSONObject(true);
        m.put("itemId", item.getString("itemId"));
        m.put("itemName", item.getString("itemName"));
        m.put("roleType", Accounts.str(item, "roleType"));
        m.put("icon", abs(item.getString("icon")));
        m.put("poolareaNo", "");
        m.put("menuDscr", Accounts.str(item, "menuDscr"));
        m.put("androidUrl", abs(item.getString("androidUrl")));
        m.put("iosUrl", "");
        m.put("wechatUrl", "");
        m.put("aliUrl", "");
        m.put("ardDispFlag", true);
        m.put("iosDispFlag", true);
        m.put("wechatDispFlag", false);
        m.put("aliDispFlag", false);
        m.put("permitType", item.getString("permitType"));
        m.put("srt", item.getIntValue("srt"));
        return m;
    }

    /** Banners of one imgType (0 top, 1 news banner). */
    JSONArray banners(JSONObject b) {
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray("banners")) {
            JSONObject banner = (JSONObject) o;
            if (b.get("imgType") != null && b.getIntValue("imgType") != banner.getIntValue("imgType")) continue;
            JSONObject j = new JSONObject(true);
            j.put("imgId", banner.getString("imgId"));
            j.put("imgUrl", abs(banner.getString("imgUrl")));
            j.put("jumpUrl", abs(banner.getString("jumpUrl")));
            j.put("permitType", banner.getString("permitType"));
            j.put("ttl", banner.getString("ttl"));
            out.add(j);
        }
        return out;
    }

    /** News columns under the column colCodg, in channel chnlCode. */
    JSONArray columns(JSONObject b) {
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray("newsColumns")) {
            JSONObject c = (JSONObject) o;
            if (!matches(b, "colCodg", c.getString("parentId")) || !matches(b, "chnlCode", c.getString("chnlCode"))) continue;
            JSONObject j = new JSONObject(true);
            j.put("colId", c.getString("colId"));
            j.put("colName", c.getString("colName"));
            out.add(j);
        }
        return out;
    }

    /** One page of a column's articles, newest first. */
    JSONObject news(JSONObject b) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : data.getJSONArray("news")) {
            JSONObject n = (JSONObject) o;
            if (matches(b, "colId", n.getString("colId")) && matches(b, "chnlCode", n.getString("chnlCode"))) all.add(n);
        }
        all.sort((x, y) -> Long.compare(y.getLongValue("rlsTime"), x.getLongValue("rlsTime")));
        JSONArray list = new JSONArray();
        for (JSONObject n : page(all, b)) {
            JSONObject j = new JSONObject(true);
            j.put("id", n.getString("id"));
            j.put("colId", n.getString("colId"));
            j.put("ttl", n.getString("ttl"));
            j.put("rlsTime", n.getLongValue("rlsTime"));
            j.put("url", abs(n.getString("url")));
            list.add(j);
        }
        return paged(all.size(), list);
    }

    JSONObject version(JSONObject b) throws StubServer.Fail {
        for (Object o : data.getJSONArray("versions")) {
            JSONObject v = (JSONObject) o;
            if (v.getString("systemType").equalsIgnoreCase(Accounts.str(b, "systemType"))) {
                JSONObject out = new JSONObject(true);
                out.putAll(v);
                out.put("downloadLine", abs(v.getString("downloadLine")));
                return out;
            }
        }
        throw new StubServer.Fail("未找到版本信息");
    }

    /** The person's insurance records; with none on file, one record for the insured area saved for the phone. */
    JSONArray insurance(Accounts.Account a, String area) {
        JSONArray out = new JSONArray();
        JSONArray records = data.getJSONObject("insurance").getJSONArray(a.certNo);
        if (records != null) {
            for (Object o : records) out.add(new JSONObject((JSONObject) o));
        } else if (area != null) {
            JSONObject r = new JSONObject(true);
            r.putAll(data.getJSONObject("insuranceTemplate"));
            int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
            r.put("rid", "R" + a.id);
            r.put("psnNo", "51" + a.certNo.substring(6, 17));
            r.put("poolareaNo", area);
            r.put("insuAdmdvs", area);
            r.put("fstInsuYm", String.valueOf(today / 100));
            r.put("acctCrtnYm", String.valueOf(today / 100));
            r.put("psnInsuDate", today);
            r.put("crtInsuDate", today);
            r.put("updtTime", today);
            r.put("optTime", today);
            r.put("crteTime", System.currentTimeMillis());
            out.add(r);
        }
        return out;
    }

    /** One page of a person's business-handling log, newest first, filtered by chkStas and bizType. */
    JSONObject bizLogs(JSONObject b, Accounts.Account a) {
        String certNo = Accounts.str(b, "certno").isEmpty() ? a.certNo : Accounts.str(b, "certno");
        String bizType = Accounts.str(b, "bizType");
        List<JSONObject> all = new ArrayList<>();
        JSONArray logs = data.getJSONObject("bizLogs").getJSONArray(certNo.toUpperCase());
        for (int i = 0; logs != null && i < logs.size(); i++) {
            JSONObject log = logs.getJSONObject(i);
            if (!matches(b, "chkStas", log.getString("chkStas"))) continue;
            if (!bizType.isEmpty() && !bizType.equals("-1") && !bizType.equals(log.getString("bizType"))) continue;
            all.add(log);
        }
        all.sort((x, y) -> y.getString("crteTime").compareTo(x.getString("crteTime")));
        JSONArray list = new JSONArray();
        for (JSONObject log : page(all, b)) list.add(new JSONObject(log));
        return paged(all.size(), list);
    }

    String page(String id) {
        String[] p = pages.get(id);
        return p == null ? null : StubServer.html(p[0], p[1]);
    }

    /** True when the request does not send key, or sends the value given. */
    private static boolean matches(JSONObject b, String key, String value) {
        return b.get(key) == null || b.getString(key).equals(value);
    }

    private String abs(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http")) return url == null ? "" : url;
        return base + url;
    }

    /** The page pageNum (from 1) of pageSize (default 10) items. */
    static <T> List<T> page(List<T> all, JSONObject b) {
        int num = Math.max(1, b.getIntValue("pageNum")), size = b.getIntValue("pageSize") > 0 ? b.getIntValue("pageSize") : 10;
        int from = (int) Math.min(all.size(), (long) (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JSONObject paged(int total, JSONArray list) {
        JSONObject out = new JSONObject(true);
        out.put("total", total);
        out.put("list", list);
        return out;
    }
}
