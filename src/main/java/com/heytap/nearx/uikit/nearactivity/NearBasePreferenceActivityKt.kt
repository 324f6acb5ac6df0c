package com.heytap.nearx.uikit.nearactivity
