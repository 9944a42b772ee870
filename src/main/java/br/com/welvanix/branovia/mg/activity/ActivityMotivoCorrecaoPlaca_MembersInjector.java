/*
 * Dagger member injector for ActivityMotivoCorrecaoPlaca. It fills the screen's @Inject
 * SharedPreferences fields from one provider, asking the provider once per field.
 */
package br.com.welvanix.branovia.mg.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityMotivoCorrecaoPlaca_MembersInjector implements MembersInjector<ActivityMotivoCorrecaoPlaca> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityMotivoCorrecaoPlaca_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  // Static factory; equivalent to the constructor.
  public static MembersInjector<ActivityMotivoCorrecaoPlaca> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityMotivoCorrecaoPlaca_MembersInjector(sharedPreferencesProvider);
  }

  // Sets the BaseActivity field and then this class's own field, each from a separate provider
  // get().
  @Override
  public void injectMembers(ActivityMotivoCorrecaoPlaca instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  // instance.sharedPreferences names the field declared in ActivityMotivoCorrecaoPlaca, which
  // hides BaseActivity's public one, so this call alone leaves the inherited field unset.
  public static void injectSharedPreferences(ActivityMotivoCorrecaoPlaca instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
