/*
 * Declares the assisted factory Hilt's WorkManager support uses to build
 * CommandCommentUploadWorker from a context and worker parameters.
 */
package net.lanlatia.odinn.commands.background;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface CommandCommentUploadWorker_AssistedFactory extends WorkerAssistedFactory<CommandCommentUploadWorker> {
}
