/*
 * Names the kind of bottom sheet a common list opens: filter or sort.
 */
package net.lanlatia.odinn.common_commands.presentation.ui

enum class CommonListBottomSheetType { FILTER, SORT }
