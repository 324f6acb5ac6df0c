package com.oplus.quickgame.sdk.hall.route;

import com.oplus.quickgame.sdk.hall.exception.NotContainsKeyException;
import com.oplus.quickgame.sdk.hall.wrapper.RouteUriWrapper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HallRouter {
    public static String routeUrl(String originStr) throws NotContainsKeyException {

        // The wrapper only holds a weak reference, so this local variable is what keeps the map
        // alive while it is edited.
        Map<String, Object> urlMap = UrlUtils2.parseUrl(originStr);
        RouteUriWrapper uriWrapper = RouteUriWrapper.wrap3(urlMap);
        uriWrapper.setScheme("hap").
                setHost("app/com.nearme.quickgame");

        switch (uriWrapper.getPath()) {

            // The tab index travels as a query parameter; buildUrl appends the path verbatim.
            case "/mine":
                uriWrapper.setPath("/Index");
                uriWrapper.put("currentTabIndex", "3");
                break;
            case "/rank":
                uriWrapper.setPath("/Index");
                uriWrapper.put("currentTabIndex", "1");
                break;
            case "/welfare":
                uriWrapper.setPath("/Index");
                uriWrapper.put("currentTabIndex", "2");
                break;
            case "/category":
                uriWrapper.setPath("/Sort");
                break;
            case "/web":
                uriWrapper.setPath("/Hybrid");
                // If "weburl" is absent, replaceKey stores null under "url", which buildUrl writes
                // as an empty value ("url=").
                uriWrapper.replaceKey("weburl", "url");
                break;
            case "/game":
                uriWrapper.setPath("/Index");
                // getValue throws NotContainsKeyException when "pkgName" is absent or null, and
                // that exception leaves routeUrl.
                Object pkgName = uriWrapper.getValue("pkgName");
                uriWrapper.remove2("pkgName");
                JSONObject jsonObject = new JSONObject();
                try {
                    // For pkgName "a.b" this gives {"targetPkg":"a.b"}, which buildUrl then
                    // URL-encodes as the "external" value.
                    jsonObject.put("targetPkg", pkgName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                uriWrapper.put("external", jsonObject.toString());
                break;
            case "/cardlist":
                uriWrapper.setPath("/Dynamic");
                // A missing "id" or "name" gives the new key a null value, written as empty in the
                // URL.
                uriWrapper.replaceKey("id", "pageId")
                        .replaceKey("name", "title")
                        .put("pageType", "cardlist");
                break;
            case "/gamelist":
                uriWrapper.setPath("/Dynamic");
                uriWrapper.replaceKey("id", "contentKey")
                        .replaceKey("name", "title")
                        .put("pageType", "gamelist");
                // getValue never returns null while the map is alive; a missing "datasrc" throws
                // out of routeUrl instead.
                Object datasrc = uriWrapper.getValue("datasrc");
                if(datasrc != null) {
                    String type = "";
                    // Maps the data source to a numeric "type" parameter, e.g. datasrc=tag gives
                    // type=6.
                    switch (datasrc.toString()) {
                        case "algorithm":
                            type = "7";
                            break;
                        case "topic":
                            type = "1";
                            break;
                        case "tag":
                            type = "6";
                            break;
                        case "rank":
                            type = "5";
                            break;
                        default:
                            // An unknown data source returns right away, with path and keys
                            // already rewritten but no "type" parameter.
                            return UrlUtils2.buildUrl(urlMap);
                    }
                    uriWrapper.put("type", type);
                }
                break;
            default:
                uriWrapper.setPath("/Index");
        }

        return UrlUtils2.buildUrl(urlMap);
    }
}
