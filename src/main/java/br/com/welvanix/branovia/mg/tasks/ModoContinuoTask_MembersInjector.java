/*
 * Dagger members injector for ModoContinuoTask: it holds a SharedPreferences provider, and
 * injectMembers takes an instance from it and assigns it to the task's public field.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModoContinuoTask_MembersInjector implements MembersInjector<ModoContinuoTask> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ModoContinuoTask_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ModoContinuoTask> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ModoContinuoTask_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ModoContinuoTask instance) {
    // The task's constructor calls injection before reading preferences, so this must set the
    // field.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ModoContinuoTask instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
