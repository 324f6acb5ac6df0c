package com.heytap.store.business.marketing.bean;

import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingInfoVT;
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingPageTopForm;

import java.util.List;

/**
 * What the ranking list page shows: rankingInfo (every ranking, the head carousel when more than two)
 * and pageTopForm (the rankings with their top goods, one list row each). Either may be null until loaded.
 */
public class RankingBean {

    private List<RankingInfoVT> rankingInfo;

    private List<RankingPageTopForm> pageTopForm;

    public List<RankingInfoVT> getRankingInfo() {
        return rankingInfo;
    }

    public void setRankingInfo(List<RankingInfoVT> rankingInfo) {
        this.rankingInfo = rankingInfo;
    }

    public List<RankingPageTopForm> getPageTopForm() {
        return pageTopForm;
    }

    public void setPageTopForm(List<RankingPageTopForm> pageTopForm) {
        this.pageTopForm = pageTopForm;
    }
}
