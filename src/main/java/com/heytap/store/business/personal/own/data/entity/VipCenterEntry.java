/*
 * Models a status-plus-payload response as plain mutable beans: VipCenterEntry carries a numeric
 * code, error text and type, a DataBean payload and a PaginationBean. DataBean holds one grade
 * form plus a list of rights forms, and each form nests lists of label, link, version, brand,
 * channel and smart-label detail beans. Each form class declares its own copies of those detail
 * types, so the two branches share field shapes but not classes. Values go in through setters and
 * come back out through getters that return the same references, with no validation, copying or
 * required call order. toString methods chain down the tree, so printing the top object renders
 * every nested level.
 */
package com.heytap.store.business.personal.own.data.entity;

import com.heytap.store.base.core.data.IBean;

import java.io.Serializable;
import java.util.List;

/**
 * Top of the tree. All five fields start null. code is an Integer, so an unset code stays null
 * rather than reading as zero. Only toString is overridden, not equals or hashCode. Two entries
 * holding identical values therefore compare unequal and hash differently, which matters if
 * entries are kept in sets or compared to detect changes.
 */
public class VipCenterEntry implements Serializable, IBean {
    /**
     * Comparing getCode() with an int literal through == unboxes it and throws
     * NullPointerException when it is null. Comparing two Integer objects with == compares
     * references. Values from -128 to 127 come from the shared box cache and match, but two
     * separately boxed 200s may not, so equals or intValue is the dependable comparison.
     */
    private Integer code;
    /**
     * Stays null until setData is called. Every path from this entry down to the forms has to
     * check this level first, because the class never substitutes an empty DataBean.
     */
    private DataBean data;
    /**
     * errorMessage and errorType are free text set independently of code. Setting a success code
     * does not clear them, and setting one of them leaves the other untouched, so a stale message
     * can sit beside a new code.
     */
    private String errorMessage;
    private String errorType;
    /**
     * Paging counters travel beside data rather than inside it. The field can be null even when
     * data holds a rights list.
     */
    private PaginationBean pagination;

    public Integer getCode() {
        return code;
    }

    /**
     * Returns the live DataBean, not a copy. Edits made through the returned object are seen by
     * every later caller and by toString.
     */
    public DataBean getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorType() {
        return errorType;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    /**
     * Accepts null and any int value. Nothing here checks the code against errorType or
     * errorMessage, so consistency between them rests with whoever fills the entry.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Keeps the reference as passed, so the caller and this entry share one DataBean from then on.
     * Passing null discards the payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    /**
     * Stores the reference unchanged. A null argument makes toString print pagination=null.
     */
    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    /**
     * Payload with exactly one grade form and a list of rights forms. Like the other beans here,
     * it overrides only toString, so equality between instances is identity.
     */
    public static class DataBean implements IBean {
        /**
         * A single form, not a list. It is null until set, independently of whether the rights
         * list is filled.
         */
        private MemberGradeRelatedFormBean memberGradeRelatedForm;
        /**
         * The class never turns null into an empty list, so null and empty are both possible and
         * mean different states to code that checks one but not the other. A for-each loop over
         * getMemberRightsRelatedForm() throws NullPointerException when the field was never set.
         */
        private List<MemberRightsRelatedFormBean> memberRightsRelatedForm;

        public MemberGradeRelatedFormBean getMemberGradeRelatedForm() {
            return this.memberGradeRelatedForm;
        }

        /**
         * Hands back the stored list itself. Adding, removing or reordering through the returned
         * list changes this DataBean directly and affects later toString output.
         */
        public List<MemberRightsRelatedFormBean> getMemberRightsRelatedForm() {
            return this.memberRightsRelatedForm;
        }

        public void setMemberGradeRelatedForm(MemberGradeRelatedFormBean memberGradeRelatedForm) {
            this.memberGradeRelatedForm = memberGradeRelatedForm;
        }

        /**
         * Stores the list reference without copying, so later edits the caller makes to that list
         * appear here. Elements must be DataBean.MemberRightsRelatedFormBean. The grade form type
         * is a separate class and cannot go in this list.
         */
        public void setMemberRightsRelatedForm(List<MemberRightsRelatedFormBean> memberRightsRelatedForm) {
            this.memberRightsRelatedForm = memberRightsRelatedForm;
        }

        /**
         * One configured module: display text, click targets, a time window, flags, layout sizes
         * and five kinds of detail lists. Its fields match MemberRightsRelatedFormBean one for
         * one. Still, the two classes share no supertype beyond IBean, so code meant for both has
         * to be written twice or work through IBean.
         */
        public static class MemberGradeRelatedFormBean implements IBean {
            /**
             * beginAt, endAt, createdAt and updatedAt are raw strings. Nothing here parses them or
             * checks that beginAt comes before endAt, so any window or expiry test is done by
             * callers on whatever text was supplied.
             */
            private String beginAt;
            /**
             * The element type resolves to the ChannelDetailssBean declared inside this class
             * further down, because Java binds a simple member type name to the innermost
             * enclosing declaration. It is not the same-named class inside
             * MemberRightsRelatedFormBean.
             */
            private List<ChannelDetailssBean> channelDetailss;
            /**
             * clickUrl, jsonClickUrl, url, jsonUrl and link are five independent strings. The
             * class defines no precedence among them, and any of them may be null while others are
             * set.
             */
            private String clickUrl;
            /**
             * cols, rows and maxProductNum are Integer layout counts stored without checks. A
             * caller computing slots as rows times cols, for example 2 times 4 giving 8, must
             * handle null (unboxing throws) and zero or negative values itself.
             */
            private Integer cols;
            private String createdAt;
            private String endAt;
            private Integer iconId;
            /**
             * Null until set. The detail beans carry detailId numbers of their own, but nothing
             * here ties them to this id.
             */
            private Integer id;
            /**
             * isLimitImei and isLogin are flags typed as Integer rather than boolean. The class
             * gives no meaning to particular values and accepts any number or null, so every
             * reader decides how to interpret them.
             */
            private Integer isLimitImei;
            private Integer isLogin;
            /**
             * A tri-state Boolean: true, false or null when unset. The accessors for it are named
             * getOwn and setOwn, not after the field.
             */
            private Boolean isOwn;
            private String jsonClickUrl;
            private String jsonUrl;
            private List<LabelDetailssBean> labelDetailss;
            private String link;
            /**
             * linkIds is a single string kept apart from the links list. Nothing splits it or
             * checks it against the ids inside links, so the two can disagree.
             */
            private String linkIds;
            private List<LinksBean> links;
            private Integer maxProductNum;
            private List<MobileBrandDetailssBean> mobileBrandDetailss;
            private String moduleCode;
            private Integer rows;
            /**
             * An ordering value stored as given. None of these beans sorts by seq, so every list
             * keeps the order in which it was supplied.
             */
            private Integer seq;
            private Integer showName;
            private List<SmartLabelDetailssBean> smartLabelDetailss;
            /**
             * state and status are separate Integer fields set independently. Neither is derived
             * from the other, and both may be null.
             */
            private Integer state;
            private Integer status;
            private String subTitle;
            /**
             * title and subTitle are shown as-is by toString. An empty string and null are kept
             * distinct.
             */
            private String title;
            private String updatedAt;
            private String url;
            private List<VersionDetailssBean> versionDetailss;

            public String getBeginAt() {
                return this.beginAt;
            }

            /**
             * Returns the stored list, not a copy, so callers can mutate this form's channel
             * details through it.
             */
            public List<ChannelDetailssBean> getChannelDetailss() {
                return this.channelDetailss;
            }

            public String getClickUrl() {
                return this.clickUrl;
            }

            public Integer getCols() {
                return this.cols;
            }

            public String getCreatedAt() {
                return this.createdAt;
            }

            public String getEndAt() {
                return this.endAt;
            }

            public Integer getIconId() {
                return this.iconId;
            }

            public Integer getId() {
                return this.id;
            }

            public Integer getIsLimitImei() {
                return this.isLimitImei;
            }

            public Integer getIsLogin() {
                return this.isLogin;
            }

            public String getJsonClickUrl() {
                return this.jsonClickUrl;
            }

            public String getJsonUrl() {
                return this.jsonUrl;
            }

            public List<LabelDetailssBean> getLabelDetailss() {
                return this.labelDetailss;
            }

            public String getLink() {
                return this.link;
            }

            public String getLinkIds() {
                return this.linkIds;
            }

            /**
             * Live list reference. Clearing it through the getter empties this form's links for
             * every other holder of the form.
             */
            public List<LinksBean> getLinks() {
                return this.links;
            }

            public Integer getMaxProductNum() {
                return this.maxProductNum;
            }

            public List<MobileBrandDetailssBean> getMobileBrandDetailss() {
                return this.mobileBrandDetailss;
            }

            public String getModuleCode() {
                return this.moduleCode;
            }

            /**
             * Accessor for isOwn under the property name own. Under JavaBeans naming, a reader
             * that goes through accessors sees own, while one that reads fields sees isOwn. Using
             * the result directly in an if statement unboxes it and throws NullPointerException
             * when the value is null.
             */
            public Boolean getOwn() {
                return this.isOwn;
            }

            public Integer getRows() {
                return this.rows;
            }

            public Integer getSeq() {
                return this.seq;
            }

            public Integer getShowName() {
                return this.showName;
            }

            public List<SmartLabelDetailssBean> getSmartLabelDetailss() {
                return this.smartLabelDetailss;
            }

            public Integer getState() {
                return this.state;
            }

            public Integer getStatus() {
                return this.status;
            }

            public String getSubTitle() {
                return this.subTitle;
            }

            public String getTitle() {
                return this.title;
            }

            public String getUpdatedAt() {
                return this.updatedAt;
            }

            public String getUrl() {
                return this.url;
            }

            public List<VersionDetailssBean> getVersionDetailss() {
                return this.versionDetailss;
            }

            /**
             * Takes the text verbatim. Empty, malformed or reversed windows are all accepted
             * without complaint.
             */
            public void setBeginAt(String beginAt) {
                this.beginAt = beginAt;
            }

            /**
             * Stores the caller's list reference, so the caller keeps the power to change this
             * form's channel details afterwards.
             */
            public void setChannelDetailss(List<ChannelDetailssBean> channelDetailss) {
                this.channelDetailss = channelDetailss;
            }

            public void setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
            }

            public void setCols(Integer cols) {
                this.cols = cols;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setEndAt(String endAt) {
                this.endAt = endAt;
            }

            public void setIconId(Integer iconId) {
                this.iconId = iconId;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setIsLimitImei(Integer isLimitImei) {
                this.isLimitImei = isLimitImei;
            }

            public void setIsLogin(Integer isLogin) {
                this.isLogin = isLogin;
            }

            public void setJsonClickUrl(String jsonClickUrl) {
                this.jsonClickUrl = jsonClickUrl;
            }

            public void setJsonUrl(String jsonUrl) {
                this.jsonUrl = jsonUrl;
            }

            public void setLabelDetailss(List<LabelDetailssBean> labelDetailss) {
                this.labelDetailss = labelDetailss;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setLinkIds(String linkIds) {
                this.linkIds = linkIds;
            }

            /**
             * Only the nested MemberGradeRelatedFormBean.LinksBean type is accepted here. A list
             * built for the rights form will not compile against this setter.
             */
            public void setLinks(List<LinksBean> links) {
                this.links = links;
            }

            public void setMaxProductNum(Integer maxProductNum) {
                this.maxProductNum = maxProductNum;
            }

            public void setMobileBrandDetailss(List<MobileBrandDetailssBean> mobileBrandDetailss) {
                this.mobileBrandDetailss = mobileBrandDetailss;
            }

            public void setModuleCode(String moduleCode) {
                this.moduleCode = moduleCode;
            }

            /**
             * Parameter and field keep the is prefix while the method name drops it, pairing this
             * setter with getOwn.
             */
            public void setOwn(Boolean isOwn) {
                this.isOwn = isOwn;
            }

            public void setRows(Integer rows) {
                this.rows = rows;
            }

            public void setSeq(Integer seq) {
                this.seq = seq;
            }

            public void setShowName(Integer showName) {
                this.showName = showName;
            }

            public void setSmartLabelDetailss(List<SmartLabelDetailssBean> smartLabelDetailss) {
                this.smartLabelDetailss = smartLabelDetailss;
            }

            public void setState(Integer state) {
                this.state = state;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVersionDetailss(List<VersionDetailssBean> versionDetailss) {
                this.versionDetailss = versionDetailss;
            }

            /**
             * Prints fields in its own order, id first and isOwn last, rather than declaration
             * order. String fields are wrapped in single quotes even when null, so a null title
             * prints as title='null', which looks the same as the literal text null. Each detail
             * list is rendered through that list's own toString, which calls every element's
             * toString, so one form can produce a long line.
             */
            public String toString() {
                return "MemberGradeRelatedFormBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', iconId=" + this.iconId + ", title='" + this.title + "', showName=" + this.showName + ", url='" + this.url + "', jsonUrl='" + this.jsonUrl + "', clickUrl='" + this.clickUrl + "', jsonClickUrl='" + this.jsonClickUrl + "', linkIds='" + this.linkIds + "', beginAt='" + this.beginAt + "', endAt='" + this.endAt + "', isLimitImei=" + this.isLimitImei + ", seq=" + this.seq + ", status=" + this.status + ", state=" + this.state + ", versionDetailss=" + this.versionDetailss + ", channelDetailss=" + this.channelDetailss + ", mobileBrandDetailss=" + this.mobileBrandDetailss + ", links=" + this.links + ", labelDetailss=" + this.labelDetailss + ", link='" + this.link + "', isLogin=" + this.isLogin + ", moduleCode='" + this.moduleCode + "', smartLabelDetailss=" + this.smartLabelDetailss + ", rows=" + this.rows + ", cols=" + this.cols + ", maxProductNum=" + this.maxProductNum + ", subTitle='" + this.subTitle + "', isOwn=" + this.isOwn + '}';
            }

            /**
             * One label attached to the grade form, with its own window, ordering, colour and icon
             * fields. Because it is nested in MemberGradeRelatedFormBean, it is a different type
             * from the LabelDetailssBean inside MemberRightsRelatedFormBean despite identical
             * fields.
             */
            public static class LabelDetailssBean implements IBean {
                private String beginAt;
                /**
                 * configKey and moduleConfigKey are separate strings. Nothing here requires them
                 * to match each other or the enclosing form's moduleCode.
                 */
                private String configKey;
                private String createdAt;
                /**
                 * A numeric reference kept as Integer. It is not checked against the enclosing
                 * form's id or against any other bean.
                 */
                private Integer detailId;
                private String endAt;
                private String iconPicUrl;
                /**
                 * iconTextColor and pigment are plain strings, never parsed into colours here.
                 * Turning them into colours, and deciding what a null or malformed value means, is
                 * left to the drawing code.
                 */
                private String iconTextColor;
                /**
                 * iconType selects among icon kinds by number. The class attaches no meaning to
                 * its values, and iconPicUrl is stored whether or not iconType calls for a
                 * picture.
                 */
                private Integer iconType;
                private Integer id;
                /**
                 * isTop is an Integer flag, not a boolean. Any number or null passes through
                 * unchanged.
                 */
                private Integer isTop;
                private String moduleConfigKey;
                private String name;
                private String pigment;
                /**
                 * Ordering number with no effect inside this class. Label lists keep the order in
                 * which they were set.
                 */
                private Integer seq;
                private Integer status;
                private String updatedAt;

                public String getBeginAt() {
                    return this.beginAt;
                }

                public String getConfigKey() {
                    return this.configKey;
                }

                public String getCreatedAt() {
                    return this.createdAt;
                }

                public Integer getDetailId() {
                    return this.detailId;
                }

                public String getEndAt() {
                    return this.endAt;
                }

                public String getIconPicUrl() {
                    return this.iconPicUrl;
                }

                public String getIconTextColor() {
                    return this.iconTextColor;
                }

                public Integer getIconType() {
                    return this.iconType;
                }

                public Integer getId() {
                    return this.id;
                }

                public Integer getIsTop() {
                    return this.isTop;
                }

                public String getModuleConfigKey() {
                    return this.moduleConfigKey;
                }

                public String getName() {
                    return this.name;
                }

                public String getPigment() {
                    return this.pigment;
                }

                public Integer getSeq() {
                    return this.seq;
                }

                public Integer getStatus() {
                    return this.status;
                }

                public String getUpdatedAt() {
                    return this.updatedAt;
                }

                public void setBeginAt(String beginAt) {
                    this.beginAt = beginAt;
                }

                public void setConfigKey(String configKey) {
                    this.configKey = configKey;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setDetailId(Integer detailId) {
                    this.detailId = detailId;
                }

                public void setEndAt(String endAt) {
                    this.endAt = endAt;
                }

                public void setIconPicUrl(String iconPicUrl) {
                    this.iconPicUrl = iconPicUrl;
                }

                /**
                 * Any string is accepted, including an empty one. No format is checked at this
                 * point.
                 */
                public void setIconTextColor(String iconTextColor) {
                    this.iconTextColor = iconTextColor;
                }

                public void setIconType(Integer iconType) {
                    this.iconType = iconType;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setIsTop(Integer isTop) {
                    this.isTop = isTop;
                }

                public void setModuleConfigKey(String moduleConfigKey) {
                    this.moduleConfigKey = moduleConfigKey;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPigment(String pigment) {
                    this.pigment = pigment;
                }

                public void setSeq(Integer seq) {
                    this.seq = seq;
                }

                public void setStatus(Integer status) {
                    this.status = status;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                /**
                 * Lists id, timestamps and detailId first, then the name, keys, window, flags and
                 * icon fields. Null strings appear quoted as 'null', the same rule the enclosing
                 * form's toString follows.
                 */
                public String toString() {
                    return "LabelDetailssBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', detailId=" + this.detailId + ", name='" + this.name + "', configKey='" + this.configKey + "', pigment='" + this.pigment + "', moduleConfigKey='" + this.moduleConfigKey + "', beginAt='" + this.beginAt + "', endAt='" + this.endAt + "', status=" + this.status + ", seq=" + this.seq + ", isTop=" + this.isTop + ", iconTextColor='" + this.iconTextColor + "', iconType=" + this.iconType + ", iconPicUrl='" + this.iconPicUrl + "'}";
                }
            }

            /**
             * One link row. Three of its fields, channel_code, config_source_type and is_login,
             * use snake_case, and their accessors keep the underscores. A reader matching names
             * therefore sees exactly those spellings, and renaming them to camelCase changes the
             * property names it looks for.
             */
            public static class LinksBean implements IBean {
                private String channel_code;
                private String config_source_type;
                private String createdAt;
                private Integer id;
                /**
                 * isMiddle is an Integer flag with no meaning assigned here. Null and any number
                 * are stored as given.
                 */
                private Integer isMiddle;
                /**
                 * is_login here and isLogin on the enclosing form are separate Integer fields.
                 * Neither is copied into or checked against the other.
                 */
                private Integer is_login;
                /**
                 * The target string of this row. The enclosing form also has its own link string,
                 * and the two are unrelated in this code.
                 */
                private String link;
                private String updatedAt;

                public String getChannel_code() {
                    return this.channel_code;
                }

                public String getConfig_source_type() {
                    return this.config_source_type;
                }

                public String getCreatedAt() {
                    return this.createdAt;
                }

                public Integer getId() {
                    return this.id;
                }

                public Integer getIsMiddle() {
                    return this.isMiddle;
                }

                /**
                 * The getter name mirrors the field exactly, underscore included, so
                 * JavaBeans-style readers see the property as is_login.
                 */
                public Integer getIs_login() {
                    return this.is_login;
                }

                public String getLink() {
                    return this.link;
                }

                public String getUpdatedAt() {
                    return this.updatedAt;
                }

                public void setChannel_code(String channel_code) {
                    this.channel_code = channel_code;
                }

                public void setConfig_source_type(String config_source_type) {
                    this.config_source_type = config_source_type;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setIsMiddle(Integer isMiddle) {
                    this.isMiddle = isMiddle;
                }

                public void setIs_login(Integer is_login) {
                    this.is_login = is_login;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                /**
                 * Prints is_login, config_source_type and channel_code under their snake_case
                 * names, matching the fields rather than the camelCase used elsewhere in this
                 * file.
                 */
                public String toString() {
                    return "LinksBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', isMiddle=" + this.isMiddle + ", link='" + this.link + "', is_login=" + this.is_login + ", config_source_type='" + this.config_source_type + "', channel_code='" + this.channel_code + "'}";
                }
            }

            /**
             * One version entry for the grade form. type and versionCode are kept as given, with
             * no parsing or range check.
             */
            public static class VersionDetailssBean implements IBean {
                private String configKey;
                private String configSourceType;
                private String createdAt;
                private Integer detailId;
                private Integer id;
                private Integer type;
                private String updatedAt;
                /**
                 * versionCode is a string, so callers comparing versions must parse it. Comparing
                 * the strings directly puts "10" before "9", because String.compareTo works
                 * character by character and '1' sorts before '9'.
                 */
                private String versionCode;

                public String getConfigKey() {
                    return this.configKey;
                }

                public String getConfigSourceType() {
                    return this.configSourceType;
                }

                public String getCreatedAt() {
                    return this.createdAt;
                }

                public Integer getDetailId() {
                    return this.detailId;
                }

                public Integer getId() {
                    return this.id;
                }

                public Integer getType() {
                    return this.type;
                }

                public String getUpdatedAt() {
                    return this.updatedAt;
                }

                public String getVersionCode() {
                    return this.versionCode;
                }

                public void setConfigKey(String configKey) {
                    this.configKey = configKey;
                }

                public void setConfigSourceType(String configSourceType) {
                    this.configSourceType = configSourceType;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setDetailId(Integer detailId) {
                    this.detailId = detailId;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setType(Integer type) {
                    this.type = type;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public void setVersionCode(String versionCode) {
                    this.versionCode = versionCode;
                }

                /**
                 * Quotes configSourceType, versionCode and configKey, but not the Integer fields
                 * id, detailId and type, so a null number prints as a bare null.
                 */
                public String toString() {
                    return "VersionDetailssBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', configSourceType='" + this.configSourceType + "', versionCode='" + this.versionCode + "', detailId=" + this.detailId + ", configKey='" + this.configKey + "', type=" + this.type + '}';
                }
            }

            /**
             * One brand entry for the grade form, carrying both a numeric brandId and a textual
             * brandCode. The class does not check that the two refer to the same brand.
             */
            public static class MobileBrandDetailssBean implements IBean {
                private String brandCode;
                private Integer brandId;
                private String configKey;
                /**
                 * configKeys sits beside configKey as a separate string. Nothing here splits it
                 * into parts or requires it to contain configKey.
                 */
                private String configKeys;
                private String configSourceType;
                private String createdAt;
                private Integer detailId;
                private Integer id;
                private String updatedAt;

                public String getBrandCode() {
                    return this.brandCode;
                }

                public Integer getBrandId() {
                    return this.brandId;
                }

                public String getConfigKey() {
                    return this.configKey;
                }

                public String getConfigKeys() {
                    return this.configKeys;
                }

                public String getConfigSourceType() {
                    return this.configSourceType;
                }

                public String getCreatedAt() {
                    return this.createdAt;
                }

                public Integer getDetailId() {
                    return this.detailId;
                }

                public Integer getId() {
                    return this.id;
                }

                public String getUpdatedAt() {
                    return this.updatedAt;
                }

                public void setBrandCode(String brandCode) {
                    this.brandCode = brandCode;
                }

                public void setBrandId(Integer brandId) {
                    this.brandId = brandId;
                }

                public void setConfigKey(String configKey) {
                    this.configKey = configKey;
                }

                public void setConfigKeys(String configKeys) {
                    this.configKeys = configKeys;
                }

                public void setConfigSourceType(String configSourceType) {
                    this.configSourceType = configSourceType;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setDetailId(Integer detailId) {
                    this.detailId = detailId;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                /**
                 * Renders brandId and detailId unquoted and the four strings quoted, in an order
                 * that differs from the field declarations.
                 */
                public String toString() {
                    return "MobileBrandDetailssBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', brandId=" + this.brandId + ", detailId=" + this.detailId + ", configKey='" + this.configKey + "', brandCode='" + this.brandCode + "', configSourceType='" + this.configSourceType + "', configKeys='" + this.configKeys + "'}";
                }
            }

            /**
             * One channel entry for the grade form. The channel code is named channelCode here but
             * channel_code in LinksBean, so code copying between the two must map the names by
             * hand.
             */
            public static class ChannelDetailssBean implements IBean {
                private String channelCode;
                private String configKey;
                private String configSourceType;
                private String createdAt;
                private Integer detailId;
                private Integer id;
                /**
                 * shieldProducts is held as one string, not a list. Any splitting into individual
                 * entries, and the handling of null or empty text, happens outside this class.
                 */
                private String shieldProducts;
                private String updatedAt;

                public String getChannelCode() {
                    return this.channelCode;
                }

                public String getConfigKey() {
                    return this.configKey;
                }

                public String getConfigSourceType() {
                    return this.configSourceType;
                }

                public String getCreatedAt() {
                    return this.createdAt;
                }

                public Integer getDetailId() {
                    return this.detailId;
                }

                public Integer getId() {
                    return this.id;
                }

                public String getShieldProducts() {
                    return this.shieldProducts;
                }

                public String getUpdatedAt() {
                    return this.updatedAt;
                }

                public void setChannelCode(String channelCode) {
                    this.channelCode = channelCode;
                }

                public void setConfigKey(String configKey) {
                    this.configKey = configKey;
                }

                public void setConfigSourceType(String configSourceType) {
                    this.configSourceType = configSourceType;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setDetailId(Integer detailId) {
                    this.detailId = detailId;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setShieldProducts(String shieldProducts) {
                    this.shieldProducts = shieldProducts;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                /**
                 * Prints shieldProducts last and quoted, so a long product string ends up at the
                 * tail of the line.
                 */
                public String toString() {
                    return "ChannelDetailssBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', configSourceType='" + this.configSourceType + "', channelCode='" + this.channelCode + "', detailId=" + this.detailId + ", configKey='" + this.configKey + "', shieldProducts='" + this.shieldProducts + "'}";
                }
            }

            /**
             * One smart-label entry for the grade form, identified by smartCode and classified by
             * an Integer type whose values carry no meaning in this code.
             */
            public static class SmartLabelDetailssBean implements IBean {
                private String configKey;
                private String createdAt;
                private Integer detailId;
                private Integer id;
                private String smartCode;
                private Integer type;
                private String updatedAt;

                public String getConfigKey() {
                    return this.configKey;
                }

                public String getCreatedAt() {
                    return this.createdAt;
                }

                public Integer getDetailId() {
                    return this.detailId;
                }

                public Integer getId() {
                    return this.id;
                }

                public String getSmartCode() {
                    return this.smartCode;
                }

                public Integer getType() {
                    return this.type;
                }

                public String getUpdatedAt() {
                    return this.updatedAt;
                }

                public void setConfigKey(String configKey) {
                    this.configKey = configKey;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setDetailId(Integer detailId) {
                    this.detailId = detailId;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setSmartCode(String smartCode) {
                    this.smartCode = smartCode;
                }

                public void setType(Integer type) {
                    this.type = type;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                /**
                 * Same quoting rule as the sibling detail beans: strings quoted, Integers bare,
                 * null shown as null in either form.
                 */
                public String toString() {
                    return "SmartLabelDetailssBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', smartCode='" + this.smartCode + "', detailId=" + this.detailId + ", configKey='" + this.configKey + "', type=" + this.type + '}';
                }
            }
        }

        /**
         * One entry of DataBean's rights list, field for field the same as
         * MemberGradeRelatedFormBean. Its detail lists, however, are typed with the classes
         * declared inside this class. A LinksBean built for the grade form therefore cannot be
         * added here without a compile error, and moving data between the two forms means copying
         * it field by field.
         */
        public static class MemberRightsRelatedFormBean implements IBean {
            private String beginAt;
            /**
             * This resolves to MemberRightsRelatedFormBean.ChannelDetailssBean, declared below,
             * not to the grade form's class of the same simple name.
             */
            private List<ChannelDetailssBean> channelDetailss;
            private String clickUrl;
            private Integer cols;
            private String createdAt;
            private String endAt;
            private Integer iconId;
            private Integer id;
            private Integer isLimitImei;
            private Integer isLogin;
            /**
             * Tri-state like the grade form's flag. It is read through getOwn, which unboxes to a
             * NullPointerException if a caller tests it as a primitive while it is null.
             */
            private Boolean isOwn;
            private String jsonClickUrl;
            private String jsonUrl;
            private List<LabelDetailssBean> labelDetailss;
            private String link;
            private String linkIds;
            /**
             * Holds this form's own LinksBean type. The list is null until setLinks is called, and
             * the class never creates it.
             */
            private List<LinksBean> links;
            private Integer maxProductNum;
            private List<MobileBrandDetailssBean> mobileBrandDetailss;
            private String moduleCode;
            private Integer rows;
            private Integer seq;
            private Integer showName;
            private List<SmartLabelDetailssBean> smartLabelDetailss;
            private Integer state;
            private Integer status;
            private String subTitle;
            private String title;
            private String updatedAt;
            private String url;
            private List<VersionDetailssBean> versionDetailss;

            public String getBeginAt() {
                return this.beginAt;
            }

            public List<ChannelDetailssBean> getChannelDetailss() {
                return this.channelDetailss;
            }

            public String getClickUrl() {
                return this.clickUrl;
            }

            public Integer getCols() {
                return this.cols;
            }

            public String getCreatedAt() {
                return this.createdAt;
            }

            public String getEndAt() {
                return this.endAt;
            }

            public Integer getIconId() {
                return this.iconId;
            }

            public Integer getId() {
                return this.id;
            }

            public Integer getIsLimitImei() {
                return this.isLimitImei;
            }

            public Integer getIsLogin() {
                return this.isLogin;
            }

            public String getJsonClickUrl() {
                return this.jsonClickUrl;
            }

            public String getJsonUrl() {
                return this.jsonUrl;
            }

            public List<LabelDetailssBean> getLabelDetailss() {
                return this.labelDetailss;
            }

            public String getLink() {
                return this.link;
            }

            public String getLinkIds() {
                return this.linkIds;
            }

            /**
             * Returns the live list, so edits through it change this rights form and show up in
             * DataBean's toString.
             */
            public List<LinksBean> getLinks() {
                return this.links;
            }

            public Integer getMaxProductNum() {
                return this.maxProductNum;
            }

            public List<MobileBrandDetailssBean> getMobileBrandDetailss() {
                return this.mobileBrandDetailss;
            }

            public String getModuleCode() {
                return this.moduleCode;
            }

            /**
             * The property name own comes from this accessor, while the field stays isOwn, the
             * same split as in the grade form.
             */
            public Boolean getOwn() {
                return this.isOwn;
            }

            public Integer getRows() {
                return this.rows;
            }

            public Integer getSeq() {
                return this.seq;
            }

            public Integer getShowName() {
                return this.showName;
            }

            public List<SmartLabelDetailssBean> getSmartLabelDetailss() {
                return this.smartLabelDetailss;
            }

            public Integer getState() {
                return this.state;
            }

            public Integer getStatus() {
                return this.status;
            }

            public String getSubTitle() {
                return this.subTitle;
            }

            public String getTitle() {
                return this.title;
            }

            public String getUpdatedAt() {
                return this.updatedAt;
            }

            public String getUrl() {
                return this.url;
            }

            public List<VersionDetailssBean> getVersionDetailss() {
                return this.versionDetailss;
            }

            public void setBeginAt(String beginAt) {
                this.beginAt = beginAt;
            }

            public void setChannelDetailss(List<ChannelDetailssBean> channelDetailss) {
                this.channelDetailss = channelDetailss;
            }

            public void setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
            }

            public void setCols(Integer cols) {
                this.cols = cols;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setEndAt(String endAt) {
                this.endAt = endAt;
            }

            public void setIconId(Integer iconId) {
                this.iconId = iconId;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setIsLimitImei(Integer isLimitImei) {
                this.isLimitImei = isLimitImei;
            }

            public void setIsLogin(Integer isLogin) {
                this.isLogin = isLogin;
            }

            public void setJsonClickUrl(String jsonClickUrl) {
                this.jsonClickUrl = jsonClickUrl;
            }

            public void setJsonUrl(String jsonUrl) {
                this.jsonUrl = jsonUrl;
            }

            public void setLabelDetailss(List<LabelDetailssBean> labelDetailss) {
                this.labelDetailss = labelDetailss;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setLinkIds(String linkIds) {
                this.linkIds = linkIds;
            }

            /**
             * Accepts only lists of MemberRightsRelatedFormBean.LinksBean and keeps the caller's
             * reference rather than a copy.
             */
            public void setLinks(List<LinksBean> links) {
                this.links = links;
            }

            public void setMaxProductNum(Integer maxProductNum) {
                this.maxProductNum = maxProductNum;
            }

            public void setMobileBrandDetailss(List<MobileBrandDetailssBean> mobileBrandDetailss) {
                this.mobileBrandDetailss = mobileBrandDetailss;
            }

            public void setModuleCode(String moduleCode) {
                this.moduleCode = moduleCode;
            }

            /**
             * Pairs with getOwn under the name own. Passing null restores the unset state.
             */
            public void setOwn(Boolean isOwn) {
                this.isOwn = isOwn;
            }

            public void setRows(Integer rows) {
                this.rows = rows;
            }

            public void setSeq(Integer seq) {
                this.seq = seq;
            }

            public void setShowName(Integer showName) {
                this.showName = showName;
            }

            public void setSmartLabelDetailss(List<SmartLabelDetailssBean> smartLabelDetailss) {
                this.smartLabelDetailss = smartLabelDetailss;
            }

            public void setState(Integer state) {
                this.state = state;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVersionDetailss(List<VersionDetailssBean> versionDetailss) {
                this.versionDetailss = versionDetailss;
            }

            /**
             * Same layout as the grade form's toString except for the class name prefix, so log
             * lines from the two forms differ only in their first word.
             */
            public String toString() {
                return "MemberRightsRelatedFormBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', iconId=" + this.iconId + ", title='" + this.title + "', showName=" + this.showName + ", url='" + this.url + "', jsonUrl='" + this.jsonUrl + "', clickUrl='" + this.clickUrl + "', jsonClickUrl='" + this.jsonClickUrl + "', linkIds='" + this.linkIds + "', beginAt='" + this.beginAt + "', endAt='" + this.endAt + "', isLimitImei=" + this.isLimitImei + ", seq=" + this.seq + ", status=" + this.status + ", state=" + this.state + ", versionDetailss=" + this.versionDetailss + ", channelDetailss=" + this.channelDetailss + ", mobileBrandDetailss=" + this.mobileBrandDetailss + ", links=" + this.links + ", labelDetailss=" + this.labelDetailss + ", link='" + this.link + "', isLogin=" + this.isLogin + ", moduleCode='" + this.moduleCode + "', smartLabelDetailss=" + this.smartLabelDetailss + ", rows=" + this.rows + ", cols=" + this.cols + ", maxProductNum=" + this.maxProductNum + ", subTitle='" + this.subTitle + "', isOwn=" + this.isOwn + '}';
            }

            /**
             * The rights form's own label type. It matches the grade form's LabelDetailssBean
             * field for field, but instances of one cannot be stored in lists typed for the other.
             */
            public static class LabelDetailssBean implements IBean {
                private String beginAt;
                private String configKey;
                private String createdAt;
                /**
                 * detailId is stored without any link to this rights form's id.
                 */
                private Integer detailId;
                private String endAt;
                private String iconPicUrl;
                /**
                 * Colour text kept raw; no validation happens when it is set.
                 */
                private String iconTextColor;
                private Integer iconType;
                private Integer id;
                private Integer isTop;
                private String moduleConfigKey;
                private String name;
                private String pigment;
                private Integer seq;
                private Integer status;
                private String updatedAt;

                public String getBeginAt() {
                    return this.beginAt;
                }

                public String getConfigKey() {
                    return this.configKey;
                }

                public String getCreatedAt() {
                    return this.createdAt;
                }

                public Integer getDetailId() {
                    return this.detailId;
                }

                public String getEndAt() {
                    return this.endAt;
                }

                public String getIconPicUrl() {
                    return this.iconPicUrl;
                }

                public String getIconTextColor() {
                    return this.iconTextColor;
                }

                public Integer getIconType() {
                    return this.iconType;
                }

                public Integer getId() {
                    return this.id;
                }

                public Integer getIsTop() {
                    return this.isTop;
                }

                public String getModuleConfigKey() {
                    return this.moduleConfigKey;
                }

                public String getName() {
                    return this.name;
                }

                public String getPigment() {
                    return this.pigment;
                }

                public Integer getSeq() {
                    return this.seq;
                }

                public Integer getStatus() {
                    return this.status;
                }

                public String getUpdatedAt() {
                    return this.updatedAt;
                }

                public void setBeginAt(String beginAt) {
                    this.beginAt = beginAt;
                }

                public void setConfigKey(String configKey) {
                    this.configKey = configKey;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setDetailId(Integer detailId) {
                    this.detailId = detailId;
                }

                public void setEndAt(String endAt) {
                    this.endAt = endAt;
                }

                public void setIconPicUrl(String iconPicUrl) {
                    this.iconPicUrl = iconPicUrl;
                }

                public void setIconTextColor(String iconTextColor) {
                    this.iconTextColor = iconTextColor;
                }

                public void setIconType(Integer iconType) {
                    this.iconType = iconType;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setIsTop(Integer isTop) {
                    this.isTop = isTop;
                }

                public void setModuleConfigKey(String moduleConfigKey) {
                    this.moduleConfigKey = moduleConfigKey;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPigment(String pigment) {
                    this.pigment = pigment;
                }

                public void setSeq(Integer seq) {
                    this.seq = seq;
                }

                public void setStatus(Integer status) {
                    this.status = status;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public String toString() {
                    return "LabelDetailssBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', detailId=" + this.detailId + ", name='" + this.name + "', configKey='" + this.configKey + "', pigment='" + this.pigment + "', moduleConfigKey='" + this.moduleConfigKey + "', beginAt='" + this.beginAt + "', endAt='" + this.endAt + "', status=" + this.status + ", seq=" + this.seq + ", isTop=" + this.isTop + ", iconTextColor='" + this.iconTextColor + "', iconType=" + this.iconType + ", iconPicUrl='" + this.iconPicUrl + "'}";
                }
            }

            /**
             * The rights form's link row. It keeps the same snake_case fields and accessors as the
             * grade form's LinksBean, so both trees expose identical property names.
             */
            public static class LinksBean implements IBean {
                private String channel_code;
                private String config_source_type;
                private String createdAt;
                private Integer id;
                private Integer isMiddle;
                /**
                 * Separate from the enclosing rights form's isLogin. Each is set and read on its
                 * own.
                 */
                private Integer is_login;
                private String link;
                private String updatedAt;

                public String getChannel_code() {
                    return this.channel_code;
                }

                public String getConfig_source_type() {
                    return this.config_source_type;
                }

                public String getCreatedAt() {
                    return this.createdAt;
                }

                public Integer getId() {
                    return this.id;
                }

                public Integer getIsMiddle() {
                    return this.isMiddle;
                }

                public Integer getIs_login() {
                    return this.is_login;
                }

                public String getLink() {
                    return this.link;
                }

                public String getUpdatedAt() {
                    return this.updatedAt;
                }

                public void setChannel_code(String channel_code) {
                    this.channel_code = channel_code;
                }

                public void setConfig_source_type(String config_source_type) {
                    this.config_source_type = config_source_type;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setIsMiddle(Integer isMiddle) {
                    this.isMiddle = isMiddle;
                }

                public void setIs_login(Integer is_login) {
                    this.is_login = is_login;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public String toString() {
                    return "LinksBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', isMiddle=" + this.isMiddle + ", link='" + this.link + "', is_login=" + this.is_login + ", config_source_type='" + this.config_source_type + "', channel_code='" + this.channel_code + "'}";
                }
            }

            /**
             * The rights form's version entry. versionCode is text, so ordering versions needs
             * numeric parsing, not string comparison.
             */
            public static class VersionDetailssBean implements IBean {
                private String configKey;
                private String configSourceType;
                private String createdAt;
                private Integer detailId;
                private Integer id;
                private Integer type;
                private String updatedAt;
                private String versionCode;

                public String getConfigKey() {
                    return this.configKey;
                }

                public String getConfigSourceType() {
                    return this.configSourceType;
                }

                public String getCreatedAt() {
                    return this.createdAt;
                }

                public Integer getDetailId() {
                    return this.detailId;
                }

                public Integer getId() {
                    return this.id;
                }

                public Integer getType() {
                    return this.type;
                }

                public String getUpdatedAt() {
                    return this.updatedAt;
                }

                public String getVersionCode() {
                    return this.versionCode;
                }

                public void setConfigKey(String configKey) {
                    this.configKey = configKey;
                }

                public void setConfigSourceType(String configSourceType) {
                    this.configSourceType = configSourceType;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setDetailId(Integer detailId) {
                    this.detailId = detailId;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setType(Integer type) {
                    this.type = type;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public void setVersionCode(String versionCode) {
                    this.versionCode = versionCode;
                }

                public String toString() {
                    return "VersionDetailssBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', configSourceType='" + this.configSourceType + "', versionCode='" + this.versionCode + "', detailId=" + this.detailId + ", configKey='" + this.configKey + "', type=" + this.type + '}';
                }
            }

            /**
             * The rights form's brand entry. brandId and brandCode are independent, as are
             * configKey and configKeys.
             */
            public static class MobileBrandDetailssBean implements IBean {
                private String brandCode;
                private Integer brandId;
                private String configKey;
                private String configKeys;
                private String configSourceType;
                private String createdAt;
                private Integer detailId;
                private Integer id;
                private String updatedAt;

                public String getBrandCode() {
                    return this.brandCode;
                }

                public Integer getBrandId() {
                    return this.brandId;
                }

                public String getConfigKey() {
                    return this.configKey;
                }

                public String getConfigKeys() {
                    return this.configKeys;
                }

                public String getConfigSourceType() {
                    return this.configSourceType;
                }

                public String getCreatedAt() {
                    return this.createdAt;
                }

                public Integer getDetailId() {
                    return this.detailId;
                }

                public Integer getId() {
                    return this.id;
                }

                public String getUpdatedAt() {
                    return this.updatedAt;
                }

                public void setBrandCode(String brandCode) {
                    this.brandCode = brandCode;
                }

                public void setBrandId(Integer brandId) {
                    this.brandId = brandId;
                }

                public void setConfigKey(String configKey) {
                    this.configKey = configKey;
                }

                public void setConfigKeys(String configKeys) {
                    this.configKeys = configKeys;
                }

                public void setConfigSourceType(String configSourceType) {
                    this.configSourceType = configSourceType;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setDetailId(Integer detailId) {
                    this.detailId = detailId;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public String toString() {
                    return "MobileBrandDetailssBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', brandId=" + this.brandId + ", detailId=" + this.detailId + ", configKey='" + this.configKey + "', brandCode='" + this.brandCode + "', configSourceType='" + this.configSourceType + "', configKeys='" + this.configKeys + "'}";
                }
            }

            /**
             * The rights form's channel entry. shieldProducts is one string that this class never
             * splits.
             */
            public static class ChannelDetailssBean implements IBean {
                private String channelCode;
                private String configKey;
                private String configSourceType;
                private String createdAt;
                private Integer detailId;
                private Integer id;
                private String shieldProducts;
                private String updatedAt;

                public String getChannelCode() {
                    return this.channelCode;
                }

                public String getConfigKey() {
                    return this.configKey;
                }

                public String getConfigSourceType() {
                    return this.configSourceType;
                }

                public String getCreatedAt() {
                    return this.createdAt;
                }

                public Integer getDetailId() {
                    return this.detailId;
                }

                public Integer getId() {
                    return this.id;
                }

                public String getShieldProducts() {
                    return this.shieldProducts;
                }

                public String getUpdatedAt() {
                    return this.updatedAt;
                }

                public void setChannelCode(String channelCode) {
                    this.channelCode = channelCode;
                }

                public void setConfigKey(String configKey) {
                    this.configKey = configKey;
                }

                public void setConfigSourceType(String configSourceType) {
                    this.configSourceType = configSourceType;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setDetailId(Integer detailId) {
                    this.detailId = detailId;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setShieldProducts(String shieldProducts) {
                    this.shieldProducts = shieldProducts;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public String toString() {
                    return "ChannelDetailssBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', configSourceType='" + this.configSourceType + "', channelCode='" + this.channelCode + "', detailId=" + this.detailId + ", configKey='" + this.configKey + "', shieldProducts='" + this.shieldProducts + "'}";
                }
            }

            /**
             * The rights form's smart-label entry, holding smartCode and an Integer type with no
             * meaning assigned here.
             */
            public static class SmartLabelDetailssBean implements IBean {
                private String configKey;
                private String createdAt;
                private Integer detailId;
                private Integer id;
                private String smartCode;
                private Integer type;
                private String updatedAt;

                public String getConfigKey() {
                    return this.configKey;
                }

                public String getCreatedAt() {
                    return this.createdAt;
                }

                public Integer getDetailId() {
                    return this.detailId;
                }

                public Integer getId() {
                    return this.id;
                }

                public String getSmartCode() {
                    return this.smartCode;
                }

                public Integer getType() {
                    return this.type;
                }

                public String getUpdatedAt() {
                    return this.updatedAt;
                }

                public void setConfigKey(String configKey) {
                    this.configKey = configKey;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setDetailId(Integer detailId) {
                    this.detailId = detailId;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setSmartCode(String smartCode) {
                    this.smartCode = smartCode;
                }

                public void setType(Integer type) {
                    this.type = type;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public String toString() {
                    return "SmartLabelDetailssBean{id=" + this.id + ", createdAt='" + this.createdAt + "', updatedAt='" + this.updatedAt + "', smartCode='" + this.smartCode + "', detailId=" + this.detailId + ", configKey='" + this.configKey + "', type=" + this.type + '}';
                }
            }
        }

        /**
         * Delegates to the grade form's toString and the rights list's toString. A null form or
         * list prints as null, while an empty list prints as the list's empty form, so the two
         * states stay distinguishable in logs.
         */
        public String toString() {
            return "DataBean{memberGradeRelatedForm=" + this.memberGradeRelatedForm + ", memberRightsRelatedForm=" + this.memberRightsRelatedForm + '}';
        }
    }

    /**
     * Three paging counters, currentPage, pageSize and totalNum, kept as Integer so each stays
     * null when absent rather than reading as zero.
     */
    public static class PaginationBean implements IBean {
        private Integer currentPage;
        private Integer pageSize;
        private Integer totalNum;
    }

    /**
     * Prints errorType before code and nests data's full rendering, which can be long. pagination
     * is rendered by PaginationBean's inherited Object.toString, class name and hash code, because
     * that class declares none.
     */
    public String toString() {
        return "VipCenterEntry{errorType='" + this.errorType + "', code=" + this.code + ", errorMessage='" + this.errorMessage + "', data=" + this.data + ", pagination=" + this.pagination + '}';
    }
}
