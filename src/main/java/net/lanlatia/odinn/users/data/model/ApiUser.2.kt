package net.lanlatia.odinn.users.data.model

/**
 * The when is exhaustive, so adding a UserRole fails to compile until it gets a label here.
 */
fun UserRole.toUiRole(): String = when (this) {
    UserRole.Admin -> "Админ"
    UserRole.Master -> "Мастер"
    UserRole.Executor -> "Исполнитель"
    UserRole.Expert -> "Эксперт"
}

/**
 * The when is exhaustive, so adding a UserStatus fails to compile until it gets a label here.
 */
fun UserStatus.toUiStatus(): String = when (this) {
    UserStatus.Active -> "Активен"
    UserStatus.Inactive -> "Не активен"
    UserStatus.Overplan -> "Внеплан"
    UserStatus.Archive -> "Архив"
}
