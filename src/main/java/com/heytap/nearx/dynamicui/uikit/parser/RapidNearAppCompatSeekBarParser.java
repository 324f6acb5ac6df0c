package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ProgressBarParser;

/**
 * 处理 NearAppCompatSeekBar view 解析
 *
 */
public class RapidNearAppCompatSeekBarParser extends ProgressBarParser {
}
