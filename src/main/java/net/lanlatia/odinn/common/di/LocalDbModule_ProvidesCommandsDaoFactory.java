/*
 * Supplies the commands DAO: get() resolves the LocalDatabase provider, then the module derives
 * the DAO from that database, with a null result rejected by the precondition check.
 */
package net.lanlatia.odinn.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.common.data.LocalDatabase;
import net.lanlatia.odinn.commands.data.CommandsDao;

public final class LocalDbModule_ProvidesCommandsDaoFactory implements Factory<CommandsDao> {
  private final LocalDbModule module;

  /**
   * Held as a provider so the database is only obtained when a DAO is actually requested.
   */
  private final Provider<LocalDatabase> dbProvider;

  public LocalDbModule_ProvidesCommandsDaoFactory(LocalDbModule module, Provider<LocalDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public CommandsDao get() {
    return providesCommandsDao(module, dbProvider.get());
  }

  public static LocalDbModule_ProvidesCommandsDaoFactory create(LocalDbModule module, Provider<LocalDatabase> dbProvider) {
    return new LocalDbModule_ProvidesCommandsDaoFactory(module, dbProvider);
  }

  public static CommandsDao providesCommandsDao(LocalDbModule instance, LocalDatabase db) {
    // A null DAO throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesCommandsDao(db));
  }
}
