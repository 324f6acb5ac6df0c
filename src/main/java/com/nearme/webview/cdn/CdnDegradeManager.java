/*
 * Keeps a process-wide list of CDN-to-source pairs and uses it to rewrite CDN URLs back to their
 * source. It also keeps two pieces of WebView state: a pending degrade whose history is cleared
 * once the source URL loads, and a set of hosts loaded without GSLB replacement. getCdnDegradeList
 * fills the list from the network, and cdnToSource reads it. cdnDegradeAndNoHistory arms the
 * history clearing and clearWebViewHistory consumes it.
 */
package com.nearme.webview.cdn;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.jalrovik.network.DomainApi;
import com.nearme.common.util.AppUtil;
import com.nearme.transaction.TransactionUIListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Describe :CDN配置下载和缓存、以及返回源站地址.本地没有该CDN，就返回空字符串
 */
public class CdnDegradeManager {
    private static final String TAG = "CdnDegradeManager";
    /**
     * Filled only by the success callback of getCdnDegradeList. Every successful fetch appends, so
     * entries from earlier fetches stay ahead of newer ones.
     */
    private List<CdnSourceEntity> cdnSourceEntities = new ArrayList();
    private List<String> sourceUrlList = new ArrayList<>();
    private String totalCdnUrl = "";//用于判断是否降级成功，如果降级成功 清除WebView 历史记录
    private String totalSourceUrl = "";
    /**
     * Set by cdnDegradeAndNoHistory and reset by clearWebViewHistory, so history is cleared at
     * most once per armed degrade.
     */
    private boolean needClearWebViewHistory = false;
    private Set<String> gslbNotReplaceHostSet = new HashSet<>();

    private static class Holder {
        /**
         * Holder's class initialization creates the instance on the first getInstance call, and
         * the JVM runs that initialization once.
         */
        private static CdnDegradeManager cdnDegradeManager = new CdnDegradeManager();
    }

    private CdnDegradeManager(){}

    public static CdnDegradeManager getInstance(){
        return Holder.cdnDegradeManager;
    }

    /**
     * 添加没有使用CDN地址的地址
     */
    public void addGSLBNotReplaceHost(String hostUrl) {
        gslbNotReplaceHostSet.add(hostUrl);
    }

    /**
     * Only records the values; nothing is cleared until clearWebViewHistory sees the matching
     * source URL. A later call overwrites a pending one.
     */
    public void cdnDegradeAndNoHistory(String totalCdnUrl,String totalSourceUrl,boolean needClearWebViewHistory){
        Log.e("FragmentWebLoadingBase","CdnDegradeManager totalCdnUrl + ===="+totalCdnUrl + "   totalSourceUrl ====" +totalSourceUrl + "  needClearWebViewHistory ==" + needClearWebViewHistory);
        this.totalCdnUrl = totalCdnUrl;
        this.totalSourceUrl = totalSourceUrl;
        this.needClearWebViewHistory = needClearWebViewHistory;
    }

    /**
     * Plain substring matching: the first entry whose cdn occurs in url wins, and every occurrence
     * of it is replaced. For example, cdn "cdnA" with source "srcA" turns "x/cdnA/p" into
     * "x/srcA/p". Returns "" when nothing matches, including before the config has been fetched.
     */
    public String cdnToSource(String url){
        String result = "";
        String cdn , source;
        Iterator<CdnSourceEntity> cdnIterator = cdnSourceEntities.iterator();
        while (cdnIterator.hasNext()) {
            CdnSourceEntity entity = cdnIterator.next();
            cdn = entity.getCdn();
            source = entity.getSource();
            if(url.contains(cdn)){
                Log.e(TAG,"cdn : " + cdn + "source:" + source + "cdnUrl : " + url);
                result = url.replace(cdn,source);
                break;
            }
        }
        return result;
    }

    public void clearGSLBNotReplaceHostSet() {
        gslbNotReplaceHostSet.clear();
    }

    public boolean clearWebViewHistory(WebView webView,String url){
        Log.e("FragmentWebLoadingBase","CdnDegradeManager url + =====================" +url);
        // Needs an exact URL match and the armed flag. Resetting both URLs and the flag lets later
        // loads of the same URL keep their history.
        if (TextUtils.equals(url, totalSourceUrl) && needClearWebViewHistory) {
            webView.clearHistory();
            needClearWebViewHistory = false;
            totalSourceUrl = "";
            totalCdnUrl = "";
            return true;
        }
        return false;
    }

    /**
     * 拉取CDN降级配置
     */
    public void getCdnDegradeList() {
        // Nothing is fetched unless AppUtil.isCtaPass() is true; the list then stays empty and
        // cdnToSource returns "".
        if (AppUtil.isCtaPass()) {
            CdnDegradeConfigRequest request = new CdnDegradeConfigRequest();
            TransactionUIListener<CdnDegradeRespVo> listener = new TransactionUIListener<CdnDegradeRespVo>() {

                @Override
                protected void onTransactionSuccessUI(int requestCode, int stateCode,
                    Object device, CdnDegradeRespVo cdnDegradeRespVo) {
                    super.onTransactionSuccessUI(requestCode, stateCode, device, cdnDegradeRespVo);
                    Log.e(TAG, cdnDegradeRespVo.toString());
                    List<CDNSourceResult> cdnList = cdnDegradeRespVo.getList();
                    if(cdnList != null && cdnList.size() >0){
                        for(CDNSourceResult cdnSourceResult : cdnList){
                            List<HashMap<String,String>> list = cdnSourceResult.getValue();
                            if(list != null && list.size() >0){
                                // Each map is read by the keys "name", "source" and "cdn"; a
                                // missing key leaves that field null.
                                for(HashMap hashMap : list){
                                    CdnSourceEntity entity = new CdnSourceEntity();
                                    entity.setName((String) hashMap.get("name"));
                                    entity.setSource((String)hashMap.get("source"));
                                    entity.setCdn((String)hashMap.get("cdn"));
                                    cdnSourceEntities.add(entity);
                                }
                                Log.e(TAG,cdnSourceEntities.toString());
                            }
                        }
                    }
                }

                // A failed pull leaves the list unchanged.
                @Override protected void onTransactionFailedUI(int requestCode, int intState, Object device, Object cdnDegradeRespVo) {
                    super.onTransactionFailedUI(requestCode, intState, device, cdnDegradeRespVo);
                }
            };
            DomainApi.a(AppUtil.getAppContext()).e(request, listener);
        }
    }

    /**
     * Exact match against hosts stored by addGSLBNotReplaceHost; they stay until
     * clearGSLBNotReplaceHostSet runs.
     */
    public boolean hasHostLoadedWithoutGSLB(String host) {
        return gslbNotReplaceHostSet.contains(host);
    }

}
