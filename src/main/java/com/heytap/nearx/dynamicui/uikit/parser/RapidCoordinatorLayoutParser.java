/*
 * Adds nothing to ViewGroupParser, so every attribute is handled by the inherited view-group
 * parsing.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;

public class RapidCoordinatorLayoutParser extends ViewGroupParser {

}
