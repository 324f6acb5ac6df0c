/*
 * Groups service icon details, banner details and an EicCardInfo into one object. It is either
 * built empty and filled through setters, or filled at once through the three-argument
 * constructor. Values are stored as given with no checks, so any of them can be null and the lists
 * remain the caller's own references.
 */
package com.oppo.store.db.entity.service;

import com.oppo.store.protobuf.BannerDetails;
import com.oppo.store.protobuf.EicCardInfo;
import com.oppo.store.protobuf.productdetail.ServiceIconsDetail;

import java.util.List;

public class CustomerServiceEntity {
    private List<ServiceIconsDetail> serviceIconsDetails;
    private List<BannerDetails> banners;
    private EicCardInfo eicCardInfo;

    /**
     * Leaves all three fields null until the setters run.
     */
    public CustomerServiceEntity() {
    }

    public CustomerServiceEntity(List<ServiceIconsDetail> serviceIconsDetails, List<BannerDetails> banners, EicCardInfo eicCardInfo) {
        this.serviceIconsDetails = serviceIconsDetails;
        this.banners = banners;
        this.eicCardInfo = eicCardInfo;
    }

    public List<BannerDetails> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerDetails> banners) {
        this.banners = banners;
    }

    public EicCardInfo getEicCardInfo() {
        return eicCardInfo;
    }

    public void setEicCardInfo(EicCardInfo eicCardInfo) {
        this.eicCardInfo = eicCardInfo;
    }

    public List<ServiceIconsDetail> getServiceIconsDetails() {
        return serviceIconsDetails;
    }

    public void setServiceIconsDetails(List<ServiceIconsDetail> serviceIconsDetails) {
        this.serviceIconsDetails = serviceIconsDetails;
    }
}
