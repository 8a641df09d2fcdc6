/*
 * Binds concrete mappers and the repository implementation to the interfaces the templates feature
 * asks for, so Dagger can inject them by type. Each @Binds method ties one implementation to one
 * generic interface. Several bindings share the same interface, so the type arguments are what
 * tell them apart. Every binding is scoped @Singleton, so one instance is shared within the
 * component that installs this module.
 */
package net.lanlatia.odinn.templates.di

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

import net.lanlatia.odinn.common.domain.ToDomainMapper
import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.templates.data.TemplatesRepositoryImpl
import net.lanlatia.odinn.templates.data.mappers.ApiBarcodeToLocalMapper
import net.lanlatia.odinn.templates.data.mappers.ApiCommandTemplateToLocalMapper
import net.lanlatia.odinn.templates.data.mappers.ApiConfirmationTemplateToLocalMapper
import net.lanlatia.odinn.templates.data.mappers.ApiFileToLocalMapper
import net.lanlatia.odinn.templates.data.mappers.ApiItemTemplateVersionMapper
import net.lanlatia.odinn.templates.data.mappers.ApiStandardCommentToLocalMapper
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate
import net.lanlatia.odinn.templates.data.model.ApiItemTemplateVersion
import net.lanlatia.odinn.templates.data.model.ApiStandardComment
import net.lanlatia.odinn.templates.data.model.LocalDbBarcode
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbConfirmationTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbFile
import net.lanlatia.odinn.templates.data.model.LocalDbStandardComment
import net.lanlatia.odinn.templates.domain.model.TemplateVersion
import net.lanlatia.odinn.templates.domain.repositories.TemplatesRepository

@Module
abstract class AbstractTemplatingModule {

    /**
     * Five bindings turn API models into local database rows, one for each API shape.
     */
    @Binds
    @Singleton
    abstract fun bindLocalApiCommandTemplateMapper(
        mapper: ApiCommandTemplateToLocalMapper
    ): ToLocalDbMapper<ApiCommandTemplate, LocalDbCommandTemplate>

    /**
     * The file, barcode and confirmation mappers take types nested in ApiCommandTemplate, so each
     * nested part is converted separately.
     */
    @Binds
    @Singleton
    abstract fun bindLocalApiFileMapper(
        mapper: ApiFileToLocalMapper
    ): ToLocalDbMapper<ApiCommandTemplate.ApiCommandTemplateFile, LocalDbFile>

    @Binds
    @Singleton
    abstract fun bindLocalApiBarcodeMapper(
        mapper: ApiBarcodeToLocalMapper
    ): ToLocalDbMapper<ApiCommandTemplate.ApiCommandTemplateBarcode, LocalDbBarcode>

    @Binds
    @Singleton
    abstract fun bindLocalApiConfirmationTemplateToLocalMapper(
        mapper: ApiConfirmationTemplateToLocalMapper
    ): ToLocalDbMapper<ApiCommandTemplate.ApiCommandConfirmationTemplate, LocalDbConfirmationTemplate>

    @Binds
    @Singleton
    abstract fun bindLocalApiStandardCommentMapper(
        mapper: ApiStandardCommentToLocalMapper,
    ): ToLocalDbMapper<ApiStandardComment, LocalDbStandardComment>

    /**
     * This is the only binding that produces a domain model rather than a local row.
     */
    @Binds
    @Singleton
    abstract fun bindApiItemTemplateVersionMapper(
        mapper: ApiItemTemplateVersionMapper
    ): ToDomainMapper<ApiItemTemplateVersion, TemplateVersion>

    /**
     * Code that depends on TemplatesRepository receives TemplatesRepositoryImpl, which Dagger must
     * be able to construct itself.
     */
    @Binds
    @Singleton
    abstract fun bindTemplatingRepo(
        templatingRepoImpl: TemplatesRepositoryImpl,
    ): TemplatesRepository
}
