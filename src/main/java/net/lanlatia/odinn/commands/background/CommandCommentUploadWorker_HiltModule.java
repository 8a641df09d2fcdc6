/*
 * Adds the worker's assisted factory to a Dagger map keyed by the worker's fully qualified class
 * name, so Hilt's worker factory can find it by that name.
 */
package net.lanlatia.odinn.commands.background;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CommandCommentUploadWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("net.lanlatia.odinn.commands.background.CommandCommentUploadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      CommandCommentUploadWorker_AssistedFactory factory);
}
