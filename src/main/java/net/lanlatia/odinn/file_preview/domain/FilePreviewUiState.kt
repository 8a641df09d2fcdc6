/*
 * Immutable file preview state: a loading flag and error text, empty by default.
 */
package net.lanlatia.odinn.file_preview.domain

data class FilePreviewUiState(
    val isLoading: Boolean = false,
    val errorMessage: String = "",
)
