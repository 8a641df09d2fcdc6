/*
 * Maps backend status strings to enum values that each carry a string resource id for their
 * display title.
 */
package net.lanlatia.odinn.process.common.domain.model

import net.lanlatia.odinn.R

/**
 * titleResId is an Android string resource id used as the status label.
 */
enum class ProcessStatus(val titleResId: Int) {
    DRAFT(R.string.status_draft),
    CREATED(R.string.status_created),
    ASSIGNED(R.string.status_assigned),
    STARTED(R.string.status_in_work),
    CLOSED(R.string.status_closed),
    REJECTED(R.string.status_rejected),
    CANCELED(R.string.status_canceled),
    DELETED(R.string.status_deleted),
    PARTLY(R.string.status_partly),
    REVIEW(R.string.status_in_review),
    PAUSED(R.string.status_in_pause),
    AVAILABLE(R.string.status_available),
}

/**
 * Matching is exact and case-sensitive, so "Started" or any unknown text returns REJECTED instead
 * of failing.
 */
fun getProcessStatus(status: String): ProcessStatus {
    return when (status) {
        "started" -> ProcessStatus.STARTED
        "closed" -> ProcessStatus.CLOSED
        "partly" -> ProcessStatus.PARTLY
        "paused" -> ProcessStatus.PAUSED
        "review" -> ProcessStatus.REVIEW
        "available" -> ProcessStatus.AVAILABLE
        "rejected" -> ProcessStatus.REJECTED
        "assigned" -> ProcessStatus.ASSIGNED
        "canceled" -> ProcessStatus.CANCELED
        "draft" -> ProcessStatus.DRAFT
        "created" -> ProcessStatus.CREATED
        "deleted" -> ProcessStatus.DELETED
        else -> ProcessStatus.REJECTED
    }
}
