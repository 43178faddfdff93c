package com.privitec.app.feature.trades.data
