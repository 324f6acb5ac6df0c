/*
 * Describes a set of rounds: a header with ad fields, ids, a background image and a position, a
 * nested meta block, and a list of per-round details. It is pure data with no checks of its own.
 * ActionMiaoShaPresenter treats a null bean, or one whose round detail list is null or empty, as
 * an empty result.
 */
package com.oppo.store.action.model.bean;

import java.util.List;

public class MsRoundBean {

    private String activities;
    private String advUrl;
    private String advTitle;
    private String advLink;
    private Long advId;
    /**
     * This is a boxed Long, so it is null when the field was never filled.
     */
    private Long defaultFsId;
    private MetaBean meta;
    private String backgroudUrl;

    /**
     * This is a primitive int, so a missing value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int position;
    /**
     * The list may be null, and callers must handle both null and empty the way the round
     * presenter does.
     */
    private List<RoundDetailBean> roundDetail;

    /**
     * Holds the timing of one round. Every field is boxed, so any of them may be null, and
     * arithmetic on them needs null checks first.
     */
    public static class RoundDetailBean {
        private Long beginAt;
        private Long curCountDown;
        private Long endAt;
        private Long futureCountDown;
        private Long id;
        /**
         * This is an Integer rather than an int, so a missing type is null, not 0.
         */
        private Integer roundType;

        public Long getBeginAt() {
            return beginAt;
        }

        public Long getCurCountDown() {
            return curCountDown;
        }

        public Long getEndAt() {
            return endAt;
        }

        public Long getFutureCountDown() {
            return futureCountDown;
        }

        public Long getId() {
            return id;
        }

        public Integer getRoundType() {
            return roundType;
        }

        public void setBeginAt(Long beginAt) {
            this.beginAt = beginAt;
        }

        public void setCurCountDown(Long curCountDown) {
            this.curCountDown = curCountDown;
        }

        public void setEndAt(Long endAt) {
            this.endAt = endAt;
        }

        public void setFutureCountDown(Long futureCountDown) {
            this.futureCountDown = futureCountDown;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setRoundType(Integer roundType) {
            this.roundType = roundType;
        }
    }

    /**
     * Unlike the meta class nested in TestCreditBean, this one holds its code as a Long, so the
     * two are not interchangeable.
     */
    public static class MetaBean {
        private Long code;

        public Long getCode() {
            return code;
        }

        public void setCode(Long code) {
            this.code = code;
        }
    }

    public String getActivities() {
        return activities;
    }

    public Long getAdvId() {
        return advId;
    }

    public String getAdvLink() {
        return advLink;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public String getBackgroudUrl() {
        return backgroudUrl;
    }

    public Long getDefaultFsId() {
        return defaultFsId;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The method returns the stored list itself, so changes made through it change this bean.
     */
    public List<RoundDetailBean> getRoundDetail() {
        return roundDetail;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public void setAdvId(Long advId) {
        this.advId = advId;
    }

    public void setAdvLink(String advLink) {
        this.advLink = advLink;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public void setBackgroudUrl(String backgroudUrl) {
        this.backgroudUrl = backgroudUrl;
    }

    public void setDefaultFsId(Long defaultFsId) {
        this.defaultFsId = defaultFsId;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The method keeps the caller's list reference instead of a copy, so later edits to that list
     * show through the getter.
     */
    public void setRoundDetail(List<RoundDetailBean> roundDetail) {
        this.roundDetail = roundDetail;
    }
}
