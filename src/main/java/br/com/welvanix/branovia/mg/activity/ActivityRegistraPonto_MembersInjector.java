/*
 * Dagger member injector for ActivityRegistraPonto. It fills both the inherited BaseActivity field
 * and the screen's own @Inject field from one SharedPreferences provider.
 */
package br.com.welvanix.branovia.mg.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityRegistraPonto_MembersInjector implements MembersInjector<ActivityRegistraPonto> {
  // Called once per field on each injection.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityRegistraPonto_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  // Static factory; same as the constructor.
  public static MembersInjector<ActivityRegistraPonto> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityRegistraPonto_MembersInjector(sharedPreferencesProvider);
  }

  // Sets the BaseActivity field and then this class's own field, each from a separate provider
  // get().
  @Override
  public void injectMembers(ActivityRegistraPonto instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  // instance.sharedPreferences here is the field declared in ActivityRegistraPonto, which hides
  // BaseActivity's public field of the same name.
  public static void injectSharedPreferences(ActivityRegistraPonto instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
