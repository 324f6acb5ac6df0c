/*
 * Models custom IM channel messages as an envelope with a msgType string and a body whose type T
 * depends on that message type. Nested payload classes cover commands, ads, coupons,
 * announcements, goods, hidden comments and goods counts. String constants name the message and
 * command types. In ItemProductCard, an IMGoods fills the product card, and an IM_COMMAND with
 * IM_COMMAND_SHOPPING is sent when a viewer taps it. All payloads use public fields except
 * IMGoodsNum, which uses private fields with accessors.
 */
package com.heytap.livevideo.liveroom.bean;

import androidx.annotation.NonNull;

public class IMCustomChannelBean<T> {

    /**
     * 自定义文本消息
     */
    public static final String IM_TALK_CUSTOM = "CustomTextMsg";
    /**
     * 自定义组播命令消息
     */
    public static final String IM_COMMAND = "customCommand";
    /**
     * 商品卡片数量更新
     */
    public static final String IM_GOODS_NUM = "goodsNum";
    /**
     * 类型
     */
    public String msgType;
    /**
     * 内容
     */
    public T body;

    /**
     * data is typed Object, so readers cast it to whatever the command carries; the two-argument
     * constructor accepts only String data.
     */
    public static class IMCommandBean {
        /**
         * 组播消息时的命令，如 like、join、online、buying
         */
        public String commandType;
        /**
         * 命令附带的数据
         */
        public Object data;

        @NonNull
        @Override
        public String toString() {
            return "commandType = " + commandType +
                    ", data = " + data;
        }

        public IMCommandBean() {

        }

        public IMCommandBean(String commandType, String data) {
            this.commandType = commandType;
            this.data = data;
        }
    }

    public static class IMAd {
        /**
         * 广告图片地址
         */
        public String picUrl;
        /**
         * 广告跳转地址
         */
        public String jumpUrl;
        /**
         * 跳转方式
         */
        public String target;
        @NonNull
        @Override
        public String toString() {
            return "picUrl = " + picUrl +
                    ", jumpUrl = " + jumpUrl +
                    ", target = " + target;
        }
    }

    public static class IMCoupon {
        public int couponId;
        public String name;
        public long staySeconds;
        public String couponMid;

        @NonNull
        @Override
        public String toString() {
            return "IMCoupon{" +
                    "couponId='" + couponId + '\'' +
                    ", name='" + name + '\'' +
                    ", staySeconds=" + staySeconds +
                    ", couponMid='" + couponMid + '\'' +
                    '}';
        }
    }

    public static class IMAnnouncement {
        /**
         * 公告ID 用来控制公告的屏显
         */
        public String announcementId;
        /**
         * 公告内容
         */
        public String content;
        /**
         * 公告显示时长
         */
        public long staySeconds;

        @NonNull
        @Override
        public String toString() {
            return "announcementId = " + announcementId +
                    ", content = " + content +
                    ", staySeconds = " + staySeconds;
        }
    }

    /**
     * Goods payload read by ItemProductCard.setData. skuUrl becomes the card's click link, and
     * iconUrl and skuName fill the views. price is a float shown without decimals when whole,
     * while originPrice is text passed through unchanged. A positive staySeconds replaces the
     * card's stay time.
     */
    public static class IMGoods {
        public long skuId;
        public String skuName;
        public String skuUrl;
        public String iconUrl;
        public float price;
        public String originPrice;
        public long staySeconds;

        @NonNull
        @Override
        public String toString() {
            return "skuId = " + skuId +
                    ",skuName = " + skuName +
                    ", skuUrl=" + skuUrl +
                    ", iconUrl=" + iconUrl +
                    ", price=" + price +
                    ", originalPrice=" + originPrice +
                    ", staySeconds = " + staySeconds;
        }
    }

    public static class IMHideComment {
        /**
         * 要隐藏的评论消息序号
         */
        public String msgSeq;

        @NonNull
        @Override
        public String toString() {
            return "msgSeq = " + msgSeq;
        }
    }

    /**
     * Goods-count update; unlike the other payloads, its fields are private and are read through
     * getData and getCommandType.
     */
    public static class IMGoodsNum {
        /**
         * 数据，更新商品数量
         */
        private int data;
        /**
         * 命令类型
         */
        private String commandType;

        public String getCommandType() {
            return commandType;
        }

        public int getData() {
            return data;
        }

        public void setCommandType(String commandType) {
            this.commandType = commandType;
        }

        public void setData(int data) {
            this.data = data;
        }

        @NonNull
        @Override
        public String toString() {
            return "IMGoodsNum{" +
                    "commandType='" + commandType + '\'' +
                    ", data=" + data +
                    '}';
        }
    }


    public static final String IM_START_LIVE = "startLive";
    public static final String IM_CONTINUE_LIVE = "continueLive";
    public static final String IM_PAUSE_LIVE = "pauseLive";
    public static final String IM_CLOSE_LIVE = "closeLive";
    public static final String IM_HIDE_COMMENT = "hideComment";
    public static final String IM_ANNOUNCEMENTS = "announcements";
    public static final String IM_GOODS = "goods";
    public static final String IM_COUPONS = "coupons";
    /**
     * These four match the command types listed on IMCommandBean.commandType; setBuying in
     * ItemProductCard sends IM_COMMAND_SHOPPING together with IM_COMMAND.
     */
    public static final String IM_COMMAND_JOIN = "join";
    public static final String IM_COMMAND_LIKE = "like";
    public static final String IM_COMMAND_ONLINE = "online";
    public static final String IM_COMMAND_SHOPPING = "buying";
    public static final String IM_FLOAT_AD = "float_ad";
}
