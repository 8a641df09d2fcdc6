/*
 * Supplies PhotoEditViewModel for Dagger with no dependencies: every get() goes through
 * newInstance to the no-argument constructor and yields a new view model each time, while create()
 * returns one shared factory.
 */
package net.lanlatia.odinn.camera.shot.presentation.viewmodels;

import dagger.internal.Factory;

public final class PhotoEditViewModel_Factory implements Factory<PhotoEditViewModel> {
  @Override
  public PhotoEditViewModel get() {
    return newInstance();
  }

  public static PhotoEditViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhotoEditViewModel newInstance() {
    return new PhotoEditViewModel();
  }

  private static final class InstanceHolder {
    private static final PhotoEditViewModel_Factory INSTANCE = new PhotoEditViewModel_Factory();
  }
}
