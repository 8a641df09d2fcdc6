/*
 * Registers CommentViewModel in two multibindings. BindsModule maps its fully qualified class name
 * to the view model in a ViewModel map, and KeyModule adds that name to a string set.
 */
package net.lanlatia.odinn.comments.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommentViewModel_HiltModules {
  private CommentViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.comments.presentation.viewmodels.CommentViewModel")
    public abstract ViewModel binds(CommentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This is the same string as the @StringKey above, and the two must change together.
      return "net.lanlatia.odinn.comments.presentation.viewmodels.CommentViewModel";
    }
  }
}
