/*
 * Exposes KeyModule's class-name string as a Dagger Factory. The factory holds no state, so
 * create() always returns one shared instance that sits in a holder class.
 */
package net.lanlatia.odinn.checklists.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChecklistViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChecklistViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null instead of letting the null into the graph.
    return Preconditions.checkNotNullFromProvides(ChecklistViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChecklistViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChecklistViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
