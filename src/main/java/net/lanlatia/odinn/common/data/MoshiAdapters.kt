/*
 * Builds a Moshi instance with the project's custom adapters. Adapters added earlier take
 * precedence over later ones and over Moshi's built-ins.
 */
package net.lanlatia.odinn.common.data

import com.squareup.moshi.Moshi
import net.lanlatia.odinn.process.common.data.remote.ObjectFieldMoshiAdapter

fun getMoshi(): Moshi {
    return Moshi.Builder()
        .add(AlwaysSerializeNullsMoshiAdapter())
        .add(ObjectFieldMoshiAdapter)
        .add(
            UuidJsonAdapter()
        ).add(UrlJsonAdapter())
        .add(DateTimePeriodAdapter())
        .build()
}
