/*
 * Injects a SharedPreferences into an existing SendVistoriaTask, the same way the list-task
 * injector does, by reading a Provider held since construction. A Dagger component uses it for
 * tasks it did not construct.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendVistoriaTask_MembersInjector implements MembersInjector<SendVistoriaTask> {

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SendVistoriaTask_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SendVistoriaTask> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SendVistoriaTask_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SendVistoriaTask instance) {
    // Calls get() once per injection rather than caching, leaving reuse up to the provider's
    // binding.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Writes the field directly, which requires sharedPreferences in SendVistoriaTask to be
   * non-private.
   */
  public static void injectSharedPreferences(SendVistoriaTask instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
