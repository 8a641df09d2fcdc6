/*
 * Supplies the checklists DAO by taking a LocalDatabase from its provider on every get() and
 * asking the module for the DAO from it; the static method serves callers that already hold a
 * database.
 */
package net.lanlatia.odinn.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.common.data.LocalDatabase;
import net.lanlatia.odinn.checklists.data.ChecklistsDao;

public final class LocalDbModule_ProvidesChecklistsDaoFactory implements Factory<ChecklistsDao> {
  private final LocalDbModule module;

  private final Provider<LocalDatabase> dbProvider;

  public LocalDbModule_ProvidesChecklistsDaoFactory(LocalDbModule module, Provider<LocalDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ChecklistsDao get() {
    // The database is fetched before the module call, so building it happens lazily, on first
    // request.
    return providesChecklistsDao(module, dbProvider.get());
  }

  public static LocalDbModule_ProvidesChecklistsDaoFactory create(LocalDbModule module, Provider<LocalDatabase> dbProvider) {
    return new LocalDbModule_ProvidesChecklistsDaoFactory(module, dbProvider);
  }

  public static ChecklistsDao providesChecklistsDao(LocalDbModule instance, LocalDatabase db) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesChecklistsDao(db));
  }
}
