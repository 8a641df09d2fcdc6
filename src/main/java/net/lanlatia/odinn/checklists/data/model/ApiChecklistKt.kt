/*
 * Translates API checklist values into domain and local-storage forms by giving each item type a
 * one-to-one domain type.
 */
package net.lanlatia.odinn.checklists.data.model

/**
 * This is a when expression with no else branch, so a new ItemType constant will not compile until
 * it is mapped here.
 */
fun ApiChecklist.ItemType.toDomain(): VariantType = when(this){
    ApiChecklist.ItemType.Text -> VariantType.Text
    ApiChecklist.ItemType.Line -> VariantType.Line
    ApiChecklist.ItemType.Int -> VariantType.Int
    ApiChecklist.ItemType.Float -> VariantType.Float
    ApiChecklist.ItemType.Bool -> VariantType.Bool
    ApiChecklist.ItemType.Radio -> VariantType.Radio
    ApiChecklist.ItemType.Multi -> VariantType.Multi
}

/**
 * The local record takes the variant's id and mapped type, null as its third argument and the
 * NoError state.
 */
fun ApiChecklist.ApiChecklistTemplate.Variant.toLocal() = LocalDbChecklistVariant(
    id,
    type.toDomain(),
    null,
    ChecklistVariantErrors.NoError
)
