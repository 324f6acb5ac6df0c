package com.oppo.store.db.entity.main;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AnnounceBanners {
    @Id
    private Long id;
    private Long announceId;
    private String url;
    private String link;
    private Integer seq;
    private Long beginAt;
    private Long endAt;
    @Generated(hash = 2112143062)
    public AnnounceBanners(Long id, Long announceId, String url, String link, Integer seq,
            Long beginAt, Long endAt) {
        this.id = id;
        this.announceId = announceId;
        this.url = url;
        this.link = link;
        this.seq = seq;
        this.beginAt = beginAt;
        this.endAt = endAt;
    }
    @Generated(hash = 249134096)
    public AnnounceBanners() {
    }
    public Long getAnnounceId() {
        return this.announceId;
    }
    public Long getBeginAt() {
        return this.beginAt;
    }
    public Long getEndAt() {
        return this.endAt;
    }
    public Long getId() {
        return this.id;
    }
    public String getLink() {
        return this.link;
    }
    public Integer getSeq() {
        return this.seq;
    }
    public String getUrl() {
        return this.url;
    }
    public void setAnnounceId(Long announceId) {
        this.announceId = announceId;
    }
    public void setBeginAt(Long beginAt) {
        this.beginAt = beginAt;
    }
    public void setEndAt(Long endAt) {
        this.endAt = endAt;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public void setSeq(Integer seq) {
        this.seq = seq;
    }
    public void setUrl(String url) {
        this.url = url;
    }

}
