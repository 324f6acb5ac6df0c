/*
 * Top-level compile-time constants: one key string and eight integer codes.
 */
package com.oppo.community.core.service.constant

const val DUID_KEY = "community_duid"

const val CODE_821 = 821

const val CODE_818 = 818

const val CODE_861 = 861
const val CODE_862 = 862
const val CODE_863 = 863
const val CODE_864 = 864
const val CODE_865 = 865
const val CODE_866 = 866
