package net.lanlatia.odinn.common.data

import com.squareup.moshi.Moshi

/** The app's shared Moshi instance, built once by [getMoshi]. */
val moshi: Moshi by lazy { getMoshi() }
