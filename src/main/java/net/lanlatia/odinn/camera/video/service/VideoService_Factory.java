/*
 * Builds VideoService objects for Dagger: create() only stores the two providers, and each get()
 * pulls a Context and a CoroutineScope from them and passes both to newInstance.
 */
package net.lanlatia.odinn.camera.video.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class VideoService_Factory implements Factory<VideoService> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  public VideoService_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> ioScopeProvider) {
    this.contextProvider = contextProvider;
    this.ioScopeProvider = ioScopeProvider;
  }

  @Override
  public VideoService get() {
    // Both providers are asked again on every call, so whether the same context and scope come
    // back depends on how they were bound.
    return newInstance(contextProvider.get(), ioScopeProvider.get());
  }

  public static VideoService_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> ioScopeProvider) {
    return new VideoService_Factory(contextProvider, ioScopeProvider);
  }

  public static VideoService newInstance(Context context, CoroutineScope ioScope) {
    return new VideoService(context, ioScope);
  }
}
