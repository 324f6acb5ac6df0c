/*
 * Assembles a customer-service link by appending query segments to a base URL. Session values and
 * source labels go into a JSON object that is sent as the params segment, and an optional bean
 * supplies card fields. One eagerly created instance is shared through getInstance, and it looks
 * up an IMessageService from HTAliasRouter once, when the class is initialized. token and
 * partnerId are instance fields that buildUrl reads, not arguments.
 */
package com.oppo.store.webview.util;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.heytap.store.message.service.IMessageService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.store.bean.OnLineCustomServiceBean;

public class OnLineCustomServiceProxy {
    private static final String TAG = "OnLineCustomServiceProxy";
    public static final String STORE_KEY = "oppostore";
    public static final String SDK_KEY = "sdk";
    public static final String PRODUCT_DETAIL_KEY = "shangxiangye";//商详页
    public static final String SERVICE_KEY = "fuwuye";
    public static final String PERSONAL_CENTER_KEY = "gerenzhongxin";
    public static final String JIMU_KEY = "jimu";
    public static final String ORDER_DETAIL_KEY = "dingdanxiangqing";
    public static final String MESSAGE_CENTER_KEY = "xiaoxizhongxin";
    private static final OnLineCustomServiceProxy INSTANCE = new OnLineCustomServiceProxy();//单例模式
    /**
     * JSON key names used inside the params object. custSourceKey and custMediumKey hold key
     * names, while buildUrl's custSourcekey and custMedium arguments hold the values written under
     * them.
     */
    private String tokenKey = "token";
    private String ssoidKey = "ssoid";
    private String custSourceKey = "cust_source";//客服来源
    private String custMediumKey = "cust_medium";
    private String extraParam = "";
    private String partnerId = "";
    private String token = "";
    private IMessageService messageService;
    private OnLineCustomServiceProxy() {
        this.messageService = HTAliasRouter.getInstance().getService(IMessageService.class);
    }
    /**
     * Skips only null: an empty string is still written, unlike the isEmpty checks in buildUrl.
     */
    private void addPropertyIfNotNull(JsonObject json, String key,String value){
        if(value != null){
            json.addProperty(key,value);
        }
    }
    /**
     * Returns an empty string when url is empty, without adding any segment. Every segment starts
     * with '&' and never '?', so each one extends the query already in url. Example: url "u?a=1",
     * partnerId "7", no token, empty source and medium, and no bean give
     * u?a=1&partnerid=7&params={"ssoid":"7","appPackage":"com.oppo.store"}.
     */
    private String buildUrl(String url,String custSourcekey,String custMedium, OnLineCustomServiceBean onLineCustomServiceBean) {
        StringBuffer sb = new StringBuffer();
        if(!TextUtils.isEmpty(url)){
            sb.append(url);
            JsonObject json = new JsonObject();
            if (!TextUtils.isEmpty(this.token)){
                json.addProperty(tokenKey,token);
            }
            if (!TextUtils.isEmpty(partnerId)){
                json.addProperty(ssoidKey,partnerId);
            }

            if(!TextUtils.isEmpty(custSourcekey)){
                json.addProperty(custSourceKey,custSourcekey);
            }
            if(!TextUtils.isEmpty(custMedium)){
                json.addProperty(custMediumKey,custMedium);
            }
            json.addProperty("appPackage","com.oppo.store");
            // partnerId is sent twice: inside the JSON under ssoidKey and as its own partnerid
            // segment.
            if(!TextUtils.isEmpty(partnerId)){
                sb.append("&partnerid=");
                sb.append(partnerId);
            }
            // The JSON always holds appPackage, so its text is never empty and params is always
            // appended. It goes in unencoded, unlike the card fields.
            if (!TextUtils.isEmpty(json.toString())){
                sb.append("&params=");
                sb.append(json.toString());
            }

            // Title and note are always URI-encoded; description, picture and url are URI-encoded
            // when non-empty. Their keys are still written, with empty values, when the field is
            // empty.
            if(onLineCustomServiceBean != null){
                sb.append("&card_title=");
                sb.append(Uri.encode(onLineCustomServiceBean.getCard_title()));
                sb.append("&card_desc=");
                if (!TextUtils.isEmpty(onLineCustomServiceBean.getCard_desc())){
                    sb.append(Uri.encode(onLineCustomServiceBean.getCard_desc()));
                }
                sb.append("&card_note=");
                sb.append(Uri.encode(onLineCustomServiceBean.getCard_note()));
                sb.append("&card_picture=");
                if (!TextUtils.isEmpty(onLineCustomServiceBean.getCard_picture())) {
                    sb.append(Uri.encode(onLineCustomServiceBean.getCard_picture()));
                }
                sb.append("&card_url=");
                if (!TextUtils.isEmpty(onLineCustomServiceBean.getCard_url())){
                    sb.append(Uri.encode(onLineCustomServiceBean.getCard_url()));
                }
            }
        }
        return sb.toString();
    }

    public static OnLineCustomServiceProxy getInstance() {
        return INSTANCE;
    }

}
