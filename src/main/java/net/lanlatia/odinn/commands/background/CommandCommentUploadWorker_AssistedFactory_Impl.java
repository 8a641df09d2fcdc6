/*
 * Implements the assisted factory by forwarding each create(context, params) call to
 * CommandCommentUploadWorker_Factory. That factory supplies the injected services and constructs
 * the worker. The static create() wraps a single implementation in an InstanceFactory, so every
 * lookup through that provider returns the same object.
 */
package net.lanlatia.odinn.commands.background;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CommandCommentUploadWorker_AssistedFactory_Impl implements CommandCommentUploadWorker_AssistedFactory {
  private final CommandCommentUploadWorker_Factory delegateFactory;

  CommandCommentUploadWorker_AssistedFactory_Impl(
      CommandCommentUploadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CommandCommentUploadWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<CommandCommentUploadWorker_AssistedFactory> create(
      CommandCommentUploadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CommandCommentUploadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
