/*
 * Gson type token for reading JSON into a list of IconDetails.
 */
package com.oppo.community.feature.post.ui.detail

import com.google.gson.reflect.TypeToken
import com.heytap.store.base.core.protobuf.IconDetails

class PostDetailActivityHotWordsTypeToken : TypeToken<List<IconDetails>>()
