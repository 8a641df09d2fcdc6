package net.lanlatia.odinn.helmet.encoder

import net.lanlatia.odinn.comments.presentation.CommentActions

//Тут хранится обработка нажатий на элементы интерфейса в зависимости от положения фокуса

class EncoderFocusProcess(
    private val actions: CommentActions=CommentActions(),
) {
    /**
     * Any index outside 1..5, including the initial 0, does nothing. For 3 and 5 the passed
     * callback runs before the CommentActions call.
     */
    fun collEncoderActions(
        indexOfHighlightedElement: Int,
        clearCommentField: () -> Unit = {},
        onRecognizeClick: () -> Unit = {},
        startPhoto: () -> Unit = {},
        saveComment :() -> Unit = {},
    ) {
        when(indexOfHighlightedElement){         //Обработка элементов окна ввода комментарий
            //Фокус на поле ввода
            1 -> {
                clearCommentField()
            }

            //Фокус на кнопке распознавания
            2 -> {
                onRecognizeClick()
            }
            //Фокус на кнопке камеры
            3 -> {startPhoto()
                actions.onPhotoButton()}
            //Фокус на кнопке отмены
            4 -> {actions.onCancelButton()
            }
            //Фокус на кнопке сохранения
            5 -> {saveComment()
                actions.onSaveButton()
            }
        }
    }
}
