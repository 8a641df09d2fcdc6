/*
 * Builds NewCommandRepositoryImpl from a CommandsApi, a TemplatingDao, a mapper from ApiCommand to
 * LocalDbCommand, a CommandsDao and a ChecklistsDao. The factory stores only providers. get
 * resolves all five and builds one new repository per call through newInstance. Callers that
 * already hold resolved dependencies can use the same newInstance path directly.
 */
package net.lanlatia.odinn.new_commands.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.checklists.data.ChecklistsDao;
import net.lanlatia.odinn.commands.data.CommandsApi;
import net.lanlatia.odinn.commands.data.CommandsDao;
import net.lanlatia.odinn.commands.data.model.ApiCommand;
import net.lanlatia.odinn.commands.data.model.LocalDbCommand;
import net.lanlatia.odinn.common.domain.ToLocalDbMapper;
import net.lanlatia.odinn.templates.data.TemplatingDao;

public final class NewCommandRepositoryImpl_Factory implements Factory<NewCommandRepositoryImpl> {
  private final Provider<CommandsApi> commandsApiProvider;

  private final Provider<TemplatingDao> templatingDaoProvider;

  /**
   * The mapper is requested with both type arguments, so the graph must bind exactly
   * ToLocalDbMapper<ApiCommand, LocalDbCommand>. A mapper bound for other type arguments does not
   * satisfy this provider.
   */
  private final Provider<ToLocalDbMapper<ApiCommand, LocalDbCommand>> toLocalCommandMapperProvider;

  private final Provider<CommandsDao> commandsDaoProvider;

  private final Provider<ChecklistsDao> checklistsDaoProvider;

  public NewCommandRepositoryImpl_Factory(Provider<CommandsApi> commandsApiProvider,
      Provider<TemplatingDao> templatingDaoProvider,
      Provider<ToLocalDbMapper<ApiCommand, LocalDbCommand>> toLocalCommandMapperProvider,
      Provider<CommandsDao> commandsDaoProvider, Provider<ChecklistsDao> checklistsDaoProvider) {
    this.commandsApiProvider = commandsApiProvider;
    this.templatingDaoProvider = templatingDaoProvider;
    this.toLocalCommandMapperProvider = toLocalCommandMapperProvider;
    this.commandsDaoProvider = commandsDaoProvider;
    this.checklistsDaoProvider = checklistsDaoProvider;
  }

  @Override
  public NewCommandRepositoryImpl get() {
    // The providers are resolved in constructor order: API, templating DAO, mapper, commands DAO,
    // checklists DAO.
    return newInstance(commandsApiProvider.get(), templatingDaoProvider.get(), toLocalCommandMapperProvider.get(), commandsDaoProvider.get(), checklistsDaoProvider.get());
  }

  public static NewCommandRepositoryImpl_Factory create(Provider<CommandsApi> commandsApiProvider,
      Provider<TemplatingDao> templatingDaoProvider,
      Provider<ToLocalDbMapper<ApiCommand, LocalDbCommand>> toLocalCommandMapperProvider,
      Provider<CommandsDao> commandsDaoProvider, Provider<ChecklistsDao> checklistsDaoProvider) {
    return new NewCommandRepositoryImpl_Factory(commandsApiProvider, templatingDaoProvider, toLocalCommandMapperProvider, commandsDaoProvider, checklistsDaoProvider);
  }

  /**
   * Takes already-built dependencies, so the repository can be constructed without Provider
   * wrappers.
   */
  public static NewCommandRepositoryImpl newInstance(CommandsApi commandsApi,
      TemplatingDao templatingDao,
      ToLocalDbMapper<ApiCommand, LocalDbCommand> toLocalCommandMapper, CommandsDao commandsDao,
      ChecklistsDao checklistsDao) {
    return new NewCommandRepositoryImpl(commandsApi, templatingDao, toLocalCommandMapper, commandsDao, checklistsDao);
  }
}
