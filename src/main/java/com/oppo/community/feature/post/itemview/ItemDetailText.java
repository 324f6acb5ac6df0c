/*
 * Renders a post's HTML body in a detail list. setData parses the content with a fresh
 * PostContentUtil and passes the resulting blocks to a PaikeDetailView. The view's text size is
 * set to 14dp once, in the constructor.
 */
package com.oppo.community.feature.post.itemview;

import android.view.View;
import android.view.ViewGroup;

import com.oppo.community.core.service.util.NullObjectUtil;
import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.base.BaseItem;
import com.oppo.community.feature.post.data.bean.PostContentInfo;
import com.oppo.community.feature.post.data.bean.PostDetailContentBean;
import com.oppo.community.feature.post.utils.PostContentUtil;
import com.oppo.community.feature.post.widget.PaikeDetailView;

import java.util.List;

public class ItemDetailText extends BaseItem<PostDetailContentBean> {

    private PaikeDetailView detailView;

    public ItemDetailText(ViewGroup parent) {
        super(parent);
        detailView = (PaikeDetailView) findView(R.id.tv_detail);
        detailView.setTextSizeDp(14);
    }

    @Override
    public int getLayoutId() {
        return R.layout.post_item_detail_text;
    }

    @Override
    public void setData(PostDetailContentBean data) {
        super.setData(data);
        // A new parser is made for each bind, so no parsed blocks carry over between items.
        PostContentUtil contentUtil = new PostContentUtil();
        contentUtil.parseHtml(data.getContent());
        List<PostContentInfo> infoList = contentUtil.getContentInfos();
        // When parsing yields no blocks, the view is hidden.
        if (!NullObjectUtil.isNullOrEmptyList(infoList)) {
            detailView.setVisibility(View.VISIBLE);
            // Type 0 is set before the blocks are filled in on every bind.
            detailView.setType(0);
            detailView.fillInfoListData(infoList);
        } else {
            detailView.setVisibility(View.GONE);
        }
    }
}
