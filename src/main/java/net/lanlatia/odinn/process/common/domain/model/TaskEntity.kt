/*
 * Wraps an ApiTask so it can sit in a Row beside condition entities.
 */
package net.lanlatia.odinn.process.common.domain.model

import net.lanlatia.odinn.process.common.data.model.ApiTask

data class TaskEntity(val task: ApiTask) : Entity()
