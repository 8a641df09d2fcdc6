/*
 * Supplies a ProcessRepository to Dagger by resolving a TemplatingApi and a ProcessApi from their
 * providers and passing both to ProcessModule.provideProcessCreateRepository. get() and the static
 * provideProcessCreateRepository make the same module call, and create only stores the providers.
 * Neither API is resolved until get(), and each get() resolves both again, because this class
 * keeps no result.
 */
package net.lanlatia.odinn.process.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.process.common.data.remote.ProcessApi;
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository;
import net.lanlatia.odinn.templates.data.TemplatingApi;

public final class ProcessModule_ProvideProcessCreateRepositoryFactory implements Factory<ProcessRepository> {
  private final ProcessModule module;

  private final Provider<TemplatingApi> templatingApiProvider;

  private final Provider<ProcessApi> processCreateApiProvider;

  public ProcessModule_ProvideProcessCreateRepositoryFactory(ProcessModule module,
      Provider<TemplatingApi> templatingApiProvider,
      Provider<ProcessApi> processCreateApiProvider) {
    this.module = module;
    this.templatingApiProvider = templatingApiProvider;
    this.processCreateApiProvider = processCreateApiProvider;
  }

  @Override
  public ProcessRepository get() {
    // The TemplatingApi provider is resolved before the ProcessApi one, following Java's
    // left-to-right argument evaluation; if the first throws, the second is never asked.
    return provideProcessCreateRepository(module, templatingApiProvider.get(), processCreateApiProvider.get());
  }

  public static ProcessModule_ProvideProcessCreateRepositoryFactory create(ProcessModule module,
      Provider<TemplatingApi> templatingApiProvider,
      Provider<ProcessApi> processCreateApiProvider) {
    return new ProcessModule_ProvideProcessCreateRepositoryFactory(module, templatingApiProvider, processCreateApiProvider);
  }

  public static ProcessRepository provideProcessCreateRepository(ProcessModule instance,
      TemplatingApi templatingApi, ProcessApi processCreateApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideProcessCreateRepository(templatingApi, processCreateApi));
  }
}
