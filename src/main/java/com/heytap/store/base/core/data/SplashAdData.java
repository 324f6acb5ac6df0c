package com.heytap.store.base.core.data;

import java.util.List;
import java.util.Objects;

/**
 * Splash advertisement configuration as the server sends it: a list of slots, each with the
 * details (image, pad image or video) that may be shown.
 */
public class SplashAdData {

    public List<data> data;

    public static class data {

        public List<DetailsBean> details;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof data)) return false;
            return Objects.equals(details, ((data) o).details);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(details);
        }

        public static class DetailsBean {
            public Long id;
            public String title;
            public String pic;
            public String padPic;
            public String video;
            public String link;
            public String buttonDesc;
            /** 1: the whole screen opens the link; otherwise only the button does. */
            public int buttonEffect;
            /** Times the detail may be shown. */
            public int playNum;
            /** 1-based position in the slot. */
            public int rowNum;
            public String transparent;
            public boolean isShowAdvertLabel;
            public boolean isSupportOneShot;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof DetailsBean)) return false;
                DetailsBean that = (DetailsBean) o;
                return Objects.equals(id, that.id) && Objects.equals(pic, that.pic)
                        && Objects.equals(padPic, that.padPic) && Objects.equals(video, that.video)
                        && Objects.equals(link, that.link) && playNum == that.playNum;
            }

            @Override
            public int hashCode() {
                return Objects.hash(id, pic, padPic, video, link, playNum);
            }
        }
    }
}
