/*
 * Sets an AtualizarTask's public sharedPreferences field. injectMembers takes a value from the
 * provider on each call, while the static injectSharedPreferences lets callers assign a value they
 * already hold. create is the factory that wraps the provider.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AtualizarTask_MembersInjector implements MembersInjector<AtualizarTask> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AtualizarTask_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AtualizarTask> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AtualizarTask_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AtualizarTask instance) {
    // The provider is queried on every injection, not once at construction.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(AtualizarTask instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
