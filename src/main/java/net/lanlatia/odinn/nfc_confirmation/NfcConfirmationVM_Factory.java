/*
 * Builds NfcConfirmationVM instances for the dependency graph. get pulls a store and a commands
 * repository from the two providers and passes them to newInstance, which calls the constructor.
 * create only wraps the providers without resolving them, so nothing is built until get runs.
 */
package net.lanlatia.odinn.nfc_confirmation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;
import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NfcConfirmationVM_Factory implements Factory<NfcConfirmationVM> {
  private final Provider<NfcConfirmationStore> storeProvider;

  private final Provider<CommandsRepository> commandsRepositoryProvider;

  public NfcConfirmationVM_Factory(Provider<NfcConfirmationStore> storeProvider,
      Provider<CommandsRepository> commandsRepositoryProvider) {
    this.storeProvider = storeProvider;
    this.commandsRepositoryProvider = commandsRepositoryProvider;
  }

  @Override
  public NfcConfirmationVM get() {
    // Both providers are asked again on each call, so whether the store and repository are shared
    // between view models depends on how those providers are scoped.
    return newInstance(storeProvider.get(), commandsRepositoryProvider.get());
  }

  public static NfcConfirmationVM_Factory create(
      Provider<NfcConfirmationStore> storeProvider,
      Provider<CommandsRepository> commandsRepositoryProvider) {
    return new NfcConfirmationVM_Factory(storeProvider, commandsRepositoryProvider);
  }

  public static NfcConfirmationVM newInstance(NfcConfirmationStore store,
      CommandsRepository commandsRepository) {
    return new NfcConfirmationVM(store, commandsRepository);
  }
}
