/*
 * Lists the confirmation kinds used for command templates.
 */
package net.lanlatia.odinn.templates.domain.model

enum class CommandTemplateConfirmationType {

    Button,

    CheckList,

    Barcode,

    Photo,

    AudioAttachment,

    Note,

    Position,

}
