/*
 * Builds a PostDetailResponseVo around a ThreadInfo with a chosen series type, subject, content
 * and picture count, runs PostDetailDataTypeHelper.buildDetailList on it and flattens the rows it
 * returns into one space-separated string that names each row by its type. Each assertion then
 * pins the row order the helper gives for one series type and input.
 */
package com.oppo.community.feature.post.utils;

import static org.junit.Assert.assertEquals;

import com.oppo.community.core.service.data.post.IPostDetailBean;
import com.oppo.community.feature.post.data.bean.PostDetailBottomBean;
import com.oppo.community.feature.post.data.bean.PostDetailContentBean;
import com.oppo.community.feature.post.data.bean.PostDetailTitleBean;
import com.oppo.community.feature.post.data.bean.PostGridImageBean;
import com.oppo.community.feature.post.data.bean.PostImageBean;
import com.oppo.community.feature.post.data.bean.PostVideoBean;
import com.oppo.community.feature.post.data.bean.ThreadInfo;
import com.oppo.community.feature.post.data.bean.responseVo.PostDetailResponseVo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The post page's rows follow the post's series type: title first, the body by type, the bottom bar last. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailDataTypeHelperTest {

    /**
     * Two img tags split the body into three text pieces, top, mid and end; no expected string
     * below shows the br tags.
     */
    private static final String BODY = "<br/>top<img src=\"a\" type=\"2\" />mid<img src=\"b\" type=\"2\" />end<br/>";

    /**
     * Row codes: T: plus the title, a content row's text, a picture's path, grid plus its picture
     * count, video, bottom; a row of any other type adds only a separator and shows as a doubled
     * space.
     */
    private static String rows(int seriesType, String subject, String content, int images, boolean video) {
        ThreadInfo info = new ThreadInfo();
        info.setSeriesType(seriesType);
        info.setSubject(subject);
        info.setReplaceContent(content);
        List<PostImageBean> list = new ArrayList<>();
        // Pictures get the paths p1 up to p{images}, so an expected string tells which picture
        // filled which place.
        for (int i = 1; i <= images; i++) {
            PostImageBean image = new PostImageBean();
            image.setPath("p" + i);
            list.add(image);
        }
        info.setImglist(list);
        if (video) info.setVideo(new PostVideoBean());
        PostDetailResponseVo data = new PostDetailResponseVo();
        data.setThreadBaseInfoVO(info);
        StringBuilder out = new StringBuilder();
        for (IPostDetailBean bean : new PostDetailDataTypeHelper().buildDetailList(data)) {
            if (bean instanceof PostDetailTitleBean) out.append("T:").append(((PostDetailTitleBean) bean).getTitle());
            else if (bean instanceof PostDetailContentBean) out.append(((PostDetailContentBean) bean).getContent());
            else if (bean instanceof PostImageBean) out.append(((PostImageBean) bean).getPath());
            else if (bean instanceof PostGridImageBean) out.append("grid").append(((PostGridImageBean) bean).getImgList().size());
            else if (bean instanceof PostVideoBean) out.append("video");
            else if (bean instanceof PostDetailBottomBean) out.append("bottom");
            out.append(' ');
        }
        // trim drops the separator after the last row.
        return out.toString().trim();
    }

    @Test
    public void bodyFollowsTheSeriesType() {
        // A response with no thread info gives no rows at all, not even the bottom bar.
        assertEquals(0, new PostDetailDataTypeHelper().buildDetailList(new PostDetailResponseVo()).size());
        // Up to 9 pictures and no title: the grid, then only the first and last text pieces.
        assertEquals("grid2 top end bottom", rows(23, "", BODY, 2, false));
        // With a subject, series 23 with two pictures puts them at the img tags (p1 after top, p2
        // after mid) and drops the grid.
        assertEquals("T:S top p1 mid p2 end bottom", rows(23, "S", BODY, 2, false));
        // 10 pictures: a list, pictures past the text pieces at the end.
        assertEquals("top p1 mid p2 end p3 p4 p5 p6 p7 p8 p9 p10 bottom", rows(23, "", BODY, 10, false));
        // Series 24 puts the pictures at the img tags even without a subject.
        assertEquals("top p1 mid p2 end bottom", rows(24, "", BODY, 2, false));
        // Series 27 keeps every text piece but shows no pictures.
        assertEquals("top mid end bottom", rows(27, "", BODY, 2, false));
        // Series 22 splits the content at the video tag and puts the video row there.
        assertEquals("a video b bottom", rows(22, "", "a<video src=\"v\">b", 0, true));
        // Series 1 with a subject gives only the title and the bottom bar; the body and pictures
        // are dropped.
        assertEquals("T:S bottom", rows(1, "S", BODY, 2, false));
    }
}
