/*
 * Holds the parsed browser configuration response: a base response whose data is a String, plus
 * inner holder classes for home-page settings and the icons shown at the top of the home page.
 */
package com.oppo.community.core.service.web.bean;

import androidx.annotation.Keep;

import com.heytap.store.base.core.data.IBean;
import com.oppo.store.entity.BaseResponseData;

import java.util.List;

@Keep
public class BrowserConfigBean extends BaseResponseData<String> {


    /**
     * Home-page settings; its keys list is what ConfigInfoHelper scans when deciding whether a
     * host outside the fixed suffix list is allowed.
     */
    public class HomeConfigInfo {
        public String title;
        public String bannerTitle;
        public String bannerUrl;
        public boolean showSearch;
        public String homeUrl;
        public List<String> keys;
        public List<HomeTopIcon> topIcons;
        public int[] sizes;
    }

    /**
     * One top icon: an image URL, the link it opens and a boxed type, which stays null when the
     * value is absent.
     */
    public class HomeTopIcon implements IBean {
        public String iconUrl;
        public String iconLink;
        public Integer type;
    }

}
