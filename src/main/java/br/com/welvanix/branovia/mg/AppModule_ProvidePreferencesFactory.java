/*
 * Dagger factory that supplies the SharedPreferences binding by delegating to
 * AppModule.providePreferences.
 */
package br.com.welvanix.branovia.mg;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvidePreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Calls the module on every get and caches nothing itself. A null result becomes a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePreferencesFactory create(AppModule module) {
    return new AppModule_ProvidePreferencesFactory(module);
  }

  /**
   * Static entry that applies the same null check without building a factory instance.
   */
  public static SharedPreferences proxyProvidePreferences(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
