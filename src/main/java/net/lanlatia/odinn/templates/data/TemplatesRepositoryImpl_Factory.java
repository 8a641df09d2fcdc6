/*
 * Assembles TemplatesRepositoryImpl from twelve dependencies: an Android Context and
 * SharedPreferences, the templating API and DAO, a zone DAO and zone repository, and six mappers
 * that turn API template models into domain or local-database models. Each dependency is held as a
 * Provider and is resolved only inside get(), so constructing this factory creates none of them.
 * get() resolves all twelve and forwards them to newInstance, which calls the repository
 * constructor. create() is a static equivalent of the constructor. No instance is cached here, so
 * each get() produces a new repository.
 */
package net.lanlatia.odinn.templates.data;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.common.domain.ToDomainMapper;
import net.lanlatia.odinn.common.domain.ToLocalDbMapper;
import net.lanlatia.odinn.positioning.data.ZonesDao;
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository;
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate;
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate.ApiCommandConfirmationTemplate;
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate.ApiCommandTemplateBarcode;
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate.ApiCommandTemplateFile;
import net.lanlatia.odinn.templates.data.model.ApiItemTemplateVersion;
import net.lanlatia.odinn.templates.data.model.ApiStandardComment;
import net.lanlatia.odinn.templates.data.model.LocalDbBarcode;
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate;
import net.lanlatia.odinn.templates.data.model.LocalDbConfirmationTemplate;
import net.lanlatia.odinn.templates.data.model.LocalDbFile;
import net.lanlatia.odinn.templates.data.model.LocalDbStandardComment;
import net.lanlatia.odinn.templates.domain.model.TemplateVersion;

public final class TemplatesRepositoryImpl_Factory implements Factory<TemplatesRepositoryImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Context and SharedPreferences come from separate providers. Which preferences file is supplied
   * depends on whatever binding feeds this provider, not on the context.
   */
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<TemplatingApi> templatingApiProvider;

  private final Provider<TemplatingDao> templatingDaoProvider;

  /**
   * The repository is given both ZonesDao and ZonesRepository, so zone data reaches it through two
   * separate dependencies.
   */
  private final Provider<ZonesDao> zonesDaoProvider;

  private final Provider<ZonesRepository> zonesRepositoryProvider;

  private final Provider<ToDomainMapper<ApiItemTemplateVersion, TemplateVersion>> apiVersionMapperProvider;

  /**
   * This field and the next four hold ToLocalDbMapper providers. They convert a command template,
   * its confirmation template, its file and its barcode, plus standard comments, into LocalDb
   * entities.
   */
  private final Provider<ToLocalDbMapper<ApiCommandTemplate, LocalDbCommandTemplate>> apiCommandTemplateToLocalMapperProvider;

  private final Provider<ToLocalDbMapper<ApiCommandConfirmationTemplate, LocalDbConfirmationTemplate>> apiConfirmationTemplateToLocalMapperProvider;

  private final Provider<ToLocalDbMapper<ApiStandardComment, LocalDbStandardComment>> apiStandardCommentToLocalMapperProvider;

  private final Provider<ToLocalDbMapper<ApiCommandTemplateFile, LocalDbFile>> apiFileMapperProvider;

  private final Provider<ToLocalDbMapper<ApiCommandTemplateBarcode, LocalDbBarcode>> apiBarcodeMapperProvider;

  /**
   * Only stores the providers and calls none of them. A provider that fails therefore surfaces its
   * error at the first get(), not here.
   */
  public TemplatesRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider, Provider<TemplatingApi> templatingApiProvider,
      Provider<TemplatingDao> templatingDaoProvider, Provider<ZonesDao> zonesDaoProvider,
      Provider<ZonesRepository> zonesRepositoryProvider,
      Provider<ToDomainMapper<ApiItemTemplateVersion, TemplateVersion>> apiVersionMapperProvider,
      Provider<ToLocalDbMapper<ApiCommandTemplate, LocalDbCommandTemplate>> apiCommandTemplateToLocalMapperProvider,
      Provider<ToLocalDbMapper<ApiCommandConfirmationTemplate, LocalDbConfirmationTemplate>> apiConfirmationTemplateToLocalMapperProvider,
      Provider<ToLocalDbMapper<ApiStandardComment, LocalDbStandardComment>> apiStandardCommentToLocalMapperProvider,
      Provider<ToLocalDbMapper<ApiCommandTemplateFile, LocalDbFile>> apiFileMapperProvider,
      Provider<ToLocalDbMapper<ApiCommandTemplateBarcode, LocalDbBarcode>> apiBarcodeMapperProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.templatingApiProvider = templatingApiProvider;
    this.templatingDaoProvider = templatingDaoProvider;
    this.zonesDaoProvider = zonesDaoProvider;
    this.zonesRepositoryProvider = zonesRepositoryProvider;
    this.apiVersionMapperProvider = apiVersionMapperProvider;
    this.apiCommandTemplateToLocalMapperProvider = apiCommandTemplateToLocalMapperProvider;
    this.apiConfirmationTemplateToLocalMapperProvider = apiConfirmationTemplateToLocalMapperProvider;
    this.apiStandardCommentToLocalMapperProvider = apiStandardCommentToLocalMapperProvider;
    this.apiFileMapperProvider = apiFileMapperProvider;
    this.apiBarcodeMapperProvider = apiBarcodeMapperProvider;
  }

  @Override
  public TemplatesRepositoryImpl get() {
    // Arguments follow the TemplatesRepositoryImpl constructor order. The five ToLocalDbMapper
    // providers differ only in their type parameters, and the compile-time generic checks are what
    // stop two of them from being passed in swapped positions. Each provider is asked once per
    // call, left to right; an exception from any one of them stops the build and propagates to the
    // caller.
    return newInstance(contextProvider.get(), prefsProvider.get(), templatingApiProvider.get(), templatingDaoProvider.get(), zonesDaoProvider.get(), zonesRepositoryProvider.get(), apiVersionMapperProvider.get(), apiCommandTemplateToLocalMapperProvider.get(), apiConfirmationTemplateToLocalMapperProvider.get(), apiStandardCommentToLocalMapperProvider.get(), apiFileMapperProvider.get(), apiBarcodeMapperProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same twelve providers in the same order and
   * resolving none of them.
   */
  public static TemplatesRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider, Provider<TemplatingApi> templatingApiProvider,
      Provider<TemplatingDao> templatingDaoProvider, Provider<ZonesDao> zonesDaoProvider,
      Provider<ZonesRepository> zonesRepositoryProvider,
      Provider<ToDomainMapper<ApiItemTemplateVersion, TemplateVersion>> apiVersionMapperProvider,
      Provider<ToLocalDbMapper<ApiCommandTemplate, LocalDbCommandTemplate>> apiCommandTemplateToLocalMapperProvider,
      Provider<ToLocalDbMapper<ApiCommandConfirmationTemplate, LocalDbConfirmationTemplate>> apiConfirmationTemplateToLocalMapperProvider,
      Provider<ToLocalDbMapper<ApiStandardComment, LocalDbStandardComment>> apiStandardCommentToLocalMapperProvider,
      Provider<ToLocalDbMapper<ApiCommandTemplateFile, LocalDbFile>> apiFileMapperProvider,
      Provider<ToLocalDbMapper<ApiCommandTemplateBarcode, LocalDbBarcode>> apiBarcodeMapperProvider) {
    return new TemplatesRepositoryImpl_Factory(contextProvider, prefsProvider, templatingApiProvider, templatingDaoProvider, zonesDaoProvider, zonesRepositoryProvider, apiVersionMapperProvider, apiCommandTemplateToLocalMapperProvider, apiConfirmationTemplateToLocalMapperProvider, apiStandardCommentToLocalMapperProvider, apiFileMapperProvider, apiBarcodeMapperProvider);
  }

  /**
   * Builds the repository directly from resolved objects, so code that already holds all twelve
   * dependencies can skip the providers. Each call creates a new TemplatesRepositoryImpl.
   */
  public static TemplatesRepositoryImpl newInstance(Context context, SharedPreferences prefs,
      TemplatingApi templatingApi, TemplatingDao templatingDao, ZonesDao zonesDao,
      ZonesRepository zonesRepository,
      ToDomainMapper<ApiItemTemplateVersion, TemplateVersion> apiVersionMapper,
      ToLocalDbMapper<ApiCommandTemplate, LocalDbCommandTemplate> apiCommandTemplateToLocalMapper,
      ToLocalDbMapper<ApiCommandConfirmationTemplate, LocalDbConfirmationTemplate> apiConfirmationTemplateToLocalMapper,
      ToLocalDbMapper<ApiStandardComment, LocalDbStandardComment> apiStandardCommentToLocalMapper,
      ToLocalDbMapper<ApiCommandTemplateFile, LocalDbFile> apiFileMapper,
      ToLocalDbMapper<ApiCommandTemplateBarcode, LocalDbBarcode> apiBarcodeMapper) {
    return new TemplatesRepositoryImpl(context, prefs, templatingApi, templatingDao, zonesDao, zonesRepository, apiVersionMapper, apiCommandTemplateToLocalMapper, apiConfirmationTemplateToLocalMapper, apiStandardCommentToLocalMapper, apiFileMapper, apiBarcodeMapper);
  }
}
