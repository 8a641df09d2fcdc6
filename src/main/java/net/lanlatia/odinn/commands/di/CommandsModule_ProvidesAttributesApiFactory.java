/*
 * Supplies AttributesApi the same way. get takes a Retrofit from its provider, passes it to the
 * stored CommandsModule's providesAttributesApi and returns that result. The provider is asked
 * again on each get call.
 */
package net.lanlatia.odinn.commands.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.commands.data.AttributesApi;

import retrofit2.Retrofit;

public final class CommandsModule_ProvidesAttributesApiFactory implements Factory<AttributesApi> {
  private final CommandsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CommandsModule_ProvidesAttributesApiFactory(CommandsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AttributesApi get() {
    return providesAttributesApi(module, retrofitProvider.get());
  }

  public static CommandsModule_ProvidesAttributesApiFactory create(CommandsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CommandsModule_ProvidesAttributesApiFactory(module, retrofitProvider);
  }

  public static AttributesApi providesAttributesApi(CommandsModule instance, Retrofit retrofit) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException
    // instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.providesAttributesApi(retrofit));
  }
}
