/*
 * Wraps a ProductDetailsBean in a TypeWithValue and exposes the bean's properties as pass-through
 * getters and setters, each reading or writing the wrapped bean directly. getType and setType are
 * overridden to go to the bean as well. So the type field inherited from TypeWithValue is written
 * once by the constructor and is never read or changed through this class afterward. Any change
 * made through a setter lands in the shared bean, so every other holder of that same bean sees it.
 */
package com.oppo.store.home.model.typewithvalue;

import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.protobuf.UserSignIn;
import com.oppo.store.protobuf.UserSignInDetails;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TypeWithValueProductDetailsBean extends TypeWithValue<ProductDetailsBean> {
    /**
     * Takes the type code from the bean itself, so the stored field and the bean agree at
     * construction. A null value fails here, because getType is called on it before the superclass
     * constructor runs.
     */
    public TypeWithValueProductDetailsBean(@NotNull ProductDetailsBean value) {
        this(value.getType(), value);
    }

    /**
     * Lets a caller store a type that differs from the bean's, but that stored number stays hidden
     * because getType reads the bean. For example, passing type 5 with a bean whose type is 2
     * makes getType return 2.
     */
    public TypeWithValueProductDetailsBean(int type, @NotNull ProductDetailsBean value) {
        super(type, value);
    }
    public Long getBeginAt() {
        return getValue().getBeginAt();
    }

    public Long getEndAt() {
        return getValue().getEndAt();
    }

    public Long getId() {
        return getValue().getId();
    }

    public List<ProductInfosBean> getInfos() {
        return getValue().getInfos();
    }

    public boolean getIsLogin() {
        return getValue().getIsLogin();
    }

    public String getLink() {
        return getValue().getLink();
    }

    public Integer getMoreIsLogin() {
        return getValue().getMoreIsLogin();
    }

    public String getMoreLink() {
        return getValue().getMoreLink();
    }

    public String getMoreText() {
        return getValue().getMoreText();
    }

    public String getName() {
        return getValue().getName();
    }

    public Integer getSeq() {
        return getValue().getSeq();
    }

    public Integer getShowName() {
        return getValue().getShowName();
    }

    public List<UserSignInDetails> getSignDetails() {
        return getValue().getSignDetails();
    }

    public Long getStartAt() {
        return getValue().getStartAt();
    }

    /**
     * Reads the bean, not the inherited field, so the wrapper's reported type always follows the
     * bean even after the bean is changed elsewhere.
     */
    @Override
    public int getType() {
        return getValue().getType();
    }

    public String getUrl() {
        return getValue().getUrl();
    }

    public UserSignIn getUserSignIn() {
        return getValue().getUserSignIn();
    }

    public void setBeginAt(Long beginAt) {
        getValue().setBeginAt(beginAt);
    }

    public void setEndAt(Long endAt) {
        getValue().setEndAt(endAt);
    }

    public void setId(Long id) {
        getValue().setId(id);
    }

    public void setInfos(List<ProductInfosBean> infos) {
        getValue().setInfos(infos);
    }

    public void setIsLogin(boolean isLogin) {
        getValue().setIsLogin(isLogin);
    }

    public void setLink(String link) {
        getValue().setLink(link);
    }

    public void setMoreIsLogin(Integer moreIsLogin) {
        getValue().setMoreIsLogin(moreIsLogin);
    }

    public void setMoreLink(String moreLink) {
        getValue().setMoreLink(moreLink);
    }

    public void setMoreText(String moreText) {
        getValue().setMoreText(moreText);
    }

    public void setName(String name) {
        getValue().setName(name);
    }

    public void setSeq(Integer seq) {
        getValue().setSeq(seq);
    }

    public void setShowName(Integer showName) {
        getValue().setShowName(showName);
    }

    public void setSignDetails(List<UserSignInDetails> signDetails) {
        getValue().setSignDetails(signDetails);
    }

    public void setStartAt(Long startAt) {
        getValue().setStartAt(startAt);
    }

    /**
     * Changes only the bean's type; the inherited field keeps the value given to the constructor.
     */
    @Override
    public void setType(int type) {
        getValue().setType(type);
    }

    public void setUrl(String url) {
        getValue().setUrl(url);
    }

    public void setUserSignIn(UserSignIn userSignIn) {
        getValue().setUserSignIn(userSignIn);
    }
}
