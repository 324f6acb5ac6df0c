/*
 * Holds one fixed member-promotion JSON document and hands it out either as the raw string or
 * parsed into MemberPromotion through GsonUtils. The file name is pinned with JvmName, so Java
 * callers reach both functions as static methods on TestDataKt. Nothing here is cached or mutated.
 * The text is a constant, and every parse call builds its result from that same string again.
 */
@file:JvmName("TestDataKt")

package com.heytap.store.product.productdetail.utils

import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.product.common.data.pb.MemberPromotion

/**
 * The document has a current level of 53 and three promotionDetails entries, for member levels 52,
 * 53 and 54, with status 0, 1 and 2 in that order. Each entry carries one right of type
 * identity_reduce, one goodsPromotionsTipsInfos item and its own style block. The top-level style
 * repeats the level-53 entry's style, and both showAllSwitch and slideSwitch are true. Only the
 * level-53 entry has growthValueUpgrade and rate. Its rate of 40 matches 6000 / 15000 = 0.4, and
 * the 9000 in its desc is 15000 - 6000. The \n separators only pretty-print the text, and Gson
 * ignores that whitespace when parsing.
 */
private val promotionJson = "{\n" +
        "    \"curMemberDesc\": \"金卡会员\",\n" +
        "    \"curMemberLevel\": 53,\n" +
        "    \"promotionDetails\": [\n" +
        "        {\n" +
        "            \"desc\": \"您已超越该等级\",\n" +
        "            \"growthValue\": 6000,\n" +
        "            \"memberDesc\": \"银卡会员\",\n" +
        "            \"memberLevel\": 52,\n" +
        "            \"rights\": [\n" +
        "                {\n" +
        "                    \"gifts\": [],\n" +
        "                    \"goodsPromotionsTipsInfos\": [\n" +
        "                        {\n" +
        "                            \"desc\": \"下单额外减10元\"\n" +
        "                        }\n" +
        "                    ],\n" +
        "                    \"title\": \"立减\",\n" +
        "                    \"type\": \"identity_reduce\"\n" +
        "                }\n" +
        "            ],\n" +
        "            \"status\": 0,\n" +
        "            \"style\": {\n" +
        "                \"backgroundColor\": \"#F2F2F2\",\n" +
        "                \"backgroundImage\": \"https://images.example/archives/202203/20220325120301623d48cd149a6.png?_w_=540&_h_=378\",\n" +
        "                \"textColor\": \"#647CA8\",\n" +
        "                \"url\": \"https://shop.example\"\n" +
        "            }\n" +
        "        },\n" +
        "        {\n" +
        "            \"desc\": \"6000/15000 升级下一等级还需9000成长值\",\n" +
        "            \"growthValue\": 6000,\n" +
        "            \"growthValueUpgrade\": 15000,\n" +
        "            \"memberDesc\": \"金卡会员\",\n" +
        "            \"memberLevel\": 53,\n" +
        "            \"rate\": 40,\n" +
        "            \"rights\": [\n" +
        "                {\n" +
        "                    \"gifts\": [],\n" +
        "                    \"goodsPromotionsTipsInfos\": [\n" +
        "                        {\n" +
        "                            \"desc\": \"下单额外减10元\"\n" +
        "                        }\n" +
        "                    ],\n" +
        "                    \"title\": \"立减\",\n" +
        "                    \"type\": \"identity_reduce\"\n" +
        "                }\n" +
        "            ],\n" +
        "            \"status\": 1,\n" +
        "            \"style\": {\n" +
        "                \"backgroundColor\": \"#F5EBD8\",\n" +
        "                \"backgroundImage\": \"https://images.example/archives/202203/20220325120344623d48bc064ef.png?_w_=540&_h_=378\",\n" +
        "                \"textColor\": \"#99660F\",\n" +
        "                \"url\": \"https://shop.example\"\n" +
        "            }\n" +
        "        },\n" +
        "        {\n" +
        "            \"desc\": \"升级还需9000成长值\",\n" +
        "            \"growthValue\": 6000,\n" +
        "            \"memberDesc\": \"钻卡会员\",\n" +
        "            \"memberLevel\": 54,\n" +
        "            \"rights\": [\n" +
        "                {\n" +
        "                    \"gifts\": [],\n" +
        "                    \"goodsPromotionsTipsInfos\": [\n" +
        "                        {\n" +
        "                            \"desc\": \"下单额外减10元\"\n" +
        "                        }\n" +
        "                    ],\n" +
        "                    \"title\": \"立减\",\n" +
        "                    \"type\": \"identity_reduce\"\n" +
        "                }\n" +
        "            ],\n" +
        "            \"status\": 2,\n" +
        "            \"style\": {\n" +
        "                \"backgroundColor\": \"#000000\",\n" +
        "                \"backgroundImage\": \"https://images.example/archives/202203/20220325120322623d48a688a58.png?_w_=540&_h_=378\",\n" +
        "                \"textColor\": \"#FFFFFF\",\n" +
        "                \"url\": \"https://shop.example\"\n" +
        "            }\n" +
        "        }\n" +
        "    ],\n" +
        "    \"promotionTags\": [\n" +
        "        \"下单额外减10元\"\n" +
        "    ],\n" +
        "    \"showAllSwitch\": true,\n" +
        "    \"slideSwitch\": true,\n" +
        "    \"style\": {\n" +
        "        \"backgroundColor\": \"#F5EBD8\",\n" +
        "        \"backgroundImage\": \"https://images.example/archives/202203/20220325120344623d48bc064ef.png?_w_=540&_h_=378\",\n" +
        "        \"textColor\": \"#99660F\",\n" +
        "        \"url\": \"https://shop.example\"\n" +
        "    }\n" +
        "}"

/**
 * Returns the same constant string on every call, for callers that want to parse it themselves or
 * pass it on unchanged.
 */
fun getPromotionJson(): String {
    return promotionJson
}

/**
 * Parses anew on every call, so the caller owns the returned object. The !! turns a null result
 * from GsonUtils.fromJson into a NullPointerException here, not later at the caller. Keys with no
 * matching MemberPromotion field are skipped by Gson. Fields this JSON leaves out, such as rate on
 * the level-52 and level-54 entries, keep whatever value the parsed type gives them by default.
 */
fun parseMemberPromotion(): MemberPromotion {
    return GsonUtils.fromJson(promotionJson, MemberPromotion::class.java)!!
}
