/*
 * Assembles CommentViewModel objects from speech recognition, a commands repository, two DAOs and
 * a coroutine scope. The factory keeps one provider per dependency. get asks all five in one call
 * and hands the results to newInstance, which calls the constructor in that order. No instance is
 * cached, so each get call yields a new view model.
 */
package net.lanlatia.odinn.comments.presentation.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.checklists.data.ChecklistsDao;
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;
import net.lanlatia.odinn.common.services.SpeechRecognitionService;
import net.lanlatia.odinn.templates.data.TemplatingDao;

public final class CommentViewModel_Factory implements Factory<CommentViewModel> {
  private final Provider<SpeechRecognitionService> speechProvider;

  private final Provider<CommandsRepository> commandsRepositoryProvider;

  private final Provider<TemplatingDao> templatesProvider;

  private final Provider<ChecklistsDao> checkelistsDAOProvider;

  /**
   * The scope comes from a provider like the other inputs. Which scope is injected is decided
   * wherever CoroutineScope is bound, not here.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  public CommentViewModel_Factory(Provider<SpeechRecognitionService> speechProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<TemplatingDao> templatesProvider, Provider<ChecklistsDao> checkelistsDAOProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.speechProvider = speechProvider;
    this.commandsRepositoryProvider = commandsRepositoryProvider;
    this.templatesProvider = templatesProvider;
    this.checkelistsDAOProvider = checkelistsDAOProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public CommentViewModel get() {
    // The providers are evaluated left to right, so a provider that throws stops the call before
    // the later ones run.
    return newInstance(speechProvider.get(), commandsRepositoryProvider.get(), templatesProvider.get(), checkelistsDAOProvider.get(), appScopeProvider.get());
  }

  public static CommentViewModel_Factory create(
      Provider<SpeechRecognitionService> speechProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<TemplatingDao> templatesProvider, Provider<ChecklistsDao> checkelistsDAOProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new CommentViewModel_Factory(speechProvider, commandsRepositoryProvider, templatesProvider, checkelistsDAOProvider, appScopeProvider);
  }

  /**
   * Takes resolved values directly, so callers can build a view model without providers.
   */
  public static CommentViewModel newInstance(SpeechRecognitionService speech,
      CommandsRepository commandsRepository, TemplatingDao templates,
      ChecklistsDao checkelistsDAO, CoroutineScope appScope) {
    return new CommentViewModel(speech, commandsRepository, templates, checkelistsDAO, appScope);
  }
}
