/*
 * Drives a new-user card that offers a daily sign-in, with up to three icons, an info line, a
 * login tip and one action button. A bind derives one of four states from the bean's sign-in data,
 * caches today's reward fields, and lets refreshView choose what the text, tip and button show.
 * Tapping the login tip starts a login and then fetches the sign-in status; tapping the button
 * signs in or opens the more link depending on state. Both network replies pass through
 * handleSignInResult, which rewrites the same state and cached fields and refreshes the views, so
 * bind and async paths share that state.
 */
package com.oppo.store.home.old.adapter.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.api.StoreApiService;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;
import com.oppo.store.home.R;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.protobuf.UserSignIn;
import com.oppo.store.protobuf.UserSignInDetails;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.usercenter.login.ILoginCallback;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewUserViewHolder extends BaseRViewHolder<TypeWithValue<ProductDetailsBean>> implements View.OnClickListener {
    private static final String TAG = "NewUserViewHolder";
    /**
     * handleSignInResult and the report in postSignIn accept either code as success; any other
     * code shows the failure toast.
     */
    private static final int SUCCESS_CODE = 200;
    private static final int ALREADY_SIGNED_CODE = 3000001;

    /**
     * In refreshView STATE_EMPTY shows the login tip, STATE_CHECKIN the sign-in button,
     * STATE_CHECKED the button that opens linkUrl, and STATE_UNAVAILABLE hides both tip and
     * button.
     */
    private static final int STATE_EMPTY = 0;  // 未登录，初始状态
    private static final int STATE_CHECKIN = 1; // 签到未签到
    private static final int STATE_CHECKED = 2; //签到已签到
    private static final int STATE_UNAVAILABLE = 3; // 签到不可用

    private AppCompatTextView infoText;
    private AppCompatTextView loginTip;
    private AppCompatButton actionButton;

    /**
     * These fields cache today's reward from the latest sign-in data; postSignIn sends credits,
     * rewardType and gift, and detailId goes into the sign-in report.
     */
    private String linkUrl;
    private int credits;
    private String rewardType;
    private String gift;
    private int detailId;
    private SimpleDraweeView[] iconViews;

    @ColorInt
    private static final int[] ORANGE_GRADIENT_COLORS = {Color.parseColor("#FF952C"), Color.parseColor("#FF355D")};
    @ColorInt
    private static final int[] YELLOW_GRADIENT_COLORS = {Color.parseColor("#FFCD00"), Color.parseColor("#FF9B00")};

    private @interface UserState {}

    private @UserState int state = STATE_EMPTY;

    public NewUserViewHolder(@NonNull View itemView) {
        super(itemView);

        infoText = itemView.findViewById(R.id.new_user_info);
        loginTip = itemView.findViewById(R.id.new_user_login_tip);
        actionButton = itemView.findViewById(R.id.new_user_button);
        iconViews = new SimpleDraweeView[]{
                itemView.findViewById(R.id.new_user_iv_1),
                itemView.findViewById(R.id.new_user_iv_2),
                itemView.findViewById(R.id.new_user_iv_3),
        };
        // setForceDarkAllowed exists only from API level Q; disabling it keeps the system's forced
        // dark mode from recoloring this card's own gradients.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            itemView.setForceDarkAllowed(false);
        }
        // set background
        GradientDrawable bg = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                ORANGE_GRADIENT_COLORS);
        bg.setCornerRadius(DisplayUtil.dpToPx(8.0F));
        itemView.setBackground(bg);

        GradientDrawable bgButton = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                YELLOW_GRADIENT_COLORS);
        bgButton.setCornerRadius(DisplayUtil.dpToPx(9.0F));
        actionButton.setBackgroundDrawable(bgButton);

        actionButton.setOnClickListener(this);
        loginTip.setOnClickListener(this);
    }

    /**
     * @return today detail
     */
    private UserSignInDetails findTodayDetail(List<UserSignInDetails> list) {
        // Returns the first detail whose today flag is Boolean true; a null flag counts as false,
        // and a null or empty list or no flagged entry gives null.
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (UserSignInDetails detail : list) {
            if (detail.today != null && detail.today) {
                return detail;
            }
        }
        return null;
    }

    /**
     * Each getToday helper looks up today's detail again and falls back to 0 or an empty string
     * when the sign-in object, its details or a today entry is missing.
     */
    private int getTodayCredits(UserSignIn userSignIn) {
        int credit = 0;
        if (userSignIn != null && userSignIn.details != null && !userSignIn.details.isEmpty()) {
            UserSignInDetails detail = findTodayDetail(userSignIn.details);
            if (detail != null) {
                credit = detail.credits;
            }
        }
        return credit;
    }

    private String getTodayGift(UserSignIn userSignIn) {
        String gift = "";
        if (userSignIn != null && userSignIn.details != null && !userSignIn.details.isEmpty()) {
            UserSignInDetails detail = findTodayDetail(userSignIn.details);
            if (detail != null) {
                gift = detail.gift;
            }
        }
        return gift;
    }

    private String getTodayType(UserSignIn userSignIn) {
        String type = "";
        if (userSignIn != null && userSignIn.details != null && !userSignIn.details.isEmpty()) {
            UserSignInDetails detail = findTodayDetail(userSignIn.details);
            if (detail != null) {
                type = detail.type;
            }
        }
        return type;
    }

    private int getTodayId(UserSignIn userSignIn) {
        int id = 0;
        if (userSignIn != null && userSignIn.details != null && !userSignIn.details.isEmpty()) {
            UserSignInDetails detail = findTodayDetail(userSignIn.details);
            if (detail != null) {
                id = detail.id;
            }
        }
        return id;
    }

    private String getLink(UserSignIn userSignIn) {
        // A missing object or link gives an empty string, which openMoreLink treats as nothing to
        // open.
        return userSignIn != null && userSignIn.link != null ? userSignIn.link : "";
    }

    /**
     * Fetches the status on the IO scheduler and delivers it on the main thread, where
     * handleSignInResult touches the views; a non-success code from this call also shows the
     * sign-in failure toast.
     */
    private void requestSignInStatus() {
        RetrofitManager.
                getInstance().
                create(StoreApiService.class).
                getSignInStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<UserSignIn>() {
                    @Override
                    protected void onSuccess(UserSignIn userSignIn) {
                        handleSignInResult(userSignIn);
                    }
                });
    }

    private void openMoreLink(View view) {
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }

        // The link is opened through a LoginInterceptor, and the click report uses fixed module
        // and ad values with adPosition 0.
        new DeepLinkInterpreter(linkUrl, new LoginInterceptor()).open((Activity) view.getContext(), null);
        SensorsBean bean = new SensorsBean();
        bean.setValue("module", "首页-新人福利");
        bean.setValue("adId", "更多");
        bean.setValue("adName", "赚更多积分");
        bean.setValue("adPosition", "0");
        bean.setValue("addetail", "");
        StatisticsUtil.reportAdClick(bean);
    }

    private boolean isActive() {
        return state >= STATE_CHECKIN;
    }

    private boolean isSigned() {
        return state == STATE_CHECKED;
    }

    /**
     * Sends today's cached credits; an empty rewardType or gift is sent as null, and a non-empty
     * rewardType must be a decimal integer or Integer.valueOf throws NumberFormatException.
     */
    private void postSignIn() {
        RetrofitManager.
                getInstance().
                create(StoreApiService.class).
                signIn(credits, TextUtils.isEmpty(rewardType) ? null : Integer.valueOf(rewardType), TextUtils.isEmpty(gift) ? null : gift).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new HttpResultSubscriber<UserSignIn>() {
                    @Override
                    protected void onSuccess(UserSignIn userSignIn) {
                        // handleSignInResult runs first, so the reported detailId is today's id
                        // taken from this response, not the one cached before the click.
                        handleSignInResult(userSignIn);
                        if (userSignIn != null && (userSignIn.meta.code == SUCCESS_CODE || userSignIn.meta.code == ALREADY_SIGNED_CODE)) {
                            StatisticsUtil.reportSignIn(Integer.toString(detailId), userSignIn.text);
                        }
                    }
                });
    }

    private void handleSignInResult(UserSignIn userSignIn) {
        if (userSignIn == null) {
            return;
        }
        if (userSignIn.meta.code == SUCCESS_CODE || userSignIn.meta.code == ALREADY_SIGNED_CODE) {
            if (userSignIn.meta.code == SUCCESS_CODE) {
                linkUrl = userSignIn.link;
            }
            // A null status maps to STATE_UNAVAILABLE, 1 to STATE_CHECKED and any other value to
            // STATE_CHECKIN, the same mapping as updateState; the cached fields are refreshed
            // before refreshView so the next click uses this response.
            setState(userSignIn.status == null ? STATE_UNAVAILABLE : userSignIn.status == 1 ? STATE_CHECKED : STATE_CHECKIN);
            linkUrl = getLink(userSignIn);
            rewardType = getTodayType(userSignIn);
            gift = getTodayGift(userSignIn);
            credits = getTodayCredits(userSignIn);
            detailId = getTodayId(userSignIn);
            refreshView(userSignIn);
        } else {
            ToastUtil.show(ContextGetter.getContext(), "签到失败，请稍后再试!");
        }
    }

    private void setState(@UserState int state) {
        this.state = state;
    }

    private void bindSignIn(ProductDetailsBean detailsBean) {
        // Each helper is null-safe, so a bean without sign-in data caches an empty link, 0 credits
        // and an empty type and gift.
        linkUrl = getLink(detailsBean.getUserSignIn());
        rewardType = getTodayType(detailsBean.getUserSignIn());
        gift = getTodayGift(detailsBean.getUserSignIn());
        credits = getTodayCredits(detailsBean.getUserSignIn());
        detailId = getTodayId(detailsBean.getUserSignIn());
        refreshView(detailsBean.getUserSignIn());
        bindIcons(detailsBean.getInfos());
    }

    private void showEmptyState() {
        infoText.setText("");
        loginTip.setVisibility(View.INVISIBLE);
        actionButton.setVisibility(View.INVISIBLE);
    }

    /**
     * DefaultLocale is suppressed because String.format here runs with the default locale.
     */
    @SuppressLint("DefaultLocale")
    private void showUnsignedState(UserSignIn userSignIn) {
        if (userSignIn == null || userSignIn.details == null || userSignIn.details.isEmpty()) {
            showEmptyState();
            return;
        }
        // With a positive day count and positive credits today the credit prompt is formatted,
        // e.g. days 3 and 5 credits put 5 into it; a day count of 0 shows the fixed slogan;
        // otherwise the text is blank while the button stays visible.
        if (userSignIn.days > 0 && getTodayCredits(userSignIn) > 0) {
            infoText.setText(String.format("今日签到可获得%d积分", getTodayCredits(userSignIn)));
        } else if (userSignIn.days == 0) {
            infoText.setText("积分当钱花，每日签到赚积分");
        } else {
            infoText.setText("");
        }
        loginTip.setVisibility(View.INVISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("签到");
    }

    private void showLoginState() {
        infoText.setText("");
        loginTip.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.INVISIBLE);
    }

    private void showSignedState(UserSignIn userSignIn) {
        if (userSignIn == null) {
            showEmptyState();
        } else {
            // userSignIn.text is inserted as given into the signed message.
            infoText.setText(String.format("已签到，获得%s积分", userSignIn.text));
            loginTip.setVisibility(View.INVISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("赚积分");
        }
    }

    private void refreshView(UserSignIn userSignIn) {
        switch (state) {
            case STATE_EMPTY:
                showLoginState();
                break;
            case STATE_CHECKED:
                showSignedState(userSignIn);
                break;
            case STATE_CHECKIN:
                showUnsignedState(userSignIn);
                break;
            // STATE_UNAVAILABLE and any unknown value fall to this branch.
            default:
                showEmptyState();
                break;
        }
    }

    private void updateState(ProductDetailsBean bean) {
        if (bean == null) {
            // A missing bean, sign-in object or status gives STATE_UNAVAILABLE; bindBean calls
            // this only when sign-in data exists and sets STATE_EMPTY otherwise.
            state = STATE_UNAVAILABLE;
        } else if (bean.getUserSignIn() == null || bean.getUserSignIn().status == null) {
            state = STATE_UNAVAILABLE;
        } else {
            state = bean.getUserSignIn().status == 1 ? STATE_CHECKED : STATE_CHECKIN;
        }
    }

    @Override
    public void bindData(TypeWithValue<ProductDetailsBean> data) {
        // Binding is skipped when the same object is bound again, so a re-bind does not overwrite
        // state and cached fields already updated by a sign-in or status response.
        if (itemData != data) {
            super.bindData(data);
            bindBean(itemData.getValue());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            // In STATE_EMPTY or STATE_UNAVAILABLE the button is invisible and a click does
            // nothing.
            if (state == STATE_CHECKED) {
                openMoreLink(v);
            } else if (state == STATE_CHECKIN) {
                postSignIn();
            }
        } else if (v == loginTip) {
            // After a successful login the status is fetched again so the card can leave the login
            // state; a failed login changes nothing.
            UserCenterProxy.getInstance().login(ContextGetter.getContext(), true, new ILoginCallback() {
                @Override
                public void onLoginSuccessed(Object entity) {
                    requestSignInStatus();
                }

                @Override
                public void onLoginFailed() {

                }
            });
        }
    }

    public void bindBean(ProductDetailsBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getUserSignIn() != null) {
            updateState(bean);
        } else {
            setState(STATE_EMPTY);
        }
        bindSignIn(bean);
    }

    public void bindIcons(List<ProductInfosBean> list) {
        // All three icons lose their image and listener first, so a recycled holder shows nothing
        // stale when the new list is shorter.
        for (SimpleDraweeView iconView : iconViews) {
            iconView.setOnClickListener(null);
            iconView.setImageURI((String) null);
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only as many icons as both sides allow are filled: five infos fill all three, two infos
        // leave the third empty.
        int count = Math.min(iconViews.length, list.size());
        for (int i = 0; i < count; i++) {
            ProductInfosBean info = list.get(i);
            FrescoEngine.load(info.getUrl()).into(iconViews[i]);
            if (!TextUtils.isEmpty(info.getLink())) {
                // The loop index is copied into a local so the listener reports this icon's
                // position as adPosition.
                int position = i;
                iconViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The deep link opens only when the item's context is an Activity;
                        // otherwise the click does nothing.
                        if(itemView.getContext() instanceof Activity) {
                            new DeepLinkInterpreter(info.getLink()).open((Activity) itemView.getContext(), null);
                            SensorsBean bean = new SensorsBean();
                            bean.setValue("module", "首页-新人福利");
                            bean.setValue("adId", info.getId() + "");
                            bean.setValue("adName", info.getTitle());
                            bean.setValue("adPosition", position + "");
                            bean.setValue("addetail", "");
                            StatisticsUtil.reportAdClick(bean);
                        }
                    }
                });
            }
        }
    }
}
