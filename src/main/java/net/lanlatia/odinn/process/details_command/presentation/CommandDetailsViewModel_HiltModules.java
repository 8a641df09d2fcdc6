/*
 * Adds CommandDetailsViewModel to Hilt's ViewModel map under its fully qualified class name, and
 * contributes that same name to a string set through KeyModule. Both modules have private
 * constructors because Dagger only uses their annotated methods.
 */
package net.lanlatia.odinn.process.details_command.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommandDetailsViewModel_HiltModules {
  private CommandDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key identical to KeyModule's literal; the two are separate strings.
     */
    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.process.details_command.presentation.CommandDetailsViewModel")
    public abstract ViewModel binds(CommandDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.process.details_command.presentation.CommandDetailsViewModel";
    }
  }
}
