/*
 * Supplies FilePreviewViewModel instances for Dagger from one Context provider. get resolves the
 * Context at call time and passes it to newInstance, which constructs a new view model on every
 * call.
 */
package net.lanlatia.odinn.file_preview.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilePreviewViewModel_Factory implements Factory<FilePreviewViewModel> {
  private final Provider<Context> contextProvider;

  public FilePreviewViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FilePreviewViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static FilePreviewViewModel_Factory create(Provider<Context> contextProvider) {
    return new FilePreviewViewModel_Factory(contextProvider);
  }

  public static FilePreviewViewModel newInstance(Context context) {
    return new FilePreviewViewModel(context);
  }
}
