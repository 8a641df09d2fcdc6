/*
 * Supplies CommandsApi. get takes a Retrofit from the provider, passes it to the stored module's
 * providePositioningApiService and returns the result. create and the constructor only store the
 * module and the provider.
 */
package net.lanlatia.odinn.commands.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.commands.data.CommandsApi;

import retrofit2.Retrofit;

public final class CommandsModule_ProvidePositioningApiServiceFactory implements Factory<CommandsApi> {
  private final CommandsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CommandsModule_ProvidePositioningApiServiceFactory(CommandsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommandsApi get() {
    return providePositioningApiService(module, retrofitProvider.get());
  }

  public static CommandsModule_ProvidePositioningApiServiceFactory create(CommandsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CommandsModule_ProvidePositioningApiServiceFactory(module, retrofitProvider);
  }

  public static CommandsApi providePositioningApiService(CommandsModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so this
    // method either returns a non-null CommandsApi or throws.
    return Preconditions.checkNotNullFromProvides(instance.providePositioningApiService(retrofit));
  }
}
