/*
 * Adds round-image attributes to the ImageViewParser base, passing each of four names straight to
 * a NearRoundImageView setter with the value read as an int or a boolean.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ImageViewParser;
import com.heytap.nearx.uikit.widget.NearRoundImageView;

public class RapidNearRoundImageViewParser extends ImageViewParser {
    @Override
    protected void applyAttribute(String name, RapidParserObject object, Object view, Var attrValue) {
        // Base image attributes are handled first; a name outside the four cases gets only that
        // base handling.
        super.applyAttribute(name, object, view, attrValue);
        switch (name){
            case "nxbordermode":
                applyType(object, view, attrValue);
                break;
            case "nxborderradiussize":
                applyBorderRectRadius(object, view, attrValue);
                break;
            case "nxhasborder":
                applyHasBorder(object, view, attrValue);
                break;
            case "nxhasdefaultpicture":
                applyHasDefaultPic(object, view, attrValue);
                break;
        }
    }

    /**
     * The border mode arrives as a raw int and is passed to setType unchanged; this parser does no
     * mapping from names to modes.
     */
    private void applyType(RapidParserObject object, Object view, Var attrValue) {
        ((NearRoundImageView)view).setType(attrValue.getInt());
    }

    private void applyBorderRectRadius(RapidParserObject object, Object view, Var attrValue) {
        ((NearRoundImageView)view).setBorderRectRadius(attrValue.getInt());
    }

    /**
     * All four helpers cast without a check, so a view of another type throws ClassCastException
     * to the caller.
     */
    private void applyHasBorder(RapidParserObject object, Object view, Var attrValue) {
        ((NearRoundImageView)view).setHasBorder(attrValue.getBoolean());
    }

    private void applyHasDefaultPic(RapidParserObject object, Object view, Var attrValue) {
        ((NearRoundImageView)view).setHasDefaultPic(attrValue.getBoolean());
    }
}
