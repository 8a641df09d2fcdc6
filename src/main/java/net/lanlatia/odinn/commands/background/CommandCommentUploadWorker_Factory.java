/*
 * Builds CommandCommentUploadWorker from two kinds of arguments. The context and worker parameters
 * arrive with each call, and the commands API, app state service and notifications service come
 * from providers stored at construction. get() resolves the three providers on every call and
 * hands all five values to newInstance(), which calls the worker constructor.
 */
package net.lanlatia.odinn.commands.background;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import net.lanlatia.odinn.commands.data.CommandsApi;
import net.lanlatia.odinn.common.services.AppStateService;
import net.lanlatia.odinn.notifications.services.NotificationsService;

public final class CommandCommentUploadWorker_Factory {
  private final Provider<CommandsApi> commandsApiProvider;

  private final Provider<AppStateService> appStateServiceProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public CommandCommentUploadWorker_Factory(Provider<CommandsApi> commandsApiProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.commandsApiProvider = commandsApiProvider;
    this.appStateServiceProvider = appStateServiceProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  /**
   * Because it needs per-call arguments, this method does not implement Factory. The assisted
   * factory implementation calls it once for each create request, and each call returns a new
   * worker.
   */
  public CommandCommentUploadWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, commandsApiProvider.get(), appStateServiceProvider.get(), notificationsServiceProvider.get());
  }

  public static CommandCommentUploadWorker_Factory create(
      Provider<CommandsApi> commandsApiProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new CommandCommentUploadWorker_Factory(commandsApiProvider, appStateServiceProvider, notificationsServiceProvider);
  }

  /**
   * The first two parameters are the assisted ones and the last three are injected; their order
   * must match the worker constructor.
   */
  public static CommandCommentUploadWorker newInstance(Context appContext,
      WorkerParameters workerParams, CommandsApi commandsApi, AppStateService appStateService,
      NotificationsService notificationsService) {
    return new CommandCommentUploadWorker(appContext, workerParams, commandsApi, appStateService, notificationsService);
  }
}
