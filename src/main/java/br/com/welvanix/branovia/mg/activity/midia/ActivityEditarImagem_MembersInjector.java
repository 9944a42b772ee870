/*
 * Fills the injected SharedPreferences of ActivityEditarImagem for Dagger. injectMembers first
 * sets the BaseActivity field through BaseActivity_MembersInjector and then this class's own
 * field, calling the provider once for each.
 */
package br.com.welvanix.branovia.mg.activity.midia;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityEditarImagem_MembersInjector implements MembersInjector<ActivityEditarImagem> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityEditarImagem_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityEditarImagem> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityEditarImagem_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityEditarImagem instance) {
    // The base class field is set before the subclass field; ActivityEditarImagem declares its own
    // injected field, so both need assigning.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ActivityEditarImagem instance,
      SharedPreferences sharedPreferences) {
    // Direct assignment to a package-private field, which requires this injector to live in the
    // same package as the activity.
    instance.sharedPreferences = sharedPreferences;
  }
}
