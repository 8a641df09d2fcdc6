/*
 * Enumerates confirmation kinds. With Moshi, each constant is read and written under its @Json
 * name instead of its Kotlin name, e.g. AudioAttachment as "audio_attachment" and CheckList as
 * "checklist".
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.Json

enum class ConfirmationType {
  @Json(name = "button")
  Button,

  @Json(name = "checklist")
  CheckList,

  @Json(name = "barcode")
  Barcode,

  @Json(name = "photo")
  Photo,

  @Json(name = "audio_attachment")
  AudioAttachment,

  @Json(name = "note")
  Note,

  @Json(name = "position")
  Position,

  @Json(name = "file")
  File,

  @Json(name = "tag")
  Tag,

  @Json(name = "video")
  Video,

  @Json(name = "device")
  Device,

  @Json(name = "zone")
  Zone,

  @Json(name = "parallel_or")
  ParallelOr,

  @Json(name = "parallel_and")
  ParallelAnd,

  @Json(name = "serial_or")
  SerialOr,

  @Json(name = "serial_and")
  SerialAnd,

  @Json(name = "thermographic")
  Thermographic,

  @Json(name = "recognition")
  Recognition,

  @Json(name = "external")
  External,

  @Json(name = "movement")
  Movement,

  @Json(name = "operation")
  Operation,

  @Json(name = "sensor")
  Sensor,

  @Json(name = "action")
  Action
}
