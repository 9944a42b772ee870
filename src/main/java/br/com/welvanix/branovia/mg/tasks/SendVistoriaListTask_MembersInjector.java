/*
 * Sets the sharedPreferences field on a SendVistoriaListTask that already exists, using a Provider
 * passed in at construction. This lets a Dagger component inject a task object it did not create
 * itself.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendVistoriaListTask_MembersInjector implements MembersInjector<SendVistoriaListTask> {

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SendVistoriaListTask_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SendVistoriaListTask> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SendVistoriaListTask_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SendVistoriaListTask instance) {
    // Asks the provider for a value on each injectMembers call, so the binding decides whether
    // tasks get one shared instance or separate ones.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Static, so a component can assign the field directly without holding an injector instance.
   */
  public static void injectSharedPreferences(SendVistoriaListTask instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
