/*
 * Builds an NfcAdapterFactory through its constructor from a Context resolved on each get call.
 * create only stores the Context provider, so no Context is requested until get runs.
 */
package net.lanlatia.odinn.nfc_confirmation.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NfcAdapterFactory_Factory implements Factory<NfcAdapterFactory> {
  private final Provider<Context> contextProvider;

  public NfcAdapterFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NfcAdapterFactory get() {
    return newInstance(contextProvider.get());
  }

  public static NfcAdapterFactory_Factory create(Provider<Context> contextProvider) {
    return new NfcAdapterFactory_Factory(contextProvider);
  }

  // This is a plain constructor call, so no null check is needed, unlike the module-backed route.
  public static NfcAdapterFactory newInstance(Context context) {
    return new NfcAdapterFactory(context);
  }
}
