/*
 * Assigns a RamboTask's public sharedPreferences field for Dagger. Each injectMembers call reads a
 * fresh value from the provider and routes it through the static injectSharedPreferences. That
 * static method can also be called with a value already held, and create wraps a provider in a new
 * injector.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RamboTask_MembersInjector implements MembersInjector<RamboTask> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RamboTask_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<RamboTask> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RamboTask_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(RamboTask instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(RamboTask instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
