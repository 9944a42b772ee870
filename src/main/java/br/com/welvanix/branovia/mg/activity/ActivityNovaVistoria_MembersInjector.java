/*
 * Dagger member injector for ActivityNovaVistoria. From one provider, it fills the inherited
 * BaseActivity field through BaseActivity_MembersInjector and the field that
 * instance.sharedPreferences resolves to in ActivityNovaVistoria.
 */
package br.com.welvanix.branovia.mg.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityNovaVistoria_MembersInjector implements MembersInjector<ActivityNovaVistoria> {
  // One provider serves both fields, with one get() per field on each injection.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityNovaVistoria_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityNovaVistoria> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityNovaVistoria_MembersInjector(sharedPreferencesProvider);
  }

  // Sets the BaseActivity field and then this class's own field, each from a separate provider
  // get().
  @Override
  public void injectMembers(ActivityNovaVistoria instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  // The assignment targets the field as seen from ActivityNovaVistoria's type; the BaseActivity
  // field is set separately in injectMembers.
  public static void injectSharedPreferences(ActivityNovaVistoria instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
