/*
 * Declares a Dagger module for the LoRa package that provides no bindings.
 */
package net.lanlatia.odinn.lora.di

import dagger.Module

@Module
class LoraModule
