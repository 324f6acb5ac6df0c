/*
 * Generic envelope for custom live-room channel messages: msgType holds one of the string
 * constants below and body holds the payload of type T that goes with it. The nested static
 * classes are plain payload shapes with public fields, except IMGoodsNum, which uses private
 * fields with getters and setters. Their toString methods only format values for logs. @Keep stops
 * code shrinking from removing or renaming these classes, so field names stay exactly as declared
 * for anything that binds them by name.
 */
package com.heytap.store.business.livevideo.bean;

import androidx.annotation.Keep;

@Keep
public class IMCustomChannelBean<T> {

    // 直播状态 直播中
    public static final String IM_START_LIVE = "startLive";
    // 直播暂停
    public static final String IM_PAUSE_LIVE = "pauseLive";
    // 弹层消息 红包雨
    public static final String IM_LIVE_DIALOG = "redPacketRain";
    // 优惠券
    public static final String IM_COUPONS = "coupons";
    // 下发特定商品信息
    public static final String IM_GOODS = "goods";
    // 商品数量
    public static final String IM_GOODS_NUM = "goodsNum";
    // 弹层消息 抽奖
    public static final String IM_RAFFLE = "raffle";
    // 弹层消息 抽奖 开奖
    public static final String IM_RAFFLE_NEW = "raffleNew";
    // 自定义消息文本
    public static final String IM_TALK_CUSTOM = "CustomTextMsg";
    //点赞
    public static final String IM_COMMAND_LIKE = "like";
    // 自定义指令
    public static final String IM_COMMAND = "customCommand";
    // 隐藏评论
    public static final String IM_HIDE_COMMENT = "hideComment";
    // 评论回复
    public static final String IM_TALK_REPLY = "commentReply";
    // 在线人数
    public static final String IM_COMMAND_ONLINE = "online";
    public static final String IM_COMMAND_JOIN = "join";
    // 悬浮广告
    public static final String IM_FLOAT_AD = "float_ad";
    public static final String IM_COMMAND_SHOPPING = "buying";

    // 公告
    public static final String IM_ANNOUNCEMENTS = "announcements";
    // 更多直播列表
    public static final String IM_MORE_LIVE = "moreLiveList";
    // 清晰度设置
    public static final String IM_DEFINITION = "definitionSet";
    // 取消公告
    public static final String IM_CANCEL_ANNOUNCEMENT = "cancelAnnouncement";
    // 继续直播
    public static final String IM_CONTINUE_LIVE = "continueLive";
    // 结束直播
    public static final String IM_CLOSE_LIVE = "closeLive";

    /**
     * Compare against the IM_ constants. The values are case-sensitive and mix naming styles, such
     * as "CustomTextMsg" and "float_ad".
     */
    public String msgType;
    /**
     * Payload whose runtime type should match msgType. Nothing here checks that pairing.
     */
    public T body;

    /**
     * Command payload: commandType names the command and data is an untyped value.
     */
    @Keep
    public static class IMCommandBean {
        public String commandType;
        public Object data;

        public IMCommandBean() {
        }

        /**
         * Although data is declared as Object, this constructor only accepts a String. To store
         * another type, use the no-arg constructor and assign data directly.
         */
        public IMCommandBean(String commandType, String data) {
            this.commandType = commandType;
            this.data = data;
        }

        @Override
        public String toString() {
            return "commandType = " + commandType + ", data = " + data;
        }
    }

    /**
     * Product pushed into the live room. price is a float while originPrice is kept as a String.
     */
    @Keep
    public static class IMGoods {
        public long skuId;
        public String skuUrl;
        public String iconUrl;
        public float price;
        public String originPrice;
        public long staySeconds;
        public String skuName;
        public String sellPoint;
        public int weight;
        public TopParameter topParameter;

        public IMGoods() {
        }

        /**
         * The log labels differ from some field names: sellPoint prints as description and
         * originPrice as originalPrice. topParameter prints through its own toString, or as null.
         */
        @Override
        public String toString() {
            return "skuId = " + skuId +
                    ",skuName = " + skuName +
                    ",description = " + sellPoint +
                    ", skuUrl=" + skuUrl +
                    ", iconUrl=" + iconUrl +
                    ", price=" + price +
                    ", originalPrice=" + originPrice +
                    ", staySeconds = " + staySeconds +
                    ", weight = " + weight +
                    ", topParameter = " + topParameter;
        }
    }

    @Keep
    public static class IMAnnouncement {
        public String announcementId;
        public String content;
        public long staySeconds;

        public IMAnnouncement() {
        }

        @Override
        public String toString() {
            return "announcementId = " + announcementId +
                    ", content = " + content +
                    ", staySeconds = " + staySeconds;
        }
    }

    @Keep
    public static class IMAd {

        public String picUrl;
        public String jumpUrl;
        public String target;

        public IMAd() {
        }

        @Override
        public String toString() {
            return "picUrl = " + picUrl + ", jumpUrl = " + jumpUrl + ", target = " + target;
        }
    }

    /**
     * Raffle payload. newData, when present, is printed through IMRaffleNew.toString, and a null
     * value prints as "null".
     */
    @Keep
    public static class IMRaffle {
        public String pic;
        public String text;
        //抽奖结果
        public IMRaffleNew newData;

        @Override
        public String toString() {
            return "IMRaffle{" +
                    "pic='" + pic + '\'' +
                    ", text='" + text + '\'' +
                    ", newData=" + newData +
                    '}';
        }
    }

    @Keep
    public static class IMRaffleNew {
        public String pic;
        public String text;

        @Override
        public String toString() {
            return "pic = " + pic + ", text = " + text;
        }
    }

    /**
     * Coupon payload. couponId is numeric while couponMid is kept as a String.
     */
    @Keep
    public static class IMCoupon {
        public long couponId;
        public String name;
        public long staySeconds;
        //优惠券MID
        public String couponMid;

        /**
         * couponId is wrapped in quotes even though it is a long, for example couponId='42'.
         */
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

    @Keep
    public static class IMHideComment {
        public String msgSeq;

        public IMHideComment() {
        }

        @Override
        public String toString() {
            return "msgSeq = " + msgSeq;
        }
    }

    /**
     * Goods count command. data is a primitive int, so it reads 0 when it was never set.
     */
    @Keep
    public static class IMGoodsNum {
        private String commandType;
        private int data;

        public String getCommandType() {
            return commandType;
        }

        public void setCommandType(String commandType) {
            this.commandType = commandType;
        }

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "IMGoodsNum{" +
                    "commandType='" + commandType + '\'' +
                    ", data=" + data +
                    '}';
        }
    }
}
