/*
 * Builds VideoViewModel for Dagger from a VideoService provider and a CommandsRepository provider.
 * Both providers are stored at construction and queried on every get(), with the video service
 * first. The two values go through newInstance to the view model constructor. create() is the
 * static way to get a factory over the same providers.
 */
package net.lanlatia.odinn.camera.video.presentation.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.camera.video.service.VideoService;
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;

public final class VideoViewModel_Factory implements Factory<VideoViewModel> {
  private final Provider<VideoService> videoServiceProvider;

  private final Provider<CommandsRepository> commandsRepositoryProvider;

  public VideoViewModel_Factory(Provider<VideoService> videoServiceProvider,
      Provider<CommandsRepository> commandsRepositoryProvider) {
    this.videoServiceProvider = videoServiceProvider;
    this.commandsRepositoryProvider = commandsRepositoryProvider;
  }

  @Override
  public VideoViewModel get() {
    // Nothing is cached between calls, so repeated get() calls produce separate view models.
    return newInstance(videoServiceProvider.get(), commandsRepositoryProvider.get());
  }

  public static VideoViewModel_Factory create(Provider<VideoService> videoServiceProvider,
      Provider<CommandsRepository> commandsRepositoryProvider) {
    return new VideoViewModel_Factory(videoServiceProvider, commandsRepositoryProvider);
  }

  public static VideoViewModel newInstance(VideoService videoService,
      CommandsRepository commandsRepository) {
    return new VideoViewModel(videoService, commandsRepository);
  }
}
