/*
 * Checks the field models' validation rules: an empty value passes unless the field is required, a
 * value may be exactly maxLength characters long but no longer, and a number field rejects
 * non-numeric text. Each test builds an ApiObjectField through the field helper and wraps it in
 * one of the models. validate checks the model's current value, and validateValue checks candidate
 * text. setValue returns the model to use next, which is the same model when the text does not
 * parse.
 */
package net.lanlatia.odinn.process

import net.lanlatia.odinn.process.common.data.model.ApiObjectField
import net.lanlatia.odinn.process.create.presentation.model.field.FloatFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.IntFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.LineFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.TextFieldModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Validation of the object fields filled in when an object is created with a process. */
class FieldValidationTest {
    /**
     * Only type, required and maxLength vary between the tests. Every field gets key "k" and the
     * same label, and the other constructor arguments are fixed to false or null.
     */
    private fun field(type: String, required: Boolean? = null, maxLength: Int? = null) =
        ApiObjectField("k", "Поле", type, false, required, maxLength, null, null, null)

    @Test
    fun emptyFieldPassesUnlessRequired() {
        assertTrue(IntFieldModel(field("int")).validate())
        assertTrue(FloatFieldModel(field("float", required = false)).validate())
        assertFalse(IntFieldModel(field("int", required = true)).validate())
        assertFalse(TextFieldModel(field("text", required = true)).validate())
        // A required int field passes once it holds a value, here 7.
        assertTrue(IntFieldModel(field("int", required = true), value = 7).validate())
    }

    @Test
    fun lengthMayReachMaxLengthButNotPassIt() {
        assertTrue(LineFieldModel(field("line", maxLength = 5), "12345").validate())
        assertFalse(TextFieldModel(field("text", maxLength = 5), "123456").validate())
        // "1234" would parse as an int, but it is four characters against a maxLength of 3, so
        // validateValue rejects it on length alone.
        assertFalse(IntFieldModel(field("int", maxLength = 3)).validateValue("1234"))
    }

    @Test
    fun numberFieldRejectsTextAndKeepsItsValue() {
        val model = FloatFieldModel(field("float"), value = 1.5f)
        assertFalse(model.validateValue("abc"))
        // Unparseable text leaves the model as it was: setValue returns a model equal to the
        // original, still holding 1.5f.
        assertEquals(model, model.setValue("abc"))
        assertEquals(2.25f, model.setValue("2.25").value)
    }
}
